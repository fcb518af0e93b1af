/*
 * Serializable record of per-channel permissions and audio settings, tied to a parent id and a
 * channel number. Most permission fields start at the TDChannelNotSetAuth value, while
 * playbackOneHoleAuth and voiceType start at TDChannelNoAuth. A fresh object therefore reports
 * those two as no-auth and the others as not-set. The accessors store whatever int they are given
 * without validation.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TDChannelAuth implements Serializable {
    /**
     * parentId starts as null and iNum starts as 0, and neither is required before the other
     * setters are used.
     */
    private String parentId;
    private int iNum;
    private int level;
    /**
     * Each field initialised this way holds the int from the enum's getValue, not the enum itself,
     * so comparisons elsewhere must be made against getValue results too.
     */
    private int rmtRealplayAuth = TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue();
    private int rmtHardplayAuth = TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue();
    private int rmtPtzcontrolAuth = TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue();
    private int rmtTalkAuth = TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue();
    private int rmtFrontTalkAuth = TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue();
    private int rmtVCAuth = TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue();
    private int playbackOneHoleAuth = TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue();
    private int alertPlanEnable = TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue();
    private int voiceUploadEnable = TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue();
    /**
     * voiceType takes the auth enum's no-auth value as its starting number, even though its other
     * values are whatever setVoiceType is given.
     */
    private int voiceType = TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue();
    private int boxPackage = TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue();
    private int alertPlanStatus = TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue();
    /**
     * Defaults to 0, unlike the permission fields, which have enum-based defaults.
     */
    private int channelAudioSample;
    //音频数据位宽
    private int bit_per_sample;
    //音频数据采样率
    private int samples_per_sec;
    /**
     * Its accessors are isClickEnable and setClickEnable; it is false by default.
     */
    private boolean isClickEnable;
    /**
     * Starts at -1. isEnableIntelAlarm reports true only for 1, so -1, 0 and any other number all
     * read as disabled.
     */
    private int enableIntelAlarm = -1;

    /**
     * The no-argument constructor leaves each field at the defaults above, so a new object reports
     * not-set or no-auth permissions until the setters run.
     */
    public TDChannelAuth() {
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getiNum() {
        return iNum;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRmtRealplayAuth() {
        return rmtRealplayAuth;
    }

    public void setRmtRealplayAuth(int rmtRealplayAuth) {
        this.rmtRealplayAuth = rmtRealplayAuth;
    }

    public int getRmtHardplayAuth() {
        return rmtHardplayAuth;
    }

    public void setRmtHardplayAuth(int rmtHardplayAuth) {
        this.rmtHardplayAuth = rmtHardplayAuth;
    }

    public int getRmtPtzcontrolAuth() {
        return rmtPtzcontrolAuth;
    }

    public void setRmtPtzcontrolAuth(int rmtPtzcontrolAuth) {
        this.rmtPtzcontrolAuth = rmtPtzcontrolAuth;
    }

    public int getRmtTalkAuth() {
        return rmtTalkAuth;
    }

    public void setRmtTalkAuth(int rmtTalkAuth) {
        this.rmtTalkAuth = rmtTalkAuth;
    }

    public int getRmtFrontTalkAuth() {
        return rmtFrontTalkAuth;
    }

    public void setRmtFrontTalkAuth(int rmtFrontTalkAuth) {
        this.rmtFrontTalkAuth = rmtFrontTalkAuth;
    }

    public int getRmtVCAuth() {
        return rmtVCAuth;
    }

    public void setRmtVCAuth(int rmtVCAuth) {
        this.rmtVCAuth = rmtVCAuth;
    }

    public int getPlaybackOneHoleAuth() {
        return playbackOneHoleAuth;
    }

    public void setPlaybackOneHoleAuth(int playbackOneHoleAuth) {
        this.playbackOneHoleAuth = playbackOneHoleAuth;
    }

    public int getAlertPlanEnable() {
        return alertPlanEnable;
    }

    public void setAlertPlanEnable(int alertPlanEnable) {
        this.alertPlanEnable = alertPlanEnable;
    }

    public int getVoiceUploadEnable() {
        return voiceUploadEnable;
    }

    public void setVoiceUploadEnable(int voiceUploadEnable) {
        this.voiceUploadEnable = voiceUploadEnable;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    public int getBoxPackage() {
        return boxPackage;
    }

    public void setBoxPackage(int boxPackage) {
        this.boxPackage = boxPackage;
    }

    public int getAlertPlanStatus() {
        return alertPlanStatus;
    }

    public void setAlertPlanStatus(int alertPlanStatus) {
        this.alertPlanStatus = alertPlanStatus;
    }

    public int getChannelAudioSample() {
        return channelAudioSample;
    }

    public void setChannelAudioSample(int channelAudioSample) {
        this.channelAudioSample = channelAudioSample;
    }

    public int getBit_per_sample() {
        return bit_per_sample;
    }

    public void setBit_per_sample(int bit_per_sample) {
        this.bit_per_sample = bit_per_sample;
    }

    public int getSamples_per_sec() {
        return samples_per_sec;
    }

    public void setSamples_per_sec(int samples_per_sec) {
        this.samples_per_sec = samples_per_sec;
    }

    public boolean isClickEnable() {
        return isClickEnable;
    }

    public void setClickEnable(boolean clickEnable) {
        isClickEnable = clickEnable;
    }

    public int getEnableIntelAlarm() {
        return enableIntelAlarm;
    }

    public void setEnableIntelAlarm(int enableIntelAlarm) {
        this.enableIntelAlarm = enableIntelAlarm;
    }

    /**
     * Derived from enableIntelAlarm by an exact match on 1: a value of 1 gives true and a value of
     * 2 gives false, while getEnableIntelAlarm still exposes the raw number.
     */
    public boolean isEnableIntelAlarm(){
        return enableIntelAlarm == 1;
    }
}
