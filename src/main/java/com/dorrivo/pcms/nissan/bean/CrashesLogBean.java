/*
 * A mutable holder whose setters let a database row be copied into it column by column. id is a
 * plain int, so an unset id reads as 0.
 */
package com.dorrivo.pcms.nissan.bean;

/**
 * crashes_log_tb表的一行
 */
public class CrashesLogBean {
    private int id;
    private String logName;
    private String logPath;
    private String crashType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getCrashType() {
        return crashType;
    }

    public void setCrashType(String crashType) {
        this.crashType = crashType;
    }
}
