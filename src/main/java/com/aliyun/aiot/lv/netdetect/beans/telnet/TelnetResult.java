/*
 * Holds only whether a telnet check succeeded, as a Boolean that stays null until it is set.
 */
package com.aliyun.aiot.lv.netdetect.beans.telnet;

public class TelnetResult {

    private Boolean success; // 执行结果是否成功

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
