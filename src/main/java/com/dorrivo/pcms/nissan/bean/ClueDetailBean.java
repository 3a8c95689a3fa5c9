/*
 * Holds two lists: clue detail entries, written by setInfo and read by getList, and follow-up
 * records under log, each returned as stored.
 */
package com.dorrivo.pcms.nissan.bean;

import java.util.List;

public class ClueDetailBean {
    private List<CluesDetailInfoBean> list;

    private List<FollowupRecordBean> log;

    public List<CluesDetailInfoBean> getList() {
        return list;
    }

    public void setInfo(List<CluesDetailInfoBean> list) {
        this.list = list;
    }

    public List<FollowupRecordBean> getLog() {
        return log;
    }

    public void setLog(List<FollowupRecordBean> log) {
        this.log = log;
    }
}
