/*
 * Item for the installation-method grid. It holds a name, a place type, an icon resource id and a
 * selection flag, all set in the constructor. It also holds the display modes offered under the
 * place and the one last chosen there. The grid adapter reads isSelected to choose the highlight,
 * so callers flip the flag and then refresh.
 */
package com.garsavia.realply.bean;

import com.mobile.fisheyesdk.FishEyeSDKMacro;

import java.util.ArrayList;

/**
 * 鱼眼安装方式对象: one mounting place of a fish-eye camera, with the display modes it offers.
 */
public class FishEyePlaceInfo {

    private String modelName;
    private FishEyeSDKMacro.FishEyePlaceType modelType = FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING;
    /**
     * Drawable resource id that the grid adapter passes to ContextCompat.getDrawable.
     */
    private int imageDrawable;
    private boolean isSelected;
    // The display mode last chosen under this place.
    private FishEyeSDKMacro.FishEyeShowType childShowType = FishEyeSDKMacro.FishEyeShowType.TYPE_FISH;
    /**
     * Null until setDisplayList is called. The list is stored and returned as the same object, so
     * later changes by the caller show here.
     */
    private ArrayList<FishEyeShowInfo> displayList;

    public FishEyePlaceInfo(String modelName, FishEyeSDKMacro.FishEyePlaceType modelType, int imageDrawable, boolean isSelected) {
        this.modelName = modelName;
        this.modelType = modelType;
        this.imageDrawable = imageDrawable;
        this.isSelected = isSelected;
    }

    public String getModelName() {
        return modelName;
    }

    public FishEyeSDKMacro.FishEyePlaceType getModelType() {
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

    public ArrayList<FishEyeShowInfo> getDisplayList() {
        return displayList;
    }

    public void setDisplayList(ArrayList<FishEyeShowInfo> displayList) {
        this.displayList = displayList;
    }

    public FishEyeSDKMacro.FishEyeShowType getChildShowType() {
        return childShowType;
    }

    public void setChildShowType(FishEyeSDKMacro.FishEyeShowType childShowType) {
        this.childShowType = childShowType;
    }
}
