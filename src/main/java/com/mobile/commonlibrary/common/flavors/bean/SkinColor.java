/*
 * Pairs a theme id with a colour string. The colour is kept as text and not parsed here, and
 * themeId is 0 until set.
 */
package com.mobile.commonlibrary.common.flavors.bean;

/**
 * A theme colour the user may choose.
 */
public class SkinColor {
    private int themeId;
    private String color;

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
