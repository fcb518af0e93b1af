/*
 * Holds the shared settings and view state for a pull-to-refresh header and a load-more footer
 * driven by ColiRefreshLayout; subclasses supply the header view and the state changes. The footer
 * is inflated once, on the first getLoadMoreFooterView call. Its text and backgrounds therefore
 * have to be set before that call. setRefreshLayout must be called before
 * startChangeWholeHeaderViewPaddingTop, which forwards to the layout.
 */
package com.mobile.commonlibrary.common.widget.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.commonlibrary.R;

/**
 * 描述:下拉刷新控件ViewHolder
 */
public abstract class ColiRefreshViewHolder {

    private static final float PULL_DISTANCE_SCALE = 1.8f; // 下拉刷新头部控件paddingTop下拉距离与下拉刷新头部控件本身高度的比例
    private static final float SPRING_DISTANCE_SCALE = 0.4f; // 用于设置下拉刷新头部控件paddingTop释放回弹距离与下拉刷新头部控件本身高度的比例

    protected ColiRefreshLayout mRefreshLayout;
    /**
     * Per-instance copies of the default ratios, changed through the setters below.
     */
    private float mPullDistanceScale = PULL_DISTANCE_SCALE;
    private float mSpringDistanceScale = SPRING_DISTANCE_SCALE;

    protected int mLodingMoreText = R.string.cl_upload_more;

    private boolean mIsLoadingMoreEnabled;
    /**
     * A value of -1 marks each background resource as not set.
     */
    private int mLoadMoreBackgroundColorRes = -1;
    private int mLoadMoreBackgroundDrawableRes = -1;
    protected int mRefreshViewBackgroundColorRes = -1;
    protected int mRefreshViewBackgroundDrawableRes = -1;
    protected View mRefreshHeaderView;
    protected View mLoadMoreFooterView;
    protected Context mContext;
    protected TextView mFooterStatusTv;
    protected ImageView mFooterChrysanthemumIv;
    protected AnimationDrawable mFooterChrysanthemumAd;
    /**
     * The collapse animation time reported to callers through getTopAnimDuration; it defaults to
     * 500.
     */
    private int mTopAnimDuration = 500;

    public ColiRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public void setLoadingMoreText(int text) {
        mLodingMoreText = text;
    }

    /**
     * 设置加载更多时背景的颜色，该方法与{@link #setLoadMoreBackgroundDrawableRes(int)}都设置了加载更多时背景的情况下，优先使用{@link #setLoadMoreBackgroundDrawableRes(int)}
     */
    public void setLoadMoreBackgroundColorRes(int loadMoreBackgroundColorRes) {
        mLoadMoreBackgroundColorRes = loadMoreBackgroundColorRes;
    }

    /**
     * 设置加载更多时背景的Drawable，Drawable一般为图片的引用或shape，该方法优先于{@link #setLoadMoreBackgroundColorRes(int)}
     */
    public void setLoadMoreBackgroundDrawableRes(int loadMoreBackgroundDrawableRes) {
        mLoadMoreBackgroundDrawableRes = loadMoreBackgroundDrawableRes;
    }

    public void setRefreshViewBackgroundColorRes(int refreshViewBackgroundColorRes) {
        mRefreshViewBackgroundColorRes = refreshViewBackgroundColorRes;
    }

    public void setRefreshViewBackgroundDrawableRes(int refreshViewBackgroundDrawableRes) {
        mRefreshViewBackgroundDrawableRes = refreshViewBackgroundDrawableRes;
    }

    /**
     * 获得顶部向上收起时的动画执行时间
     */
    public int getTopAnimDuration() {
        return mTopAnimDuration;
    }

    public void setTopAnimDuration(int mTopAnimDuration) {
        this.mTopAnimDuration = mTopAnimDuration;
    }


