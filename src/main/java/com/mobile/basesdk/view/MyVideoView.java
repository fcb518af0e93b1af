package com.mobile.basesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video view that plays local MP4 files.
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
