package com.branevio.devices_update.bean;

/**
 * One channel's cloud upgrade as the upgrade manager tracks it: the device and channel, the
 * upgrade status (Enum.DevUpgradeStatus values, WAITING when created), the shown progress, the
 * device's own download progress, the device's download state (-1 unknown) and how many status
 * polls have run.
 */
public class UpgradeTaskInfo {
    private final String deviceId;
    private final int channelNo;
    private final String channelId;
    private int status;
    private int progress;
    private int cloudProgress;
    private int iStat = -1;
    private int getStatusTime;

    public UpgradeTaskInfo(String deviceId, int channelNo, String channelId) {
        this.deviceId = deviceId;
        this.channelNo = channelNo;
        this.channelId = channelId;
        this.status = com.mobile.basesdk.config.Enum.DevUpgradeStatus.WAITING.getValue();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCloudProgress() {
        return cloudProgress;
    }

    public void setCloudProgress(int cloudProgress) {
        this.cloudProgress = cloudProgress;
    }

    public int getiStat() {
        return iStat;
    }

    public void setiStat(int iStat) {
        this.iStat = iStat;
    }

    public int getGetStatusTime() {
        return getStatusTime;
    }

    public void setGetStatusTime(int getStatusTime) {
        this.getStatusTime = getStatusTime;
    }

    @Override
    public String toString() {
        return "UpgradeTaskInfo{deviceId='" + deviceId + "', channelNo=" + channelNo + ", status=" + status
                + ", progress=" + progress + ", cloudProgress=" + cloudProgress + ", iStat=" + iStat + "}";
    }
}
