/*
 * Forwards a click to onNoDoubleClick only if the last forwarded click is far enough back.
 */
package com.belrotor.manager.view;

import android.view.View;

/**
 * 防止快起引起多次点击监听
 */
public abstract class OnDoubleClickListener implements View.OnClickListener{

    //多次点击间隔的时间
    private int mThrottleFirstTime = 1000;
    private long mLastClickTime = 0;

    public OnDoubleClickListener() {
    }

    public OnDoubleClickListener(int throttleFirstTime) {
        this.mThrottleFirstTime = throttleFirstTime;
    }
    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // Strictly greater, so with 1000 ms a click exactly 1000 ms later is dropped; dropped
        // clicks do not restart the window.
        if (nowTime-mLastClickTime>mThrottleFirstTime){
            mLastClickTime = nowTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
