package com.ixmedex.common.bean;

import com.mobile.tddatasdk.bean.Host;

/**
 * Alarm push state of one device; light marks a row to be highlighted.
 */
public class PushEnableInfo {
    private Host host;
    private boolean pushEnable;
    private boolean light;

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public boolean isPushEnable() {
        return pushEnable;
    }

    public void setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }
}
