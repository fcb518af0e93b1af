/*
 * Pairs the near and far infrared brightness as plain ints. Both default to 0, and no range is
 * checked here.
 */
package com.torreZa.filllight.bean;

/**
 * Near and far infrared light brightness.
 */
public class RedLightBean {
    private int nearRedLight;
    private int farRedLight;

    public int getNearRedLight() {
        return nearRedLight;
    }

    public void setNearRedLight(int nearRedLight) {
        this.nearRedLight = nearRedLight;
    }

    public int getFarRedLight() {
        return farRedLight;
    }

    public void setFarRedLight(int farRedLight) {
        this.farRedLight = farRedLight;
    }
}
