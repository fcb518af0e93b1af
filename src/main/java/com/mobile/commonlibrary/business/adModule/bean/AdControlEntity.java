package com.mobile.commonlibrary.business.adModule.bean;

/**
 * Whether the user lets ads be shown.
 */
public class AdControlEntity {
    private boolean adChecked;

    public boolean isAdChecked() {
        return adChecked;
    }

    public void setAdChecked(boolean adChecked) {
        this.adChecked = adChecked;
    }
}
