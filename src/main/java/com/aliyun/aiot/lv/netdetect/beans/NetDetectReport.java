/*
 * Holds the outcome of one network detection task: the task id, server endpoints, ping items,
 * telnet probes and an MTU result, plus an optional error. hasError is true exactly while an error
 * is set and not cleared. Every result field starts null and stays null until its setter is
 * called.
 */
package com.aliyun.aiot.lv.netdetect.beans;

import com.aliyun.aiot.lv.netdetect.beans.mtu.MtuTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.ping.PingTaskBean;
import com.aliyun.aiot.lv.netdetect.beans.telnet.TelnetTaskBean;

import java.util.List;

public class NetDetectReport {
    private String taskId;
    private LvError error;
    private ServerInfo server;
    private List<PingTaskBean> items;
    private List<TelnetTaskBean> probes;
    private MtuTaskResult config;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public LvError getError() {
        return error;
    }

    public MtuTaskResult getConfig() {
        return config;
    }

    public List<PingTaskBean> getItems() {
        return items;
    }

    public ServerInfo getServer() {
        return server;
    }

    public String getTaskId() {
        return taskId;
    }

    public List<TelnetTaskBean> getProbes() {
        return probes;
    }

    public boolean hasError() {
        return error != null;
    }

    /**
     * Builds a new LvError on each call, replacing any earlier one; clearError sets it back to
     * null, and hasError then returns false.
     */
    public void setError(int code, String message) {
        this.error = new LvError(code,message);
    }

    public void setProbes(List<TelnetTaskBean> probes) {
        this.probes = probes;
    }

    public void clearError(){
        this.error = null;
    }

    public void setServer(ServerInfo server) {
        this.server = server;
    }

    public void setItems(List<PingTaskBean> items) {
        this.items = items;
    }

    public void setConfig(MtuTaskResult config) {
        this.config = config;
    }
}
