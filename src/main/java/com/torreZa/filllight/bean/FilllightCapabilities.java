/*
 * Plain holder of eleven boolean flags, each telling whether the device supports one fill light
 * feature. The flags cover white and infrared lights, their middle and far variants, the colour to
 * grey switch with its infrared maximum, threshold and white light time settings, and an LED power
 * limit. Every flag starts false, so a feature counts as absent until a caller sets it. The class
 * does no parsing or checking of its own.
 */
package com.torreZa.filllight.bean;

/**
 * Fill light capabilities reported by the device (CGI); false until reported.
 */
public class FilllightCapabilities {
    private boolean whiteLightEnable;
    private boolean redLightEnable;
    /**
     * The middle and far infrared flags are separate from redLightEnable, so one can be true while
     * another is false.
     */
    private boolean midRedLightEnable;
    private boolean farRedLightEnable;
    /**
     * The middle and far white lamp flags are kept apart from whiteLightEnable.
     */
    private boolean midwhiteLamp;
    private boolean farwhiteLamp;
    /**
     * This flag covers the colour to grey feature itself; the three flags after it cover its
     * separate settings.
     */
    private boolean color2graylight;
    private boolean colorToGrayIRlightMax;
    private boolean colorToGrayThreshold;
    private boolean colorToGrayWhitelightTime;
    private boolean supportLEDPowerLimit;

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

    public boolean isMidRedLightEnable() {
        return midRedLightEnable;
    }

    public void setMidRedLightEnable(boolean midRedLightEnable) {
        this.midRedLightEnable = midRedLightEnable;
    }

    public boolean isFarRedLightEnable() {
        return farRedLightEnable;
    }

    public void setFarRedLightEnable(boolean farRedLightEnable) {
        this.farRedLightEnable = farRedLightEnable;
    }

    public boolean isMidwhiteLamp() {
        return midwhiteLamp;
    }

    public void setMidwhiteLamp(boolean midwhiteLamp) {
        this.midwhiteLamp = midwhiteLamp;
    }

    public boolean isFarwhiteLamp() {
        return farwhiteLamp;
    }

    public void setFarwhiteLamp(boolean farwhiteLamp) {
        this.farwhiteLamp = farwhiteLamp;
    }

    public boolean isColor2graylight() {
        return color2graylight;
    }

    public void setColor2graylight(boolean color2graylight) {
        this.color2graylight = color2graylight;
    }

    public boolean isColorToGrayIRlightMax() {
        return colorToGrayIRlightMax;
    }

    public void setColorToGrayIRlightMax(boolean colorToGrayIRlightMax) {
        this.colorToGrayIRlightMax = colorToGrayIRlightMax;
    }

    public boolean isColorToGrayThreshold() {
        return colorToGrayThreshold;
    }

    public void setColorToGrayThreshold(boolean colorToGrayThreshold) {
        this.colorToGrayThreshold = colorToGrayThreshold;
    }

    public boolean isColorToGrayWhitelightTime() {
        return colorToGrayWhitelightTime;
    }

    public void setColorToGrayWhitelightTime(boolean colorToGrayWhitelightTime) {
        this.colorToGrayWhitelightTime = colorToGrayWhitelightTime;
    }

    public boolean isSupportLEDPowerLimit() {
        return supportLEDPowerLimit;
    }

    public void setSupportLEDPowerLimit(boolean supportLEDPowerLimit) {
        this.supportLEDPowerLimit = supportLEDPowerLimit;
    }
}
