/*
 * Request carrying only the control type, as one string set by its setter.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGIWhiteLightRequestBean implements Serializable {
    private String contrltype;

    public void setContrltype(String contrltype) {
        this.contrltype = contrltype;
    }
}
