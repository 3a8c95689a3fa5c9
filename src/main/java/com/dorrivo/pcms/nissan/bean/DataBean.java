/*
 * Gson fills an Object field with maps, lists, strings, numbers or booleans, matching the JSON
 * shape of data.
 */
package com.dorrivo.pcms.nissan.bean;

/**
 * 通用返回结构，data保持原样，由调用方再解析
 */
public class DataBean {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
