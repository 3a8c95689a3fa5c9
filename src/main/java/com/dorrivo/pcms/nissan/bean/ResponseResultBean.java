/*
 * Here data is a String, so Gson fills it only when the JSON data is a string; an object or array
 * in that position makes parsing fail. The setters allow building one by hand.
 */
package com.dorrivo.pcms.nissan.bean;

/**
 * 通用返回结构，data为未解析的JSON字符串
 */
public class ResponseResultBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
