/*
 * Holds five server-set log switches as ints, each read and written through its own getter and
 * setter, with no logic tying one to another.
 */
package com.mobile.commonlibrary.common.bean;

/**
 * Log switches the server sets for this user (1 on).
 */
public class LogStateBean {
    /**
     * Each field starts at 0, not the 1 that means on, so a switch reads as not on until the
     * server's value is set.
     */
    private int isStartActionLog;
    private int isUploadActionLog;
    private int isStartLogToUser;
    private int isUploadLogToUser;
    /**
     * This field is separate from isUploadActionLog and isUploadLogToUser; each is set and read on
     * its own.
     */
    private int isUploadActionLogToUser;

    public int getIsStartActionLog() {
        return isStartActionLog;
    }

    public void setIsStartActionLog(int isStartActionLog) {
        this.isStartActionLog = isStartActionLog;
    }

    public int getIsUploadActionLog() {
        return isUploadActionLog;
    }

    public void setIsUploadActionLog(int isUploadActionLog) {
        this.isUploadActionLog = isUploadActionLog;
    }

    public int getIsStartLogToUser() {
        return isStartLogToUser;
    }

    public void setIsStartLogToUser(int isStartLogToUser) {
        this.isStartLogToUser = isStartLogToUser;
    }

    public int getIsUploadLogToUser() {
        return isUploadLogToUser;
    }

    public void setIsUploadLogToUser(int isUploadLogToUser) {
        this.isUploadLogToUser = isUploadLogToUser;
    }

    public int getIsUploadActionLogToUser() {
        return isUploadActionLogToUser;
    }

    public void setIsUploadActionLogToUser(int isUploadActionLogToUser) {
        this.isUploadActionLogToUser = isUploadActionLogToUser;
    }
}
