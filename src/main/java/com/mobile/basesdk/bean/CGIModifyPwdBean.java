/*
 * Builds a password change request from an access string and a nested User that carries id,
 * password, user level and user name. All of these are written only through setters.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGIModifyPwdBean implements Serializable {
    private String access;
    private User user;

    public void setAccess(String access) {
        this.access = access;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Attached to the outer bean by setUser; any field left unset stays 0 or null.
     */
    public static class User implements Serializable {
        private int id;
        private String password;
        private String userLevel;
        private String userName;

        public void setId(int id) {
            this.id = id;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
