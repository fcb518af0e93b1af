package com.mobile.fisheyesdk.view;

import android.content.Context;
import java.io.Serializable;

public class FishEyeVideoView_LAT implements Serializable {

    public FishEyeVideoView_LAT(Context context) {
    }
}
