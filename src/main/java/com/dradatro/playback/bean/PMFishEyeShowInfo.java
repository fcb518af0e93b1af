/*
 * Describes one second-level fish-eye display option: a name, an int drawable reference, a
 * selected flag, a display-type enum and a separate int display-type code. Instances fill the
 * display list of a placement entry. Each accessor reads or writes a single field with no checks.
 */
package com.dradatro.playback.bean;

import com.mobile.fisheyesdk.FishEyeSDKMacro;

/**
 * 二级图片对象 Child
 */
public class PMFishEyeShowInfo {

    private String modelName;
    private int imageDrawable;
    private FishEyeSDKMacro.FishEyeShowType modelType = FishEyeSDKMacro.FishEyeShowType.TYPE_FISH_3PTZ;
    private boolean isSelected;

    /**
     * Holds the numeric code from getType rather than the enum. Nothing links it to modelType, so
     * changing modelType or using the four-argument constructor leaves it at the TYPE_FISH_3PTZ
     * code.
     */
    private int childShowType = FishEyeSDKMacro.FishEyeShowType.TYPE_FISH_3PTZ.getType();

    public PMFishEyeShowInfo() {

    }

    public PMFishEyeShowInfo(String modelName, FishEyeSDKMacro.FishEyeShowType modelType, int imageDrawable, boolean isSelected) {
        super();
        this.modelName = modelName;
        this.modelType = modelType;
        this.imageDrawable = imageDrawable;
        this.isSelected = isSelected;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public FishEyeSDKMacro.FishEyeShowType getModelType() {
        return modelType;
    }

    public void setModelType(FishEyeSDKMacro.FishEyeShowType modelType) {
        this.modelType = modelType;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getChildShowType() {
        return childShowType;
    }

    public void setChildShowType(int childShowType) {
        this.childShowType = childShowType;
    }
}
