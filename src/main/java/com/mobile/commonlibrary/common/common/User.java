/*
 * Holds one account's data as plain fields, each with a getter and a setter. Nothing is checked or
 * derived, so a setter stores exactly what it is given.
 */
package com.mobile.commonlibrary.common.common;

/**
 * 用户信息: the account logged in (or the visitor account). Saved as JSON by LoginUtils.
 */
public class User {
    /**
     * Until set, the String fields are null, the three boolean flags are false and
     * aliPlatformEnable is 0. A fresh User therefore reads as not logged out, with no id or login
     * data.
     */
    private String strId;
    private String userName;
    private String password;
    private String email;
    private String phoneNum;
    private String countryCode;
    private String loginId;
    private boolean logout;
    private boolean TDLogin;
    private boolean shareSelect;
    /**
     * An int rather than a boolean, so callers compare it with numbers. This class gives those
     * numbers no meaning of its own.
     */
    private int aliPlatformEnable;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public boolean isLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    public boolean isTDLogin() {
        return TDLogin;
    }

    public void setTDLogin(boolean TDLogin) {
        this.TDLogin = TDLogin;
    }

    public boolean isShareSelect() {
        return shareSelect;
    }

    public void setShareSelect(boolean shareSelect) {
        this.shareSelect = shareSelect;
    }

    public int getAliPlatformEnable() {
        return aliPlatformEnable;
    }

    public void setAliPlatformEnable(int aliPlatformEnable) {
        this.aliPlatformEnable = aliPlatformEnable;
    }
}
