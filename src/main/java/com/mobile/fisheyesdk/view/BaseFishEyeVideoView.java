package com.mobile.fisheyesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import java.io.Serializable;

public class BaseFishEyeVideoView implements Serializable {

    public BaseFishEyeVideoView(Context context) {
    }

    public BaseFishEyeVideoView(Context context, AttributeSet attributeSet1) {
    }

    public BaseFishEyeVideoView(Context context, AttributeSet attributeSet1, int p2) {
    }

    public void initView() {
        // NEEDS-IMPL
    }
}
