/*
 * Holds one remote configuration record: a name, an int state, a device id and an id. The name,
 * state and device id have getters and setters; the id has a setter but no getter here.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;

public class RemoteConfigInfo implements Serializable {
    private String configName;
    private int state;
    private String devId;
    private String id;

    public String getConfigName() {
        return configName;
    }

    public int getState() {
        return state;
    }

    public String getDevId() {
        return devId;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }
}
