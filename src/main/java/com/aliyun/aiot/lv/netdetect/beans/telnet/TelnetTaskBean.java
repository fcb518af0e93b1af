/*
 * Pairs telnet parameters with their result. Both fields start null, so getResult returns null for
 * a bean whose result was never set.
 */
package com.aliyun.aiot.lv.netdetect.beans.telnet;

public class TelnetTaskBean {
    private TelnetParams params;
    private TelnetResult result;

    public TelnetParams getParams() {
        return params;
    }

    public TelnetResult getResult() {
        return result;
    }

    public void setParams(TelnetParams params) {
        this.params = params;
    }

    public void setResult(TelnetResult result) {
        this.result = result;
    }

}
