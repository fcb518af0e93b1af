package com.zalrevio.wificonnect.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress bar (0 to 100) of the Wi-Fi upload step.
 */
public class WifiCircleProgressBar extends ProgressBar {

    public WifiCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
