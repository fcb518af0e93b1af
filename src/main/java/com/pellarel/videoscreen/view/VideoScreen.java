/*
 * Hosts a horizontally paged grid of video panels and sits between the panels and one
 * VideoScreenDelegate. Each page is a VideoPage holding VideoPanels. Panel gestures come in
 * through the VideoPanelDelegate methods, are applied to the page at mCurrentIndex, and are then
 * passed on to the screen delegate. setScreeNum rebuilds the page list from a queue of reusable
 * pages and keeps the selected panel object across the change. The page-change listener keeps
 * mCurrentIndex, mlastCurrentIndex and the old and new surface lists in step with the pager. Most
 * public setters only forward to the current page and do nothing when no page is at that index.
 */
package com.pellarel.videoscreen.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.pellarel.R;
import com.pellarel.videoscreen.contract.VideoPanelDelegate;
import com.pellarel.videoscreen.contract.VideoScreenDelegate;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 *  @Description:    视频播放主要展示页
 */

public class VideoScreen extends FrameLayout implements VideoPanelDelegate, PlayPageAdapter.playPageListener {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 自定义的ViewPage  主要是屏蔽左右滑动
     */
    private NoScrollViewPager videoScreenVp;
    /**
     * ViewPage Adapter
     */
    private PlayPageAdapter adapter;

    /**
     * Receives selection, double-tap, retry, decrypt, page-selected and slide callbacks. Every
     * call to it is null-checked, so events raised before setScreenDelegate are dropped.
     */
    private VideoScreenDelegate screenDelegate;
    /**
     * oldSufaces  newSufaces 主要是播放界面切换时  老布局和新布局的surfaceview的集合
     */
    List<VideoSufaceView> oldSufaces = new ArrayList<>();
    /**
     * Surface lists of the page being left and the page being entered. onPageSelected fills them
     * and onPageScrollStateChanged reports them again once the scroll settles, so they carry state
     * between the two callbacks.
     */
    List<VideoSufaceView> newSufaces = new ArrayList<>();
    /**
     * 监听WiewPage
     */

    private PlayViewPageListener playViewPageListener;
    /**
     *存放Page的List
     */
    private List<VideoPage> list = new ArrayList<>();
    /**
     * 对象池
     */
    private Queue<VideoPage> videoPageQueue = new LinkedList<>();


    /**
     * 需要展示的通道总数
     */
    private int channelNumber = 1;
    /**
     * 当前展示屏幕的方向
     */
    private int orientation = 1;
    /**
     * ViewPage 当前所在的Index
     */
    private int mCurrentIndex;
    /**
     * 上一次的Index
     */
    private int mlastCurrentIndex;

    /**
     * 是否触发onPageSelected   用于优化计算老布局与新布局的关系
     */
    private boolean isOnPageSelected = false;
    /**
     * 目前是多少分屏
     */
    private int screenIndex = -1;
    /**
     * 是否开启了云台
     */
    private boolean zoomState = false;
    /**
     * 需要展示有多少页面
     */
    private double page = 0;
    /**
     * 是否是回放
     */
    private boolean isPlayBack = false;

    public boolean isZoomState() {
        return zoomState;
    }

    /**
     * Page count from the last setScreeNum call, kept as a double because it comes straight from
     * Math.ceil; for example, 10 channels at 4 per page give 3.0.
     */
    public double getPage() {
        return page;
    }

    public void setPlayBack(boolean playBack) {
        isPlayBack = playBack;
    }

    /**
     * 上一张页面所在Index
     *
     * @return
     */
    public int getLastpage() {
        // Set only in onPageSelected, to the index held before the change; setmCurrentIndex and
        // setScreeNum leave it unchanged.
        return mlastCurrentIndex;
    }

    /**
     * @param channelNumber 需要展示通道的总数量
     */
    public void setChannelNumber(int channelNumber) {
        LogUtils.file("setChannelNumber----" + channelNumber);
        // Only stored here; the page count is derived from it on the next setScreeNum call, so
        // this must be called before that.
        this.channelNumber = channelNumber;
    }

    /**
     * @param screenDelegate 屏幕事件回调
     */
    public void setScreenDelegate(VideoScreenDelegate screenDelegate) {
        this.screenDelegate = screenDelegate;
    }

