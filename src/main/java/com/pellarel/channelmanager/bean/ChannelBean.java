/*
 * Holds the display and playback state of one camera channel as a mutable, serializable value
 * object, read and written through plain getters and setters. The shorter constructor leaves
 * connection type, device type and host id at their Java defaults. It also keeps the stream
 * connect type at its field default of -1. The longer constructor sets all four. Connection type
 * and device type have no setters, so they can only come from the longer constructor. The cloud
 * record data is not set by either constructor and stays null until its setter is called.
 */
package com.pellarel.channelmanager.bean;

import java.io.Serializable;

@SuppressWarnings("all")
public class ChannelBean implements Serializable {
    /**
     * Fixed serial version id. Serialized forms are checked against this value on read, so
     * changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String strId;                // 唯一标识符
    private String strCaption;            // 摄像机名
    private int iNum;                    // 摄像机编号
    private String strThumbnailPath;    // 摄像机图片
    private int connectionType;         // 连接类型
    private int index;                    // item显示的序号
    private int status;                    // item的状态
    private boolean isSelect;            // 设备是否已选择
    private boolean isPlay;                // 是否已播放
    private boolean isNeedUpGrade;        // 是否需要更新
    /**
     * In every new instance the catch state starts true and the catch update time starts as the
     * literal "default", because neither constructor assigns these two fields.
     */
    private boolean catchState = true;
    private String catchUpdateTime = "default";
    private int deviceType;             // 设备类型
    private String hostId;
    /**
     * Left out of toString, and null until setCloudRecordInfo is called.
     */
    private CloudRecordInfo mCloudRecordInfo;
    private int streamConnectType = -1;     // 取流连接类型，-1为未设置

    /**
     * In this constructor connectionType and deviceType stay 0 and hostId stays null.
     * streamConnectType keeps its initializer value -1, because field initializers run before this
     * body.
     */
    public ChannelBean(String strId, String strCaption, int iNum, String strThumbnailPath, int index,
                       int status, boolean isSelect, boolean isPlay, boolean isNeedUpGrade) {
        this.strId = strId;
        this.strCaption = strCaption;
        this.iNum = iNum;
        this.strThumbnailPath = strThumbnailPath;
        this.index = index;
        this.status = status;
        this.isSelect = isSelect;
        this.isPlay = isPlay;
        this.isNeedUpGrade = isNeedUpGrade;
    }

    /**
     * sysConnType is stored into connectionType. Passing -1 for streamConnectType keeps the
     * not-set meaning of the field default.
     */
    public ChannelBean(String strId, String strCaption, int iNum, String strThumbnailPath, int index,
                       int status, boolean isSelect, boolean isPlay, boolean isNeedUpGrade, int sysConnType, int deviceType, String hostId, int streamConnectType) {
        this.strId = strId;
        this.strCaption = strCaption;
        this.iNum = iNum;
        this.strThumbnailPath = strThumbnailPath;
        this.index = index;
        this.status = status;
        this.isSelect = isSelect;
        this.isPlay = isPlay;
        this.isNeedUpGrade = isNeedUpGrade;
        this.connectionType = sysConnType;
        this.deviceType = deviceType;
        this.hostId = hostId;
        this.streamConnectType = streamConnectType;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    /**
     * 云录像播放数据
     */
    public CloudRecordInfo getCloudRecordInfo() {
        return mCloudRecordInfo;
    }

    /**
     * 云录像播放数据
     */
    public void setCloudRecordInfo(CloudRecordInfo cloudRecordInfo) {
        this.mCloudRecordInfo = cloudRecordInfo;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public int getiNum() {
        return iNum;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

    public String getStrThumbnailPath() {
        return strThumbnailPath;
    }

    /**
     * The parameter name differs, but it replaces the same path that getStrThumbnailPath returns.
     */
    public void setStrThumbnailPath(String mCoverPath) {
        this.strThumbnailPath = mCoverPath;
    }

    /**
     * Read-only after construction: 0 unless the longer constructor was used.
     */
    public int getConnectionType() {
        return connectionType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isNeedUpGrade() {
        return isNeedUpGrade;
    }

    public void setNeedUpGrade(boolean needUpGrade) {
        isNeedUpGrade = needUpGrade;
    }

    public boolean isCatchState() {
        return catchState;
    }

    public void setCatchState(boolean catchState) {
        this.catchState = catchState;
    }

    public String getCatchUpdateTime() {
        return catchUpdateTime;
    }

    public void setCatchUpdateTime(String catchUpdateTime) {
        this.catchUpdateTime = catchUpdateTime;
    }

    public int getStreamConnectType() {
        return streamConnectType;
    }

    public void setStreamConnectType(int streamConnectType) {
        this.streamConnectType = streamConnectType;
    }

    /**
     * Lists only the identity, display and playback fields plus streamConnectType. Connection
     * type, device type, host id, the two catch fields and the cloud record data are not included.
     */
    @Override
    public String toString() {
        return "ChannelBean{" +
                "strId='" + strId + '\'' +
                ", strCaption='" + strCaption + '\'' +
                ", iNum=" + iNum +
                ", strThumbnailPath='" + strThumbnailPath + '\'' +
                ", index=" + index +
                ", status=" + status +
                ", isSelect=" + isSelect +
                ", isPlay=" + isPlay +
                ", isNeedUpGrade=" + isNeedUpGrade +
                ", streamConnectType=" + streamConnectType +
                '}';
    }
}
