/*
 * Holds the check and format state of one device shown in the SD format flow. The manager sets the
 * flags while checking, and the dialog reads formatState to draw each row's button. formatState
 * starts at 0, which is STATE_NORMAL.
 */
package com.torreZa.checksd;

import com.mobile.tddatasdk.bean.Host;

public class DCMSDFormatBean {
    private Host host;
    /**
     * Set only when the disk reports a positive id with format state 0.
     */
    private boolean isNeedFormat;
    /**
     * False means waiting to be checked. It is set to true as soon as the chain picks the device,
     * whatever the result.
     */
    private boolean isCheck;
    private int formatState;//0：未格式化，1：已下发格式化，2：格式化成功
    /**
     * Disk id from the device's disk info, passed back when the format command is sent.
     */
    private int deskId;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_FORMAT = 1;
    public static final int STATE_ONLINE = 2;

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public boolean isNeedFormat() {
        return isNeedFormat;
    }

    public void setNeedFormat(boolean needFormat) {
        isNeedFormat = needFormat;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getFormatState() {
        return formatState;
    }

    public void setFormatState(int formatState) {
        this.formatState = formatState;
    }

    public int getDeskId() {
        return deskId;
    }

    public void setDeskId(int deskId) {
        this.deskId = deskId;
    }

    @Override
    public String toString() {
        return "DCMSDFormatBean{" +
                "host=" + host +
                ", isNeedFormat=" + isNeedFormat +
                ", isCheck=" + isCheck +
                ", formatState=" + formatState +
                ", deskId=" + deskId +
                '}';
    }
}
