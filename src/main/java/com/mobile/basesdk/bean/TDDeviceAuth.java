/*
 * Holds one device's capability and permission flags as a serializable bean. Most fields are plain
 * values with getters and setters, while setStrAblity parses a raw capability string into several
 * booleans at once, picking each field by its position from TDEnumeration.TDAbilityIndex. The
 * parsed flags share their fields with their setters, so whichever call runs last decides the
 * value. Video, talk and record start enabled, the other booleans start disabled, and three int
 * flags start at -1.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TDDeviceAuth implements Serializable {
    private String strAblity; //设备能力集
    private String deviceId; //设备ID

    private boolean vcEnable = true; //视频 是否支持
    private boolean talkEnable = true; //对讲 是否支持

    /**
     * Starts at -1 rather than 0 or 1. The getter isDayRecordEnable returns this int, not a
     * boolean.
     */
    private int dayRecordEnable = -1;//是否支持天记录查看

    /**
     * Like dayRecordEnable, this stays -1 until setUtcDayMapEnable stores another value;
     * setStrAblity never touches it.
     */
    private int utcDayMapEnable = -1;//是否支持根据utc查询月天记录

    private int secretType = -1; //加密类型

    private boolean recordEnable = true;//是否支持通道录像

    private boolean isNewWgProtocol = false;//是否是新版本（WG版本）协议,默认旧版本

    private boolean channelAlarmTypeEnable = false; //是否按通道设置告警能力

    private boolean isOneHoleEnable = false; //是否支持一洞多通

    private boolean intelAlarmEnable = false; //是否支持智能告警检测

    private boolean cloudUpdateEnable = false; //是否支持云升级

    /**
     * An int with no initializer, so it starts at 0, unlike the three other int flags that start
     * at -1.
     */
    private int lightEnable; //灯光控制能力

    private boolean talkFrontGetEnable = false; //是否支持前向广播

    private boolean authorityGetEnable = false; //是否支持设备端权限查询

    private boolean playbackOneHoleEnable = false; //回放是否支持一洞多通

    private boolean loginEcryptEnable = false; //设备是否支持加密登录

    private boolean talkSampleEnable = false; //是否支持对讲采样率

    private boolean newAbilityGetEnable = false; //是否支持新命令

    private boolean isAdminAuth = false; //是否为管理员权限分享的设备

    private boolean isAdminAuthChange = false;//管理员权限是否发生变化

    /**
     * Public, and also written by setStrAblity when the string reaches the WIFI_SDCARD position.
     */
    public boolean sdFormatEnable = false;//wifi设备，sd卡是否支持格式化

    /**
     * Only its setter changes it; toString does not print it.
     */
    private boolean wifiLightEnable = false;//wifi设备，支持白光灯控制

    /**
     * Only its setter changes it; toString does not print it.
     */
    private boolean wifiRssiEnable = false;//wifi设备，是否支持获取信号强度


    public boolean isAdminAuth() {
        return isAdminAuth;
    }

    public void setAdminAuth(boolean adminAuth) {
        isAdminAuth = adminAuth;
    }

    public boolean isAdminAuthChange() {
        return isAdminAuthChange;
    }

    public void setAdminAuthChange(boolean adminAuthChange) {
        isAdminAuthChange = adminAuthChange;
    }

    public int getLightEnable() {
        return lightEnable;
    }

    public void setLightEnable(int lightEnable) {
        this.lightEnable = lightEnable;
    }

    public String getStrAblity() {
        return strAblity;
    }

    public boolean isSdFormatEnable() {
        return sdFormatEnable;
    }

    public void setSdFormatEnable(boolean sdFormatEnable) {
        this.sdFormatEnable = sdFormatEnable;
    }

    /**
     * Stores the raw string first, so getStrAblity returns exactly what was passed even when
     * parsing stops early. Only the positions listed below are read; any flag whose position lies
     * beyond the string's last field keeps its previous value.
     */
    public void setStrAblity(String strAblity, int devType, boolean isOldVer) {
        this.strAblity = strAblity;
        // Null or blank input keeps video on and changes no other flag.
        if (strAblity == null || "".equals(strAblity.trim())) {
            this.vcEnable = true;
            return;
        }
        // A string with no colon is read as a single number: "1" gives vcEnable true, while "0" or
        // "2" give false. The other flags stay as they were.
        if (!strAblity.contains(":")) { // 只有一个字段时，1 表示设备支持视频预览
            try {
                int vcEnable = Integer.parseInt(strAblity);
                this.vcEnable = vcEnable == 1;
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.vcEnable = false;
            return;
        }

        // String.split drops trailing empty fields, so "1:0:" yields two entries, not three. An
        // empty middle field, as in "1::1", reaches parseInt as "" and throws
        // NumberFormatException out of this method, leaving the flags parsed before it already
        // changed.
        String[] arrayTemp = strAblity.split(":");
        // Each field is matched to a flag by its position. Inside each branch, arrayTemp[INDEX] is
        // the same element as arrayTemp[i]. A field counts as enabled when its number is not zero,
        // so "2" also enables it.
        for (int i = 0; i < arrayTemp.length; i++) {
            if (i == TDEnumeration.TDAbilityIndex.TD_ABILITY_VC_INDEX.getValue()) { // 区分设备是否支持视频流
                this.vcEnable = (Integer.parseInt(arrayTemp[TDEnumeration.TDAbilityIndex.TD_ABILITY_VC_INDEX.getValue()]) != 0);
            } else if (i == TDEnumeration.TDAbilityIndex.TD_ABILITY_TALK_INDEX.getValue()) {// 区分设备是否支持语音对讲
                // For an old-version IpCamera the talk field is skipped, and talkEnable keeps its
                // current value, which is true unless a setter changed it. Other device types and
                // newer versions read the field normally.
                if (isOldVer && devType == TDEnumeration.DevType.IpCamera.getValue()) { // IpCamera 的老版本保留默认的对讲能力
                    continue;
                }
                this.talkEnable = (Integer.parseInt(arrayTemp[TDEnumeration.TDAbilityIndex.TD_ABILITY_TALK_INDEX.getValue()]) != 0);
            } else if (i == TDEnumeration.TDAbilityIndex.TD_ABILITY_AUTHORITY_INDEX.getValue()) { // 设备是否支持设备端权限查询
                this.authorityGetEnable = (Integer.parseInt(arrayTemp[TDEnumeration.TDAbilityIndex.TD_ABILITY_AUTHORITY_INDEX.getValue()]) != 0);
            } else if (i == TDEnumeration.TDAbilityIndex.TD_ABILITY_TALK_FRONT_INDEX.getValue()) { // 区分设备是否支持前向广播
                this.talkFrontGetEnable = (Integer.parseInt(arrayTemp[TDEnumeration.TDAbilityIndex.TD_ABILITY_TALK_FRONT_INDEX.getValue()]) != 0);
            } else if (i == TDEnumeration.TDAbilityIndex.TD_ABILITY_PLAYBACK_ONEHOLE_INDEX.getValue()) { // 区分设备是否支持【回放一洞多】
                this.playbackOneHoleEnable = (Integer.parseInt(arrayTemp[TDEnumeration.TDAbilityIndex.TD_ABILITY_PLAYBACK_ONEHOLE_INDEX.getValue()]) != 0);
            } else if (i == TDEnumeration.TDAbilityIndex.TD_ABILITY_LOGIN_ECRYPT_INDEX.getValue()) { // 设备是否支持设备端登录password加密
                this.loginEcryptEnable = (Integer.parseInt(arrayTemp[TDEnumeration.TDAbilityIndex.TD_ABILITY_LOGIN_ECRYPT_INDEX.getValue()]) != 0);
            } else if (i == TDEnumeration.TDAbilityIndex.TD_ABILITY_TALK_SAMPLE_INDEX.getValue()) { // 设备是否支持对讲采样率
                this.talkSampleEnable = (Integer.parseInt(arrayTemp[TDEnumeration.TDAbilityIndex.TD_ABILITY_TALK_SAMPLE_INDEX.getValue()]) != 0);
            } else if (i == TDEnumeration.TDAbilityIndex.TD_ABILITY_NEW_ABILITY_INDEX.getValue()) { // 是否支持新命令
                this.newAbilityGetEnable = (Integer.parseInt(arrayTemp[TDEnumeration.TDAbilityIndex.TD_ABILITY_NEW_ABILITY_INDEX.getValue()]) != 0);
            } else if (i == TDEnumeration.TDAbilityIndex.TD_ABILITY_WIFI_SDCARD_INDEX.getValue()) { // wifi设备表示sd卡是否支持格式化
                this.sdFormatEnable = (Integer.parseInt(arrayTemp[TDEnumeration.TDAbilityIndex.TD_ABILITY_WIFI_SDCARD_INDEX.getValue()]) != 0);
            }
        }
    }

    public boolean isTalkFrontGetEnable() {
        return talkFrontGetEnable;
    }

    public void setTalkFrontGetEnable(boolean talkFrontGetEnable) {
        this.talkFrontGetEnable = talkFrontGetEnable;
    }

    public boolean isAuthorityGetEnable() {
        return authorityGetEnable;
    }

    public void setAuthorityGetEnable(boolean authorityGetEnable) {
        this.authorityGetEnable = authorityGetEnable;
    }

    public boolean isPlaybackOneHoleEnable() {
        return playbackOneHoleEnable;
    }

    public void setPlaybackOneHoleEnable(boolean playbackOneHoleEnable) {
        this.playbackOneHoleEnable = playbackOneHoleEnable;
    }

    public boolean isLoginEcryptEnable() {
        return loginEcryptEnable;
    }

    public void setLoginEcryptEnable(boolean loginEcryptEnable) {
        this.loginEcryptEnable = loginEcryptEnable;
    }

    public boolean isNewAbilityGetEnable() {
        return newAbilityGetEnable;
    }

    public void setNewAbilityGetEnable(boolean newAbilityGetEnable) {
        this.newAbilityGetEnable = newAbilityGetEnable;
    }

    public boolean isVcEnable() {
        return vcEnable;
    }

    public void setVcEnable(boolean vcEnable) {
        this.vcEnable = vcEnable;
    }

    public boolean isTalkEnable() {
        return talkEnable;
    }

    public void setTalkEnable(boolean talkEnable) {
        this.talkEnable = talkEnable;
    }

    /**
     * Returns the raw int, -1 by default, rather than a boolean despite the "is" prefix.
     */
    public int isDayRecordEnable() {
        return dayRecordEnable;
    }

    public void setDayRecordEnable(int dayRecordEnable) {
        this.dayRecordEnable = dayRecordEnable;
    }

    /**
     * Returns the raw int, -1 by default, rather than a boolean despite the "is" prefix.
     */
    public int isUtcDayMapEnable() {
        return utcDayMapEnable;
    }

    public void setUtcDayMapEnable(int utcDayMapEnable) {
        this.utcDayMapEnable = utcDayMapEnable;
    }

    public int getSecretType() {
        return secretType;
    }

    public void setSecretType(int secretType) {
        this.secretType = secretType;
    }

    public boolean isTalkSampleEnable() {
        return talkSampleEnable;
    }

    public void setTalkSampleEnable(boolean talkSampleEnable) {
        this.talkSampleEnable = talkSampleEnable;
    }


    public boolean isRecordEnable() {
        return recordEnable;
    }

    public void setRecordEnable(boolean recordEnable) {
        this.recordEnable = recordEnable;
    }

    public boolean isNewWgProtocol() {
        return isNewWgProtocol;
    }

    public void setNewWgProtocol(boolean newWgProtocol) {
        isNewWgProtocol = newWgProtocol;
    }

    public boolean isChannelAlarmTypeEnable() {
        return channelAlarmTypeEnable;
    }

    public void setChannelAlarmTypeEnable(boolean channelAlarmTypeEnable) {
        this.channelAlarmTypeEnable = channelAlarmTypeEnable;
    }

    public boolean isOneHoleEnable() {
        return isOneHoleEnable;
    }

    public void setOneHoleEnable(boolean oneHoleEnable) {
        isOneHoleEnable = oneHoleEnable;
    }

    public boolean isIntelAlarmEnable() {
        return intelAlarmEnable;
    }

    public void setIntelAlarmEnable(boolean intelAlarmEnable) {
        this.intelAlarmEnable = intelAlarmEnable;
    }

    public boolean isCloudUpdateEnable() {
        return cloudUpdateEnable;
    }

    public void setCloudUpdateEnable(boolean cloudUpdateEnable) {
        this.cloudUpdateEnable = cloudUpdateEnable;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Prints most fields but leaves out utcDayMapEnable, isAdminAuthChange, wifiLightEnable and
     * wifiRssiEnable. Add any new field here by hand if it should show in logs.
     */
    @Override
    public String toString() {
        return "TDDeviceAuth{" +
                "strAblity='" + strAblity + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", vcEnable=" + vcEnable +
                ", talkEnable=" + talkEnable +
                ", dayRecordEnable=" + dayRecordEnable +
                ", secretType=" + secretType +
                ", recordEnable=" + recordEnable +
                ", isNewWgProtocol=" + isNewWgProtocol +
                ", channelAlarmTypeEnable=" + channelAlarmTypeEnable +
                ", isOneHoleEnable=" + isOneHoleEnable +
                ", intelAlarmEnable=" + intelAlarmEnable +
                ", cloudUpdateEnable=" + cloudUpdateEnable +
                ", lightEnable=" + lightEnable +
                ", talkFrontGetEnable=" + talkFrontGetEnable +
                ", authorityGetEnable=" + authorityGetEnable +
                ", playbackOneHoleEnable=" + playbackOneHoleEnable +
                ", loginEcryptEnable=" + loginEcryptEnable +
                ", talkSampleEnable=" + talkSampleEnable +
                ", newAbilityGetEnable=" + newAbilityGetEnable +
                ", isAdminAuth=" + isAdminAuth +
                ", sdFormatEnable=" + sdFormatEnable  +
                '}';
    }

    /**
     * Not set by setStrAblity; this setter is the only way to change the flag from false.
     */
    public void setWifiLightEnable(boolean wifiLightEnable){
        this.wifiLightEnable = wifiLightEnable;
    }

    public boolean isWifiLightEnable(){
        return wifiLightEnable;
    }

    /**
     * Not set by setStrAblity; setWifiRssiEnable is the only way to change the flag from false.
     */
    public boolean isWifiRssiEnable() {
        return wifiRssiEnable;
    }

    public void setWifiRssiEnable(boolean wifiRssiEnable) {
        this.wifiRssiEnable = wifiRssiEnable;
    }
}
