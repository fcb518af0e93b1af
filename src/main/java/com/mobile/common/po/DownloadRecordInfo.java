/*
 * Holds one download task for a recorded video or picture: the account and file it belongs to,
 * remote and local paths for the file and its thumbnail, a time range, size, progress and status,
 * and channel and stream details. Every field is private and is reached only through plain getters
 * and setters that run no checks, so callers decide all values. Records are ordered by createTime
 * through compareTo and copied through clone. Because the class implements Serializable, a record
 * can be written out as a whole.
 */
package com.mobile.common.po;

import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;

/*
 * 下载录像或图片数据封装
 */
public class DownloadRecordInfo implements Serializable, Cloneable, Comparable<DownloadRecordInfo> {
    /**
     * Values for storageType: STORAGE_TYPE_LOCAL matches the 0 noted on that field and
     * STORAGE_TYPE_CLOUD matches the 1.
     */
    public static final int STORAGE_TYPE_LOCAL=0;
    public static final int STORAGE_TYPE_CLOUD=1;

    private String userId;//用来区分不同登录账号的下载任务
    private String fileId;//用来区分不同的文件(录像/图片)
    private String transIotId;

    /**
     * Defaults to false, so a new record starts unselected; the getter is isSelect and the setter
     * is setSelect.
     */
    private boolean isSelect;

    //文件名
    private String transFileName;

    //设备端视频远程文件路径和文件名
    private String fileUrl;
    private String videoFileDir;
    private String videoFileName;

    /**
     * createTime is the only field compareTo reads. Both sides of a comparison are parsed with
     * TimeUtils.string2Millis, so this must hold a string that method can parse.
     */
    private String createTime;
    private String beginTime;
    private String endTime;

    /**
     * As an int, the size can be at most 2,147,483,647 bytes, just under 2 GiB.
     */
    private int fileSize;//文件大小，单位byte
    private int taskStatus;
    private int progress;
    /**
     * Int fields default to 0, so a new record reports its task as not finished until
     * successStatus is set to 1.
     */
    private int successStatus;//任务完成状态，1完成，0未完成

    private String thumbUrl;//用于展示列表图片的后缀路径
    private String thumbLocalPath;//缩略图下载在本地的路径
    private String thumbFileDir;
    private String thumbFileName;

    private int recordType;
    /**
     * Defaults to 0, which is STORAGE_TYPE_LOCAL, until a setter changes it.
     */
    private int storageType;//0-本地录像，1-云录像
    private int channelNo;//多通道的编号
    private int streamType;//通道码流类型

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileId() {
        return fileId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getTransIotId() {
        return transIotId;
    }

    public void setTransIotId(String transIotId) {
        this.transIotId = transIotId;
    }

    public String getTransFileName() {
        return transFileName;
    }

    public void setTransFileName(String transFileName) {
        this.transFileName = transFileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getVideoFileDir() {
        return videoFileDir;
    }

    public void setVideoFileDir(String videoFileDir) {
        this.videoFileDir = videoFileDir;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSuccessStatus() {
        return successStatus;
    }

    public void setSuccessStatus(int successStatus) {
        this.successStatus = successStatus;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbLocalPath() {
        return thumbLocalPath;
    }

    public void setThumbLocalPath(String thumbLocalPath) {
        this.thumbLocalPath = thumbLocalPath;
    }

    public String getThumbFileDir() {
        return thumbFileDir;
    }

    public void setThumbFileDir(String thumbFileDir) {
        this.thumbFileDir = thumbFileDir;
    }

    public String getThumbFileName() {
        return thumbFileName;
    }

    public void setThumbFileName(String thumbFileName) {
        this.thumbFileName = thumbFileName;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    @Override
    public int compareTo(DownloadRecordInfo downloadRecordInfo) {
        // Milliseconds are divided by 1000 before the int cast so that epoch seconds fit in an
        // int. This drops the sub-second part: for example, 5,000 ms and 5,900 ms both become 5
        // and compare equal.
        int aTime= (int) (TimeUtils.string2Millis(this.getCreateTime())/1000);
        int bTime= (int) (TimeUtils.string2Millis(downloadRecordInfo.getCreateTime())/1000);
        // The result is positive when this record was created later and negative when it was
        // created earlier, so an ascending sort puts the oldest record first.
        return aTime-bTime;
    }

    @Override
    public DownloadRecordInfo clone() throws CloneNotSupportedException {
        // super.clone copies each field one by one. Since every field is a String or a primitive,
        // the copy shares no mutable state, and calling setters on it leaves the source unchanged.
        return (DownloadRecordInfo) super.clone();
    }

    @Override
    public String toString() {
        // Prints 18 of the 23 fields; isSelect, recordType, storageType, channelNo and streamType
        // are left out.
        return "DownloadRecordInfo{" +
                "userId='" + userId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", transIotId='" + transIotId + '\'' +
                ", transFileName='" + transFileName + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", videoFileDir='" + videoFileDir + '\'' +
                ", videoFileName='" + videoFileName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", fileSize=" + fileSize +
                ", taskStatus=" + taskStatus +
                ", progress=" + progress +
                ", successStatus=" + successStatus +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", thumbLocalPath='" + thumbLocalPath + '\'' +
                ", thumbFileDir='" + thumbFileDir + '\'' +
                ", thumbFileName='" + thumbFileName + '\'' +
                '}';
    }
}
