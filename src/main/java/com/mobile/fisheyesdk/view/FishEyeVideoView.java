package com.mobile.fisheyesdk.view;

import com.mobile.fisheyesdk.bean.FishEyePtzLines;
import java.io.Serializable;

public class FishEyeVideoView implements Serializable {
    private String view;
    private int placeType;

    public void changePlaceType(int p0) {
        // NEEDS-IMPL
    }

    public void destroy() {
        // NEEDS-IMPL
    }

    public FishEyeVideoPanel getVideoPanelBySurfaceViewId(int p0) {
        // NEEDS-IMPL
        return null;
    }

    public String getView() {
        return view;
    }

    public void initView() {
        // NEEDS-IMPL
    }

    public void notifyRefreshView(boolean p0) {
        // NEEDS-IMPL
    }

    public void onPanelDoubleTap() {
        // NEEDS-IMPL
    }

    public void onPopupDismiss() {
        // NEEDS-IMPL
    }

    public void setPlaceType(int placeType) {
        this.placeType = placeType;
    }

    public void showYuv(float p0, float p1, float p2, float p3, int p4, int p5, byte[] bytes6) {
        // NEEDS-IMPL
    }

    public void updatePtzLines(int p0, FishEyePtzLines fishEyePtzLines1) {
        // NEEDS-IMPL
    }
}
