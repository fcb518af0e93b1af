/*
 * Holds a directory server's address, port and login as four plain fields with getters and
 * setters. Nothing is validated, so an unfilled config reads as a null address, a null login and
 * port 0.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;

public class DirectoryServerCfg implements Serializable {
    private String directoryServerIp;
    private String directoryServerPassword;
    /**
     * Stored as an int with no range check, so a port outside 0 to 65535 is kept exactly as given.
     */
    private int directoryServerPort;
    private String directoryServerUsername;

    public String getDirectoryServerIp() {
        return directoryServerIp;
    }

    public String getDirectoryServerPassword() {
        return directoryServerPassword;
    }

    public int getDirectoryServerPort() {
        return directoryServerPort;
    }

    public String getDirectoryServerUsername() {
        return directoryServerUsername;
    }

    public void setDirectoryServerIp(String directoryServerIp) {
        this.directoryServerIp = directoryServerIp;
    }

    public void setDirectoryServerPassword(String directoryServerPassword) {
        this.directoryServerPassword = directoryServerPassword;
    }

    public void setDirectoryServerPort(int directoryServerPort) {
        this.directoryServerPort = directoryServerPort;
    }

    public void setDirectoryServerUsername(String directoryServerUsername) {
        this.directoryServerUsername = directoryServerUsername;
    }
}
