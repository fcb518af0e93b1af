/*
 * Holds a single write-only int, deal, starting at 0.
 */
package com.mobile.opensdk.bean;

import java.io.Serializable;

public class ConfigDeviceState implements Serializable {
    private int deal;

    public void setDeal(int deal) {
        this.deal = deal;
    }
}
