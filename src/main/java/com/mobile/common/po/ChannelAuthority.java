/*
 * Holds a user name and three int arrays, one for each kind of remote right. The getters return
 * the stored arrays, which may be null or differ in length.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class ChannelAuthority implements Serializable {
    private int[] rmtHardplayAuth;
    private int[] rmtPtzcontrolAuth;
    private int[] rmtRealplayAuth;
    private String userName;

    public int[] getRmtHardplayAuth() {
        return rmtHardplayAuth;
    }

    public int[] getRmtPtzcontrolAuth() {
        return rmtPtzcontrolAuth;
    }

    public int[] getRmtRealplayAuth() {
        return rmtRealplayAuth;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
