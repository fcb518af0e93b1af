/*
 * Read-only int values for one gauge level: a colour, a size and a level, with getters only.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class InnerGaugeLevel implements Serializable {
    private int uiColor;
    private int usSize;
    private int fLevel;

    public int getUiColor() {
        return uiColor;
    }

    public int getUsSize() {
        return usSize;
    }

    public int getfLevel() {
        return fLevel;
    }
}
