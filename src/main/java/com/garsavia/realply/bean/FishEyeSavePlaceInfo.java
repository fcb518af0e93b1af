/*
 * Pair of a place type and a show type. A new instance starts at ceiling mounting with the
 * fish-eye display, and these values stand until a setter replaces them.
 */
package com.garsavia.realply.bean;

import com.mobile.fisheyesdk.FishEyeSDKMacro;

/**
 * 保存的鱼眼安装方式和显示方式: stored per channel as JSON by FishEyePlaceInfoUtil.
 */
public class FishEyeSavePlaceInfo {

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
