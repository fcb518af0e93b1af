/*
 * Scroller that gives every scroll the duration fixed at construction, whatever duration a caller
 * asks for.
 */
package com.mobile.main.common.xbanner;

import android.content.Context;
import android.widget.Scroller;

/**
 * 设置 轮播图 切换的 时间
 */
public class XBannerScroller extends Scroller {

    private int mDuration = 800;    // 设置轮播切换的时间间隔

    /**
     *
     * @param context  需要传入上下文
     * @param duration 设置轮播切换的时间间隔
     */
    XBannerScroller(Context context, int duration) {
        super(context);

        mDuration = duration;
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);

    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Both overloads pass mDuration, so the duration argument of this five-parameter form is
        // ignored.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
