/*
 * A layout is set up with initView and receives frames through showYuv. Mounting-type and outline
 * updates are keyed by a panel's surfaceViewId, and destroy tears the layout down.
 * BaseFishEyeVideoView gives defaults for every method except initView.
 */
package com.mobile.fisheyesdk.view;

import android.view.View;

import com.mobile.fisheyesdk.bean.FishEyePtzLines;

/**
 * One fish-eye picture layout, as driven by FishEyePlayerManage.
 */
public interface FishEyeVideoView {
    void initView();

    View getView();

    void setPlaceType(int placeType);

    void changePlaceType(int placeType);

    void showYuv(float x, float y, float scaleX, float scaleY, int width, int height, byte[] yuvData);

    FishEyeVideoPanel getVideoPanelBySurfaceViewId(int surfaceViewId);

    void updatePtzLines(int surfaceViewId, FishEyePtzLines ptzLines);

    void notifyRefreshView(boolean refresh);

    void onPanelDoubleTap();

    void onPopupDismiss();

    void destroy();
}
