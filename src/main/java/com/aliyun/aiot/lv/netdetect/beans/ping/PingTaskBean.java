/*
 * Bundles the ping parameters with the result of running them. Both fields start null and are set
 * separately, so a reader must check that the result has been set before using it.
 */
package com.aliyun.aiot.lv.netdetect.beans.ping;

public class PingTaskBean {
    private PingParams2 params;
    private PingTaskResult result;

    public PingParams2 getParams() {
        return params;
    }

    public PingTaskResult getResult() {
        return result;
    }

    public void setParams(PingParams2 params) {
        this.params = params;
    }

    public void setResult(PingTaskResult result) {
        this.result = result;
    }

}
