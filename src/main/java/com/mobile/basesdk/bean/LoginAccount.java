package com.mobile.basesdk.bean;

import java.io.Serializable;

public class LoginAccount implements Serializable {
    private String account;
    private boolean password;
    private long updateTime;

    public String getAccount() {
        return account;
    }

    public boolean getPassword() {
        return password;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(boolean password) {
        this.password = password;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
