/*
 * Item for the display-mode grid. The name, show type and icon resource id are fixed at
 * construction. The selected flag is the only mutable state; the adapter reads it to tint the
 * cell, so callers flip it and then refresh.
 */
package com.garsavia.realply.bean;

import com.mobile.fisheyesdk.FishEyeSDKMacro;

/**
 * 鱼眼显示方式对象: one display mode offered under a mounting place.
 */
public class FishEyeShowInfo {

    private String modelName;
    private int imageDrawable;
    /**
     * The constructor, the only one, always overwrites this default with its argument, even when
     * that argument is null.
     */
    private FishEyeSDKMacro.FishEyeShowType modelType = FishEyeSDKMacro.FishEyeShowType.TYPE_FISH_3PTZ;
    private boolean isSelected;

    public FishEyeShowInfo(String modelName, FishEyeSDKMacro.FishEyeShowType modelType, int imageDrawable, boolean isSelected) {
        this.modelName = modelName;
        this.modelType = modelType;
        this.imageDrawable = imageDrawable;
        this.isSelected = isSelected;
    }

    public String getModelName() {
        return modelName;
    }

    public FishEyeSDKMacro.FishEyeShowType getModelType() {
        return modelType;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
