/*
 * A read-only name and value pair; with no setters, the fields are filled only by reflection such
 * as Gson.
 */
package com.dorrivo.pcms.nissan.bean;

/**
 * 线索详情的一项：名称与值
 */
public class CluesDetailInfoBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