    /**
     * 设置是否禁止左右滑动
     *
     * @param isScroll
     */
    public void setScroll(boolean isScroll) {
        // videoScreenVp is assigned in init, which every constructor runs, so this can be called
        // as soon as the view exists.
        videoScreenVp.setNoScroll(isScroll);
    }

    public VideoScreen(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VideoScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public VideoScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void init() {

        // Inflates the layout into this view, then wires the pager, its listener and an adapter.
        // The adapter shares the same list object, so later in-place changes to list reach it
        // after notifyDataSetChanged.
        LayoutInflater.from(mContext).inflate(R.layout.cw_video_screen, this);
        videoScreenVp = findViewById(R.id.video_screen_vp);
        // The pager keeps one page on each side of the current one attached.
        videoScreenVp.setOffscreenPageLimit(1);
        playViewPageListener = new PlayViewPageListener();
        videoScreenVp.addOnPageChangeListener(playViewPageListener);
        mCurrentIndex = 0;
        mlastCurrentIndex = 0;
        // The adapter holds this same list instance; setScreeNum refills it in place and never
        // replaces it.
        adapter = new PlayPageAdapter(list, mContext);
        videoScreenVp.setAdapter(adapter);

    }

    /**
     * 手指在小通道上点击事件
     *
     * @param sufaceView
     */
    @Override
    public void vp_siginTapVideoPannel(VideoPanel sufaceView) {
        // Acts only when mCurrentIndex points at a page in list.
        if (list != null && mCurrentIndex < list.size() && mCurrentIndex >= 0) {
            VideoPage page = list.get(mCurrentIndex);
            page.switchActiveView(sufaceView);
            // The old surface is read before setSelectPannel so that the delegate is told both the
            // previous and the new selection.
            VideoSufaceView oldView = page.geSelectPannel().getVideoplaySuface();
            page.setSelectPannel(sufaceView);
            vs_selectedPanlChanged(oldView, sufaceView.getVideoplaySuface());
        }
    }

    /**
     * 手指在小通道上双击事件
     *
     * @param sufaceView
     */
    @Override
    public void vp_doubleTapVideoPannel(VideoPanel sufaceView) {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            VideoPage page = list.get(mCurrentIndex);
            // Flips the page's maximized flag on every double tap, so two double taps return it to
            // its first state.
            page.mShowMax = !page.mShowMax;
            if (screenDelegate != null) {
                screenDelegate.vs_DoubleClickPanel(sufaceView);
            }
            // Uses the same old-then-new order as the single-tap path.
            VideoSufaceView oldView = page.geSelectPannel().getVideoplaySuface();
            page.setSelectPannel(sufaceView);
            vs_selectedPanlChanged(oldView, sufaceView.getVideoplaySuface());
        }
    }

    /**
     * 小通道上点击重连按钮
     *
     * @param sufaceView
     */
    @Override
    public void vp_onClickRetrBtn(VideoPanel sufaceView) {
        if (list != null && mCurrentIndex <= list.size() - 1) {
            if (mCurrentIndex < 0) {
                return;
            }
            // The delegate hears of the retry first; then the panel is selected exactly as on a
            // single tap, so a retry also moves the selection and fires vs_selectedPanlChanged.
            if (screenDelegate != null) {
                screenDelegate.vs_onClickRetryBtn(sufaceView.getVideoplaySuface());
            }
            vp_siginTapVideoPannel(sufaceView);
        }
    }

    /**
     * 小通道上点击解密按钮
     *
     * @param sufaceView
     */
    @Override
    public void vp_onClickDecrypBtn(VideoPanel sufaceView) {
        if (list != null && mCurrentIndex <= list.size() - 1) {
            if (mCurrentIndex < 0) {
                return;
            }
            if (screenDelegate != null) {
                screenDelegate.vs_onClickDecrpytBtn(sufaceView.getVideoplaySuface());
            }
            // Selection follows the decrypt callback, in the same order as vp_onClickRetrBtn.
            vp_siginTapVideoPannel(sufaceView);
        }
    }

    @Override
    public void vp_onScroll(boolean bool) {
        setScroll(bool);
    }

