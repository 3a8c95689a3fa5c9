/*
 * Only the method name is read; Gson ignores any other keys in the JSON.
 */
package com.dorrivo.pcms.nissan.bean;

/**
 * 网页通过DMA.Mobile传来的调用参数
 */
public class ManagerJsonBean {
    private String method;

    public String getMethod() {
        return method;
    }
}
