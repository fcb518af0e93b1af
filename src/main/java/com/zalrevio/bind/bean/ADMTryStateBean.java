/*
 * The state code and its display text are set separately, and nothing here derives one from the
 * other. Whoever changes tryState must also set tryStateContent, or the row keeps showing the old
 * text next to the new code.
 */
package com.zalrevio.bind.bean;

/**
 * A row of the bind progress list: device, state code and the text shown for it.
 */
public class ADMTryStateBean {
    private String strId;
    private String deviceName;
    private int tryState;
    private String tryStateContent;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getTryState() {
        return tryState;
    }

    public void setTryState(int tryState) {
        this.tryState = tryState;
    }

    public String getTryStateContent() {
        return tryStateContent;
    }

    public void setTryStateContent(String tryStateContent) {
        this.tryStateContent = tryStateContent;
    }
}
