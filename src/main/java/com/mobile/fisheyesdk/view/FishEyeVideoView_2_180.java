package com.mobile.fisheyesdk.view;

import android.content.Context;
import java.io.Serializable;

public class FishEyeVideoView_2_180 implements Serializable {

    public FishEyeVideoView_2_180(Context context) {
    }
}
