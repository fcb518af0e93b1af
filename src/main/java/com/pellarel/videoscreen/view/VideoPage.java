/*
 * Manages a set of VideoPanel children, one per video window, and arranges them as a square grid
 * or as a single row inside this RelativeLayout. setVideoView creates, trims or rebuilds the
 * panels to match a requested count and resets their state and focus. moveVideoView then places
 * them for a pixel size, and Enlage shows one panel alone. Most per-surface setters find a panel
 * from the surface's stored index (setCurIndex). They check that the surface at that position in
 * getCurrSurfaceView has the same view id, then forward the call. mVideoPanel is kept in the same
 * order as the child views, and the layout calls return early until setVideoView has filled it.
 */
package com.pellarel.videoscreen.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.blankj.utilcode.util.SizeUtils;
import com.pellarel.videoscreen.contract.VideoPanelDelegate;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoPage extends RelativeLayout{

    /**
     * Requested number of windows; it picks the layout in moveVideoView, sets how many surfaces
     * getCurrSurfaceView returns and bounds the loop in Enlage. The four-argument constructor
     * stores it without creating panels, so it can exceed mVideoPanel.size() until setVideoView
     * runs.
     */
    public int mVideoiewcount = 0;
    private Context mContext;

    /**
     * Position i in this list is also child view i and the panel whose surface has curIndex i,
     * because setVideoView adds and removes views and list entries in the same order.
     */
    private List<VideoPanel> mVideoPanel = new ArrayList<VideoPanel>();
    /**
     * Index into mVideoPanel of the focused panel; the layout methods reset the zoom of only this
     * panel's view.
     */
    private int mActiveIndex = 0; //当前活动视频索引
    /**
     * Chooses in doubleTapVideoPannel between enlarging one panel and laying out the full set; it
     * is only read here and is set by callers.
     */
    public boolean mShowMax = false;
    /**
     * Rotation offset for the layouts: grid slot s shows panel (s + mBeginIndex) % count. Only
     * setVideoView assigns it, always to 0, so slot s currently shows panel s.
     */
    private int mBeginIndex = 0; //静止后的第一个
    private VideoPanelDelegate delegate;



    /**
     * Surface of the active panel, updated together with mActiveIndex by setVideoView and
     * switchActiveView.
     */
    private VideoSufaceView selectSufaceView;

    /**
     * Selected panel; setSelectPannel only changes it to a panel that mVideoPanel currently
     * contains.
     */
    private VideoPanel pannel;


    /**
     * Every constructor ends in initLayout; none of them creates panels, which is left to
     * setVideoView.
     */
    public VideoPage(Context context) {
        super(context);
        initLayout(context);
    }

    public VideoPage(Context context, int position) {
        super(context);
        initLayout(context);
    }

    public VideoPage(Context context, int position, VideoPanelDelegate delegate) {
        super(context);
        this.delegate = delegate;
        initLayout(context);
    }

    /**
     * Only records the count; the panels themselves appear when setVideoView is called.
     */
    public VideoPage(Context context, int position, VideoPanelDelegate delegate, int videoviewcount) {
        super(context);
        this.delegate = delegate;
        initLayout(context);
        this.mVideoiewcount = videoviewcount;
    }

    public VideoPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public VideoPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }


    public void setDelegate(VideoPanelDelegate delegate) {
        this.delegate = delegate;
    }


    public void setmActiveIndex(int mactiveindex){
        mActiveIndex = mactiveindex;
    }


    /**
     * The black background shows through the 1-pixel gaps that the layout methods leave between
     * panels, so they appear as dividers.
     */
    private void initLayout(Context context){
        mContext = context;
        setLongClickable(true);
        setBackgroundColor(Color.parseColor("#000000"));
    }





    public VideoPanel geSelectPannel() {
        return pannel;
    }

    /**
     * A panel not in mVideoPanel is ignored and the previous selection stays, so pannel can only
     * become a current member.
     */
    public void setSelectPannel(VideoPanel selectPannel) {
        if(mVideoPanel != null){
            boolean t = mVideoPanel.contains(selectPannel);
            if(t){
                this.pannel = selectPannel;
                BCLLog.d("setSelectPannelL:root--"+this.hashCode()+"---pannel:"+selectPannel.hashCode()+"---"+t);
            }
        }
    }

    /**
     * Returns the live list, not a copy; changing it alters what the page works with without
     * adding or removing child views.
     */
    public List<VideoPanel> getmVideoPanel() {
        return mVideoPanel;
    }

    public void setSelectSufaceView(VideoSufaceView surfaceView){
        selectSufaceView = surfaceView;
    }

    /**
     * Brings the panel count to exactly videoviewcount: creates all panels when the list is empty,
     * appends the missing indices when there are fewer, otherwise removes from the end. Every
     * remaining panel is then reset and panel 0 becomes active. The count must be at least 1,
     * since get(0) at the end throws on an empty list.
     */
    public void setVideoView(VideoPanelDelegate delegate, final int videoviewcount){
        this.mVideoiewcount = videoviewcount;
        if(mVideoPanel.size() == 0){
            VideoPanel tmppanel;
            for(int i = 0; i < videoviewcount; i++){
                tmppanel = VideoPanel.initWithFrame(mContext,i);
                VideoSufaceView free = tmppanel.getVideoplaySuface();
                free.setCurIndex(i);
                tmppanel.setDelegate(delegate);
                tmppanel.setVisibility(VISIBLE);
                tmppanel.setClickable(false);
                tmppanel.setFocusable(false);//触屏
                free.setDrawFocus(true);
                tmppanel.setFocusableInTouchMode(false);//触屏
                tmppanel.setHapticFeedbackEnabled(false);
                addView(tmppanel);
                mVideoPanel.add(tmppanel);

            }
        }else if(mVideoPanel.size() < videoviewcount){
            VideoPanel tmppanel;
            // Existing panels are kept and only the missing indices are created; with 4 panels and
            // a count of 9, indices 4 to 8 are added.
            for(int i = mVideoPanel.size(); i < videoviewcount; i++){
                tmppanel = VideoPanel.initWithFrame(mContext,i);
                VideoSufaceView videoplaySuface = tmppanel.getVideoplaySuface();
                videoplaySuface.setCurIndex(i);
                tmppanel.setDelegate(delegate);
                tmppanel.setVisibility(VISIBLE);
                tmppanel.setClickable(false);
                tmppanel.setFocusable(false);//触屏；
                videoplaySuface.setDrawFocus(true);
                tmppanel.setFocusableInTouchMode(false);//触屏
                tmppanel.setHapticFeedbackEnabled(false);//反馈机制
                addView(tmppanel);
                mVideoPanel.add(tmppanel);

            }
        }else{
            // Removes from the highest index down, so each removeViewAt and remove(i) still refers
            // to the same panel. With 9 panels and a count of 4, indices 8 to 4 go. Equal counts
            // skip the loop and keep every panel.
            for(int i= mVideoPanel.size() -1; i >= videoviewcount; i--){
                removeViewAt(i);
                mVideoPanel.remove(i);
            }
        }


        // Applies to kept and new panels alike, so a reused panel loses its channel name, record,
        // alarm and decrypt state and code rate. Its focus flag is cleared here before panel 0
        // gets it back below.
        for(int i = 0; i < mVideoPanel.size(); i++){
            VideoPanel _tmppanel = mVideoPanel.get(i);
            _tmppanel.setScreenNum(videoviewcount);
            _tmppanel.setIndex(i);
            VideoSufaceView _videoplaySuface = _tmppanel.getVideoplaySuface();
            _videoplaySuface.setCurIndex(i);

            _tmppanel.setClickable(false);
            _tmppanel.setFocusable(false);//触屏；
            _videoplaySuface.setDrawFocus(true);
            _videoplaySuface.setIsFocus(false);
            _tmppanel.setFocusableInTouchMode(false);//触屏
            _tmppanel.setHapticFeedbackEnabled(false);//反馈机制
            _tmppanel.setDecryptLin(false);
            _tmppanel.setAlarmState(false);
            _tmppanel.setDecryptLin(false);
            _tmppanel.setRecordState(false);//录像
            _tmppanel.setVideoplayChanlName("");
            _tmppanel.setCodeRate(-3);
        }
        // Active panel and rotation return to the start, so the first grid slot holds the focused
        // panel 0.
        mActiveIndex = 0;
        mBeginIndex = 0;
        mVideoPanel.get(0).getVideoplaySuface().setIsFocus(true);

        setSelectSufaceView(mVideoPanel.get(mActiveIndex).getVideoplaySuface());
        setSelectPannel(mVideoPanel.get(0));
    }

    /**
     * When the tapped panel differs from the active one, the old surface loses its focus flag and
     * focus drawing and the new one gains them. Both are invalidated so the highlight is redrawn
     * at once. Tapping the active panel only re-asserts its focus. view.getIndex() must be a valid
     * position in mVideoPanel, or get throws.
     */
    public void switchActiveView(VideoPanel view){
        if(this.mActiveIndex != view.getIndex()){
            mVideoPanel.get(mActiveIndex).getVideoplaySuface().setIsFocus(false);
            mVideoPanel.get(mActiveIndex).getVideoplaySuface().setDrawFocus(false);
            mVideoPanel.get(mActiveIndex).getVideoplaySuface().invalidate();
            mActiveIndex = view.getIndex();
            mVideoPanel.get(mActiveIndex).getVideoplaySuface().setIsFocus(true);
            mVideoPanel.get(mActiveIndex).getVideoplaySuface().setDrawFocus(true);
            mVideoPanel.get(mActiveIndex).getVideoplaySuface().invalidate();
            //设置SurfaceView
            setmActiveIndex(mActiveIndex);
            setSelectSufaceView(mVideoPanel.get(mActiveIndex).getVideoplaySuface());
        }else{
            mVideoPanel.get(mActiveIndex).getVideoplaySuface().setIsFocus(true);
            mVideoPanel.get(mActiveIndex).getVideoplaySuface().setDrawFocus(true);
            mVideoPanel.get(mActiveIndex).getVideoplaySuface().invalidate();
            setmActiveIndex(mActiveIndex);
            setSelectSufaceView(mVideoPanel.get(mActiveIndex).getVideoplaySuface());
        }
    }

    /**
     * @param width
     * @param height
     */
    public void moveVideoView(final int width, final int height){
        // Uses the grid when CommonUtil.isPerfectSquare accepts the count (for example 4 gives a 2
        // by 2 grid), otherwise the single-row layout.
        if(mVideoPanel == null || mVideoPanel.size() == 0)
            return;
        if (CommonUtil.isPerfectSquare(mVideoiewcount)) {
            moveRegularVideoView(width,height);
        } else {
            moveUnRegularVideoView(width,height);
        }
    }

    /**
     * 完全平面的窗口排版 1*1 2*2
     * @param width
     * @param height
     */
    private void moveRegularVideoView(final int width, final int height) {
        if(mVideoPanel == null || mVideoPanel.size() == 0)
            return;
        int widthSplit = 1; //水平方向分割架数
        int margin = 1;
        // Cells per row and per column; the square root is truncated to int, so 9 gives 3.
        widthSplit = (int) Math.sqrt(mVideoiewcount);

        int dividerheight = 0;

        if(widthSplit == 1){
            dividerheight = 0;
        }else{
            // One pixel between neighbouring cells, so n cells along an axis need n - 1 pixels of
            // gaps; a single cell needs none.
            dividerheight = margin * (widthSplit - 1);

        }

        LayoutParams params;
        FrameLayout.LayoutParams params1;
        // With width 1081, height 721 and count 4: gaps are 1, cells are (1081 - 1) / 2 = 540 by
        // (721 - 1) / 2 = 360. Any remainder from the integer division is left at the right and
        // bottom edges.
        int videoinitwidth = (width - dividerheight) / widthSplit;
        int videoheight = (height - dividerheight) / widthSplit;
        int index = 0;

        int offset = mBeginIndex;
        for(int y = 0; y < widthSplit; y ++){
            for(int x = 0; x < widthSplit; x++){
                // Row-major slot number plus the offset, wrapped by the count; with n = 2, slot x
                // = 1, y = 1 and offset 0 gives panel 3.
                index = (x + widthSplit * y + offset) % mVideoiewcount;
                params = new LayoutParams(videoinitwidth, videoheight);
                params1 = new FrameLayout.LayoutParams(videoinitwidth, videoheight);
                // Row y starts after y cells and y gaps; row 1 in the example gets top 361, and
                // bottom 721 - 360 - 361 = 0 fills the rest of the height.
                params.topMargin = y * margin + y * videoheight;
                params.bottomMargin = height - videoheight - params.topMargin;
                params.leftMargin = x * margin + x * videoinitwidth;
                params.rightMargin = width - videoinitwidth - params.leftMargin;

                // If there are fewer panels than the count, layout stops here, leaving later slots
                // unplaced and skipping the zoom reset.
                if (index >= mVideoPanel.size()) {
                    BCLLog.e("index >= mVideoPanel.size()");
                    return;
                }

                mVideoPanel.get(index).setVisibility(View.VISIBLE);
                mVideoPanel.get(index).setLayoutParams(params);
                mVideoPanel.get(index).getVideoplaySuface().setVisibility(View.VISIBLE);
                // The surface gets its own FrameLayout params of the cell size without margins, so
                // it fills its panel.
                mVideoPanel.get(index).getVideoplaySuface().setLayoutParams(params1);
                mVideoPanel.get(index).setVideoMode(widthSplit);
                mVideoPanel.get(index).getVideoplaySuface().invalidate();
                mVideoPanel.get(index).setLongClickable(true);
            }
        }


        if (mActiveIndex >= mVideoPanel.size()) {
            BCLLog.e("mActiveIndex >= mVideoPanel.size()");
            return;
        }
        //窗口排版后，重置图像重定位
        VideoSufaceView videoSufaceView = mVideoPanel.get(mActiveIndex).getVideoplaySuface();
        // Only the first child of the active surface is checked; zoomOut(false) resets that view's
        // zoom after the relayout, and other panels keep theirs.
        View videoPlayLayout = videoSufaceView.getChildAt(0);
        if (videoPlayLayout instanceof ZoomableTextureView) {
            ((ZoomableTextureView) videoPlayLayout).zoomOut(false);
        }
    }



    /**
     * Places every panel side by side in one row with a 16:9 shape, centred vertically in the
     * given height.
     */
    private void moveUnRegularVideoView(final int width, final int height) {
        if(mVideoPanel == null || mVideoPanel.size() == 0)
            return;
        // Passed to setVideoMode as the truncated square root of the count; counts 2 and 3 both
        // give 1.
        int verticalSplit = (int) Math.sqrt(mVideoiewcount);
        // Width 1082 and count 3 give (1082 - 2) / 3 = 360. Dividing by 16 before multiplying
        // truncates, so the height is 360 / 16 * 9 = 22 * 9 = 198 rather than 202.
        int videoinitwidth = (width - (mVideoiewcount - 1) * 1) / mVideoiewcount;
        int videoinitheight = videoinitwidth / 16 * 9;
        int offset = mBeginIndex;
        for (int x = 0; x < mVideoiewcount; x++) {
            int index = (x + offset) % mVideoiewcount;
            VideoPanel videoPanel;
            LayoutParams videoPanelParam = new LayoutParams(videoinitwidth, videoinitheight);
            FrameLayout.LayoutParams videoplayParam = new FrameLayout.LayoutParams(videoinitwidth, videoinitheight);
            // With height 600 the top margin is (600 - 198) / 2 = 201, and the bottom margin is
            // set equal to it.
            videoPanelParam.topMargin = (height - videoinitheight) / 2;
            videoPanelParam.bottomMargin = videoPanelParam.topMargin;
            // Panel x starts after x cells and x one-pixel gaps; the third of 360-pixel panels
            // starts at 722.
            videoPanelParam.leftMargin = x * 1 + x * videoinitwidth;
            videoPanelParam.rightMargin = width - videoinitwidth - videoPanelParam.leftMargin;

            // Any missing panel or surface ends the layout early, so later panels stay where they
            // were.
            if (index >= mVideoPanel.size()) {
                BCLLog.e("index >= mVideoPanel.size()");
                return;
            }
            videoPanel = mVideoPanel.get(index);
            if (videoPanel == null) {
                return;
            }
            VideoSufaceView sufaceView = videoPanel.getVideoplaySuface();
            if (sufaceView == null) {
                return;
            }
            videoPanel.setVisibility(View.VISIBLE);
            videoPanel.setLayoutParams(videoPanelParam);

            videoPanel.setVideoMode(verticalSplit);
            sufaceView.setVisibility(View.VISIBLE);
            sufaceView.setLayoutParams(videoplayParam);
            sufaceView.invalidate();
            videoPanel.setLongClickable(true);

        }

        if (mActiveIndex >= mVideoPanel.size()) {
            BCLLog.e("mActiveIndex >= mVideoPanel.size()");
            return;
        }
        // Same zoom reset for the active panel as in the grid layout, with null checks added.
        VideoPanel videoPanel = mVideoPanel.get(mActiveIndex);
        if (videoPanel == null) {
            return;
        }
        VideoSufaceView sufaceView = videoPanel.getVideoplaySuface();
        if (sufaceView == null) {
            return;
        }
        //窗口排版后，重置图像重定位
        View videoPlayLayout = sufaceView.getChildAt(0);
        if (videoPlayLayout instanceof ZoomableTextureView) {
            ZoomableTextureView _zoom = (ZoomableTextureView) videoPlayLayout;
            if (_zoom != null) {
                _zoom.zoomOut(false);
            }
        }
    }


    /**
     * Returns the requested count, which can differ from mVideoPanel.size().
     */
    public int  getScreenNum(){
        return mVideoiewcount;
    }


    /**
     * Returns an empty list when there are no panels, null when the count is larger than the
     * number of panels, otherwise the surfaces of the first count panels in index order. Each call
     * builds a new list.
     */
    public List<VideoSufaceView> getCurrSurfaceView(){
        List<VideoSufaceView> currSurfaceView = null;
        if(mVideoPanel == null || mVideoPanel.size() == 0){
            return Collections.emptyList();
        }

        //分屏数量 如果大于视频的数量。就返回
        currSurfaceView = new ArrayList<>();
        for(int i = 0;i < getScreenNum();i++){
            // The whole result is dropped here, so callers get null instead of a partial list.
            if(i > mVideoPanel.size() - 1){
                return null;
            }
            VideoPanel videoPanel = mVideoPanel.get(i);
            if(videoPanel != null){
                VideoSufaceView surfaceView = videoPanel.getVideoplaySuface();
                currSurfaceView.add(surfaceView);
            }

        }
        return currSurfaceView;
    }


    /**
     * -1 for a null surface; otherwise the curIndex that setVideoView gave the surface, which
     * equals its panel's position.
     */
    private int getPanlIndex(VideoSufaceView videoSufaceView){
        if(videoSufaceView == null){
            return -1;
        }
        int index = videoSufaceView.getCurIndex();
        return index;
    }

    /**
     * 设置主机信息
     */
    public void setHostChannelCaption(VideoSufaceView surface, String captionStr){

        if(surface == null){
            return;
        }
        int index = getPanlIndex(surface);

        // Guards get(index) against a surface whose index is beyond the current surfaces.
        if (index > getCurrSurfaceView().size() - 1) {
            return;
        }
        VideoSufaceView free = getCurrSurfaceView().get(index);

        if(free == null){
            return;
        }
        // Passes when both surfaces report the same getId value, not only when they are the same
        // object.
        if ((surface.getId() == free.getId()))
        {
            mVideoPanel.get(index).setVideoplayChanlName(captionStr);
        }
    }

    /**
     * 获得当前的 视频面板；
     * @param surfaceView
     * @return
     */
    public VideoPanel getPannelBySufaceView(VideoSufaceView surfaceView){
        // No bounds check: a surface index outside mVideoPanel makes List.get throw
        // IndexOutOfBoundsException.
        if(surfaceView == null){
            return null;
        }
        int index = getPanlIndex(surfaceView);
        VideoPanel videoPanel = mVideoPanel.get(index);
        return videoPanel;

    }
    /**
     * 获得当前的 视频面板；
     * @param position
     * @return
     */
    public VideoPanel getPannelByIndex(int position){
        // Throws IndexOutOfBoundsException for a position outside mVideoPanel.
        VideoPanel videoPanel = mVideoPanel.get(position);
        return videoPanel;

    }

    /**
     * 设置码率
     */
    public void setCodeRate(VideoSufaceView surface, int codeRate)
    {
        if(surface == null){
            return;
        }
        // getCurrSurfaceView is called up to three times below, each time building a new list.
        int index = getPanlIndex(surface);
        if(getCurrSurfaceView() == null ){
            return;
        }

        if (getCurrSurfaceView().size() > index) {
            VideoSufaceView surfaceView = getCurrSurfaceView().get(index);
            if (surface.getId() == surfaceView.getId()) {
                // Also checks the panel list itself, which can be shorter than the surface list
                // only if they drift apart.
                if(mVideoPanel.size() > index){
                    mVideoPanel.get(index).setCodeRate(codeRate);
                }
            }
        }
    }

    /**
     * 设置录像状态
     */
    public void setRecordState(VideoSufaceView surface, boolean isStart)
    {
        if(surface == null){
            return;
        }
        // Same lookup as setHostChannelCaption: index from the surface, bound check, then id match
        // before forwarding.
        int index = getPanlIndex(surface);
        if (index > getCurrSurfaceView().size() - 1) {
            return;
        }
        VideoSufaceView free = getCurrSurfaceView().get(index);
        if (surface.getId() == free.getId())
        {
            mVideoPanel.get(index).setRecordState(isStart);
        }

    }

    /**
     * 设置play
     */
    public void setPlayStatus(VideoSufaceView surface,final int play_code, String secretKey)
    {
        // Forwards the play code and secretKey to the matching panel and then, if its surface
        // holds a ZoomableTextureView, installs a new listener on it each time.
        if(surface == null){
            return;
        }
        int index = getPanlIndex(surface);
        if(getCurrSurfaceView() == null ){
            return;
        }

        if (index > getCurrSurfaceView().size() - 1) {
            return;
        }
        VideoSufaceView free = getCurrSurfaceView().get(index);
        if (surface.getId() == free.getId())
        {

            VideoPanel videoPanel = mVideoPanel.get(index);
            videoPanel.setPlayStatus(play_code,secretKey);

            VideoSufaceView videoplaySuface = videoPanel.getVideoplaySuface();
            View videoPlayLayout = videoplaySuface.getChildAt(0);
            if(videoPlayLayout instanceof ZoomableTextureView){
                ZoomableTextureView zoomableTextureView = (ZoomableTextureView) videoPlayLayout;
                zoomableTextureView.setOnZoomableTextureListener(new ZoomableTextureView.OnZoomableTextureListener() {
                    @Override
                    public boolean onDoubleTap(ZoomableTextureView view, MotionEvent e) {
                        // Reports true only while the view's scale is exactly 1.0 and false once
                        // it is zoomed; the other callbacks return false or do nothing.
                        return zoomableTextureView.getScale() == 1.0f ? true : false;

                    }

                    @Override
                    public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onScaleChanged(ZoomableTextureView view, float scale) {

                    }

                    @Override
                    public void onLongPress(ZoomableTextureView view, MotionEvent e) {

                    }
                });

            }


        }
    }

    //显示挡板
    public void showVideoBlockView(VideoSufaceView surfaceView,final String blockText){
        if(surfaceView == null){
            BCLLog.e("surfaceView == null");
            return;
        }

        // The panel is found by the surface's index and confirmed by id before the block view is
        // shown with blockText.
        int index = getPanlIndex(surfaceView);


        //            引用这个 getCurrSurfaceView()前记住先判断 有时候这里是空指针 直接报错了
        if(getCurrSurfaceView() == null || index > getCurrSurfaceView().size() - 1){
            BCLLog.e("getCurrSurfaceView() == null || index > getCurrSurfaceView().size() - 1");
            return;
        }
        // A second getCurrSurfaceView call builds another list; it matches the one checked above
        // as long as the panels have not changed in between.
        VideoSufaceView currSurfaceView = getCurrSurfaceView().get(index);

        if(currSurfaceView == null){
            return;//如果此时有某个SufaceView被释放了，这就会有空指针。
        }
        if(surfaceView.getId() == currSurfaceView.getId()){
            if(mVideoPanel != null && mVideoPanel.size() > index){
                VideoPanel videoPanel = mVideoPanel.get(index);
                if(videoPanel != null){
                    videoPanel.setVideoBlockView(true,blockText);
                }
            }else{
                BCLLog.e("mVideoPanel == null || mVideoPanel.size() <= index");
            }
        }
    }
    //移除挡板
    public void dismissVideoBlockView(VideoSufaceView surfaceView){
        // Mirror of showVideoBlockView: the same lookup, then the block view is hidden with empty
        // text.
        if(surfaceView == null){
            BCLLog.e("surfaceView == null");
            return;
        }
        int index = getPanlIndex(surfaceView);

        if(getCurrSurfaceView() == null || index > getCurrSurfaceView().size() - 1){
            BCLLog.e("getCurrSurfaceView() == null || index > getCurrSurfaceView().size() - 1");
            return;
        }

        VideoSufaceView currSurfaceView = getCurrSurfaceView().get(index);

        if(currSurfaceView == null){
            return;
        }
        if(surfaceView.getId() == currSurfaceView.getId()){
            if(mVideoPanel != null && mVideoPanel.size() > index){
                VideoPanel videoPanel = mVideoPanel.get(index);
                if(videoPanel != null){
                    videoPanel.setVideoBlockView(false,"");
                }
            }else{
                BCLLog.e("mVideoPanel == null || mVideoPanel.size() <= index");
            }
        }
    }


    /**
     *   重试
     */

    public void setRetryBtnShow(VideoSufaceView surface, final int index_code,boolean isShow)
    {
        if(surface == null){
            return;
        }
        int index = getPanlIndex(surface);
        // Neither this method nor setDecrpyBtnShow checks for a null list before get.
        if (index > getCurrSurfaceView().size() - 1) {
            return;
        }
        VideoSufaceView free = getCurrSurfaceView().get(index);
        if (surface.getId() == free.getId())
        {
            // Shows or hides the retry row of the matching panel; index_code does not affect the
            // result.
            mVideoPanel.get(index).setChanlRetryLin(isShow);
        }
    }

    /**
     * 设置解锁
     */
    public void setDecrpyBtnShow(VideoSufaceView surface, final int index_code,boolean isShow)
    {
        if(surface == null){
            return;
        }
        int index = getPanlIndex(surface);
        if (index > getCurrSurfaceView().size() - 1) {
            return;
        }
        VideoSufaceView free = getCurrSurfaceView().get(index);
        if (surface.getId() == free.getId())
        {
            // Shows or hides the decrypt row of the matching panel.
            mVideoPanel.get(index).setDecryptLin(isShow);
        }
    }

    /**
     * Clears the same per-panel state as setVideoView without touching layout or panel count. It
     * marks panel 0 selected with focus drawing and clears the others. mActiveIndex and the
     * setIsFocus flags are left as they are.
     */
    public void resetContent(){
        if(mVideoPanel != null && mVideoPanel.size() > 0){
            for(int i = 0; i < mVideoPanel.size(); i++){
                VideoPanel panel = mVideoPanel.get(i);
                panel.setDecryptLin(false);
                panel.setAlarmState(false);
                panel.setDecryptLin(false);
                panel.setRecordState(false);
                panel.setVideoplayChanlName("");
                panel.setCodeRate(-3);
                if(i == 0){
                    panel.setSelected(true);
                    panel.getVideoplaySuface().setDrawFocus(true);
                }else{
                    panel.setSelected(false);
                    panel.getVideoplaySuface().setDrawFocus(false);
                }
            }
        }
    }


    public void doubleTapVideoPannel(VideoPanel videoPanel,int enlageWidth,int enlageHeight){

        // Sizes arrive in dp and are converted to pixels with SizeUtils.dp2px before any layout.
        int width = SizeUtils.dp2px(enlageWidth);
        int height = SizeUtils.dp2px(enlageHeight - 1);


        // When mShowMax is true, the panel is enlarged with the sizes converted from dp, using the
        // height less 1 dp before conversion. For example, 201 becomes dp2px(200). Otherwise the
        // grid is laid out with the full sizes, also converted from dp.
        if(mShowMax){
            Enlage(videoPanel, width, height);
        }else {
            moveVideoView(SizeUtils.dp2px(enlageWidth), SizeUtils.dp2px(enlageHeight));
        }

    }


    /**
     * Hides every other panel and its surface, then gives the chosen panel the full size with no
     * margins. Its surface is moved 1 pixel right and down. moveVideoView later sets each panel it
     * places back to VISIBLE, which undoes the hiding. The count must not exceed
     * mVideoPanel.size().
     */
    public void Enlage(final VideoPanel videoPanel,int videoinitwidth,int videoinitheight){
        for(int i = 0; i < mVideoiewcount; i++){
            if(i != videoPanel.getIndex()){
                mVideoPanel.get(i).getVideoplaySuface().setVisibility(GONE);
                mVideoPanel.get(i).setVisibility(GONE);
            }

        }
        LayoutParams _params;
        FrameLayout.LayoutParams _params1;

        _params = new LayoutParams(videoinitwidth, videoinitheight);
        _params1 = new FrameLayout.LayoutParams(videoinitwidth, videoinitheight);//设置videosurface的大小

        _params1.leftMargin = 1;
        _params1.topMargin = 1;

        mVideoPanel.get(videoPanel.getIndex()).setVisibility(View.VISIBLE);
        mVideoPanel.get(videoPanel.getIndex()).setLayoutParams(_params);
        mVideoPanel.get(videoPanel.getIndex()).getVideoplaySuface().setVisibility(View.VISIBLE);
        mVideoPanel.get(videoPanel.getIndex()).getVideoplaySuface().setLayoutParams(_params1);
    }




    /**
     * Discards all panels and builds videoviewcount new ones, putting tmppanel at position index.
     * index must be within the new count, or get(index) throws. Unlike the other overload, the
     * panels are not reset, so tmppanel keeps its state.
     */
    public void setVideoView(VideoPanelDelegate delegate, final int videoviewcount,VideoPanel tmppanel,int index){
        this.mVideoiewcount = videoviewcount;

        synchronized (mVideoPanel){
            // Removing from the end keeps child views and list entries aligned; if tmppanel was on
            // this page, this also detaches it so addView below can accept it.
            for(int i= mVideoPanel.size() -1; i >= 0; i--){
                removeViewAt(i);
                mVideoPanel.remove(i);
            }
        }

        for(int i = 0; i < videoviewcount; i++){

                VideoPanel videoPanel = VideoPanel.initWithFrame(mContext,i);
                // A new panel is still created for this position but is replaced by tmppanel,
                // which takes the index and the surface numbering of position i.
                if(i == index){
                    tmppanel.setIndex(i);
                    videoPanel = tmppanel;
                }
                videoPanel.setScreenNum(videoviewcount);
                VideoSufaceView free = videoPanel.getVideoplaySuface();
                free.setCurIndex(i);
                videoPanel.setDelegate(delegate);
                videoPanel.setVisibility(VISIBLE);
                videoPanel.setClickable(false);
                videoPanel.setFocusable(false);//触屏
                free.setDrawFocus(true);
                videoPanel.setFocusableInTouchMode(false);//触屏
                videoPanel.setHapticFeedbackEnabled(false);
                addView(videoPanel);
                mVideoPanel.add(videoPanel);


        }

        // The inserted panel becomes active and focused instead of panel 0.
        mActiveIndex = index;
        mBeginIndex = 0;
        mVideoPanel.get(mActiveIndex).getVideoplaySuface().setIsFocus(true);

        setSelectSufaceView(mVideoPanel.get(mActiveIndex).getVideoplaySuface());
        setSelectPannel(mVideoPanel.get(mActiveIndex));

    }

    /**
     * Returns the slowest panel's speed; speeds 120, 80 and 300 give 80. An empty list returns
     * Integer.MAX_VALUE because the loop never runs, and null entries are skipped.
     */
    public int getNetworkSpeed(){
        int speed = 0;
        if(mVideoPanel == null){
            //没有初始化时候
            return speed;
        }
        speed = Integer.MAX_VALUE;
        for(VideoPanel pannel: mVideoPanel){
            if(pannel == null){
                continue;
            }
            speed = Math.min(speed, pannel.getNetworkSpeed());
        }
        return speed;
    }


    /**
     * 设置视频背景图，设置前先对surfaceView判空
     * @param videoSufaceView
     * @param url
     */

    public void setVideoPlaySurfaceBg(VideoSufaceView videoSufaceView,ArrayList<String> url){
        // Same lookup pattern, with a check against negative indexes and against a short panel
        // list, before the background URLs are passed to the panel.
        if(mVideoPanel == null ){
           return;
        }
        if(videoSufaceView == null){
            return;
        }
        int index = getPanlIndex(videoSufaceView);


        List<VideoSufaceView> currSurfaceView = getCurrSurfaceView();

        if(currSurfaceView == null){
            BCLLog.e("currSurfaceView == null");
            return;
        }

        if(index < 0 || index > currSurfaceView.size() -1){
            return ;
        }

        if(mVideoPanel.size() <= index){
            return;
        }

        VideoSufaceView currSurfaceView1 = currSurfaceView.get(index);
        if(videoSufaceView.getId() == currSurfaceView1.getId()){
            mVideoPanel.get(index).setVideoPlaySurfaceBg(url);
        }

    }

    /**
     * False on any failed lookup; otherwise the matching panel's own answer.
     */
    public boolean isShowThumbnail(VideoSufaceView videoSufaceView){
        if(mVideoPanel == null ){
            return false;
        }
        if(videoSufaceView == null){
            return false;
        }
        int index = getPanlIndex(videoSufaceView);

        List<VideoSufaceView> currSurfaceView = getCurrSurfaceView();

        if(currSurfaceView == null){
            BCLLog.e("currSurfaceView == null");
            return false;
        }

        if(index < 0 || index > currSurfaceView.size() -1){
            return false;
        }

        if(mVideoPanel.size() <= index){
            return false;
        }

        VideoSufaceView currSurfaceView1 = currSurfaceView.get(index);
        if(videoSufaceView.getId() == currSurfaceView1.getId()){
            return mVideoPanel.get(index).isShowThumbnail();
        }

        return false;
    }



    public int getPlayStatus(VideoSufaceView videoSufaceView){

        // -1 is returned whenever the surface cannot be matched to a panel on this page.
        int playStatus = -1;
        if(mVideoPanel == null ){
            return -1;
        }
        // getPanlIndex handles a null surface, so calling it before the null check below is
        // harmless.
        int index = getPanlIndex(videoSufaceView);

        List<VideoSufaceView> currSurfaceView = getCurrSurfaceView();

        if(videoSufaceView == null || currSurfaceView == null){
            return playStatus;
        }

        if(index < 0 || index > currSurfaceView.size() -1){
            return playStatus;
        }
        VideoSufaceView currSurfaceView1 = currSurfaceView.get(index);

        if(currSurfaceView1 == null){
            return playStatus;
        }
        if(videoSufaceView.getId() == currSurfaceView1.getId()){
            VideoPanel videoPanel = mVideoPanel.get(index);
            if(index >= mVideoPanel.size() )
                return playStatus;
            if(videoPanel != null){
                playStatus = videoPanel.getPlayStatus();
            }
        }
        return playStatus;
    }





}
