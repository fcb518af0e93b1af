/*
 * A custom Android view that drives a live-video screen. It binds one set of portrait controls and
 * one set of landscape controls, sends their taps to the host through MfrmPublicLiveViewDelegate,
 * and offers setters that the host calls to show the state of sound, recording, talk, rate,
 * status, speed and title. toLand and toPort resize the video area between a 16:9 strip and the
 * full screen. They rely on the shared isLand and isShowSpeedPort flags and on ButtonHideHandler,
 * which hides the control bars after a delay. Push-to-talk uses a pop-up below the video in
 * portrait and a panel on the right third of the screen in landscape, and both report touches
 * through the same three delegate callbacks.
 */
package com.ixmedex.videoplay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.widget.AMBaseView;
import com.ixmedex.widget.HorVideoTianTalkView;
import com.ixmedex.widget.MdlgTianTalkView;
import com.ixmedex.widget.SplashView;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * The view acts as its own listener for the splash animation, both talk views, the surface holder
 * and the video layout, and turns their events into delegate calls or view updates.
 */
public class MfrmPublicLiveView extends AMBaseView implements SplashView.MdlgSplashViewDelegate, MdlgTianTalkView.MdlgTianTalkDelegate, HorVideoTianTalkView.HorVideoTianTalkViewDelegate, SurfaceHolder.Callback, VideoPlayRelativeLayout.VideoPlayRelativeLayoutDelegate {

    /**
     * Accepted values of the first initData argument. Type 1 restyles the portrait bottom bar,
     * type 2 gives the portrait title bar a white background, and any other value leaves the
     * layout defaults.
     */
    private final static int FROM_PUBLICMANAGER_VIEW = 1;
    private final static int FROM_PUSHMESSAGE_VIEW = 2;

    private ImageView imgBack_Port;
    private ImageView imgToLand_Port;
    private TextView textTitle_Port;
    private TextView textSpeed_Port;
    private RelativeLayout layoutTitle_Land;
    private RelativeLayout imgBack_Land;
    private ImageView imgCapture_Land;
    private ImageView imgExit_Land;
    private ImageView closeTalk_Land;
    private TextView textTitle_Land;
    private TextView textSpeed_Land;
    private RelativeLayout layoutTitle_Port;
    private LinearLayout layoutBottom_Port;
    private LinearLayout llVoice_Port;
    private LinearLayout llRecorder_Port;
    private LinearLayout llTalk_Port;
    private LinearLayout llPicture_Port;
    private LinearLayout llRate_Port;
    private LinearLayout llPlayback_Port;
    private LinearLayout horRightLL;
    private TextView txtRate_Port;
    private TextView txtRecorder_Port;
    private TextView textTalk_Port;
    private RelativeLayout layoutContentBottom_Port;
    private RelativeLayout layoutContentBottom_Land;
    private RelativeLayout layoutContent;
    private ImageView imgVoice_Port;
    private ImageView imgPicture_Port;
    private ImageView imgRate_Port;
    private ImageView imgTalk_Port;
    private ImageView imgRecorder_Port;
    private ImageView imgVoice_Land;
    private ImageView imgTalk_Land;
    private ImageView imgRedPoint;
    private ImageView imgRecorder_Land;
    private ImageView imgRate_Land;
    private TextView textStatus;
    private SplashView flashView;
    private ImageView imgLock;
    private TextView txtVoice_Port;
    private TextView txtPicture_Port;
    /**
     * initViews registers this class as its delegate, so taps on the video area come back through
     * onClickVideoPlay.
     */
    public VideoPlayRelativeLayout videoPlaylayoutContent;
    private VideoSufaceView playView;
    private RelativeLayout publicLiveViewRl;
    private MdlgTianTalkView mdlgTianTalkView;
    private HorVideoTianTalkView horVideoTianTalkView;

    /**
     * Follows the SurfaceHolder.Callback events below: it becomes true on surfaceCreated or
     * surfaceChanged and goes back to false on surfaceDestroyed.
     */
    public boolean isSurfaceCreated;//surfaceholder是否初始化

    /**
     * The default of -1 matches neither constant, so setPortView applies no styling unless
     * initData supplies a type.
     */
    private int fromType = -1;

    /**
     * It is null before addListener and again after onDetachedFromWindow. Every show/hide method
     * checks it for null, so visibility still toggles then, only without the auto-hide timer.
     */
    public ButtonHideHandler buttonHideHandler; //隐藏按钮的handler
    /**
     * Message codes assigned in addListener (100001 and 100002). handleMessage tells the two
     * orientations apart by comparing against them, so the two values must differ.
     */
    private int what_hide_port_buttons; //收起竖屏的按钮
    private int what_hide_land_buttons; //收起横屏的按钮

    /**
     * Delay in milliseconds passed to sendEmptyMessageDelayed. 10000 keeps the bars visible for 10
     * s.
     */
    private int buttonsShowTime; //button显示的时长


