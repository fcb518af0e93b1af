/*
 * Holds an audio entry's id, name, newName, recording type, a select flag and a channels int
 * array, plus a url, file size, chanNum and FTP user name and password. Only the first group can
 * be read back here; the others are stored by setters and carried along when the object is
 * serialized.
 */
package com.mobile.basesdk.bean;

import com.mobile.tddatasdk.bean.Channel;
import java.io.Serializable;
import java.util.List;

public class RecordingAudioEx implements Serializable {
    private int audioId;
    private String audioName;
    /**
     * setChannels keeps the caller's array itself, so later writes to that array change what
     * getChannels returns; chanNum is a separate field that nothing here ties to channels.length.
     */
    private int[] channels;
    private String newName;
    private int recordingType;
    private boolean select;
    private String audioUrl;
    private int chanNum;
    private int fileSize;
    private String ftpPwd;
    private String ftpUname;

    public int getAudioId() {
        return audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public int[] getChannels() {
        return channels;
    }

    public String getNewName() {
        return newName;
    }

    public int getRecordingType() {
        return recordingType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setChanNum(int chanNum) {
        this.chanNum = chanNum;
    }

    public void setChannels(int[] channels) {
        this.channels = channels;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFtpPwd(String ftpPwd) {
        this.ftpPwd = ftpPwd;
    }

    public void setFtpUname(String ftpUname) {
        this.ftpUname = ftpUname;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setRecordingType(int recordingType) {
        this.recordingType = recordingType;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
