/*
 * Holds IrLight settings as flat XStream-mapped fields for building a request element. Each field
 * becomes a child element named after the field, with mode and infraredLampMode written as plain
 * text and so carrying no opt attribute. It holds the same settings as CGIIrLightBean.
 */
package com.mobile.basesdk.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IrLight")
public class CGIIrLightRequestBean {
    /**
     * Int fields default to 0 and, being primitives, are written even when never set.
     */
    private int brightnessLevel;
    private int nightBrightnessLevel;
    private int grayToColorDelay;
    private int colorToGrayDelay;
    /**
     * Plain text here, unlike the attribute-bearing Mode in CGIIrLightBean.
     */
    private String mode;
    private String sunRiseTime;
    private String sunSetTime;
    private String infraredLampMode;
    private int sensitivityLevel;
    private int infraredLampPower;
    /**
     * Has no alias, so it maps to lowercase farinfraredLampPower rather than the
     * FarinfraredLampPower used by CGIIrLightBean.
     */
    private int farinfraredLampPower;
    /**
     * Unset strings stay null, so callers must set each value they want sent.
     */
    private String type;

    /**
     * Leaves every field at its default: strings null, ints 0.
     */
    public CGIIrLightRequestBean() {
    }

    public int getBrightnessLevel() {
        return brightnessLevel;
    }

    public void setBrightnessLevel(int brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }

    public int getNightBrightnessLevel() {
        return nightBrightnessLevel;
    }

    public void setNightBrightnessLevel(int nightBrightnessLevel) {
        this.nightBrightnessLevel = nightBrightnessLevel;
    }

    public int getGrayToColorDelay() {
        return grayToColorDelay;
    }

    public void setGrayToColorDelay(int grayToColorDelay) {
        this.grayToColorDelay = grayToColorDelay;
    }

    public int getColorToGrayDelay() {
        return colorToGrayDelay;
    }

    public void setColorToGrayDelay(int colorToGrayDelay) {
        this.colorToGrayDelay = colorToGrayDelay;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSunRiseTime() {
        return sunRiseTime;
    }

    public void setSunRiseTime(String sunRiseTime) {
        this.sunRiseTime = sunRiseTime;
    }

    public String getSunSetTime() {
        return sunSetTime;
    }

    public void setSunSetTime(String sunSetTime) {
        this.sunSetTime = sunSetTime;
    }

    public String getInfraredLampMode() {
        return infraredLampMode;
    }

    public void setInfraredLampMode(String infraredLampMode) {
        this.infraredLampMode = infraredLampMode;
    }

    public int getInfraredLampPower() {
        return infraredLampPower;
    }

    public void setInfraredLampPower(int infraredLampPower) {
        this.infraredLampPower = infraredLampPower;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSensitivityLevel() {
        return sensitivityLevel;
    }

    public void setSensitivityLevel(int sensitivityLevel) {
        this.sensitivityLevel = sensitivityLevel;
    }

    public int getFarinfraredLampPower() {
        return farinfraredLampPower;
    }

    public void setFarinfraredLampPower(int farinfraredLampPower) {
        this.farinfraredLampPower = farinfraredLampPower;
    }
}
