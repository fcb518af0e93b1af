package com.zalrevio.bind.bean;

import com.mobile.tddatasdk.bean.Host;

/**
 * A host waiting to be bound to the cloud, with its logon flag, try state and the iotId it got.
 */
public class ADMBindBean {
    private Host host;
    private boolean logon;
    private int tryState;
    private String iotId;

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public boolean isLogon() {
        return logon;
    }

    public void setLogon(boolean logon) {
        this.logon = logon;
    }

    public int getTryState() {
        return tryState;
    }

    public void setTryState(int tryState) {
        this.tryState = tryState;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }
}
