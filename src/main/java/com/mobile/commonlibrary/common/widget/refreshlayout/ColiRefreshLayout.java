package com.mobile.commonlibrary.common.widget.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is the refresh header of a {@link ColiRefreshViewHolder};
 * the header is moved by changing its top padding.
 */
public class ColiRefreshLayout extends LinearLayout {

    private ColiRefreshViewHolder viewHolder;
    private View headerView;

    public ColiRefreshLayout(Context context) {
        this(context, null);
    }

    public ColiRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRefreshViewHolder(ColiRefreshViewHolder holder) {
        viewHolder = holder;
        holder.setRefreshLayout(this);
        headerView = holder.getRefreshHeaderView();
        if (headerView != null) {
            addView(headerView, 0);
        }
    }

    /** Animates the header's top padding to the given value. */
    public void startChangeWholeHeaderViewPaddingTop(int paddingTop) {
        if (headerView == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(headerView.getPaddingTop(), paddingTop);
        animator.setDuration(300);
        animator.addUpdateListener(a -> headerView.setPadding(headerView.getPaddingLeft(), (int) a.getAnimatedValue(),
                headerView.getPaddingRight(), headerView.getPaddingBottom()));
        animator.start();
    }
}
