/*
 * Holds one flip value as a long, settable only, starting at 0.
 */
package com.mobile.opensdk.bean;

import java.io.Serializable;

public class ConfigVideoFlip implements Serializable {
    private long flip;

    public void setFlip(long flip) {
        this.flip = flip;
    }
}
