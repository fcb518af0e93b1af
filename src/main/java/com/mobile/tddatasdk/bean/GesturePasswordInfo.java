/*
 * Holds a gesture password string and a flag saying one is set, both written only through setters;
 * neither setter updates the other field.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;

public class GesturePasswordInfo implements Serializable {
    private boolean passwordIsSetted;
    private String strPassword;

    public void setPasswordIsSetted(boolean passwordIsSetted) {
        this.passwordIsSetted = passwordIsSetted;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }
}
