/*
 * Keeps an account name, its password as a plain string and an updateTime long, each stored and
 * returned as given; updateTime stays 0 until set, and this code fixes no unit for it.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class LoginAccount implements Serializable {
    private String account;
    private String password;
    private long updateTime;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
