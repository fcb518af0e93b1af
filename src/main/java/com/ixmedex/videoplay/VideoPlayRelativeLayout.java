/*
 * A relative layout that watches the touches headed for its children and tells a delegate when the
 * user taps. Each touch is fed to a gesture detector in onInterceptTouchEvent, and a completed
 * single tap calls onClickVideoPlay on the delegate if it implements the interface.
 */
package com.ixmedex.videoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class VideoPlayRelativeLayout extends RelativeLayout {

    private GestureDetector mVideoScaleGesture;
    //VideoView点击事件
    protected Object delegate;

    public interface VideoPlayRelativeLayoutDelegate {
        void onClickVideoPlay();
    }
    /**
     * Any object is accepted, but only one that implements VideoPlayRelativeLayoutDelegate is ever
     * called.
     */
    public void setDelegate(Object _delegate)
    {
        delegate = _delegate;
    }
    /**
     * Initialized before the constructor bodies run, so it exists when the detectors are created.
     */
    private VideoGestureListener videogestureListener = new VideoGestureListener();
    public VideoPlayRelativeLayout(Context context) {
        super(context);
        mVideoScaleGesture = new GestureDetector(context, videogestureListener);
    }

    public VideoPlayRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoScaleGesture = new GestureDetector(context, videogestureListener);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(mVideoScaleGesture.onTouchEvent(ev))
        {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 视窗手势监听类,监听视窗手势事件
     *
     */
    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if(delegate instanceof VideoPlayRelativeLayoutDelegate)
            {
                ((VideoPlayRelativeLayoutDelegate) delegate).onClickVideoPlay();
            }
            // Returns the superclass result rather than true, so reporting the tap does not by
            // itself make this layout intercept the touch stream.
            return super.onSingleTapUp(e);
        }
    }
}
