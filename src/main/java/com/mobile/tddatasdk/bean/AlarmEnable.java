/*
 * Holds one alarm setting: a type label, a numeric type code, an enable value and mobile push
 * details. Equality uses only the first three, so settings can be compared or deduplicated, and
 * two helpers test the numeric code for specific alarm kinds.
 */
package com.mobile.tddatasdk.bean;

import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;

import java.io.Serializable;
import java.util.Objects;

public class AlarmEnable implements Serializable {
    private static final long serialVersionUID = 1L;
    private String alarmType;        //报警类型
    private long type;                //ALARM_TYPE
    private long enable;

    private boolean isSupportMobilePush;
    private TDAliDeviceNoticeInfo mobilePushInfo;

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public long getType() {
        return type;
    }

    /**
     * Takes an int although the field and getter are long, so the value is widened and codes
     * outside the int range cannot be set here.
     */
    public void setType(int type) {
        this.type = type;
    }

    public long getEnable() {
        return enable;
    }

    public void setEnable(long enable) {
        this.enable = enable;
    }

    public boolean isSupportMobilePush() {
        return isSupportMobilePush;
    }

    public void setSupportMobilePush(boolean supportMobilePush) {
        isSupportMobilePush = supportMobilePush;
    }

    public TDAliDeviceNoticeInfo getMobilePushInfo() {
        return mobilePushInfo;
    }

    public void setMobilePushInfo(TDAliDeviceNoticeInfo mobilePushInfo) {
        this.mobilePushInfo = mobilePushInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlarmEnable)) {
            return false;
        }
        AlarmEnable other = (AlarmEnable) obj;
        // Push support and push info are left out, so two settings that differ only in push
        // details are equal and, matching hashCode, hash alike.
        return (this.getType() == other.getType() && this.getEnable() == other.getEnable() && Objects.equals(this.getAlarmType(), other.getAlarmType()));
    }

    @Override
    public int hashCode() {
        return Objects.hash(getAlarmType(), getType(), getEnable());
    }

    public boolean isMottonAlarm() {
        // True only when type is 0. Any other value fails, including Long.MAX_VALUE, which wraps
        // to Long.MIN_VALUE when 1 is added.
        return (getType() + 1L == 1L);
    }

    public boolean isCoverAlarm() {
        // True only when type is 2, since 2 + 1 equals 3.
        return (getType() + 1L == 3L);
    }
}
