package com.dradatro.menu.delegate;

import com.mobile.fisheyesdk.FishEyeSDKMacro;

/**
 * Callbacks of the playback fish-eye panels (PMHorFishEyeView, PMVerFishEyeView).
 */
public interface PMFisheyeViewDelegate {
    /**
     * The mount placement and the display layout are always passed together.
     */
    void changePlaceType(FishEyeSDKMacro.FishEyePlaceType fishEyePlaceType, FishEyeSDKMacro.FishEyeShowType fishEyeShowType);

    void hideFishEyeView();
}
