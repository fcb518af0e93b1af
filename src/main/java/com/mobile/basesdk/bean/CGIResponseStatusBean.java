/*
 * Carries a response's status string, exposed only by its getter.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGIResponseStatusBean implements Serializable {
    private String statusString;

    public String getStatusString() {
        return statusString;
    }
}
