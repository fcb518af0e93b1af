package com.mobile.fisheyesdk.view;

import android.content.Context;

/**
 * The LAT layout: one corrected panel, shown like the plain fish-eye view.
 */
public class FishEyeVideoView_LAT extends FishEyeVideoView_Fish {

    public FishEyeVideoView_LAT(Context context) {
        super(context);
    }
}
