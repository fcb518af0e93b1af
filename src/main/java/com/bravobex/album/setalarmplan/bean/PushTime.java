/*
 * A plain serializable holder for one plan record, with a getter and setter per field and no
 * checks, so format rules for the times and days are kept by whoever fills it.
 */
package com.bravobex.album.setalarmplan.bean;

import java.io.Serializable;

/**
 * A time plan in which alarm pushes are received: "HH:mm" start and end, days "1,3,5"
 * (1 = Monday ... 7 = Sunday), as the cloud returns it.
 */
public class PushTime implements Serializable {
    private String sId;
    private String sUserId;
    private String sStartTime;
    private String sEndTime;
    /**
     * All weekdays sit in one comma-separated string; splitting and checking it is left to
     * callers.
     */
    private String sDay;
    /**
     * The time zone is held as text; nothing here converts it.
     */
    private String iTimeZone;
    /**
     * Creation time as text, not parsed here.
     */
    private String sCreateTime;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getsUserId() {
        return sUserId;
    }

    public void setsUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    public String getsStartTime() {
        return sStartTime;
    }

    public void setsStartTime(String sStartTime) {
        this.sStartTime = sStartTime;
    }

    public String getsEndTime() {
        return sEndTime;
    }

    public void setsEndTime(String sEndTime) {
        this.sEndTime = sEndTime;
    }

    public String getsDay() {
        return sDay;
    }

    public void setsDay(String sDay) {
        this.sDay = sDay;
    }

    public String getiTimeZone() {
        return iTimeZone;
    }

    public void setiTimeZone(String iTimeZone) {
        this.iTimeZone = iTimeZone;
    }

    public String getsCreateTime() {
        return sCreateTime;
    }

    public void setsCreateTime(String sCreateTime) {
        this.sCreateTime = sCreateTime;
    }
}
