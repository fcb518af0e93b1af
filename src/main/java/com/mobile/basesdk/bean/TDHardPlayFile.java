/*
 * Describes a recorded file with start and stop held twice, as strings and as Calendar objects,
 * plus begin and end strings, name, size, record type, stream type, download state and a snapshot
 * url. Sorting a list of these with Collections.sort orders them by calendarStartTime through
 * compareTo. The string times and the stop time play no part in ordering, and no setter keeps the
 * strings and Calendars in step.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.Calendar;

public class TDHardPlayFile implements Serializable, Comparable<TDHardPlayFile> {
    private String beginTime;
    private Calendar calendarStartTime;
    private Calendar calendarStopTime;
    private int downloadState;
    private String endTime;
    private String fileName;
    private int fileSize;
    private int recordType;
    private String snapshotUrl;
    private String strStartTime;
    private String strStopTime;
    private int streamType;

    /**
     * Delegates to Calendar.compareTo, which compares instants in milliseconds, so a start at
     * 10:00 UTC and one at 11:00 in UTC+1 return 0. Files sharing a start compare as 0 even when
     * other fields differ, and passing a null file throws NullPointerException.
     */
    public int compareTo(TDHardPlayFile tDHardPlayFile) {
        // Oldest start first; files without a start time sort first.
        if (calendarStartTime == null || tDHardPlayFile.calendarStartTime == null) {
            return calendarStartTime == null ? (tDHardPlayFile.calendarStartTime == null ? 0 : -1) : 1;
        }
        return calendarStartTime.compareTo(tDHardPlayFile.calendarStartTime);
    }

    public String getBeginTime() {
        return beginTime;
    }

    public Calendar getCalendarStartTime() {
        return calendarStartTime;
    }

    public Calendar getCalendarStopTime() {
        return calendarStopTime;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public String getStrStopTime() {
        return strStopTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Stores the Calendar passed in, not a copy, so changing that Calendar later changes how this
     * file compares.
     */
    public void setCalendarStartTime(Calendar calendarStartTime) {
        this.calendarStartTime = calendarStartTime;
    }

    public void setCalendarStopTime(Calendar calendarStopTime) {
        this.calendarStopTime = calendarStopTime;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public void setStrStopTime(String strStopTime) {
        this.strStopTime = strStopTime;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
}
