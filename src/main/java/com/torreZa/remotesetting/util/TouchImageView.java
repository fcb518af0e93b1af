/*
 * Extends the AppCompat image view to tell a delegate whenever a finger lifts off it; the event
 * still goes on to the normal image view handling.
 */
package com.torreZa.remotesetting.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that reports a single tap to its delegate.
 */
public class TouchImageView extends AppCompatImageView {

    public interface TouchImageViewDelegate {
        void onClickSingle();
    }

    private TouchImageViewDelegate delegate;

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(TouchImageViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_UP counts as a single tap, however far the finger moved or however long it
        // was held, and nothing fires while no delegate is set.
        if (event.getAction() == MotionEvent.ACTION_UP && delegate != null) {
            delegate.onClickSingle();
        }
        // Passing the event on keeps the view's own click and long-click handling.
        return super.onTouchEvent(event);
    }
}
