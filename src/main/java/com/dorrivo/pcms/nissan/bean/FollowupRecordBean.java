/*
 * Read-only text of a record and its time; datetime stays an unparsed string.
 */
package com.dorrivo.pcms.nissan.bean;

/**
 * 一条跟进记录
 */
public class FollowupRecordBean {
    private String detail;
    private String datetime;

    public String getDetail() {
        return detail;
    }

    public String getDatetime() {
        return datetime;
    }
}
