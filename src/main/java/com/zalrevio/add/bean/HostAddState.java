package com.zalrevio.add.bean;

import com.mobile.tddatasdk.bean.Host;

/**
 * Result of adding one searched device: the host, the add state code (0 added, negative failure codes) and the owner of a device already bound elsewhere.
 */
public class HostAddState {
    private Host host;
    private int addState;
    private String ownerCaption;

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public int getAddState() {
        return addState;
    }

    public void setAddState(int addState) {
        this.addState = addState;
    }

    public String getOwnerCaption() {
        return ownerCaption;
    }

    public void setOwnerCaption(String ownerCaption) {
        this.ownerCaption = ownerCaption;
    }
}
