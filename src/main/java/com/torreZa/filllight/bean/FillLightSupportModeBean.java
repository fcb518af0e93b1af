package com.torreZa.filllight.bean;

/**
 * A selectable fill light option: the device's code and the title shown for it.
 */
public class FillLightSupportModeBean {
    private String supportMode;
    private String supportModeTitle;

    public String getSupportMode() {
        return supportMode;
    }

    public void setSupportMode(String supportMode) {
        this.supportMode = supportMode;
    }

    public String getSupportModeTitle() {
        return supportModeTitle;
    }

    public void setSupportModeTitle(String supportModeTitle) {
        this.supportModeTitle = supportModeTitle;
    }
}
