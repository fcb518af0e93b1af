package com.mobile.fisheyesdk.view;

import android.content.Context;
import java.io.Serializable;

public class FishEyeVideoView_LAT_3PTZ implements Serializable {

    public FishEyeVideoView_LAT_3PTZ(Context context) {
    }
}
