/*
 * Holds light settings: a nested control type with name and value strings, two int lamp power
 * levels, and sunrise and sunset times as strings. The outer bean offers only a getter for the
 * control type, so callers change it by editing the returned Contrltype through setValue.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGIWhiteLightBean implements Serializable {
    /**
     * No setter exists for it in this class; getContrltype returns null until it is populated some
     * other way.
     */
    private CGIWhiteLightBean.Contrltype contrltype;
    /**
     * Power levels are plain ints with no range check.
     */
    private int infraredFarLampPower;
    private int infraredLampPower;
    private String sunRiseTime;
    private String sunSetTime;

    public CGIWhiteLightBean.Contrltype getContrltype() {
        return contrltype;
    }

    public int getInfraredFarLampPower() {
        return infraredFarLampPower;
    }

    public int getInfraredLampPower() {
        return infraredLampPower;
    }

    public String getSunRiseTime() {
        return sunRiseTime;
    }

    public String getSunSetTime() {
        return sunSetTime;
    }

    public void setInfraredFarLampPower(int infraredFarLampPower) {
        this.infraredFarLampPower = infraredFarLampPower;
    }

    public void setInfraredLampPower(int infraredLampPower) {
        this.infraredLampPower = infraredLampPower;
    }

    public void setSunRiseTime(String sunRiseTime) {
        this.sunRiseTime = sunRiseTime;
    }

    public void setSunSetTime(String sunSetTime) {
        this.sunSetTime = sunSetTime;
    }

    public static class Contrltype implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
