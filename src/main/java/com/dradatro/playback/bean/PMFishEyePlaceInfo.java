/*
 * Holds one fish-eye placement choice for a selectable list: a name, an int drawable reference, a
 * selected flag and a placement type. It also carries a second-level list of PMFishEyeShowInfo
 * display options and the display type chosen among them. Every accessor reads or writes one field
 * directly, with no validation.
 */
package com.dradatro.playback.bean;

import com.mobile.fisheyesdk.FishEyeSDKMacro;

import java.util.ArrayList;

/**
 * 鱼眼放置方式对象
 */

public class PMFishEyePlaceInfo {

    private String modelName;
    /**
     * Ceiling placement is the default when the no-argument constructor is used; the four-argument
     * constructor overwrites it.
     */
    private FishEyeSDKMacro.FishEyePlaceType modelType = FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING;
    private int imageDrawable;
    private boolean isSelected;

    //二级列表数据
    private FishEyeSDKMacro.FishEyeShowType childShowType = FishEyeSDKMacro.FishEyeShowType.TYPE_FISH;
    /**
     * Stays null until setDisplayList is called, because neither constructor creates it; the
     * getter returns this same list instance.
     */
    private ArrayList<PMFishEyeShowInfo> displayList;

    public PMFishEyePlaceInfo() {

    }

    /**
     * Leaves displayList null and childShowType at TYPE_FISH.
     */
    public PMFishEyePlaceInfo(String modelName, FishEyeSDKMacro.FishEyePlaceType modelType, int imageDrawable, boolean isSelected) {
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

    public FishEyeSDKMacro.FishEyePlaceType getModelType() {
        return modelType;
    }

    public void setModelType(FishEyeSDKMacro.FishEyePlaceType modelType) {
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

    public ArrayList<PMFishEyeShowInfo> getDisplayList() {
        return displayList;
    }

    public void setDisplayList(ArrayList<PMFishEyeShowInfo> displayList) {
        this.displayList = displayList;
    }

    public FishEyeSDKMacro.FishEyeShowType getChildShowType() {
        return childShowType;
    }

    public void setChildShowType(FishEyeSDKMacro.FishEyeShowType childShowType) {
        this.childShowType = childShowType;
    }
}
