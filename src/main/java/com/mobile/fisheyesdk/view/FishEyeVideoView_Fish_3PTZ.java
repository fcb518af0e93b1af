package com.mobile.fisheyesdk.view;

import android.content.Context;
import java.io.Serializable;

public class FishEyeVideoView_Fish_3PTZ implements Serializable {

    public FishEyeVideoView_Fish_3PTZ(Context context) {
    }
}