    public View getLoadMoreFooterView() {
        // While load-more is disabled this returns null on every call, so callers must handle
        // null.
        if (mIsLoadingMoreEnabled == false) { // 如果该刷新控件关闭了加载更多功能，则不返回该loadingMore控件
            return null;
        }
        if (mLoadMoreFooterView == null) {
            mLoadMoreFooterView = View.inflate(mContext, R.layout.coli_normal_refresh_loading_layout, null);
            // Backgrounds are applied in order: transparent, then the colour resource, then the
            // drawable resource. The drawable therefore wins when both are set.
            mLoadMoreFooterView.setBackgroundColor(Color.TRANSPARENT);
            if (mLoadMoreBackgroundColorRes != -1) {
                mLoadMoreFooterView.setBackgroundResource(mLoadMoreBackgroundColorRes);
            }
            if (mLoadMoreBackgroundDrawableRes != -1) {
                mLoadMoreFooterView.setBackgroundResource(mLoadMoreBackgroundDrawableRes);
            }
            mFooterStatusTv = mLoadMoreFooterView.findViewById(R.id.tv_normal_refresh_footer_status);
            mFooterChrysanthemumIv = mLoadMoreFooterView.findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);
            // The footer image's drawable is cast to AnimationDrawable and kept for
            // changeToLoadingMore and onEndLoadingMore to start and stop.
            mFooterChrysanthemumAd = (AnimationDrawable) mFooterChrysanthemumIv.getDrawable();

            // mLodingMoreText is a string resource id; changing it after the footer exists does
            // not update the text.
            mFooterStatusTv.setText(mLodingMoreText);
        }
        return mLoadMoreFooterView;
    }

    /**
     * Returns the pull distance ratio, which setPullDistanceScale sets without any range check.
     */
    public float getPaddingTopScale() {
        return mPullDistanceScale;
    }

    public void setPullDistanceScale(float pullDistanceScale) {
        mPullDistanceScale = pullDistanceScale;
    }

    public float getSpringDistanceScale() {
        return mSpringDistanceScale;
    }

    /**
     * 设置下拉刷新控件paddingTop回弹距离与下拉刷新控件高度的比例，默认为{@link #SPRING_DISTANCE_SCALE}
     */
    public void setSpringDistanceScale(float springDistanceScale) {
        // Negative ratios are rejected; zero is accepted.
        if (springDistanceScale < 0) {
            throw new RuntimeException("The ratio of the spring distance of the pull-down refresh control paddingTop to the height of the pull-down refresh control springDistanceScale cannot be less than 0");
        }
        mSpringDistanceScale = springDistanceScale;
    }

    /**
     * 改变加载更多状态为加载中
     */
    public void changeToLoadingMore() {
        if (mIsLoadingMoreEnabled) {
            // The animation is null until the footer has been built, so this does nothing before
            // getLoadMoreFooterView runs.
            if (mFooterChrysanthemumAd != null) {
                mFooterChrysanthemumAd.start();
            }
        }
    }

    /**
     * 结束加载更多，恢复到默认状态
     */
    public void onEndLoadingMore() {
        if (mIsLoadingMoreEnabled) {
            if (mFooterChrysanthemumAd != null) {
                mFooterChrysanthemumAd.stop();
            }
        }
    }

    public int getRefreshHeaderViewHeight() {
        if (mRefreshHeaderView != null) {
            // measure(0, 0) passes UNSPECIFIED for both dimensions, giving the header's natural
            // height regardless of its parent. The result is 0 until mRefreshHeaderView is
            // assigned.
            mRefreshHeaderView.measure(0, 0);
            return mRefreshHeaderView.getMeasuredHeight();
        }

        return 0;
    }

    /**
     * 开始改变当前刷新头部控件paddingTop的高度，会触发伸缩动画
     */
    public void startChangeWholeHeaderViewPaddingTop(int paddingTop) {
        // mRefreshLayout comes from setRefreshLayout and is dereferenced here without a null
        // check.
        mRefreshLayout.startChangeWholeHeaderViewPaddingTop(paddingTop);
    }

    /**
     * 获取下拉刷新控件
     */
    public abstract View getRefreshHeaderView();

    /**
     * 改变状态为空闲中
     */
    public abstract void changeToIdle();

    /**
     * 改变状态为下拉中
     */
    public abstract void changeToPullDown();

    /**
     * 释放刷新
     */
    public abstract void changeToReleaseRefresh();

    /**
     * 改变状态为刷新中
     */
    public abstract void changeToRefreshing();

    /**
     * 当前状态是否允许由其他状态改变为刷新中状态
     */
    public boolean canChangeToRefreshingStatus() {
        // Defaults to false; a subclass returns true when its current state allows a switch into
        // refreshing.
        return false;
    }

    /**
     * 数据加载完毕，无论成功还是失败，用于恢复控件状态到初始状态
     */
    public abstract void onEndRefreshing();

    /**
     * 处理下拉过程中的缩放
     *
     * @param scale   已下拉距离比例
     * @param moveLen 已下拉高度像素值
     */
    public abstract void handleScale(float scale, int moveLen);

    /**
     * Links this holder to the layout it drives, which startChangeWholeHeaderViewPaddingTop
     * depends on.
     */
    public void setRefreshLayout(ColiRefreshLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
    }
}
