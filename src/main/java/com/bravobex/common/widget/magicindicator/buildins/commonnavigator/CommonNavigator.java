/*
 * Builds a horizontal row of title views with an overlaid indicator from a CommonNavigatorAdapter
 * and marks one title as selected. notifyDataSetChanged throws away every child view and rebuilds
 * it, so setAdjustMode only takes effect at the next rebuild. The titleViews list is both the
 * order onPageSelected walks and the list handed to the indicator for positions. The selected
 * index carries over rebuilds, clamped to the new title count.
 */
package com.bravobex.common.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bravobex.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.bravobex.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.bravobex.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles from an adapter, with its indicator under the selected one. In adjust
 * mode the titles share the width; otherwise the row scrolls.
 */
public class CommonNavigator extends FrameLayout {
    private boolean adjustMode;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    /**
     * Holds only titles that are Views, in adapter order; onPageSelected casts them back to
     * IPagerTitleView.
     */
    private final List<View> titleViews = new ArrayList<>();
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Rebuilds the titles and the indicator from the adapter.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        titleViews.clear();
        // With no adapter the navigator is left empty and the stored selection is untouched.
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(context, i);
            // Titles that are not Views are skipped, so positions in titleViews can differ from
            // adapter positions.
            if (titleView instanceof View) {
                View view = (View) titleView;
                // Adjust mode gives each title width 0 and weight 1, so four titles each get a
                // quarter of the width; otherwise each title wraps its content.
                LinearLayout.LayoutParams params = adjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                titleContainer.addView(view, params);
                titleViews.add(view);
            }
        }
        // The indicator shares this frame with the titles, so it scrolls with them and spans their
        // full width.
        FrameLayout content = new FrameLayout(context);
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Only an indicator that is a View gets the positions, yet any non-null indicator
            // still receives onPageSelected below.
            indicator.onPositionDataProvide(titleViews);
        }
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the last selection within the new count: index 5 with 3 titles becomes 2, and with
        // 0 titles it becomes 0.
        onPageSelected(Math.min(selectedIndex, Math.max(count - 1, 0)));
    }

    public void onPageSelected(int position) {
        // The index is stored even when out of range, in which case no title matches it and all
        // are deselected.
        selectedIndex = position;
        int total = titleViews.size();
        for (int i = 0; i < total; i++) {
            IPagerTitleView titleView = (IPagerTitleView) titleViews.get(i);
            if (i == position) {
                titleView.onSelected(i, total);
            } else {
                titleView.onDeselected(i, total);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }
}
