/*
 * Request values for a password change: device MAC, user name, old password and new password. The
 * fields can only be set here; the class has no getters.
 */
package com.mobile.wiget.callback;

import java.io.Serializable;

public class SetActivePwd implements Serializable {
    private String mac;
    private String newPass;
    private String oldPass;
    private String userName;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