    @Override
    public void vp_setOpenZoom(boolean bool) {
        // Zoom is applied only to the selected panel of the current page.
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                VideoPanel videoPanel = videoPage.geSelectPannel();
                if (videoPanel != null) {
                    videoPanel.setOpenZoom(bool);
                }
            }
        }
    }


    /**
     * 是否开启云台
     * 包括PTZ等的逻辑
     *
     * @param isOpen
     */
    @Override
    public void vp_openZoom(boolean isOpen) {
        zoomState = isOpen;
        // Turning zoom on also locks horizontal paging, and turning it off unlocks it; isZoomState
        // reports the stored value.
        videoScreenVp.setNoScroll(isOpen);
    }

    /**
     * 视频播放controlView上硬解开关事件
     *
     * @param sufaceView
     * @param codeType
     */
    @Override
    public void vp_setHardCode(VideoSufaceView sufaceView, int codeType) {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0 && sufaceView != null) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                // The panel is found by its surface, so the code type reaches whichever panel owns
                // that surface on the current page.
                VideoPanel videoPanel = videoPage.getPannelBySufaceView(sufaceView);
                if (videoPanel != null) {
                    videoPanel.setCodeType(codeType);
                }
            }
        }
    }

    /**
     * 设置不同的分屏类型
     * screeNum 每页的分屏数
     */
    public void setScreeNum(int screeNum) {
        // Zero or negative counts fall back to one panel per page.
        if (screeNum <= 0) {
            screeNum = 1;
        }
        VideoPanel selectVideoPanel = null;
        VideoPanel removedVideoPanel = null;
        List<VideoPanel> videoPanels = null;
        // Detaches the selected panel of the current page from both the page's view and its panel
        // list, so the same panel object and its surface can be placed into the rebuilt layout.
        if (list != null && list.size() > 0) {
            if (mCurrentIndex < list.size()) {
                selectVideoPanel = list.get(mCurrentIndex).geSelectPannel();
                videoPanels = list.get(mCurrentIndex).getmVideoPanel();
            }
            if (selectVideoPanel != null && videoPanels != null) {
                list.get(mCurrentIndex).removeViewAt(selectVideoPanel.getIndex());
                removedVideoPanel = videoPanels.remove(selectVideoPanel.getIndex());
            }
        }
        int selectChannel = -1;
        if (list != null && list.size() > 0 && mCurrentIndex < list.size()) {
            // Absolute channel number of the selection, using the page's old panel count; for
            // example, page 1 with 4 panels per page and panel index 2 gives 1 * 4 + 2 = 6.
            selectChannel = mCurrentIndex * getScreenNum() + (list.get(mCurrentIndex).geSelectPannel().getIndex());
        }

        // Every current page goes back into the pool before list is cleared. The pool may also
        // hold pages already handed back through releaserPager.
        for (int i = 0; i < list.size(); i++) {
            VideoPage videoPage = list.get(i);
            videoPageQueue.offer(videoPage);
        }
        list.clear();

        // Rounds up; for example, 10 channels at 4 per page give ceil(2.5) = 3 pages, and 9
        // channels at 9 per page give 1.
        double neeScreeenPageNumber = Math.ceil((double) channelNumber / screeNum);

        page = neeScreeenPageNumber;
        int attachScrrenNumber = videoPageQueue.size();
        // Pooled pages are reused first, in queue order, and only the shortfall is created. With 2
        // pooled and 3 needed, one new VideoPage is built; surplus pooled pages stay in the queue.
        if (neeScreeenPageNumber <= attachScrrenNumber) {
            for (int i = 0; i < neeScreeenPageNumber; i++) {
                VideoPage videoPage = videoPageQueue.poll();
                list.add(videoPage);
            }
        } else {
            for (int i = 0; i < attachScrrenNumber; i++) {
                VideoPage videoPage = videoPageQueue.poll();
                list.add(videoPage);
            }
            for (int i = 0; i < neeScreeenPageNumber - attachScrrenNumber; i++) {
                // New pages are built with the requested panel count.
                VideoPage videoPage = new VideoPage(mContext, 2, this, screeNum);
                list.add(videoPage);
            }
        }
        int pageIndex = -1;
        if (selectChannel != -1) {
            // Page that now holds the kept channel; for channel 6 at 9 per page this is page 0.
            pageIndex = (int) (selectChannel / screeNum);
        }
        for (int i = 0; i < list.size(); i++) {
            VideoPage view = list.get(i);

            if (view != null) {
                // Only that page receives the kept panel, at slot selectChannel % screeNum (6 % 9
                // = 6 in the example). Every other page is laid out fresh.
                if (pageIndex == i && removedVideoPanel != null) {
                    view.setVideoView(this, screeNum, removedVideoPanel, selectChannel % screeNum);
                } else {
                    view.setVideoView(this, screeNum);
                }
                // With orientation 1, pages get the full display width and a 16:9 height from it;
                // otherwise they get the whole display size.
                if (orientation == 1)
                    view.moveVideoView(getWinWidth(), getHeightByWidth(getWinWidth()));
                else
                    view.moveVideoView(getWinWidth(), getWinHeight());
            }
        }
        // Clamps the index when fewer pages remain; for example, index 3 with 2 pages left becomes
        // 1, and an empty list gives 0.
        if (mCurrentIndex >= list.size()) {
            mCurrentIndex = Math.max(0, list.size() - 1);
        }
        if (adapter != null) {
            // The listener is detached while the adapter refreshes, so page changes caused by the
            // refresh do not run onPageSelected; it is then added back.
            videoScreenVp.clearOnPageChangeListeners();
            adapter.notifyDataSetChanged();
            videoScreenVp.addOnPageChangeListener(playViewPageListener);
        }


    }

    /**
     * @description:外部设置当前在哪一页上
     */
    public void setmCurrentIndex(int mCurrentIndex) {
        if (adapter != null) {
            // The index is stored before setCurrentItem. onPageSelected then sees the same
            // position and returns early, so this move sends no vs_screenDidSelected.
            this.mCurrentIndex = mCurrentIndex;
            videoScreenVp.setCurrentItem(mCurrentIndex);
        }
    }

    /**
     * 获取当前的videoview
     */
    public VideoSufaceView getCurSurfaceView() {
        // Returns null when there is no valid current page or no selected panel on it.
        if (list != null && list.size() > mCurrentIndex && mCurrentIndex >= 0) {
            VideoPanel videoPanel = list.get(mCurrentIndex).geSelectPannel();
            if (videoPanel == null) {
                return null;
            }
            return videoPanel.getVideoplaySuface();
        }
        return null;
    }

    public int getScreenNum() {
        if (mCurrentIndex >= 0 && list != null && list.size() > mCurrentIndex) {
            // Returns -1 when there is no current page; setScreeNum reads it only after checking
            // that a page exists.
            return list.get(mCurrentIndex).getScreenNum();
        }
        return -1;
    }

    public List<VideoSufaceView> getCurSurfaceViews() {
        if (mCurrentIndex >= 0 && list != null && list.size() > mCurrentIndex) {
            return list.get(mCurrentIndex).getCurrSurfaceView();
        }
        return null;
    }


    /**
     * 获取指定page上的SurfaceViews
     */
    public List<VideoSufaceView> getCurSurfaceViews(int index) {
        // Reads any page by index, not just the current one, and returns null when index is past
        // the last page.
        if (list != null && list.size() > index) {
            return list.get(index).getCurrSurfaceView();
        }
        return null;
    }

    public void setHostChannelCaption(VideoSufaceView sufaceView, String name) {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0 && sufaceView != null) {
            list.get(mCurrentIndex).setHostChannelCaption(sufaceView, name);
        }
    }

    public void setCodeRate(VideoSufaceView sufaceView, int num) {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                videoPage.setCodeRate(sufaceView, num);
            }
        }
    }

    public void setRecordState(VideoSufaceView sufaceView, boolean isRecording) {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            // The state is handed to every page, not just the current one, so the page that owns
            // the surface is reached wherever it sits; the guard still requires a valid current
            // index.
            for (int i = 0; i < list.size(); i++) {
                VideoPage videoPage = list.get(i);
                videoPage.setRecordState(sufaceView, isRecording);
            }
        }
    }

    public void setPlayStatus(VideoSufaceView sufaceView, int status, String staturString) {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                videoPage.setPlayStatus(sufaceView, status, staturString);
            }
        }
    }

    /*
    * 根据surfaceView得到状态
    * */
    public int getPlayStatus(VideoSufaceView sufaceView) {
        // -1 means there is no valid current page.
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                return videoPage.getPlayStatus(sufaceView);
            }
        }
        return -1;
    }

    public void showVideoBlockView(VideoSufaceView sufaceView, String statusStr) {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                videoPage.showVideoBlockView(sufaceView, statusStr);
            }
        } else {
            // Logged when there is no page to show the block view on.
            BCLLog.e("list == null || mCurrentIndex > list.size() - 1 || mCurrentIndex < 0");
        }
    }

    public void dismissVideoBlockView(VideoSufaceView sufaceView) {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                videoPage.dismissVideoBlockView(sufaceView);
            }
        } else {
            BCLLog.e("list == null || mCurrentIndex > list.size() - 1 || mCurrentIndex < 0");
        }
    }

    /*
     * 显示重试按钮
     * */

    public void setRetryBtnShow(VideoSufaceView sufaceView, int channleNumber, boolean isShow) {
        // Reads the current page directly, so mCurrentIndex must point at a page in list.
        list.get(mCurrentIndex).setRetryBtnShow(sufaceView, channleNumber, isShow);
    }

    /*
     * 显示解密按钮
     * */
    public void setDecrpyBtnShow(VideoSufaceView sufaceView, int channleNumber, boolean isShow) {
        // Same precondition as setRetryBtnShow.
        list.get(mCurrentIndex).setDecrpyBtnShow(sufaceView, channleNumber, isShow);
    }

    //全屏与非全屏切换时的界面调整 1为竖屏 0为横屏
    public void fullScreenWithDrrection(int direction, Activity activity) {
        // Portrait width is the shorter screen side, and the height is 16:9 of it; for example,
        // 1080x2340 gives 1080 by 607.
        if (direction == 1) {
            orientation = 1;
            for (int i = 0; i < list.size(); i++) {
                VideoPage videoPage = list.get(i);
                int width = ScreenUtils.getScreenWidth();
                if (width > ScreenUtils.getScreenHeight())
                    width = ScreenUtils.getScreenHeight();
                videoPage.moveVideoView(width, getHeightByWidth(width));
            }
        } else if (direction == 0) {
            // Landscape width is the longer screen side plus a supplement from the helper, and the
            // height starts as the display's current width in pixels.
            orientation = 0;
            for (int i = 0; i < list.size(); i++) {
                VideoPage videoPage = list.get(i);
                int width = com.mobile.commonlibrary.common.utils.ScreenUtils.getScreenWidth(mContext);
                if (width < com.mobile.commonlibrary.common.utils.ScreenUtils.getScreenHeight(mContext))
                    width = com.mobile.commonlibrary.common.utils.ScreenUtils.getScreenHeight(mContext);
                int height = getWinWidth();
                // When both the helper's device check and its navigation-bar check pass, the
                // navigation bar height is taken off.
                if (com.mobile.commonlibrary.common.utils.ScreenUtils.isXiaoMi(mContext) && com.mobile.commonlibrary.common.utils.ScreenUtils.checkNavigationBarShow(mContext, activity.getWindow())) {
                    height -= com.mobile.commonlibrary.common.utils.ScreenUtils.getNavigationBarHeight(mContext);//小米显示虚拟按键时减去导航栏高度
                }
                videoPage.moveVideoView(width + com.mobile.commonlibrary.common.utils.ScreenUtils.getMiSupplementHeight(activity), height);
            }
        }
        // After resizing, paging is unlocked and the selected panel's zoom, scale and
        // double-finger state are reset, so it starts unzoomed at the new size.
        if (mCurrentIndex < list.size()) {
            VideoPanel videoPanel = list.get(mCurrentIndex).geSelectPannel();
            setScroll(false);
            videoPanel.closeZoom();
            videoPanel.setScaleHight(0);
            videoPanel.setScaleWidth(0);
            videoPanel.setZoomFlag(0);
            videoPanel.setDoubleFinger(false);
        }
    }


    //回放全屏与非全屏切换时的界面调整 1为竖屏 0为横屏
    public void playBackfullScreenWithDrrection(int direction) {
        // Playback variant: portrait uses the app screen width, landscape uses display metrics as
        // they are, and the selected panel's zoom state is left untouched.
        if (direction == 1) {
            orientation = 1;
            for (int i = 0; i < list.size(); i++) {
                VideoPage videoPage = list.get(i);
                int width = ScreenUtils.getAppScreenWidth();
                videoPage.moveVideoView(width, getHeightByWidth(width));
            }
        } else if (direction == 0) {
            orientation = 0;
            for (int i = 0; i < list.size(); i++) {
                VideoPage videoPage = list.get(i);
                videoPage.moveVideoView(getWinWidth(), getWinHeight());
            }
        }
    }

    public int getHeightByWidth(int width) {
        int height = 0;
        // 16:9 with integer division rounding down, so a width of 1080 gives 9720 / 16 = 607.
        height = (width * 9 / 16);
        return height;
    }

    public int getWinWidth() {
        // Read from the context's display metrics, so the value follows the current orientation.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getWinHeight() {
        //得到当前界面的装置参数
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    /**
     * 选中的通道改变时回调
     */
    public void vs_selectedPanlChanged(VideoSufaceView oldSufaceView, VideoSufaceView sufaceView) {
        // Forwarded only when a delegate is set.
        if (screenDelegate != null) {
            screenDelegate.vs_selectedPanlChanged(oldSufaceView, sufaceView);
        }
    }

    /**
     * 切换页面  展示用到
     */
    public void vs_screenDidSlip(int screen, List<VideoSufaceView> oldSufaces, List<VideoSufaceView> newSufaces) {
        if (screenDelegate != null) {
            screenDelegate.vs_screenDidSlip(screen, oldSufaces, newSufaces);
        }
    }

    /**
     * 回收到对象池
     *
     * @param pageView
     */
    @Override
    public void releaserPager(VideoPage pageView) {
        // A page queued here is reused by the next setScreeNum before any new page is created.
        videoPageQueue.offer(pageView);
    }

    private class PlayViewPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Ignores negative positions and reselection of the page already current, which is
            // also the case after setmCurrentIndex.
            if (position < 0) {
                return;
            }
            if (mCurrentIndex == position) {
                return;
            }
            if (position < list.size()) {
                // If the old index is out of range, the previous newSufaces list stands in as the
                // old one.
                oldSufaces = mCurrentIndex >= 0 && mCurrentIndex < list.size() ? list.get(mCurrentIndex).getCurrSurfaceView() : newSufaces;
                newSufaces = list.get(position).getCurrSurfaceView();
            }
            // The old index is saved before mCurrentIndex moves, so getLastpage reports the page
            // that was left.
            mlastCurrentIndex = mCurrentIndex;
            mCurrentIndex = position;
            if (screenDelegate != null) {
                screenDelegate.vs_screenDidSelected(mCurrentIndex, oldSufaces, newSufaces);
            }
            // Marks that a real page change happened, so the next idle state reports the slide
            // once.
            isOnPageSelected = true;//优化切换左右滑动出现的错误回调
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // vs_screenDidSlip fires only when the pager settles after a page change, with
                    // the same lists vs_screenDidSelected got; idle states without a selection
                    // send nothing.
                    if (isOnPageSelected) {
                        vs_screenDidSlip(mCurrentIndex, oldSufaces, newSufaces);
                        isOnPageSelected = false;
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    break;
            }
        }
    }

    public int getCurPage() {
        return mCurrentIndex;

    }

    public void setSCreenPositionWithPTZ(int rightWidth) {

        // The pager width shrinks by rightWidth and keeps this view's current height; for example,
        // a 1920-pixel display with 400 gives 1520.
        LayoutParams LayoutParams = new LayoutParams(getWinWidth() - rightWidth, getHeight());
        videoScreenVp.setLayoutParams(LayoutParams);

        // A rightWidth of 0 restores the full display width.
        if (rightWidth == 0) {
            LayoutParams = new LayoutParams(getWinWidth(), getHeight());
            videoScreenVp.setLayoutParams(LayoutParams);
        }
        VideoPage videoPage = list.get(mCurrentIndex);
        // With 0, every panel is laid out at full size; otherwise only the selected panel is
        // enlarged into the reduced area.
        if (rightWidth == 0) {
            videoPage.moveVideoView(getWinWidth(), getHeight());
        } else {
            if (null != videoPage.geSelectPannel()) {
                videoPage.Enlage(videoPage.geSelectPannel(), getWinWidth() - rightWidth, getHeight());
            }

        }
    }

    public void setNoScroll(boolean isCheck) {
        if (null != videoScreenVp) {
            videoScreenVp.setNoScroll(isCheck);
        }
    }
    public void setNoScroll(boolean isCheck, boolean isCheckScroll) {
        // Passes both flags straight to the pager.
        if (null != videoScreenVp) {
            videoScreenVp.setNoScroll(isCheck, isCheckScroll);
        }
    }

    public int getNetworkSpeed() {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                return videoPage.getNetworkSpeed();
            }
        }
        // Integer.MAX_VALUE, not 0, is returned when there is no current page.
        return Integer.MAX_VALUE;
    }

    public void setVideoPlaySurfaceBg(VideoSufaceView sufaceView, ArrayList<String> strImgPath) {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                videoPage.setVideoPlaySurfaceBg(sufaceView, strImgPath);
            }
        }
    }

    public boolean isShowThumbnail(VideoSufaceView sufaceView) {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                return videoPage.isShowThumbnail(sufaceView);
            }
        }
        // false when there is no current page.
        return false;
    }

    /**
     * 切换panel
     *
     * @param groupPanelIndex 当前页中通道的序号
     */
    public void setCurrentChannelVideoPanel(int groupPanelIndex) {
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage == null) {
                BCLLog.e("videoPage == null");
                return;
            }
            List<VideoPanel> videoPanels = videoPage.getmVideoPanel();//当前页的通道容器
            // groupPanelIndex is a slot within the current page and must be between 0 and size-1.
            // A valid slot is handled like a single tap, so the selection change and delegate
            // callback follow.
            if (videoPanels != null && groupPanelIndex <= videoPanels.size() - 1 && groupPanelIndex >= 0) {
                VideoPanel videoPanel = videoPanels.get(groupPanelIndex);//选中的通道
                if (videoPanel != null) {
                    vp_siginTapVideoPannel(videoPanel);
                }
            } else {
                BCLLog.e("videoPanels == null" +
                        " || groupPanelIndex > videoPanels.size() - 1 || groupPanelIndex < 0");
            }

        } else {
            BCLLog.e("list == null || mCurrentIndex > list.size() - 1 || mCurrentIndex < 0");
        }
    }

    @Override
    public void vp_onDoubleTap() {
        if (screenDelegate != null) {
            screenDelegate.vs_onDoubleTap();
        }

    }

    public void resetDevicePosition(VideoSufaceView sufaceView, int vertical, int horizontal, int zoom) {
        // The panel is found by its surface on the current page only.
        if (list != null && mCurrentIndex <= list.size() - 1 && mCurrentIndex >= 0 && sufaceView != null) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                VideoPanel videoPanel = videoPage.getPannelBySufaceView(sufaceView);
                if (videoPanel != null) {
                    videoPanel.resetDevicePosition(vertical, horizontal, zoom);
                }
            }
        }
    }


    public void clearResouse() {
    }


    public void closeZoom() {
        // Closes zoom on the selected panel of the current page only.
        if (list != null && mCurrentIndex < list.size() && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                VideoPanel videoPanel = videoPage.geSelectPannel();
                if (videoPanel != null) {
                    videoPanel.closeZoom();
                }
            }
        } else {
            BCLLog.e("list == null || mCurrentIndex >= list.size() || mCurrentIndex < 0");
        }
    }

    public void setFishEyePanelStyles(boolean isFullScreen) {
        // Applies the fisheye style to the selected panel of the current page only.
        if (list != null && mCurrentIndex < list.size() && mCurrentIndex >= 0) {
            VideoPage videoPage = list.get(mCurrentIndex);
            if (videoPage != null) {
                VideoPanel videoPanel = videoPage.geSelectPannel();
                if (videoPanel != null) {
                    videoPanel.setFishEyePanelStyles(isFullScreen);
                }
            }
        } else {
            BCLLog.e("list == null || mCurrentIndex >= list.size() || mCurrentIndex < 0");
        }
    }


}
