/*
 * One shared-to user record: phone number and its location code, email, user name, a string id and
 * a host id. Every field is a nullable string with a getter and a setter, so a record may carry a
 * phone number, an email, both or neither.
 */
package com.braleria.common.bean;

/**
 * A user a device was shared to, kept in the local share history (stored as JSON).
 */
public class ShareUserInfo {
    private String phoneNum;
    private String userName;
    private String strId;
    private String email;
    /**
     * Stored beside phoneNum so the number and its location code are saved and read back as
     * separate values.
     */
    private String phoneLocationCode;
    private String hostId;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneLocationCode() {
        return phoneLocationCode;
    }

    public void setPhoneLocationCode(String phoneLocationCode) {
        this.phoneLocationCode = phoneLocationCode;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }
}
