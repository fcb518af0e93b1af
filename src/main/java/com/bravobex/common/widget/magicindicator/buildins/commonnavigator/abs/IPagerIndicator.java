package com.bravobex.common.widget.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark drawn under the selected tab title.
 */
public interface IPagerIndicator {
    /**
     * The title views, in page order, whose bounds the indicator follows.
     */
    void onPositionDataProvide(List<View> titleViews);

    void onPageSelected(int position);
}
