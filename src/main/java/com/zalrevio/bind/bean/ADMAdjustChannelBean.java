/*
 * Pairs a bound host with the channel count it really has and the state of the adjustment. It is a
 * plain holder with no checks, so the fields stay null or zero until they are set.
 */
package com.zalrevio.bind.bean;

import com.mobile.tddatasdk.bean.Host;

/**
 * A bound host whose channel count must be adjusted to the real count.
 */
public class ADMAdjustChannelBean {
    private Host host;
    private int realChannelCount;
    private int adjustState;

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public int getRealChannelCount() {
        return realChannelCount;
    }

    public void setRealChannelCount(int realChannelCount) {
        this.realChannelCount = realChannelCount;
    }

    public int getAdjustState() {
        return adjustState;
    }

    public void setAdjustState(int adjustState) {
        this.adjustState = adjustState;
    }
}
