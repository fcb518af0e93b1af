/*
 * Read-only result of a password change: a MAC string and an int result code, with getters and no
 * setters.
 */
package com.mobile.wiget.callback;

import java.io.Serializable;

public class ActiveModifyPwd implements Serializable {
    private String mac;
    private int result;

    public String getMac() {
        return mac;
    }

    public int getResult() {
        return result;
    }
}
