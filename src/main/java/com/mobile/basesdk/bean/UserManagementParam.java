/*
 * Carries one user entry: an int auth, username and password strings, and a select flag, each
 * stored exactly as given.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class UserManagementParam implements Serializable {
    public int auth;
    public String password;
    public String username;
    /**
     * Unlike the three public fields above, select is private, so outside code reaches it only
     * through isSelect and setSelect. It starts false.
     */
    private boolean select;

    public int getAuth() {
        return auth;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
