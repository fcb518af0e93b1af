/*
 * Builds and drives the screen controls for playing back an alarm recording. It shows a 16:9 video
 * area with a surface view, a portrait bottom bar, a landscape overlay bar, two seek bars kept in
 * step, and status, lock, retry and splash indicators. The overridden setInflate, initViews and
 * addListener hooks inflate the layout, look up the views and register this view as their click
 * listener. User actions are forwarded to an MfrmAlarmRemotePlayViewDelegate, and the owner pushes
 * results back through setters such as setMiddleRemotePlayView, setRecordState, setSoundViewState,
 * setStreamView and updatePlayTime. The fields isPlayState, isSoundState, isRecordState and
 * percentage are shared between click handling and those setters, so the icons shown depend on the
 * order of these calls.
 */
package com.ixmedex.playback;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.videoplay.VideoPlayRelativeLayout;
import com.ixmedex.widget.AMBaseView;
import com.ixmedex.widget.SplashView;
import com.ixmedex.widget.util.BitmapZipUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class MfrmAlarmRemotePlayView extends AMBaseView implements SplashView.MdlgSplashViewDelegate,
        SeekBar.OnSeekBarChangeListener, VideoPlayRelativeLayout.VideoPlayRelativeLayoutDelegate {

    /**
     * State codes accepted by setMiddleRemotePlayView: 0 greys out and disables the controls, 1
     * enables them, 2 switches the play icons through setVideoPlayState.
     */
    private static final int noVideo = 0;
    private static final int playVideo = 1;
    private static final int stopVideo = 2;
    private AttributeSet attrs;

    public MfrmAlarmRemotePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
    }

    private LinearLayout bottomContentLl;
    protected ImageView catchPicureImgBtn;
    private LinearLayout streamTypeLL;
    protected ImageView streamTypeImg;
    protected ImageView recordImgBtn;
    private TextView endTime;
    /**
     * Last sound state; it is flipped on each sound click before the delegate is told, and both
     * setSoundViewState and setButtonBackgroundStatusOpen read or write it.
     */
    private boolean isSoundState = false;
    /**
     * Set only by setRecordState; a record click sends its negation to the delegate as the
     * requested new state.
     */
    private boolean isRecordState = false;

    private LinearLayout catchPicureLl;
    private LinearLayout recordLl;
    private LinearLayout soundLl;
    private TextView catchPicureTxt;
    private TextView recordTxt;
    private TextView soundTxt;
    private TextView streamTypeTxt;
    protected ImageView soundImgBtn;

    private SeekBar seekBar;
    private SeekBar seekBarLand;

    private LinearLayout stepLl;
    private TextView stepTxt;
    private TextView alarmPlayStateTxt;

    private VideoSufaceView surfaceView;
    private ImageView recordPointImg;
    private RelativeLayout alarmPlayContentRl;
    private LinearLayout alarmPlayStatesLl;

    private RelativeLayout closeRl;
    private TextView startTime;
    public VideoPlayRelativeLayout rlVideoPlay;
    private TextView startTimeLand;
    private RelativeLayout horBottomLl;
    protected ImageView stepImgBtn;
    private ImageView backImg;
    private ImageView downloadVideoImg;
    private ImageView playPauseImg;
    private ImageView horPlaypauseImg;
    private LinearLayout horPlaypauseLl;
    private ImageView horSoundImg;
    private ImageView horCaptureImg;
    private ImageView horRecordImg;
    private ImageView horStepImg;
    private LinearLayout horStepLl;
    private ImageView horStreamImg;
    private TextView endTimeLand;
    private ImageView horPortImg;
    private ImageView toLandImg;
    private RelativeLayout rlBackLand;
    private RelativeLayout rlTitleLand;
    private RelativeLayout bottomContentRl;
    private SplashView splashView;
    private ImageView imgLock;
    private ImageView ivRetry;


    @Override
    protected void setInflate() {
        // Inflates into this view itself, so every later findViewById call searches the
        // activity_alarm_remoteplay hierarchy.
        view = LayoutInflater.from(context).inflate(R.layout.activity_alarm_remoteplay, this);
    }

    @Override
    protected void initViews() {
        closeRl = findViewById(R.id.rl_alarm_play_close);
        backImg = findViewById(R.id.alarm_remote_back);
        downloadVideoImg = findViewById(R.id.alarm_remote_download_video);
        rlVideoPlay = findViewById(R.id.rl_video_play);
        // Registering as delegate makes taps on the video area arrive in onClickVideoPlay, which
        // forwards them as onClickScreen.
        rlVideoPlay.setDelegate(this);
        surfaceView = findViewById(R.id.alarm_play_surfaceview);
        alarmPlayContentRl = findViewById(R.id.layout_alarm_play_content);
        recordPointImg = findViewById(R.id.img_alarm_play_red_point);
        toLandImg = findViewById(R.id.img_alarm_play_toLand);
        alarmPlayStateTxt = findViewById(R.id.text_alarm_play_status);
        alarmPlayStatesLl = findViewById(R.id.ll_alarm_play_status);
        splashView = findViewById(R.id.view_alarm_play_flash);
        // The splash view reports its end through onSetAnimationEnd, which hides it again.
        splashView.setDelegate(this);

        imgLock = findViewById(R.id.videoplay_chanl_lock);
        ivRetry = findViewById(R.id.videoplay_chanl_retry);

        // The sub-initialisers must run before addListener, because it dereferences the views they
        // find.
        initBottomRemotePlayView();
        initMiddleSeekBarView();
        initPlayView();
        initHorAlarmRemotePlayCtrlFrame();
    }

    private void initMiddleSeekBarView() {
        startTime = findViewById(R.id.text_alarm_video_start_time);
        startTimeLand = findViewById(R.id.text_alarm_video_start_time_land);
        endTime = findViewById(R.id.text_alarm_video_end_time);
        endTimeLand = findViewById(R.id.text_alarm_video_end_time_land);
        seekBar = findViewById(R.id.seekBar_alarm_remote);
        seekBarLand = findViewById(R.id.seekBar_alarm_remote_land);
        // Both bars share this listener, so onProgressChanged and onStopTrackingTouch handle
        // whichever bar the user moves.
        seekBar.setOnSeekBarChangeListener(this);
        seekBarLand.setOnSeekBarChangeListener(this);
        // Each bar gets its own scaled thumb drawable of 12 by 20 dp. A single Drawable keeps one
        // set of bounds and one callback, so two bars would conflict over it.
        BitmapDrawable drawable = BitmapZipUtils.getNewDrawable(context, R.drawable.play, DensityUtil.dip2px(context,
                12), DensityUtil.dip2px(context, 20));
        seekBar.setThumb(drawable);
        BitmapDrawable drawableLand = BitmapZipUtils.getNewDrawable(context, R.drawable.play, DensityUtil.dip2px
                (context, 12), DensityUtil.dip2px(context, 20));
        seekBarLand.setThumb(drawableLand);
        // Placeholder labels shown until initSeekBar writes the real total length.
        startTime.setText("00:00");
        startTimeLand.setText("00:00");
        endTime.setText("01:00");
        endTimeLand.setText("01:00");
    }

    /**
     * Sizes the video container to the full screen width and a 16:9 height; with integer division
     * a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
     */
    private void initPlayView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alarmPlayContentRl.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ScreenUtils.getScreenWidth(context) * 9 / 16;
        alarmPlayContentRl.setLayoutParams(layoutParams);
    }

    protected void initHorAlarmRemotePlayCtrlFrame() {
        rlTitleLand = findViewById(R.id.rl_title_land);
        rlBackLand = findViewById(R.id.rl_back_land);
        horBottomLl = findViewById(R.id.rl_alarm_play_content_bottom_land);
        bottomContentRl = findViewById(R.id.alarm_remote_bottom_hor);
        horPlaypauseImg = findViewById(R.id.img_alarm_play_play_andpause_land);
        horPlaypauseLl = findViewById(R.id.ll_alarm_play_play_andpause_land);
        horSoundImg = findViewById(R.id.img_alarm_play_bottom_sound_land);
        horRecordImg = findViewById(R.id.img_alarm_play_bottom_record_land);
        horStepImg = findViewById(R.id.img_alarm_play_bottom_step_land);
        horStepLl = findViewById(R.id.ll_alarm_play_bottom_step_land);
        horPortImg = findViewById(R.id.img_alarm_play_bottom_toport_land);
        horCaptureImg = findViewById(R.id.img_alarm_play_capture_land);
        horStreamImg = findViewById(R.id.img_alarm_play_bottom_stream_land);

        // The landscape step, capture, record and sound icons start greyed with
        // device_add_default_txt2, matching the disabled state that setButtonBackgroundStatusClose
        // also applies.
        horStepImg.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
        horCaptureImg.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
        horRecordImg.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
        horSoundImg.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
    }

    /**
     * @param isShow show or hide
     */
    public void setIsShowDownloadImg(boolean isShow) {
        // A call made before initViews has found the view does nothing.
        if (downloadVideoImg != null) {
            if (isShow) {
                this.downloadVideoImg.setVisibility(VISIBLE);
            } else {
                downloadVideoImg.setVisibility(GONE);
            }
        }
    }

    public void showAnimation(int animationType) {
        // The splash is made visible here and hidden again in onSetAnimationEnd.
        if (splashView != null) {
            splashView.setVisibility(VISIBLE);
            splashView.showAnimation(animationType);
        }
    }

    /**
     * Shows the status text and chooses the indicators by comparing it with localized strings.
     * state must be non-null because equals is called on it. Only the encryption text shows the
     * lock and makes the status row clickable, which leads to onClickShowEncryptDialog. Only the
     * play-failed text shows the retry icon.
     */
    public void updateState(String state) {
        alarmPlayStateTxt.setText(state);
        if (state.equals(BCLStringUtils.getString(R.string.am_device_encrpt))) {
            imgLock.setVisibility(VISIBLE);
            alarmPlayStatesLl.setOnClickListener(this);
        } else {
            imgLock.setVisibility(GONE);
            // Clearing the listener stops taps on the status row from opening the encryption
            // dialog when the state is anything else.
            alarmPlayStatesLl.setOnClickListener(null);
        }

        if (state.equals(BCLStringUtils.getString(R.string.am_device_videoplay_play_video_failed))) {
            ivRetry.setVisibility(VISIBLE);
        } else {
            ivRetry.setVisibility(GONE);
        }

    }

    @Override
    protected void addListener() {
        // Every view registered here has its id handled in onClickListener. Each view must already
        // be found by initViews, or this throws a NullPointerException.
        stepLl.setOnClickListener(this);
        catchPicureLl.setOnClickListener(this);
        recordLl.setOnClickListener(this);
        soundLl.setOnClickListener(this);
        closeRl.setOnClickListener(this);
        backImg.setOnClickListener(this);
        downloadVideoImg.setOnClickListener(this);
        streamTypeLL.setOnClickListener(this);
        playPauseImg.setOnClickListener(this);
        horCaptureImg.setOnClickListener(this);
        toLandImg.setOnClickListener(this);
        horPlaypauseImg.setOnClickListener(this);
        horPlaypauseLl.setOnClickListener(this);
        horStepImg.setOnClickListener(this);
        horStepLl.setOnClickListener(this);
        horSoundImg.setOnClickListener(this);
        horRecordImg.setOnClickListener(this);
        horPortImg.setOnClickListener(this);
        horStreamImg.setOnClickListener(this);
        rlBackLand.setOnClickListener(this);
        ivRetry.setOnClickListener(this);
    }

    @Override
    public void initData(Object... objs) {

    }

    /**
     * Updates the portrait and landscape sound icons together and stores the state, so a later
     * setButtonBackgroundStatusOpen redraws the same icons.
     */
    public void setSoundViewState(boolean sound) {
        if (sound) {
            soundImgBtn.setImageResource(R.drawable.img_remoteplay_bottom_sound_open);
            horSoundImg.setImageResource(R.drawable.img_remoteplay_hor_bottom_sound_open);
            isSoundState = true;
        } else {
            soundImgBtn.setImageResource(R.drawable.img_remoteplay_bottom_sound_colse);
            horSoundImg.setImageResource(R.drawable.img_remoteplay_hor_sound_close);
            isSoundState = false;
        }
    }

    public void setMiddleRemotePlayView(int state) {
        // Values other than 0, 1 and 2 fall through every case and change nothing.
        switch (state) {
            case noVideo:
                setButtonBackgroundStatusClose();
                break;
            case playVideo:
                setButtonBackgroundStatusOpen();
                break;
            case stopVideo:
                setVideoPlayState(false, true);
                break;
        }
    }

    private void initBottomRemotePlayView() {
        bottomContentLl = findViewById(R.id.ll_alarm_content_bottom);
        stepLl = findViewById(R.id.ll_bottom_alarm_play_singleframe);
        catchPicureLl = findViewById(R.id.ll_bottom_alarm_play_capture);
        recordLl = findViewById(R.id.ll_bottom_alarm_play_video);
        soundLl = findViewById(R.id.ll_bottom_alarm_play_sound);
        streamTypeLL = findViewById(R.id.ll_bottom_alarm_play_stream);

        // Step, capture, record and sound stay disabled until setButtonBackgroundStatusOpen; the
        // stream row is enabled or disabled separately through setStreamBtnEnable.
        stepLl.setEnabled(false);
        catchPicureLl.setEnabled(false);
        recordLl.setEnabled(false);
        soundLl.setEnabled(false);

        stepImgBtn = findViewById(R.id.imgbtn_bottom_alarm_play_singleframe);
        playPauseImg = findViewById(R.id.img_alarm_remote_play);
        catchPicureImgBtn = findViewById(R.id.img_bottom_alarm_play_capture);
        recordImgBtn = findViewById(R.id.img_bottom_alarm_play_video);
        soundImgBtn = findViewById(R.id.img_bottom_alarm_play_sound);
        streamTypeImg = findViewById(R.id.img_bottom_alarm_play_stream);

        stepTxt = findViewById(R.id.txt_alarm_play_singleframe);
        catchPicureTxt = findViewById(R.id.txt_alram_play_capture);
        recordTxt = findViewById(R.id.txt_alarm_play_video);
        soundTxt = findViewById(R.id.txt_alarm_play_sound);
        streamTypeTxt = findViewById(R.id.txt_alarm_play_stream);

        stepTxt.setText(BCLStringUtils.getString(R.string.am_device_alarmplay_step));
        catchPicureTxt.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_capture));
        recordTxt.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_record));
        soundTxt.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_sound));
        streamTypeTxt.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_hd));
    }

    /**
     * Lets the video container fill the parent with no top margin, shows the landscape title and
     * bottom bar, and hides the portrait bars, the close row and the to-landscape button.
     */
    public void toLandView() {
        horBottomLl.setVisibility(VISIBLE);
        horCaptureImg.setVisibility(VISIBLE);
        closeRl.setVisibility(GONE);
        toLandImg.setVisibility(GONE);
        bottomContentLl.setVisibility(GONE);
        bottomContentRl.setVisibility(GONE);
        rlTitleLand.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alarmPlayContentRl.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = DensityUtil.dip2px(context, 0);
        alarmPlayContentRl.setLayoutParams(layoutParams);
    }

    /**
     * Reverses toLandView and restores the 16:9 size from initPlayView. The top margin and the
     * visibility of the to-landscape button are not reset here; the latter is controlled by
     * setPortTitleBottomOnShow.
     */
    public void toPortView() {
        horBottomLl.setVisibility(GONE);
        closeRl.setVisibility(VISIBLE);
        bottomContentLl.setVisibility(VISIBLE);
        bottomContentRl.setVisibility(VISIBLE);
        rlTitleLand.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alarmPlayContentRl.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ScreenUtils.getScreenWidth(context) * 9 / 16;
        alarmPlayContentRl.setLayoutParams(layoutParams);
    }

    @Override
    protected void onClickListener(View v) {
        // Several ids share a branch because the portrait row, the portrait icon and the landscape
        // icon all trigger the same delegate action.
        int id = v.getId();
        // Stepping always targets surface 0, and the boolean returned by onClickStepping is not
        // used.
        if (id == R.id.img_alarm_play_bottom_step_land || id == R.id.ll_alarm_play_bottom_step_land
                || id == R.id.ll_bottom_alarm_play_singleframe) {
            ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickStepping(0);
        } else if (id == R.id.img_alarm_remote_play || id == R.id.img_alarm_play_play_andpause_land
                || id == R.id.ll_alarm_play_play_andpause_land) {
            // A click that AppUtils.isContinuousClick flags as continuous returns before the flag
            // changes, so it has no effect.
            if (AppUtils.isContinuousClick()) {
                return;
            }
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                // The flag is flipped before the delegate call so the delegate receives the
                // requested state along with the current progress. Passing true as isLand to
                // setVideoPlayState keeps that method from overwriting the flag just set, so only
                // the icons change.
                isPlayState = !isPlayState;
                if (((MfrmAlarmRemotePlayViewDelegate) delegate).onClickPlayPause(isPlayState, 0, percentage)) {
                    setVideoPlayState(true, isPlayState);
                } else {
                    // the delegate rejected the toggle, restore the previous state
                    isPlayState = !isPlayState;
                }
            }
        } else if (id == R.id.img_alarm_play_capture_land || id == R.id.ll_bottom_alarm_play_capture) {
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickCatchPicture(0);
            }
        } else if (id == R.id.img_alarm_play_bottom_record_land || id == R.id.ll_bottom_alarm_play_video) {
            // Only the request is sent here; the record icons change only when setRecordState is
            // called.
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickRecord(!isRecordState);
            }
        } else if (id == R.id.img_alarm_play_bottom_sound_land || id == R.id.ll_bottom_alarm_play_sound) {
            // The sound flag flips even when no delegate of this type is set, and the icons are
            // not redrawn here; setSoundViewState does that.
            isSoundState = !isSoundState;
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickSound(isSoundState, true);
            }
        } else if (id == R.id.alarm_remote_back) {
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickBack();
            }
        } else if (id == R.id.alarm_remote_download_video) {
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickDownloadVideo();
            }
        } else if (id == R.id.img_alarm_play_toLand) {
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickToLand();
            }
        } else if (id == R.id.img_alarm_play_bottom_toport_land) {
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickToPort();
            }
        } else if (id == R.id.ll_bottom_alarm_play_stream || id == R.id.img_alarm_play_bottom_stream_land) {
            // Stream switching asks the delegate for the current type first; see setStreamType.
            setStreamType();
        } else if (id == R.id.ll_alarm_play_status) {
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickShowEncryptDialog();
            }
        } else if (id == R.id.rl_back_land) {
            // The landscape back button acts the same as the to-portrait button.
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickToPort();
            }
        } else if (id == R.id.videoplay_chanl_retry) {
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickRetry();
            }
        }
    }

    /**
     * Enables or disables the portrait stream row and the landscape stream icon together; their
     * drawing is updated separately by setStreamView.
     */
    public void setStreamBtnEnable(boolean enable) {
        streamTypeLL.setEnabled(enable);
        horStreamImg.setEnabled(enable);
    }

    /**
     * @param isShow show or hide
     */
    public void setLandTitleBottomOnShow(boolean isShow) {
        // bringToFront keeps the landscape bottom bar drawn above sibling views such as the video
        // surface.
        if (isShow) {
            rlTitleLand.setVisibility(View.VISIBLE);
            horBottomLl.setVisibility(View.VISIBLE);
            horBottomLl.bringToFront();
        } else {
            rlTitleLand.setVisibility(View.GONE);
            horBottomLl.setVisibility(View.GONE);
        }

    }

    /**
     * @param isShow show or hide
     */
    public void setPortTitleBottomOnShow(boolean isShow) {
        if (isShow) {
            toLandImg.setVisibility(VISIBLE);
        } else {
            toLandImg.setVisibility(GONE);
        }
    }

    /**
     * @return show or hide
     */
    public boolean isLandTitleBottomOnShow() {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
        return horBottomLl.getVisibility() == VISIBLE ? true : false;
    }

    public boolean isPortTitleBottomOnShow() {
        return toLandImg.getVisibility() == VISIBLE ? true : false;
    }

    /**
     * Last progress value, written by updatePlayTime and by every seek bar change. It is sent with
     * play and pause requests and returned by getCurTimeSeekBar.
     */
    private int percentage;

    /**
     * Truncates the percent to an int, for example 99.7 becomes 99, then updates labels and both
     * bars. At 100 or more it disables the controls and asks the delegate to play or pause with
     * true and surface 0; the delegate's answer is not checked.
     */
    public void updatePlayTime(int ptCheckCode, long timeStamp, float percent, long totalVideoLength) {
        percentage = (int) percent;
        updateTime(timeStamp, percent, totalVideoLength);
        updateProgress(percentage);
        if (percent >= 100) {
            setButtonBackgroundStatusClose();
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickPlayPause(true, 0, percentage);
            }
        }

    }

    /**
     * Programmatic setProgress makes SeekBar call onProgressChanged with fromUser false, so
     * percentage is refreshed but the delegate is not notified.
     */
    public void updateProgress(int percentage) {
        seekBar.setProgress(percentage);
        seekBarLand.setProgress(percentage);
    }

    public void updateTime(long timeStamp, float percent, long totalVideoLength) {
        // At 100 or more the start labels show the formatted timeStamp; below 100 they show the
        // formatted totalVideoLength.
        if (percent >= 100) {
            startTime.setText("" + CommonUtil.timeToDataEx(timeStamp));
            startTimeLand.setText("" + CommonUtil.timeToDataEx(timeStamp));
        } else {
            startTime.setText("" + CommonUtil.timeToDataEx(totalVideoLength));
            startTimeLand.setText("" + CommonUtil.timeToDataEx(totalVideoLength));
        }
    }

    /**
     * Resets both bars and start labels to zero and writes the formatted total length into both
     * end labels; it is meant to run when a new recording is loaded.
     */
    public void initSeekBar(long totalVideoLength) {
        startTime.setText("00:00");
        startTimeLand.setText("00:00");
        endTime.setText("" + CommonUtil.timeToDataEx(totalVideoLength));
        endTimeLand.setText("" + CommonUtil.timeToDataEx(totalVideoLength));
        updateProgress(0);
    }

    /**
     * Switches the portrait and landscape record icons, the record text and colour, and the red
     * point together, then stores the state for the next record click.
     */
    public void setRecordState(boolean isRecordState) {
        if (isRecordState) {
            recordImgBtn.setImageResource(R.drawable.img_remoteplay_bottom_recording);
            recordTxt.setTextColor(getResources().getColor(R.color.colorRed));
            recordTxt.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_recording));
            horRecordImg.setImageResource(R.drawable.img_remoteplay_hor_bottom_recording);
            horRecordImg.setColorFilter(context.getResources().getColor(R.color.translucent));
            recordPointImg.setVisibility(VISIBLE);
        } else {
            recordImgBtn.setImageResource(R.drawable.img_remoteplay_bottom_record);
            horRecordImg.setImageResource(R.drawable.img_remoteplay_hor_bottom_record);
            // setColorFilter(int) replaces any earlier filter, so the btn_background_press filter
            // on the next line is the one that stays.
            horRecordImg.setColorFilter(context.getResources().getColor(R.color.translucent));
            horRecordImg.setColorFilter(context.getResources().getColor(R.color.btn_background_press));
            recordTxt.setTextColor(getResources().getColor(R.color.videoplay_more_txt));
            recordTxt.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_record));
            recordPointImg.setVisibility(GONE);
        }
        this.isRecordState = isRecordState;
    }

    /**
     * True goes with the img_local_startplay icon, as set by setButtonBackgroundStatusClose; false
     * goes with localstartpause, as set by setButtonBackgroundStatusOpen. A play/pause click flips
     * it and sends the new value to the delegate.
     */
    private boolean isPlayState = false;

    /**
     * Enables the four bottom controls, shows the pause-style icon, and redraws the sound icons
     * from isSoundState. Landscape icons get the btn_background_press filter in place of the grey
     * one.
     */
    public void setButtonBackgroundStatusOpen() {
        isPlayState = false;
        stepImgBtn.setBackgroundResource(R.drawable.img_alarm_play_bottom_step_able);
        playPauseImg.setImageResource(R.drawable.localstartpause);
        catchPicureImgBtn.setImageResource(R.drawable.img_remoteplay_bottom_capture);
        recordImgBtn.setImageResource(R.drawable.img_remoteplay_bottom_record);
        if (isSoundState) {
            soundImgBtn.setImageResource(R.drawable.img_remoteplay_bottom_sound_open);
            horSoundImg.setImageResource(R.drawable.img_remoteplay_hor_bottom_sound_open);
        } else {
            soundImgBtn.setImageResource(R.drawable.img_remoteplay_bottom_sound_colse);
            horSoundImg.setImageResource(R.drawable.img_remoteplay_hor_sound_close);
        }

        stepLl.setEnabled(true);
        catchPicureLl.setEnabled(true);
        recordLl.setEnabled(true);
        soundLl.setEnabled(true);
        horStepImg.setImageResource(R.drawable.img_alarm_remote_step_hor);
        horStepImg.setColorFilter(context.getResources().getColor(R.color.btn_background_press));
        horPlaypauseImg.setImageResource(R.drawable.localstartpause);
        horCaptureImg.setColorFilter(context.getResources().getColor(R.color.btn_background_press));
        horRecordImg.setColorFilter(context.getResources().getColor(R.color.btn_background_press));
        horSoundImg.setColorFilter(context.getResources().getColor(R.color.btn_background_press));
    }

    /**
     * Disables the four bottom controls, shows the start-play icons and greys the landscape icons.
     */
    public void setButtonBackgroundStatusClose() {
        isPlayState = true;
        horStepImg.setImageResource(R.drawable.img_alarm_remote_step_hor);
        horPlaypauseImg.setImageResource(R.drawable.img_local_startplay);
        playPauseImg.setImageResource(R.drawable.img_local_startplay);
        stepImgBtn.setBackgroundResource(R.drawable.img_alarm_play_bottom_step_enable);
        catchPicureImgBtn.setImageResource(R.drawable.img_remoteplay_bottom_capture_unenable);
        soundImgBtn.setImageResource(R.drawable.img_rempteplay_bottom_sound_unenable);
        stepLl.setEnabled(false);
        catchPicureLl.setEnabled(false);
        recordLl.setEnabled(false);
        soundLl.setEnabled(false);
        // setRecordState(false) must come before the next line, which replaces the record icon it
        // sets with the disabled one.
        setRecordState(false);
        recordImgBtn.setImageResource(R.drawable.img_remoteplay_bottom_record_unable);

        horStepImg.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
        horCaptureImg.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
        horRecordImg.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
        horSoundImg.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
    }

    /**
     * Forces isPlayState to true and sets only the portrait play icon; the landscape play icon is
     * left as it is.
     */
    public void onClickStepSetVideoPlayState() {
        if (!isPlayState) {
            isPlayState = !isPlayState;
        }
        playPauseImg.setImageResource(R.drawable.img_local_startplay);
    }

    /**
     * isLand true leaves isPlayState alone, as the click handler needs after it has already
     * flipped the flag. isLand false sets it to the negation of isPlay, so stopVideo (false, true)
     * leaves isPlayState false with the img_local_startplay icon. Both branches set the same step
     * icon and enable it; only the play icons differ.
     */
    public void setVideoPlayState(boolean isLand, boolean isPlay) {
        if (!isLand) {
            isPlayState = !isPlay;
        }
        if (!isPlay) {
            playPauseImg.setImageResource(R.drawable.localstartpause);
            horPlaypauseImg.setImageResource(R.drawable.localstartpause);
            horStepImg.setImageResource(R.drawable.img_alarm_remote_step_hor);
            horStepImg.setEnabled(true);
        } else {
            playPauseImg.setImageResource(R.drawable.img_local_startplay);
            horPlaypauseImg.setImageResource(R.drawable.img_local_startplay);
            horStepImg.setImageResource(R.drawable.img_alarm_remote_step_hor);
            horStepImg.setEnabled(true);
        }
    }

    /**
     * Always sets isPlayState to the negation of isPlay. The icon choice is the reverse of
     * setVideoPlayState: isPlay true here shows localstartpause.
     */
    public void setStepVideoPlayState(boolean isPlay) {
        isPlayState = !isPlay;
        if (isPlay) {
            playPauseImg.setImageResource(R.drawable.localstartpause);
            horPlaypauseImg.setImageResource(R.drawable.localstartpause);
            horStepImg.setImageResource(R.drawable.img_alarm_remote_step_hor);
            horStepImg.setEnabled(true);
        } else {
            playPauseImg.setImageResource(R.drawable.img_local_startplay);
            horPlaypauseImg.setImageResource(R.drawable.img_local_startplay);
            horStepImg.setImageResource(R.drawable.img_alarm_remote_step_hor);
            horStepImg.setEnabled(true);
        }
    }

    /**
     * Surface passed to the delegate when the stream type is switched.
     */
    public VideoSufaceView getCurSurfaceView() {
        return surfaceView;
    }

    private void setStreamType() {
        // Queries surface 0 and requests the opposite type: a current type of 1 asks for 0 and a
        // type of 0 asks for 1. Any other value sends nothing. The delegate is queried before the
        // surface null check below.
        int streamType = ((MfrmAlarmRemotePlayViewDelegate) delegate).getCurrentIndexStreamType(0);
        if (surfaceView == null) {
            BCLLog.e("surfaceView == null");
            return;
        }

        // switch to the other stream type
        if (streamType == 1) {
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickSettingStream(0, surfaceView, 0);
            }
        } else if (streamType == 0) {
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickSettingStream(0, surfaceView, 1);
            }
        }


    }

    /**
     * Type 1 selects the SD icon and text and type 0 the HD ones; other values change no icon or
     * text but still apply the filter. The enabled flag chooses between normal icons with the
     * btn_background_press filter and disabled icons with the grey filter.
     */
    public void setStreamView(int streamType, boolean streamTypeEnable) {
        if (streamTypeEnable) {
            if (streamType == 1) {
                streamTypeImg.setImageResource(R.drawable.img_remoteplay_bottom_sd);
                streamTypeTxt.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_sd));
                horStreamImg.setImageResource(R.drawable.video_btn_clarity_normal_hor_sd);
            } else if (streamType == 0) {
                streamTypeImg.setImageResource(R.drawable.img_remoteplay_bottom_hd);
                streamTypeTxt.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_hd));
                horStreamImg.setImageResource(R.drawable.video_btn_clarity_normal_hor_hd);
            }
            horStreamImg.setColorFilter(context.getResources().getColor(R.color.btn_background_press));
        } else {
            if (streamType == 1) {
                streamTypeImg.setImageResource(R.drawable.img_video_bottom_definition_sd_unable);
                streamTypeTxt.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_sd));
                horStreamImg.setImageResource(R.drawable.img_remoteplay_bottom_hor_sd);
            } else if (streamType == 0) {
                streamTypeImg.setImageResource(R.drawable.img_video_bottom_definition_hd_unable);
                streamTypeTxt.setText(BCLStringUtils.getString(R.string.am_device_remoteplay_hd));
                horStreamImg.setImageResource(R.drawable.img_remoteplay_bottom_hor_hd);
            }
            horStreamImg.setColorFilter(context.getResources().getColor(R.color.device_add_default_txt2));
        }
    }

    @Override
    public void onSetAnimationEnd(int animationType) {
        splashView.setVisibility(GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Either bar updates the shared percentage, but the delegate hears about it only for user
        // drags, not for updateProgress calls.
        percentage = progress;
        if (fromUser) {
            if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
                ((MfrmAlarmRemotePlayViewDelegate) delegate).onProgressChanged(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // After a drag ends, the other bar is moved to the same position, then the delegate gets
        // the final progress with index 0.
        if (seekBar == null) {
            BCLLog.e("seekBar == null");
            return;
        }
        updateProgress(seekBar.getProgress());
        if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
            ((MfrmAlarmRemotePlayViewDelegate) delegate).onMoveSeekBarChange(seekBar.getProgress(), 0);
        }
    }

    /**
     * Callbacks through which the view reports user actions. Surface ids are always 0 from this
     * view. onClickPlayPause returns whether the toggle was accepted; on false the click handler
     * restores isPlayState.
     */
    public interface MfrmAlarmRemotePlayViewDelegate {
        void onClickSound(boolean isSound, boolean isRemote);

        void onClickBack();

        /**
         * @param type 0 or 1, the stream type to switch to
         */
        void onClickSettingStream(int surfaceViewId, VideoSufaceView surfaceView, int type);

        /**
         * currentIndex receives the view's percentage progress value, not a time.
         */
        boolean onClickPlayPause(boolean isPlay, int surfaceViewId, long currentIndex);

        boolean onClickStepping(int surfaceViewId);

        void onClickRecord(boolean showInfoVisible);

        void onClickCatchPicture(int surfaceViewId);

        void onClickToLand();

        void onClickToPort();

        int getCurrentIndexStreamType(int surfaceViewId);

        void onProgressChanged(int progress);

        void onMoveSeekBarChange(int progress, int index);

        void onClickScreen();

        void onMoveUpDestroy();

        void onClickShowEncryptDialog();

        void onClickDownloadVideo();

        void onClickRetry();
    }

    @Override
    public void onClickVideoPlay() {
        if (delegate instanceof MfrmAlarmRemotePlayViewDelegate) {
            ((MfrmAlarmRemotePlayViewDelegate) delegate).onClickScreen();
        }
    }

    /**
     * Returns the last progress value from percentage, not a time value.
     */
    public long getCurTimeSeekBar() {
        return percentage;
    }
}
