package com.mobile.fisheyesdk.view;

import android.content.Context;

/**
 * The LAT_3PTZ layout: one corrected panel, shown like the plain fish-eye view.
 */
public class FishEyeVideoView_LAT_3PTZ extends FishEyeVideoView_Fish {

    public FishEyeVideoView_LAT_3PTZ(Context context) {
        super(context);
    }
}
