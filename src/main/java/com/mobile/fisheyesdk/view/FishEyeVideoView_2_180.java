package com.mobile.fisheyesdk.view;

import android.content.Context;

/**
 * The 2_180 layout: one corrected panel, shown like the plain fish-eye view.
 */
public class FishEyeVideoView_2_180 extends FishEyeVideoView_Fish {

    public FishEyeVideoView_2_180(Context context) {
        super(context);
    }
}
