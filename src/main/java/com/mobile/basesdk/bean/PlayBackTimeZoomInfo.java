/*
 * Gathers playback time-zone settings in two parallel groups, one for the device and one custom,
 * each with a zone string, a SummerTimeParamBean and a checked flag; the device group also keeps a
 * ready-made summer-time string. A type int and a dayLightMinute int complete it. Each getter
 * returns the stored value and each setter replaces it, with no checks or conversion between the
 * groups.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class PlayBackTimeZoomInfo implements Serializable {
    /**
     * Both SummerTimeParamBean fields hold the objects passed in, so a change made to such a bean
     * after setting it is seen here too.
     */
    private SummerTimeParamBean customSummerTimeInfo;
    private String customTimeZone;
    private int dayLightMinute;
    private SummerTimeParamBean deviceSummerTimeInfo;
    private String deviceSummerTimeStr;
    private String deviceTimeZone;
    private int type;
    /**
     * These flags are apart from SummerTimeParamBean's own checked field; nothing in this class
     * keeps the two in step.
     */
    private boolean customSummerTimeChecked;
    private boolean deviceSummerTimeChecked;

    public SummerTimeParamBean getCustomSummerTimeInfo() {
        return customSummerTimeInfo;
    }

    public String getCustomTimeZone() {
        return customTimeZone;
    }

    public int getDayLightMinute() {
        return dayLightMinute;
    }

    public SummerTimeParamBean getDeviceSummerTimeInfo() {
        return deviceSummerTimeInfo;
    }

    public String getDeviceSummerTimeStr() {
        return deviceSummerTimeStr;
    }

    public String getDeviceTimeZone() {
        return deviceTimeZone;
    }

    public int getType() {
        return type;
    }

    public boolean isCustomSummerTimeChecked() {
        return customSummerTimeChecked;
    }

    public boolean isDeviceSummerTimeChecked() {
        return deviceSummerTimeChecked;
    }

    public void setCustomSummerTimeChecked(boolean customSummerTimeChecked) {
        this.customSummerTimeChecked = customSummerTimeChecked;
    }

    public void setCustomSummerTimeInfo(SummerTimeParamBean customSummerTimeInfo) {
        this.customSummerTimeInfo = customSummerTimeInfo;
    }

    public void setCustomTimeZone(String customTimeZone) {
        this.customTimeZone = customTimeZone;
    }

    public void setDayLightMinute(int dayLightMinute) {
        this.dayLightMinute = dayLightMinute;
    }

    public void setDeviceSummerTimeChecked(boolean deviceSummerTimeChecked) {
        this.deviceSummerTimeChecked = deviceSummerTimeChecked;
    }

    public void setDeviceSummerTimeInfo(SummerTimeParamBean deviceSummerTimeInfo) {
        this.deviceSummerTimeInfo = deviceSummerTimeInfo;
    }

    public void setDeviceSummerTimeStr(String deviceSummerTimeStr) {
        this.deviceSummerTimeStr = deviceSummerTimeStr;
    }

    public void setDeviceTimeZone(String deviceTimeZone) {
        this.deviceTimeZone = deviceTimeZone;
    }

    public void setType(int type) {
        this.type = type;
    }
}
