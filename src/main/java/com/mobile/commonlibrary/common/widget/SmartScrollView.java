/*
 * Checks each scroll position change against the top and the bottom of its first child and calls
 * the listener for the edge reached. It fires on each scroll change that lands at an edge.
 */
package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells when it reaches its top or its bottom.
 */
public class SmartScrollView extends ScrollView {

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    private ISmartScrollChangedListener listener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener or a child there is nothing to report or measure against.
        if (listener == null || getChildCount() == 0) {
            return;
        }
        if (t == 0) {
            listener.onScrolledToTop();
        } else if (t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            listener.onScrolledToBottom();
        }
    }
}
