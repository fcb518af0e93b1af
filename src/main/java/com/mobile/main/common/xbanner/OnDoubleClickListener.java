/*
 * Drops rapid repeat clicks: onClick hands a click to the subclass's onNoDoubleClick only if more
 * than the interval has passed since the last accepted click. The interval is 1000 ms unless the
 * constructor sets another.
 */
package com.mobile.main.common.xbanner;

import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private int mThrottleFirstTime = 1000;

    private long mLastClickTime = 0;

    /**
     *  第一次点击有效
     */
    public OnDoubleClickListener() {

    }

    /**
     * 设置第一次点击的时间
     * @param first 作为 第一次 点击的间隔时间
     */
    public OnDoubleClickListener(int first) {
        if (first != mThrottleFirstTime) {
            mThrottleFirstTime = first;
        }
    }


    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - mLastClickTime;

        // Only accepted clicks reset the timer. With 1000 ms, of two clicks 600 and 1100 ms after
        // an accepted one, only the second passes.
        if (diffTime > mThrottleFirstTime) {
            mLastClickTime = currentTime;

            onNoDoubleClick(v);
        }
    }

    /**
     * 单击事件
     * @param v
     */
    public abstract void onNoDoubleClick(View v);
}
