/*
 * Four flags saying which lights a device offers: white, infrared, far infrared, and whether
 * infrared can run automatically. Java's defaults leave each flag false, so a device that has not
 * answered reads as having no lights.
 */
package com.torreZa.filllight.bean;

/**
 * Which lights a device has; all false until the device answers.
 */
public class LightAbility {
    private boolean whiteLightEnable;
    private boolean redLightEnable;
    private boolean farRedLightEnable;
    /**
     * Automatic infrared support is stored independently of redLightEnable in this class.
     */
    private boolean redLightAutomaticEnable;

    public boolean isWhiteLightEnable() {
        return whiteLightEnable;
    }

    public void setWhiteLightEnable(boolean whiteLightEnable) {
        this.whiteLightEnable = whiteLightEnable;
    }

    public boolean isRedLightEnable() {
        return redLightEnable;
    }

    public void setRedLightEnable(boolean redLightEnable) {
        this.redLightEnable = redLightEnable;
    }

    public boolean isFarRedLightEnable() {
        return farRedLightEnable;
    }

    public void setFarRedLightEnable(boolean farRedLightEnable) {
        this.farRedLightEnable = farRedLightEnable;
    }

    public boolean isRedLightAutomaticEnable() {
        return redLightAutomaticEnable;
    }

    public void setRedLightAutomaticEnable(boolean redLightAutomaticEnable) {
        this.redLightAutomaticEnable = redLightAutomaticEnable;
    }
}
