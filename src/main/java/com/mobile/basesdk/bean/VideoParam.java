/*
 * Holds five int picture settings for video, such as brightness and mode, each with a getter and
 * setter that store the value with no range check.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class VideoParam implements Serializable {
    private int iVideoBrightness;
    private int iVideoChroma;
    private int iVideoConrtas;
    private int iVideoMode;
    private int iVideoSaturability;

    /**
     * Accessor names keep the fields' lowercase i prefix, as in getiVideoBrightness, so code that
     * looks up these properties by name must use that spelling. Every field reads 0 until set.
     */
    public int getiVideoBrightness() {
        return iVideoBrightness;
    }

    public int getiVideoChroma() {
        return iVideoChroma;
    }

    public int getiVideoConrtas() {
        return iVideoConrtas;
    }

    public int getiVideoMode() {
        return iVideoMode;
    }

    public int getiVideoSaturability() {
        return iVideoSaturability;
    }

    public void setiVideoBrightness(int iVideoBrightness) {
        this.iVideoBrightness = iVideoBrightness;
    }

    public void setiVideoChroma(int iVideoChroma) {
        this.iVideoChroma = iVideoChroma;
    }

    public void setiVideoConrtas(int iVideoConrtas) {
        this.iVideoConrtas = iVideoConrtas;
    }

    public void setiVideoMode(int iVideoMode) {
        this.iVideoMode = iVideoMode;
    }

    public void setiVideoSaturability(int iVideoSaturability) {
        this.iVideoSaturability = iVideoSaturability;
    }
}
