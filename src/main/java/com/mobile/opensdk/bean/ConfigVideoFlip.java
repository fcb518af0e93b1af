package com.mobile.opensdk.bean;

import java.io.Serializable;

public class ConfigVideoFlip implements Serializable {
    private int flip;

    public void setFlip(int flip) {
        this.flip = flip;
    }
}
