/*
 * Holds a mode info string and two int flags, iFindMode and iSynFlag, each stored as given through
 * setters only.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class DeviceSetConfig implements Serializable {
    private String cModeInfo;
    private int iFindMode;
    private int iSynFlag;

    public void setcModeInfo(String cModeInfo) {
        this.cModeInfo = cModeInfo;
    }

    public void setiFindMode(int iFindMode) {
        this.iFindMode = iFindMode;
    }

    public void setiSynFlag(int iSynFlag) {
        this.iSynFlag = iSynFlag;
    }
}
