package com.mobile.fisheyesdk.view;

import android.content.Context;

/**
 * The Fish_3PTZ layout: one corrected panel, shown like the plain fish-eye view.
 */
public class FishEyeVideoView_Fish_3PTZ extends FishEyeVideoView_Fish {

    public FishEyeVideoView_Fish_3PTZ(Context context) {
        super(context);
    }
}
