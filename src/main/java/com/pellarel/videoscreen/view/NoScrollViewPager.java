package com.pellarel.videoscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;
    /**
     * When set with noScroll, the pager also tells its parents it cannot scroll sideways, so the
     * whole horizontal gesture stays with the page's own view.
     */
    private boolean keepGesture = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setNoScroll(boolean noScroll, boolean keepGesture) {
        this.noScroll = noScroll;
        this.keepGesture = keepGesture;
    }

    /** With swiping off, pages change by a jump rather than a slide. */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, !noScroll);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll && !noScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return !(noScroll && keepGesture) && super.canScrollHorizontally(direction);
    }
}
