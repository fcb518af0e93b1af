/*
 * Serializable holder for one cloud recording: file name, playback URL, and begin and end times in
 * both a plain and a UTC form. All values are strings, and nothing here parses or converts them.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

/**
 * Being Serializable, instances can pass through Java serialization, for example inside a Bundle.
 */
public class CloudVod implements Serializable {


    private String fileName;
    private String vodUrl;
    private String beginTime;
    private String endTime;
    /**
     * The UTC values are kept beside the plain times; the class does not derive one from the
     * other.
     */
    private String beginTimeUTC;
    private String endTimeUTC;


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVodUrl() {
        return vodUrl;
    }

    public void setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBeginTimeUTC() {
        return beginTimeUTC;
    }

    public void setBeginTimeUTC(String beginTimeUTC) {
        this.beginTimeUTC = beginTimeUTC;
    }

    public String getEndTimeUTC() {
        return endTimeUTC;
    }

    public void setEndTimeUTC(String endTimeUTC) {
        this.endTimeUTC = endTimeUTC;
    }
}
