/*
 * Supplies shared defaults for fish-eye layouts. It stores the mounting type and container, and
 * records the size of each frame passed to showYuv. The panel lookup, PTZ outline, double-tap and
 * popup callbacks are no-ops or return null, so subclasses override only what their layout uses.
 * changePlaceType differs from setPlaceType by also asking for a new layout pass, and destroy
 * detaches every child view.
 */
package com.mobile.fisheyesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.fisheyesdk.bean.FishEyePtzLines;

/**
 * Common part of the fish-eye layouts: the mounting type, the container and the size of the last
 * frame shown. Subclasses build their panels in initView.
 */
public abstract class BaseFishEyeVideoView extends ConstraintLayout implements FishEyeVideoView {
    protected int placeType;
    protected ViewGroup containerView;
    /**
     * Only the dimensions are kept; the base showYuv draws nothing and keeps no reference to
     * yuvData.
     */
    protected int lastYuvWidth;
    protected int lastYuvHeight;

    public BaseFishEyeVideoView(Context context) {
        super(context);
    }

    public BaseFishEyeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFishEyeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public abstract void initView();

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPlaceType(int placeType) {
        this.placeType = placeType;
    }

    @Override
    public void changePlaceType(int placeType) {
        this.placeType = placeType;
        // The argument is false, but the base notifyRefreshView ignores it and requests layout
        // either way.
        notifyRefreshView(false);
    }

    public void setContainerView(ViewGroup viewGroup) {
        this.containerView = viewGroup;
    }

    @Override
    public void showYuv(float x, float y, float scaleX, float scaleY, int width, int height, byte[] yuvData) {
        lastYuvWidth = width;
        lastYuvHeight = height;
    }

    @Override
    public FishEyeVideoPanel getVideoPanelBySurfaceViewId(int surfaceViewId) {
        // The base layout owns no panels, so callers must handle null from any layout that does
        // not override this.
        return null;
    }

    @Override
    public void updatePtzLines(int surfaceViewId, FishEyePtzLines ptzLines) {
    }

    @Override
    public void notifyRefreshView(boolean refresh) {
        requestLayout();
    }

    @Override
    public void onPanelDoubleTap() {
    }

    @Override
    public void onPopupDismiss() {
    }

    @Override
    public void destroy() {
        removeAllViews();
    }
}
