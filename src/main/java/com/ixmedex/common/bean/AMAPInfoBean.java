/*
 * Mutable holder for one device row's state, with no logic beyond getters and setters. A new
 * instance starts with every boolean false and both references null, so each flag reads as off
 * until a caller sets it. The fields come in request and onload pairs for alarm push, offline
 * alarm, face alarm and port alarm. The support flags stand apart and are only stored here, never
 * derived.
 */
package com.ixmedex.common.bean;

/**
 * One device row of the alarm push screen: its push state plus the progress of each request
 * (request = still to ask, onload = answered) and the face alarm kinds the device supports.
 */
public class AMAPInfoBean {
    /**
     * Null until setPushEnableInfo is called; the getter hands back the same object, so changes
     * made through it show in this row.
     */
    private PushEnableInfo pushEnableInfo;
    /**
     * Nothing here fills this text, so it stays null until setFailMessage is called.
     */
    private String failMessage;
    private boolean hostIsOnline;
    /**
     * Paired with onloadAlarmPush; the two are separate fields, so nothing here keeps them
     * consistent, and both can be true at once.
     */
    private boolean alarmPushRequest;
    private boolean onloadAlarmPush;
    private boolean offlineAlarmEnable;
    /**
     * Offline pair, kept in step only by callers, like the alarm push pair above.
     */
    private boolean offlineRequest;
    private boolean onloadOffline;
    private boolean faceAlarmEnableShow;
    /**
     * Face pair; faceAlarmEnableShow above is a separate flag and neither setter touches it.
     */
    private boolean faceRequest;
    private boolean onloadFace;
    /**
     * Port pair; like the others, its two flags only change when a caller sets them.
     */
    private boolean portRequest;
    private boolean onloadPort;
    /**
     * From here down every flag is a stored answer; no method reads one flag to set another.
     */
    private boolean supportNewFaceAlarmEnable;
    private boolean supportCheckAlarm;
    private boolean supportContrastAlarm;
    private boolean supportStrangerAlarm;
    private boolean supportFrequencyAlarm;
    private boolean supportRetentionAlarm;

    public PushEnableInfo getPushEnableInfo() {
        return pushEnableInfo;
    }

    /**
     * Only this setter returns the same instance, so a caller can create the bean and set its info
     * in one expression.
     */
    public AMAPInfoBean setPushEnableInfo(PushEnableInfo pushEnableInfo) {
        this.pushEnableInfo = pushEnableInfo;
        return this;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public boolean isHostIsOnline() {
        return hostIsOnline;
    }

    public void setHostIsOnline(boolean hostIsOnline) {
        this.hostIsOnline = hostIsOnline;
    }

    public boolean isAlarmPushRequest() {
        return alarmPushRequest;
    }

    public void setAlarmPushRequest(boolean alarmPushRequest) {
        this.alarmPushRequest = alarmPushRequest;
    }

    public boolean isOnloadAlarmPush() {
        return onloadAlarmPush;
    }

    public void setOnloadAlarmPush(boolean onloadAlarmPush) {
        this.onloadAlarmPush = onloadAlarmPush;
    }

    public boolean isOfflineAlarmEnable() {
        return offlineAlarmEnable;
    }

    public void setOfflineAlarmEnable(boolean offlineAlarmEnable) {
        this.offlineAlarmEnable = offlineAlarmEnable;
    }

    public boolean isOfflineRequest() {
        return offlineRequest;
    }

    public void setOfflineRequest(boolean offlineRequest) {
        this.offlineRequest = offlineRequest;
    }

    public boolean isOnloadOffline() {
        return onloadOffline;
    }

    public void setOnloadOffline(boolean onloadOffline) {
        this.onloadOffline = onloadOffline;
    }

    public boolean isFaceAlarmEnableShow() {
        return faceAlarmEnableShow;
    }

    public void setFaceAlarmEnableShow(boolean faceAlarmEnableShow) {
        this.faceAlarmEnableShow = faceAlarmEnableShow;
    }

    public boolean isFaceRequest() {
        return faceRequest;
    }

    public void setFaceRequest(boolean faceRequest) {
        this.faceRequest = faceRequest;
    }

    public boolean isOnloadFace() {
        return onloadFace;
    }

    public void setOnloadFace(boolean onloadFace) {
        this.onloadFace = onloadFace;
    }

    public boolean isPortRequest() {
        return portRequest;
    }

    public void setPortRequest(boolean portRequest) {
        this.portRequest = portRequest;
    }

    public boolean isOnloadPort() {
        return onloadPort;
    }

    public void setOnloadPort(boolean onloadPort) {
        this.onloadPort = onloadPort;
    }

    public boolean isSupportNewFaceAlarmEnable() {
        return supportNewFaceAlarmEnable;
    }

    public void setSupportNewFaceAlarmEnable(boolean supportNewFaceAlarmEnable) {
        this.supportNewFaceAlarmEnable = supportNewFaceAlarmEnable;
    }

    public boolean isSupportCheckAlarm() {
        return supportCheckAlarm;
    }

    public void setSupportCheckAlarm(boolean supportCheckAlarm) {
        this.supportCheckAlarm = supportCheckAlarm;
    }

    public boolean isSupportContrastAlarm() {
        return supportContrastAlarm;
    }

    public void setSupportContrastAlarm(boolean supportContrastAlarm) {
        this.supportContrastAlarm = supportContrastAlarm;
    }

    public boolean isSupportStrangerAlarm() {
        return supportStrangerAlarm;
    }

    public void setSupportStrangerAlarm(boolean supportStrangerAlarm) {
        this.supportStrangerAlarm = supportStrangerAlarm;
    }

    public boolean isSupportFrequencyAlarm() {
        return supportFrequencyAlarm;
    }

    public void setSupportFrequencyAlarm(boolean supportFrequencyAlarm) {
        this.supportFrequencyAlarm = supportFrequencyAlarm;
    }

    public boolean isSupportRetentionAlarm() {
        return supportRetentionAlarm;
    }

    public void setSupportRetentionAlarm(boolean supportRetentionAlarm) {
        this.supportRetentionAlarm = supportRetentionAlarm;
    }
}
