// Stand-in for the Aliyun LinkVisual player's ZoomableTextureView (com.aliyun.iotx.linkvisual),
// which no registry serves: the TextureView the player renders into, with pinch zoom and tap
// callbacks. Callers: VideoPage (zoom listener, zoomOut, getScale) and TDAliPlayerInfo (built in
// code, placed with setLayoutParams, detached through getParent).
package com.aliyun.iotx.linkvisual.media.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

public class ZoomableTextureView extends TextureView {

    public interface OnZoomableTextureListener {
        boolean onDoubleTap(ZoomableTextureView view, MotionEvent e);

        boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent e);

        void onScaleChanged(ZoomableTextureView view, float scale);

        void onLongPress(ZoomableTextureView view, MotionEvent e);
    }

    private static final float MAX_SCALE = 4f;
    private float scale = 1f;
    private OnZoomableTextureListener listener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomableTextureView(Context context) {
        this(context, null);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The listener may take the double tap; otherwise it toggles between 1x and 2x.
                if (listener != null && listener.onDoubleTap(ZoomableTextureView.this, e)) {
                    return true;
                }
                setScale(scale > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleTapConfirmed(ZoomableTextureView.this, e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.onLongPress(ZoomableTextureView.this, e);
                }
            }
        });
    }

    public void setOnZoomableTextureListener(OnZoomableTextureListener listener) {
        this.listener = listener;
    }

    public float getScale() {
        return scale;
    }

    /** Back to the whole picture. */
    public void zoomOut(boolean animate) {
        // The animate flag is ignored here, so the scale drops to 1 at once.
        setScale(1f);
    }

    private void setScale(float newScale) {
        float clamped = Math.max(1f, Math.min(newScale, MAX_SCALE));
        if (clamped == scale) {
            return;
        }
        scale = clamped;
        setScaleX(scale);
        setScaleY(scale);
        if (listener != null) {
            listener.onScaleChanged(this, scale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
