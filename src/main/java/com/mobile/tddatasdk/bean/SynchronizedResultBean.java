/*
 * Bundles the outcome of one synchronisation: two result strings, a list of Host entries and a
 * boolean read through isNeedSaveToDB. Every field has a getter and a setter, and none of them
 * checks its value.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SynchronizedResultBean implements Serializable {
    private String aliResult;
    /**
     * setHosts stores the list reference as given and getHosts returns that same list, so a change
     * made through either reference shows in the bean; it is null until set.
     */
    private List<Host> hosts;
    private String tdResult;
    private boolean needSaveToDB;

    public String getAliResult() {
        return aliResult;
    }

    public List<Host> getHosts() {
        return hosts;
    }

    public String getTdResult() {
        return tdResult;
    }

    public boolean isNeedSaveToDB() {
        return needSaveToDB;
    }

    public void setAliResult(String aliResult) {
        this.aliResult = aliResult;
    }

    public void setHosts(List<Host> hosts) {
        this.hosts = hosts;
    }

    public void setNeedSaveToDB(boolean needSaveToDB) {
        this.needSaveToDB = needSaveToDB;
    }

    public void setTdResult(String tdResult) {
        this.tdResult = tdResult;
    }
}