    /**
     * Set only by toLand and toPort. setSpeedPortState uses it to pick which speed label to
     * change.
     */
    private boolean isLand = false;
    /**
     * Kept so that an orientation switch can show the speed label of the new orientation when the
     * host asked for it earlier.
     */
    private boolean isShowSpeedPort = false;


    public MfrmPublicLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with this view as the root attaches the layout's children to it, which lets
        // the findViewById calls in initViews resolve.
        view = LayoutInflater.from(context).inflate(R.layout.layout_public_live_view, this);
    }

    @Override
    public void initData(Object... objects) {
        // A null array returns early and leaves fromType at -1. An empty array throws
        // ArrayIndexOutOfBoundsException, and a first element that is not an Integer throws
        // ClassCastException when it is unboxed.
        if (objects == null) {
            return;
        }
        fromType = (int) objects[0];
        setPortView(fromType);
    }

    @Override
    protected void initViews() {
        layoutTitle_Port = (RelativeLayout) findViewById(R.id.layout_public_live_title_port);
        imgBack_Port = (ImageView) findViewById(R.id.img_public_live_back_port);
        textTitle_Port = (TextView) findViewById(R.id.text_public_live_title_port);

        closeTalk_Land = (ImageView) findViewById(R.id.img_close_talk_land);
        layoutContent = (RelativeLayout) findViewById(R.id.layout_public_live_content);
        videoPlaylayoutContent = (VideoPlayRelativeLayout) findViewById(R.id.layout_public_live_video_rl);
        videoPlaylayoutContent.setDelegate(this);
        playView = (VideoSufaceView) findViewById(R.id.view_public_live_view);
        flashView = (SplashView) findViewById(R.id.view_public_live_flash);
        // The splash reports its end through onSetAnimationEnd, which hides it again.
        flashView.setDelegate(this);
        imgRedPoint = (ImageView) findViewById(R.id.img_public_live_red_point);

        layoutContentBottom_Port = (RelativeLayout) findViewById(R.id.layout_public_live_content_bottom_port);
        imgToLand_Port = (ImageView) findViewById(R.id.img_public_live_toLand_port);
        textSpeed_Port = (TextView) findViewById(R.id.text_public_live_speed_port);
        horRightLL = (LinearLayout) findViewById(R.id.ll_hor_right);
        layoutBottom_Port = (LinearLayout) findViewById(R.id.layout_public_live_bottom_port);
        imgVoice_Port = (ImageView) findViewById(R.id.img_public_live_bottom_voice_port);
        imgRecorder_Port = (ImageView) findViewById(R.id.img_public_live_bottom_record_port);
        imgTalk_Port = (ImageView) findViewById(R.id.img_public_live_bottom_talk_port);
        imgPicture_Port = (ImageView) findViewById(R.id.img_public_live_bottom_picture_port);
        imgRate_Port = (ImageView) findViewById(R.id.img_public_live_bottom_rate_port);
        llVoice_Port = (LinearLayout) findViewById(R.id.ll_public_live_bottom_voice_port);
        llRecorder_Port = (LinearLayout) findViewById(R.id.ll_public_live_bottom_record_port);
        llTalk_Port = (LinearLayout) findViewById(R.id.ll_public_live_bottom_talk_port);
        llPicture_Port = (LinearLayout) findViewById(R.id.ll_public_live_bottom_picture_port);
        llRate_Port = (LinearLayout) findViewById(R.id.ll_public_live_bottom_rate_port);
        llPlayback_Port = (LinearLayout) findViewById(R.id.ll_public_live_bottom_playback_port);
        txtRate_Port = (TextView) findViewById(R.id.txt_public_live_bottom_rate_port);
        txtRecorder_Port = (TextView) findViewById(R.id.txt_public_live_bottom_record_port);
        textTalk_Port = (TextView) findViewById(R.id.text_talk);

        layoutTitle_Land = (RelativeLayout) findViewById(R.id.layout_public_live_content_title_land);
        imgBack_Land = (RelativeLayout) findViewById(R.id.img_public_live_back_land);
        textTitle_Land = (TextView) findViewById(R.id.text_public_live_title_land);
        imgCapture_Land = (ImageView) findViewById(R.id.img_public_live_capture_land);

        layoutContentBottom_Land = (RelativeLayout) findViewById(R.id.layout_public_live_content_bottom_land);
        imgVoice_Land = (ImageView) findViewById(R.id.img_public_live_bottom_voice_land);
        imgRecorder_Land = (ImageView) findViewById(R.id.img_public_live_bottom_record_land);
        imgTalk_Land = (ImageView) findViewById(R.id.img_public_live_bottom_talk_land);
        imgRate_Land = (ImageView) findViewById(R.id.img_public_live_bottom_rate_land);
        textSpeed_Land = (TextView) findViewById(R.id.text_public_live_speed_land);
        imgExit_Land = (ImageView) findViewById(R.id.img_public_live_bottom_back_port);
        imgLock = (ImageView) findViewById(R.id.videoplay_chanl_lock);
        textStatus = (TextView) findViewById(R.id.text_public_live_status);

        txtVoice_Port = (TextView) findViewById(R.id.txt_public_live_bottom_voice_port);
        txtPicture_Port = (TextView) findViewById(R.id.txt_public_live_bottom_picture_port);
        publicLiveViewRl = (RelativeLayout) findViewById(R.id.rl_public_live_view);

        // Every control starts greyed or disabled until setButtonsClickAble is called. The content
        // area also gets its portrait 16:9 size right away.
        setButtonsUnClickAble();
        initSurfaceView();
    }

    /**
     * 禁止点击视频
     * @param clickable
     */
    private void setClickAble(boolean clickable) {
        // A disabled view does not fire its OnClickListener, so while this is false, taps on
        // playView no longer reach onClickListener.
        if (clickable) {
            playView.setEnabled(true);
        } else {
            playView.setEnabled(false);
        }
    }

    private void setPortView(int fromType) {
        // Only the manager entry swaps the bottom bar to the remote-play drawables and text colour
        // and sets the voice, record and capture icons to their disabled look, with SD as the rate
        // icon.
        if (fromType == FROM_PUBLICMANAGER_VIEW) {//从设备管理器过来
            layoutBottom_Port.setBackgroundResource(R.drawable.img_remoteplay_bottom_bg);
            llPicture_Port.setBackgroundResource(R.drawable.remoteplay_bottom_selector);
            llRecorder_Port.setBackgroundResource(R.drawable.remoteplay_bottom_selector);
            llVoice_Port.setBackgroundResource(R.drawable.remoteplay_bottom_selector);
            llRate_Port.setBackgroundResource(R.drawable.remoteplay_bottom_selector);

            txtRate_Port.setTextColor(getResources().getColor(R.color.videoplay_more_txt));
            txtRecorder_Port.setTextColor(getResources().getColor(R.color.videoplay_more_txt));
            txtVoice_Port.setTextColor(getResources().getColor(R.color.videoplay_more_txt));
            txtPicture_Port.setTextColor(getResources().getColor(R.color.videoplay_more_txt));


            imgVoice_Port.setImageResource(R.drawable.img_rempteplay_bottom_sound_unenable);
            imgRecorder_Port.setImageResource(R.drawable.img_remoteplay_bottom_record_unable);
            imgPicture_Port.setImageResource(R.drawable.img_remoteplay_bottom_capture_unenable);
            imgRate_Port.setImageResource(R.drawable.img_remoteplay_bottom_sd);
        } else if (fromType == FROM_PUSHMESSAGE_VIEW) {//从推送过来
            layoutTitle_Port.setBackgroundResource(R.color.colorWhite);
        }
    }


    /**
     * 初始化SurfaceView界面
     */
    public void initSurfaceView() {
        // Height is width × 9 / 16 in integer arithmetic. For example, a width of 1080 gives 9720
        // / 16 = 607.5, truncated to 607. The cast needs the parent of layoutContent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContent.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = layoutParams.width * 9 / 16 ;
        layoutContent.setLayoutParams(layoutParams);
    }


    /**
     * 设置回放按钮是否显示
     * @param isOnShow
     */
    public void setRemotePlayBtnOnShow(boolean isOnShow) {
        if (isOnShow) {
            llPlayback_Port.setVisibility(View.VISIBLE);
        } else {
            llPlayback_Port.setVisibility(View.GONE);
        }
    }


    @Override
    protected void addListener() {
        // All controls share one listener, and onClickListener dispatches by view id.
        playView.setOnClickListener(this);
        closeTalk_Land.setOnClickListener(this);
        imgToLand_Port.setOnClickListener(this);
        imgBack_Port.setOnClickListener(this);
        llVoice_Port.setOnClickListener(this);
        llRecorder_Port.setOnClickListener(this);
        llPicture_Port.setOnClickListener(this);
        llRate_Port.setOnClickListener(this);
        llPlayback_Port.setOnClickListener(this);
        imgBack_Land.setOnClickListener(this);
        imgVoice_Land.setOnClickListener(this);
        imgRecorder_Land.setOnClickListener(this);
        imgRate_Land.setOnClickListener(this);
        imgCapture_Land.setOnClickListener(this);
        imgExit_Land.setOnClickListener(this);
        llTalk_Port.setOnClickListener(this);
        imgTalk_Land.setOnClickListener(this);



        // The no-argument Handler constructor binds to the Looper of the calling thread, so this
        // method must run on a thread that has one. The message codes and the duration are set
        // before setPortTitleBottomOnShow(true), which then schedules the first portrait hide 10 s
        // later.
        buttonHideHandler = new ButtonHideHandler();
        what_hide_port_buttons = 100001;
        what_hide_land_buttons = 100002;
        buttonsShowTime = 10000;
        setPortTitleBottomOnShow(true);
    }

    @Override
    protected void onClickListener(View v) {
        // Each branch forwards only when the delegate implements MfrmPublicLiveViewDelegate;
        // otherwise the click is ignored. Several ids lead to the same callback: the portrait
        // picture and landscape capture buttons both call onClickPicture, and the landscape back
        // and exit buttons both call onClick2Port.
        int id = v.getId();
        if (id == R.id.img_public_live_back_port) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickBack();
            }
        } else if (id == R.id.img_close_talk_land) {
            // The landscape close button reuses the talk panel's close path, which notifies the
            // delegate and gives the video its full width back.
            onClickHorTianTouchClosePop();
        } else if (id == R.id.img_public_live_toLand_port) {//竖屏到横屏
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClick2Land();
            }
        } else if (id == R.id.ll_public_live_bottom_voice_port) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickVoice();
            }
        } else if (id == R.id.ll_public_live_bottom_record_port) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickRecorder();
            }
        } else if (id == R.id.ll_public_live_bottom_talk_port) {
            // Both talk branches return early when AppUtils.isContinuousClick reports a rapid
            // repeat, so a quick second tap never reaches onClickTalk.
            if (AppUtils.isContinuousClick()) {
                return;
            }
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickTalk();
            }
        } else if (id == R.id.ll_public_live_bottom_picture_port) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickPicture();
            }
        } else if (id == R.id.ll_public_live_bottom_rate_port) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickRate();
            }
        } else if (id == R.id.ll_public_live_bottom_playback_port) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickPlayback();
            }
        } else if (id == R.id.img_public_live_back_land) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClick2Port();
            }
        } else if (id == R.id.img_public_live_capture_land) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickPicture();
            }
        } else if (id == R.id.img_public_live_bottom_voice_land) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickVoice();
            }
        } else if (id == R.id.img_public_live_bottom_record_land) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickRecorder();
            }
        } else if (id == R.id.img_public_live_bottom_talk_land) {
            if (AppUtils.isContinuousClick()) {
                return;
            }
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickTalk();
            }
        } else if (id == R.id.img_public_live_bottom_rate_land) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClickRate();
            }
        } else if (id == R.id.img_public_live_bottom_back_port) {
            if (delegate instanceof MfrmPublicLiveViewDelegate) {
                ((MfrmPublicLiveViewDelegate) delegate).onClick2Port();
            }
        }
    }

    /**
     * 设置码流显示
     * @param isShowSpeedPort
     */
    public void setSpeedPortState(boolean isShowSpeedPort) {
        // The flag is stored before the check so a later toLand or toPort can apply it. Only the
        // label of the current orientation changes here.
        this.isShowSpeedPort = isShowSpeedPort;
        if (isLand) {
            textSpeed_Land.setVisibility(isShowSpeedPort ? VISIBLE : GONE);
        } else {
            textSpeed_Port.setVisibility(isShowSpeedPort ? VISIBLE : GONE);
        }
    }

    /**
     * 切换到横屏
     */
    public void toLand() {
        // Setting this first makes any setSpeedPortState call from now on target the landscape
        // label.
        isLand = true;
        layoutTitle_Port.setVisibility(View.GONE);
        layoutBottom_Port.setVisibility(View.GONE);
        // Hiding the portrait bar clears every pending hide message, and
        // setLandTitleBottomOnShow(true) below then schedules the landscape one. Calling them in
        // the reverse order would cancel the new landscape timer.
        setPortTitleBottomOnShow(false);
        // This only ever shows the label. When the flag is false, the landscape label keeps its
        // current visibility, which is GONE after toPort.
        if (isShowSpeedPort) {
            textSpeed_Land.setVisibility(View.VISIBLE);
        }
        textSpeed_Port.setVisibility(View.GONE);
        setLandTitleBottomOnShow(true);
        // The portrait talk pop-up is sized from the portrait content bottom in showTianTalkView,
        // so it is closed before the content fills the screen.
        closeTianTalkView();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContent.getLayoutParams();
        // The video area takes the whole parent in landscape, and any top margin is reset to 0.
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = DensityUtil.dip2px(context, 0);
        layoutContent.setLayoutParams(layoutParams);
    }

    /**
     * 切换到竖屏
     */
    public void toPort() {
        isLand = false;
        layoutTitle_Port.setVisibility(View.VISIBLE);
        layoutBottom_Port.setVisibility(View.VISIBLE);
        textSpeed_Land.setVisibility(View.GONE);
        if (isShowSpeedPort) {
            textSpeed_Port.setVisibility(View.VISIBLE);
        }
        // Hiding the landscape bar first clears the timers, and then
        // setPortTitleBottomOnShow(true) schedules the portrait hide. Swapping these two calls
        // would cancel the portrait timer.
        setLandTitleBottomOnShow(false);
        setPortTitleBottomOnShow(true);
        layoutTitle_Land.setVisibility(View.GONE);
        // Hides the container of the landscape talk panel.
        horRightLL.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContent.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // Same 16:9 sizing as initSurfaceView, based on the current screen width.
        layoutParams.height = layoutParams.width * 9 / 16;
        layoutContent.setLayoutParams(layoutParams);
        // This only sends onTouchTianTalkClose to the delegate and changes no views itself.
        onClickTianTouchClosePop();
    }

    /**
     * 对讲按钮是否显示
     * @param isTalkOnShow
     */
    public void setTalkBtnOnShow(boolean isTalkOnShow) {
        // The talk controls of both orientations are toggled together, so a later rotation shows
        // the same choice.
        if (isTalkOnShow) {
            llTalk_Port.setVisibility(View.VISIBLE);
            imgTalk_Land.setVisibility(View.VISIBLE);
        } else {
            llTalk_Port.setVisibility(View.GONE);
            imgTalk_Land.setVisibility(View.GONE);
        }
    }

    /**
     * Judged by the bottom bar alone; the title bar follows it because setLandTitleBottomOnShow
     * always sets both.
     */
    public boolean isLandTitleBottomOnShow() {
        return layoutContentBottom_Land.getVisibility() == VISIBLE;
    }

    public void setLandTitleBottomOnShow(boolean isOnShow) {
        if (isOnShow) {
            // removeCallbacksAndMessages(null) drops every pending message, including a portrait
            // hide. At most one hide timer is pending at a time, and each call restarts the 10 s
            // count.
            layoutContentBottom_Land.setVisibility(VISIBLE);
            layoutTitle_Land.setVisibility(VISIBLE);
            if (buttonHideHandler != null) {
                buttonHideHandler.removeCallbacksAndMessages(null);
                buttonHideHandler.sendEmptyMessageDelayed(what_hide_land_buttons, buttonsShowTime);
            }
        } else {
            // Hiding also cancels any pending hide, so a late message cannot act after a manual
            // hide.
            layoutTitle_Land.setVisibility(GONE);
            layoutContentBottom_Land.setVisibility(GONE);
            if (buttonHideHandler != null) {
                buttonHideHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Only the portrait bottom bar takes part in auto-hide; the portrait title bar is shown and
     * hidden by toPort and toLand.
     */
    public boolean isPortTitleBottomOnShow() {
        return layoutContentBottom_Port.getVisibility() == VISIBLE;
    }

    public void setPortTitleBottomOnShow(boolean isOnShow) {
        if (isOnShow) {
            layoutContentBottom_Port.setVisibility(VISIBLE);
            if (buttonHideHandler != null) {
                // As in the landscape case, pending messages are cleared first, so each call
                // restarts the 10 s count.
                buttonHideHandler.removeCallbacksAndMessages(null);
                buttonHideHandler.sendEmptyMessageDelayed(what_hide_port_buttons, buttonsShowTime);
            }
        } else {
            layoutContentBottom_Port.setVisibility(GONE);
            if (buttonHideHandler != null) {
                buttonHideHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Both title bars get the same text, so a rotation never shows an old title.
     */
    public void setTitle(String title) {
        textTitle_Port.setText(title);
        textTitle_Land.setText(title);
    }

    public VideoSufaceView getSurfaceView() {
        return playView;
    }

    /**
     * 更新码流
     * @param speed
     */
    public void updateSpeed(String speed) {
        // Both labels are updated whatever the orientation. Which one is visible is decided by
        // setSpeedPortState, toLand and toPort.
        textSpeed_Land.setText(speed);
        textSpeed_Port.setText(speed);
    }

    /**
     * 更新状态
     * @param status
     */
    public void updateStatus(String status) {
        // The status must not be null, since equals would then throw a NullPointerException. The
        // lock icon appears only when the text exactly matches the localized am_device_encrpt
        // string, and its visibility is later sent as the locked flag in onClickVideoPlay.
        textStatus.setText(status);
        if (status.equals(BCLStringUtils.getString(R.string.am_device_encrpt))) {
            imgLock.setVisibility(View.VISIBLE);
        } else {
            imgLock.setVisibility(View.GONE);
        }
    }


    /**
     * 设置按钮不可点击
     */
    public void setButtonsUnClickAble() {
        //竖屏的按钮
        llPicture_Port.setEnabled(false);
        // Sets the portrait capture icon to its disabled drawable.
        setCapPicImage(false);
        llVoice_Port.setEnabled(false);
        imgRecorder_Port.setImageResource(R.drawable.img_remoteplay_bottom_record_unable);
        llTalk_Port.setEnabled(false);
        imgTalk_Port.setImageResource(R.drawable.img_videoplay_bottom_talk_unable);
        imgVoice_Port.setImageResource(R.drawable.img_rempteplay_bottom_sound_unenable);
        //横屏的按钮
        imgVoice_Land.setImageResource(R.drawable.video_img_hor_sound_normal);
        // The portrait buttons are disabled with setEnabled(false). The landscape image views are
        // only tinted with a colour filter and keep their click listeners, so taps on them still
        // reach onClickListener.
        imgVoice_Land.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
        llRecorder_Port.setEnabled(false);
        // Puts the recorder label back to its idle text, matching the idle image set just above.
        txtRecorder_Port.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_record));
        imgRecorder_Land.setImageResource(R.drawable.video_img_hor_record_normal_new);
        imgTalk_Land.setImageResource(R.drawable.video_img_hor_speak_normal);
        imgRecorder_Land.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
        imgCapture_Land.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
        imgTalk_Land.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));


    }

    /**
     * 设置按钮可点击
     */
    public void setButtonsClickAble() {
        //竖屏的按钮
        llPicture_Port.setEnabled(true);
        // The voice, recorder and talk layouts become enabled again, together with the picture
        // layout above. The voice and picture icons are left to setVoiceImage and setCapPicImage.
        llVoice_Port.setEnabled(true);
        llRecorder_Port.setEnabled(true);
        llTalk_Port.setEnabled(true);
        imgRecorder_Port.setImageResource(R.drawable.img_remoteplay_bottom_record);
        imgTalk_Port.setImageResource(R.drawable.img_videoplay_bottom_talk);
        //横屏的按钮
        imgVoice_Land.setColorFilter(context.getResources().getColor(R.color.btn_background_press));
        // Switches the tint of the landscape buttons from the grey disabled colour to the
        // pressed-background colour.
        imgRecorder_Land.setColorFilter(context.getResources().getColor(R.color.btn_background_press));
        imgTalk_Land.setColorFilter(context.getResources().getColor(R.color.btn_background_press));
        imgCapture_Land.setColorFilter(context.getResources().getColor(R.color.btn_background_press));

    }


    /**
     * 设置声音
     * @param isOn
     */
    public void setVoiceImage(boolean isOn) {
        // Sets the icons of both orientations, so the sound state stays the same after a rotation.
        if (isOn) {
            imgVoice_Port.setImageResource(R.drawable.img_remoteplay_bottom_sound_open);
            imgVoice_Land.setImageResource(R.drawable.video_img_sound_press_new);
        } else {
            imgVoice_Port.setImageResource(R.drawable.img_remoteplay_bottom_sound_colse);
            imgVoice_Land.setImageResource(R.drawable.video_img_hor_sound_normal);
        }
    }

    /**
     * 设置抓拍
     * @param isCapPic
     */
    public void setCapPicImage(boolean isCapPic) {
        // Only the portrait capture icon has an enabled and a disabled drawable; the landscape
        // capture button is tinted in setButtonsUnClickAble and setButtonsClickAble instead.
        if (isCapPic) {
            imgPicture_Port.setImageResource(R.drawable.img_remoteplay_bottom_capture);
        } else {
            imgPicture_Port.setImageResource(R.drawable.img_remoteplay_bottom_capture_unenable);
        }
    }

    public void showTianTalkView(boolean isOnShow) {
        // The pop-up is created on the first call and reused afterwards, and its delegate is set
        // only once. A hide request made before any show still creates the view.
        if (mdlgTianTalkView == null) {
            mdlgTianTalkView = new MdlgTianTalkView(context);
            mdlgTianTalkView.setDelegate(this);
        }
        if (isOnShow) {
            // Looks up the platform's status_bar_height dimension. When it is absent, the
            // identifier is 0 and the height stays -1.
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = -1;
            if (identifier > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(identifier);
            }
            // Gives the pop-up the space under the video. For example, a screen height of 2340, a
            // content bottom of 700 and a status bar of 80 give 1560. With the -1 fallback, the
            // result is one pixel more than the screen height minus the content bottom.
            int talkViewHeight = ScreenUtils.getScreenHeight(context) - layoutContent.getBottom() - statusBarHeight;
            mdlgTianTalkView.showPop(layoutContent, talkViewHeight);
        } else {
            if (mdlgTianTalkView != null) {
                mdlgTianTalkView.hidePop();
            }
        }
    }

    public void showHorTianTalk() {
        // A new panel is built on every call, and removeAllViews drops any earlier one, so the
        // container holds one panel at a time.
        horVideoTianTalkView = new HorVideoTianTalkView(context);
        horVideoTianTalkView.setDelegate(this);
        horRightLL.removeAllViews();
        horRightLL.addView(horVideoTianTalkView);
        showHorRightView();

        // Taps on the video are turned off while the panel is open; hideHorRightView turns them
        // back on.
        setClickAble(false);
    }

    private void showHorRightView() {
        horRightLL.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = playView.getLayoutParams();
        // Splits the screen width in integer arithmetic. For example, 2340 gives 1560 for the
        // video and 780 for the panel, while 1000 gives 666 and 333, leaving one pixel unused.
        // Both views take the full screen height.
        layoutParams.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
        layoutParams.height = ScreenUtils.getScreenHeight(context);
        playView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams horLayoutParams = horRightLL.getLayoutParams();
        horLayoutParams.width = ScreenUtils.getScreenWidth(context) * 1 / 3;
        horLayoutParams.height = ScreenUtils.getScreenHeight(context);
        horRightLL.setLayoutParams(horLayoutParams);
        closeTalk_Land.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) closeTalk_Land.getLayoutParams();
        // Places the close button so its start edge is 50 dp to the left of the boundary between
        // the video and the panel.
        layoutParams1.setMarginStart(ScreenUtils.getScreenWidth(context) * 2 / 3 - DensityUtil.dip2px(context, 50));
        closeTalk_Land.setLayoutParams(layoutParams1);

    }

    public void hideHorRightView() {
        // The delegate is cast without an instanceof check, so a non-null delegate must implement
        // MfrmPublicLiveViewDelegate or a ClassCastException follows.
        if (delegate != null) {
            ((MfrmPublicLiveViewDelegate) delegate).onTouchTianTalkClose();
        }
        setClickAble(true);
        horRightLL.setVisibility(GONE);
        ViewGroup.LayoutParams layoutParams = playView.getLayoutParams();
        // The video goes back to wrap_content. The hidden container is reset to the full screen
        // size, and showHorRightView sets its size again the next time it opens.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        playView.setLayoutParams(layoutParams);
        horRightLL.setVisibility(GONE);
        ViewGroup.LayoutParams horLayoutParams = horRightLL.getLayoutParams();
        horLayoutParams.width = ScreenUtils.getScreenWidth(context);
        horLayoutParams.height = ScreenUtils.getScreenHeight(context);
        horRightLL.setLayoutParams(horLayoutParams);
        closeTalk_Land.setVisibility(GONE);
    }


    /**
     * Hides the pop-up only if it was ever created. The object is kept so showTianTalkView can
     * reuse it.
     */
    public void closeTianTalkView() {
        if (mdlgTianTalkView != null) {
            mdlgTianTalkView.hidePop();
        }
    }

    /**
     * Returns false when the pop-up was never created; otherwise the pop-up decides.
     */
    public boolean isTianTalkShow() {
        if (mdlgTianTalkView != null) {
            return mdlgTianTalkView.isShowCutVideoView();
        }
        return false;
    }

    /**
     * 是否显示文字
     * @param isShow
     */
    public void setAreaView(boolean isShow) {
        // Toggles the portrait button captions together with the text of whichever talk views
        // exist at the moment.
        if (isShow) {
            txtRate_Port.setVisibility(VISIBLE);
            txtRecorder_Port.setVisibility(VISIBLE);
            textTalk_Port.setVisibility(VISIBLE);
            txtPicture_Port.setVisibility(VISIBLE);
            txtVoice_Port.setVisibility(VISIBLE);
            if (mdlgTianTalkView != null) {
                mdlgTianTalkView.showText();
            }
            if (horVideoTianTalkView != null) {
                horVideoTianTalkView.showText();
            }

        } else {
            txtRate_Port.setVisibility(GONE);
            txtRecorder_Port.setVisibility(GONE);
            textTalk_Port.setVisibility(GONE);
            txtPicture_Port.setVisibility(GONE);
            txtVoice_Port.setVisibility(GONE);
            if (mdlgTianTalkView != null) {
                mdlgTianTalkView.hideText();
            }
            if (horVideoTianTalkView != null) {
                horVideoTianTalkView.hideText();
            }

        }
    }

    /**
     * Updates the talk icons and the portrait caption for both orientations. The caption takes the
     * theme's Style_Color while talking and Style_NormalColor when idle.
     */
    public void setTalkImage(boolean isTalk) {
        if (isTalk) {
            imgTalk_Port.setImageResource(R.drawable.video_img_speaking_new);
            imgTalk_Land.setImageResource(R.drawable.video_img_hor_speak_press);
            imgTalk_Land.setColorFilter(context.getResources().getColor(R.color.translucent));
            textTalk_Port.setText(BCLStringUtils.getString(R.string.am_videoplay_talking));
            textTalk_Port.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
        } else {
            imgTalk_Land.setImageResource(R.drawable.video_img_hor_speak_normal);
            imgTalk_Land.setColorFilter(context.getResources().getColor(R.color.translucent));
            imgTalk_Land.setColorFilter(context.getResources().getColor(R.color.btn_background_press));
            imgTalk_Port.setImageResource(R.drawable.img_videoplay_bottom_talk);
            textTalk_Port.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_NormalColor));
            textTalk_Port.setText(BCLStringUtils.getString(R.string.am_device_video_play_talk));
        }
    }




    public void setRecorderImage(boolean isRecorder) {
        // The red-point indicator is visible only while recording, and the portrait caption
        // switches to the theme's Alert_TipsColor.
        if (isRecorder) {
            imgRecorder_Port.setImageResource(R.drawable.img_remoteplay_bottom_recording);
            imgRecorder_Land.setImageResource(R.drawable.img_remoteplay_bottom_recording_new);
            imgRecorder_Land.setColorFilter(context.getResources().getColor(R.color.translucent));
            txtRecorder_Port.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_recording));
            txtRecorder_Port.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));
            imgRedPoint.setVisibility(VISIBLE);
        } else {
            imgRecorder_Land.setImageResource(R.drawable.video_img_hor_record_normal_new);
            imgRecorder_Land.setColorFilter(context.getResources().getColor(R.color.translucent));
            imgRecorder_Land.setColorFilter(context.getResources().getColor(R.color.btn_background_press));
            imgRecorder_Port.setImageResource(R.drawable.img_remoteplay_bottom_record);
            txtRecorder_Port.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_NormalColor));
            txtRecorder_Port.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_record));
            imgRedPoint.setVisibility(GONE);
        }
    }

    /**
     * 设置碼率圖標,横竖屏
     * @param isOneThread
     */
	public void setRateImage(boolean isOneThread) {
        // True selects the HD icons and label, and false selects SD, which is also the icon
        // setPortView uses for the manager entry.
        if (isOneThread) {
            imgRate_Port.setImageResource(R.drawable.img_remoteplay_bottom_hd);
            imgRate_Land.setImageResource(R.drawable.video_btn_clarity_normal_hor_hd);
            txtRate_Port.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_hd));
        } else {
            imgRate_Port.setImageResource(R.drawable.img_remoteplay_bottom_sd);
            imgRate_Land.setImageResource(R.drawable.video_btn_clarity_normal_hor_sd);
            txtRate_Port.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_sd));
        }
    }

    /**
     * 显示动画
     */
    public void showFlashViewAnimator() {
        // Starts animation type 1. onSetAnimationEnd hides the splash whatever type it reports.
        flashView.setVisibility(VISIBLE);
        flashView.showAnimation(1);
    }

    @Override
    public void onSetAnimationEnd(int type) {
        flashView.setVisibility(GONE);
    }

    @Override
    public void onTianTouchDown() {
        // The portrait and landscape talk views send their touches to the same delegate callbacks,
        // so the host does not see which orientation they came from. Like the other forwarders
        // here, these cast without an instanceof check.
        if (delegate != null) {
            ((MfrmPublicLiveViewDelegate) delegate).onTouchTianTalkDown();
        }
    }

    @Override
    public void onTianTouchCannel() {
        if (delegate != null) {
            ((MfrmPublicLiveViewDelegate) delegate).onTouchTianTalkCannel();
        }
    }

    @Override
    public void onClickTianTouchClosePop() {
        // Closing the portrait pop-up only notifies the host; the pop-up handles its own hiding.
        if (delegate != null) {
            ((MfrmPublicLiveViewDelegate) delegate).onTouchTianTalkClose();
        }
    }

    @Override
    public void onHorTianTouchDown() {
        if (delegate != null) {
            ((MfrmPublicLiveViewDelegate) delegate).onTouchTianTalkDown();
        }
    }

    @Override
    public void onTianHorTouchCannel() {
        if (delegate != null) {
            ((MfrmPublicLiveViewDelegate) delegate).onTouchTianTalkCannel();
        }
    }

    @Override
    public void onClickHorTianTouchClosePop() {
        // Tells the host first, and then the landscape layout is restored.
        if (delegate != null) {
            ((MfrmPublicLiveViewDelegate) delegate).onTouchTianTalkClose();
        }
        // Clearing the field makes setAreaView stop updating this panel, and the next
        // showHorTianTalk builds a new one.
        horVideoTianTalkView = null;
        hideHorRightView();
    }



    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        isSurfaceCreated = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceCreated = false;
    }

    @Override
    public void onClickVideoPlay() {//点击播放窗口
        // The locked flag is true when the lock icon is visible, which updateStatus sets from the
        // status text.
        if (delegate instanceof MfrmPublicLiveViewDelegate) {
            ((MfrmPublicLiveViewDelegate) delegate).onClickPlayview(imgLock.getVisibility() == VISIBLE);
        }
    }

    /**
     * 防止内存泄漏
     */
    @Override
    protected void onDetachedFromWindow() {
        // Clears pending hide messages and drops the handler. It is an inner class that holds this
        // view, and once it is null, the show/hide methods skip their timers.
        super.onDetachedFromWindow();
        if (null != buttonHideHandler) {
            buttonHideHandler.removeCallbacksAndMessages(null);
            buttonHideHandler = null;
        }

    }


    /**
     * Callbacks the host implements: one per control, three for the push-to-talk touch events from
     * either orientation, and one for a tap on the video.
     */
    public interface MfrmPublicLiveViewDelegate {
        void onClickBack();
        void onClick2Land();
        void onClick2Port();
        void onClickVoice();
        void onClickPicture();
        void onClickRecorder();
        void onClickRate();
        void onClickTalk();
        void onClickPlayback();

        void onTouchTianTalkDown();
        void onTouchTianTalkCannel();
        void onTouchTianTalkClose();

        /**
         * locked is true when the lock icon is showing, based on the status text passed to
         * updateStatus.
         */
        void onClickPlayview(boolean locked);

    }


    /**
     * 隐藏button的handler
     */
    public class ButtonHideHandler extends Handler {
        /**
         * Reads the message codes from the outer view. Each message hides one orientation's bars,
         * and that hide also clears any other pending message.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == what_hide_port_buttons) {
                setPortTitleBottomOnShow(false);
            } else if (msg.what == what_hide_land_buttons) {
                setLandTitleBottomOnShow(false);
            }

            // Calls the base handleMessage after the hide, for both matching and unknown codes.
            super.handleMessage(msg);
        }
    }




}
