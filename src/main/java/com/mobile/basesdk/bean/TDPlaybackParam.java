/*
 * Holds the parameters of one playback request: time range, device id, file name, file location,
 * password, file type and playback type. Each constructor fills one subset of these and leaves the
 * rest at the field defaults: null times, empty strings, fileLocation 0, fileType 1 and a
 * time-based playback type. Getters and setters read and replace single fields with no checks, and
 * nothing here checks that the end time follows the start time.
 */
package com.mobile.basesdk.bean;

import com.mobile.basesdk.config.TDConstants;

import java.util.Calendar;

public class TDPlaybackParam {
    private Calendar startTime = null;          // 开始时间
    private Calendar endTime = null;            // 结束时间
    private String devId = "";                  // 设备ID
    private String fileName = "";               // 文件名
    private int fileLocation = 0;               // 文件位置
    private String password = "";             // 密码
    private int fileType = 1;                   // 文件类型
    /**
     * The default is the time-based playback type, so a request built with the no-argument
     * constructor is time-based.
     */
    private int playbackType = TDConstants.TDPlayBackType.TDPlaybackTypeTime.getValue();

    public TDPlaybackParam() {
    }

    /**
     * devId and fileName keep their empty defaults, and fileType stays 1.
     */
    public TDPlaybackParam(int playbackType, Calendar startTime, Calendar endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.playbackType = playbackType;
    }

    /**
     * This is the only constructor that sets the password.
     */
    public TDPlaybackParam(int playbackType, Calendar startTime, Calendar endTime, String password) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.password = password;
        this.playbackType = playbackType;
    }

    /**
     * Fills device and location for a time-range request; fileName stays empty and password stays
     * empty.
     */
    public TDPlaybackParam(int playbackType, Calendar startTime, Calendar endTime, String devId, int fileLocation) {
        this.playbackType = playbackType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.devId = devId;
        this.fileLocation = fileLocation;
    }

    /**
     * This is the only constructor that sets fileName and fileType, and it leaves the password
     * empty.
     */
    public TDPlaybackParam(int playbackType, Calendar startTime, Calendar endTime, String devId, String fileName, int fileLocation, int fileType) {
        this.playbackType = playbackType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.devId = devId;
        this.fileName = fileName;
        this.fileLocation = fileLocation;
        this.fileType = fileType;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileLocation() {
        return fileLocation;
    }

    public void setFileLocation(int fileLocation) {
        this.fileLocation = fileLocation;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getPlaybackType() {
        return playbackType;
    }

    public void setPlaybackType(int playbackType) {
        this.playbackType = playbackType;
    }

    /**
     * Every field is printed, including the password as stored; Calendar values use Calendar's own
     * long toString form.
     */
    @Override
    public String toString() {
        return "TDPlaybackParam{" +
                "playbackType=" + playbackType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", devId='" + devId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileLocation=" + fileLocation +
                ", password='" + password + '\'' +
                ", fileType=" + fileType +
                '}';
    }
}
