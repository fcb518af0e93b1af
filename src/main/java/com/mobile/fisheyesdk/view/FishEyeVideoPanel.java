/*
 * Wraps a full-size SurfaceView and turns touch input into listener calls. Every event goes first
 * to a double-tap detector and a scale detector. Then a down selects the panel, a one-finger move
 * reports the distance since the last position, and a lift reports action up. The panel also
 * carries the VideoPlayerByOpenGL assigned to it and shows a yellow background when
 * setSelectedPanel names it.
 */
package com.mobile.fisheyesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.mobile.basesdk.callback.TDFishEyeListener;
import com.mobile.fisheyesdk.jniapi.VideoPlayerByOpenGL;

/**
 * One video panel of a fish-eye layout: a surface the renderer draws into, which reports drags,
 * scale gestures, double taps and selection to its listener.
 */
public class FishEyeVideoPanel extends FrameLayout {
    private final SurfaceView surfaceView;
    private TDFishEyeListener.TDTouchEventListener listener;
    private VideoPlayerByOpenGL videoPlayerByOpenGL;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * The previous touch position, kept so moves are reported as deltas rather than absolute
     * coordinates.
     */
    private float lastX;
    private float lastY;

    public FishEyeVideoPanel(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        // The generated id is what getSurfaceViewId returns, so it identifies this panel wherever
        // a surfaceViewId is passed, such as setSelectedPanel.
        surfaceView.setId(generateViewId());
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                // Returning true marks the double tap as handled even when no listener is set to
                // hear it.
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (listener != null) {
                    listener.onScaleEnd();
                }
            }
        });
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public int getSurfaceViewId() {
        return surfaceView.getId();
    }

    public void setTouchEventListener(TDFishEyeListener.TDTouchEventListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayerByOpenGL(VideoPlayerByOpenGL videoPlayerByOpenGL) {
        this.videoPlayerByOpenGL = videoPlayerByOpenGL;
    }

    public VideoPlayerByOpenGL getVideoPlayerByOpenGL() {
        return videoPlayerByOpenGL;
    }

    /** Marks this panel selected (a highlighted frame) when surfaceViewId is its own. */
    public void setSelectedPanel(int surfaceViewId, boolean selected) {
        // A panel lights up only when selection is on and the id is its own. Calling this on every
        // panel with one id therefore highlights just that panel and clears the others.
        boolean mine = selected && surfaceViewId == getSurfaceViewId();
        setSelected(mine);
        setBackgroundColor(mine ? Color.YELLOW : Color.TRANSPARENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, with or without a listener, so their gesture tracking
        // stays consistent; their own callbacks check the listener for null.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (listener == null) {
            // Returning true without a listener still consumes the gesture, so its later events
            // keep arriving here.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                listener.onSelectedPanel();
                break;
            case MotionEvent.ACTION_MOVE:
                // Multi-finger moves are left to the scale detector, and lastX/lastY advance only
                // on one-finger moves.
                if (event.getPointerCount() == 1) {
                    listener.onMovingDistance(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the other finger becomes the reference so the
                // next move does not jump. Example: fingers at x=100 and x=300 and the first
                // lifts; lastX becomes 300, so a move to 310 reports 10 rather than 210.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                // The listener always receives true here.
                listener.onActionUp(true);
                break;
            default:
                break;
        }
        return true;
    }
}
