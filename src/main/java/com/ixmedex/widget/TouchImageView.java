/*
 * Lets a picture be pinch-zoomed and reports confirmed single taps to a delegate. While the view
 * is enabled, onTouchEvent sends every event to both detectors. The scale listener multiplies the
 * shared scale field by each step's factor, clamps it and applies it to scaleX and scaleY.
 * resetZoom sets the field and the view back to 1x together.
 */
package com.ixmedex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture view that zooms with two fingers (1x to 4x) and reports a single tap to its delegate.
 */
public class TouchImageView extends AppCompatImageView {

    public interface TouchImageViewDelegate {
        void onClickSingle();
    }

    private static final float MAX_SCALE = 4f;
    private TouchImageViewDelegate delegate;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The running product is clamped at each step: 3.5 * 1.5 = 5.25 becomes 4, and 1 *
                // 0.8 = 0.8 becomes 1, so the picture never shrinks below its laid-out size.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps arrive only after the double-tap timeout passes without a second
                // tap, so the first tap of a double tap never reaches the delegate.
                if (delegate != null) {
                    delegate.onClickSingle();
                }
                return true;
            }
        });
    }

    public void setDelegate(TouchImageViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void resetZoom() {
        // The field must be reset along with the view, or the next pinch would continue from the
        // old factor.
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true claims the gesture, so the detectors keep receiving the move and up
        // events they need.
        return true;
    }
}
