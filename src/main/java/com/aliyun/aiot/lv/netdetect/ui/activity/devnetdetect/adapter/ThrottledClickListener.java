/*
 * Ignores clicks that arrive less than 1200 ms after the last accepted one; the first click always
 * passes because lastClickTime starts at 0.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.adapter;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if ((now - lastClickTime) >= 1200L) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
