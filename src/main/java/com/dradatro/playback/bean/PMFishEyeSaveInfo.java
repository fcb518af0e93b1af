/*
 * Pairs a fish-eye placement type with a display type as one saved choice, starting from ceiling
 * placement and the fish display.
 */
package com.dradatro.playback.bean;

import com.mobile.fisheyesdk.FishEyeSDKMacro;

/**
 * 保存的鱼眼放置方式和显示方式
 */

public class PMFishEyeSaveInfo {

    /**
     * The setters accept any value, including null, so these defaults hold only until a setter is
     * called.
     */
    private FishEyeSDKMacro.FishEyePlaceType placeType = FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING;
    private FishEyeSDKMacro.FishEyeShowType showType = FishEyeSDKMacro.FishEyeShowType.TYPE_FISH;

    public FishEyeSDKMacro.FishEyePlaceType getPlaceType() {
        return placeType;
    }

    public void setPlaceType(FishEyeSDKMacro.FishEyePlaceType placeType) {
        this.placeType = placeType;
    }

    public FishEyeSDKMacro.FishEyeShowType getShowType() {
        return showType;
    }

    public void setShowType(FishEyeSDKMacro.FishEyeShowType showType) {
        this.showType = showType;
    }

}
