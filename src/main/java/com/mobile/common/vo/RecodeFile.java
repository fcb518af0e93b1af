/*
 * Describes one recorded file for a list. It holds ids, file name, save path and image, start and
 * end date and time as separate strings, size and type as ints, plus a select flag and an index.
 * Every value is stored exactly as given, so no field is parsed or checked against another.
 */
package com.mobile.common.vo;

import java.io.Serializable;

public class RecodeFile implements Serializable {
    /**
     * Starts false; it is read with getSelect and written with setSelect.
     */
    private boolean select;
    private String strChannelId;
    /**
     * Dates and times sit in separate strings, and no format is enforced, so ordering files by
     * start needs both strStartDate and strStartTime.
     */
    private String strEndDate;
    private String strEndTime;
    private String strFileName;
    private String strId;
    private String strImage;
    private String strSavePath;
    private String strStartDate;
    private String strStartTime;
    /**
     * iFileSize is an int, so a size above 2147483647 cannot be stored here.
     */
    private int iFileSize;
    private int iFileType;
    /**
     * index can be set, but this class has no getter for it.
     */
    private int index;

    public boolean getSelect() {
        return select;
    }

    public String getStrChannelId() {
        return strChannelId;
    }

    public String getStrEndDate() {
        return strEndDate;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrId() {
        return strId;
    }

    public String getStrImage() {
        return strImage;
    }

    public String getStrSavePath() {
        return strSavePath;
    }

    public String getStrStartDate() {
        return strStartDate;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public int getiFileSize() {
        return iFileSize;
    }

    public int getiFileType() {
        return iFileType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setStrChannelId(String strChannelId) {
        this.strChannelId = strChannelId;
    }

    public void setStrEndDate(String strEndDate) {
        this.strEndDate = strEndDate;
    }

    public void setStrEndTime(String strEndTime) {
        this.strEndTime = strEndTime;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }

    public void setStrSavePath(String strSavePath) {
        this.strSavePath = strSavePath;
    }

    public void setStrStartDate(String strStartDate) {
        this.strStartDate = strStartDate;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public void setiFileSize(int iFileSize) {
        this.iFileSize = iFileSize;
    }

    public void setiFileType(int iFileType) {
        this.iFileType = iFileType;
    }
}
