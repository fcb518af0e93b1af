/*
 * A mutable holder for the values of a visitor-to-account upgrade request: account and password,
 * the visitor's userId, the account type, the verification code id and the phone location code.
 * Every field starts as null or 0, so an unset accountType reads as phone.
 */
package com.brirevio.visitorupgrade.bean;

/**
 * 游客升级正式账号的请求参数
 */
public class VisitorUpgradeParam {

    private String account;
    private String password;
    private String userId;
    /** 账户类型: 0 phone, 1 email */
    private int accountType;
    private String identifyCodeId;
    private String phoneLocationCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getIdentifyCodeId() {
        return identifyCodeId;
    }

    public void setIdentifyCodeId(String identifyCodeId) {
        this.identifyCodeId = identifyCodeId;
    }

    public String getPhoneLocationCode() {
        return phoneLocationCode;
    }

    public void setPhoneLocationCode(String phoneLocationCode) {
        this.phoneLocationCode = phoneLocationCode;
    }
}
