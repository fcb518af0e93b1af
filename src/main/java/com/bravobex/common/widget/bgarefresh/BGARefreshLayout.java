/*
 * Watches vertical drags in onInterceptTouchEvent and starts a refresh or a load-more on the
 * delegate when a drag passes four times the system touch slop at the matching edge of the first
 * child. The refreshing and loadingMore flags block repeats until the owner calls endRefreshing or
 * endLoadingMore. Loading more also needs a refresh view holder that enables it.
 */
package com.bravobex.common.widget.bgarefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical container that turns a pull down at the top of its content into a refresh and a
 * pull up at its end into loading more, told to the delegate until ended.
 */
public class BGARefreshLayout extends LinearLayout {
    private BGARefreshLayoutDelegate delegate;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * @return true while more is loading (ended by endLoadingMore)
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Four times the scaled slop: with a system slop of 8 px a drag must exceed 32 px.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        this.refreshViewHolder = refreshViewHolder;
    }

    public void beginRefreshing() {
        if (refreshing || delegate == null) {
            return;
        }
        refreshing = true;
        delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void beginLoadingMore() {
        if (loadingMore || delegate == null || refreshViewHolder == null || !refreshViewHolder.isLoadingMoreEnabled()) {
            return;
        }
        // The delegate's answer sets the flag, so a false return leaves it clear and the next long
        // enough pull asks again.
        loadingMore = delegate.onBGARefreshLayoutBeginLoadingMore(this);
    }

    public void endRefreshing() {
        refreshing = false;
    }

    public void endLoadingMore() {
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = getChildCount() > 0 ? getChildAt(0) : null;
                // canScrollVertically(-1) false means the first child is at its top, and with no
                // child any drag down counts; returning true takes the rest of the gesture from
                // the children.
                if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    beginRefreshing();
                    return true;
                }
                // dy is negative when the finger moves up, and this test uses the first child's
                // bottom edge instead.
                if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
                    beginLoadingMore();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
