/*
 * An id and display name, filled from the JSON keys m_id and m_name; there are no setters.
 */
package com.dorrivo.pcms.nissan.bean;

/**
 * 销售顾问
 */
public class SellerBean {
    private String m_id;
    private String m_name;

    public String getM_id() {
        return m_id;
    }

    public String getM_name() {
        return m_name;
    }
}
