/*
 * Callbacks that a fisheye view uses to report a new placement and display type, or to ask to be
 * hidden.
 */
package com.garsavia.menu.delegate;

import com.mobile.fisheyesdk.FishEyeSDKMacro;

/**
 * Description:convertView fisheye delegate
 */
public interface RPFisheyeViewDelegate {
    void changePlaceType(FishEyeSDKMacro.FishEyePlaceType fishEyePlaceType, FishEyeSDKMacro.FishEyeShowType fishEyeShowType);

    void hideFishEyeView();
}
