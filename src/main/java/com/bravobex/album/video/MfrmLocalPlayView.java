/*
 * Shows local video playback: inflates the player layout into this view, finds its buttons, seek
 * bar and labels, and routes clicks, seek-bar releases and surface creation to a delegate cast to
 * MfrmLocalPlayViewDelegate. Callers push state back in through setVideoPlayState,
 * setVideoPlayBtnState, setVoiceBtnImg, setTitleInfo, updatePlayTime and refreshTimeShaft. The
 * play and sound flags are shared between these setters and the click handler, so what the
 * delegate receives depends on which setter ran last. The buttons must be found in initViews
 * before addListener or any setter touches them.
 */
package com.bravobex.album.video;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravobex.R;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.DensityUtil;

import java.text.ParseException;
import java.util.List;

public class MfrmLocalPlayView extends BaseView implements SurfaceHolder.Callback,SeekBar.OnSeekBarChangeListener {

    private ImageButton stepImgBtn;
    private ImageButton fastQuickImgBtn;
    private ImageButton fastForwardImgBtn;
    private ImageView playPauseImgBtn;
    private ImageButton catchPicureImgBtn;
    private ImageButton voiceBtn;
    private ImageView titleBackImg;
    private RelativeLayout backRL;
    private TextView dateText;
    private TextView nameText;
    private FrameLayout frameLayout;
    private SeekBar seekBar;
    private TextView tv_left;
    private TextView tv_right;

    /**
     * Holds the value the next play/pause click sends to the delegate; setVideoPlayState stores
     * the inverse of its argument here.
     */
    private boolean isPlayState = true; // 是否为播放状态
    /**
     * Sound flag, flipped before each sound click is reported, so the delegate gets the new state.
     */
    private boolean isOpen = false;

    int percentage; // 当前进度百分比
    int time; // 总时间
    /**
     * Last progress seen by the seek bar, whether set by the user or by updatePlayTime.
     */
    int pos;

    private Drawable thumb;

    private AttributeSet attrs;

    public interface MfrmLocalPlayViewDelegate {
        void onClickStepping();
        void onClickFastBackward();
        void onClickFastForward();
        void onClickCatchPicture();
        void onClickPlayPause(boolean isPlayState);
        void onClickBack();
        void onClickSound(boolean isOpen);
        void onMoveTimeShaftChange(int progress); // 时间轴
        void startPlayVideo();
    }

    public MfrmLocalPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
    }

    @Override
    protected void setInflate() {
        // Inflating with this as root attaches the layout and returns this, so view and this
        // search the same tree.
        view = LayoutInflater.from(context).inflate(R.layout.activity_filemanage_localplay, this);
    }

    @Override
    protected void initViews() {
        initPortraitLocalPlayView();
        initTimeShaftViews();

        titleBackImg = view.findViewById(R.id.filemanage_localplay_img);
        backRL = view.findViewById(R.id.rl_showimgview_titlemenu_back);
        // 视频播放窗口
        frameLayout = view.findViewById(R.id.filemanage_localplay_fragment);
        seekBar = view.findViewById(R.id.seekBar);
        tv_left = view.findViewById(R.id.filemanage_tv_satrt_time);
        tv_right = view.findViewById(R.id.tv_right);
        seekBar.setOnSeekBarChangeListener(this);

        // Scales the play icon to 12 by 20 dp for the seek-bar thumb; the cast below needs
        // getNewDrawable to return a BitmapDrawable.
        thumb = BitmapZipUtils.getNewDrawable(context, R.mipmap.play, DensityUtil.dip2px(context,12), DensityUtil.dip2px(context, 20));
        BitmapDrawable thumb = (BitmapDrawable) this.thumb;
        seekBar.setThumb(thumb);
    }

    @Override
    protected void addListener() {
        // Relies on initViews having already found every button, otherwise these calls throw
        // NullPointerException.
        stepImgBtn.setOnClickListener(this);
        fastQuickImgBtn.setOnClickListener(this);
        fastForwardImgBtn.setOnClickListener(this);
        playPauseImgBtn.setOnClickListener(this);
        catchPicureImgBtn.setOnClickListener(this);
        voiceBtn.setOnClickListener(this);
        titleBackImg.setOnClickListener(this);
        backRL.setOnClickListener(this);
    }

    @Override
    public void initData(Object... datas) {

    }

    /**
     * 设置回放窗口大小：宽度填满，高度为250dp，并隐藏窗口
     */
    public void changeFramLayoutSize() {
        // The cast requires the frame's parent to be a RelativeLayout; -1 and -2 are MATCH_PARENT
        // and WRAP_CONTENT.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new RelativeLayout.LayoutParams(-1, -2);

        layoutParams.width = -1;
        layoutParams.height = DensityUtil.dip2px(getContext(), 250);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setVisibility(GONE);
    }

    public FrameLayout getPlayWindowFragment() {
        // Null until initViews has run.
        if (null == frameLayout){
            return null;
        }else {
            return frameLayout;
        }
    }

    @Override
    protected void onClickListener(View view) {
        // Each branch forwards only when the delegate implements MfrmLocalPlayViewDelegate; other
        // delegates are silently ignored.
        int id = view.getId();
        if (id == R.id.img_remoteplay_singleframeremoteplay) { // 单桢
            if (this.delegate instanceof MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayViewDelegate) this.delegate).onClickStepping();
            }
        } else if (id == R.id.img_remoteplay_rew) { // 快退
            if (this.delegate instanceof MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayViewDelegate) this.delegate).onClickFastBackward();
            }
        } else if (id == R.id.img_remoteplay_speed) { // 快进
            if (this.delegate instanceof MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayViewDelegate) this.delegate).onClickFastForward();
            }
        } else if (id == R.id.img_remoteplay_videoplay) { // 暂停/播放
            if (this.delegate instanceof MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayViewDelegate) this.delegate).onClickPlayPause(isPlayState);
            }
        } else if (id == R.id.img_bottom_localplay_partscreen) { // 截图
            if (this.delegate instanceof MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayViewDelegate) this.delegate).onClickCatchPicture();
            }
        } else if (id == R.id.rl_showimgview_titlemenu_back || id == R.id.filemanage_localplay_img) { // 返回
            if (this.delegate instanceof MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayViewDelegate) this.delegate).onClickBack();
            }
        } else if (id == R.id.img_bottom_localplay_voice) { // 声音开关
            isOpen = !isOpen;
            if (this.delegate instanceof MfrmLocalPlayViewDelegate) {
                ((MfrmLocalPlayViewDelegate) this.delegate).onClickSound(isOpen);
            }
        }
    }

    public boolean isPlayState() {
        return isPlayState;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Fires only for a surface whose holder has this view registered as its callback.
        if (this.delegate instanceof MfrmLocalPlayViewDelegate) {
            ((MfrmLocalPlayViewDelegate) this.delegate).startPlayVideo();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Kept for any change, so a release with no user move reports the last programmatic value.
        pos = progress;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once, on release, rather than on every drag step.
        if (this.delegate instanceof MfrmLocalPlayViewDelegate) {
            ((MfrmLocalPlayViewDelegate) this.delegate).onMoveTimeShaftChange(pos);
        }
    }

    /**
     * 设置竖屏时的播放视图
     */
    private void initPortraitLocalPlayView() {
        stepImgBtn = findViewById(R.id.img_remoteplay_singleframeremoteplay);
        fastQuickImgBtn = findViewById(R.id.img_remoteplay_rew);
        fastForwardImgBtn = findViewById(R.id.img_remoteplay_speed);
        playPauseImgBtn = findViewById(R.id.img_remoteplay_videoplay);
        catchPicureImgBtn = findViewById(R.id.img_bottom_localplay_partscreen);
        voiceBtn = view.findViewById(R.id.img_bottom_localplay_voice);
    }

    /**
     * 设置视频播放与暂停状态
     */
    public void setVideoPlayState(boolean isPlayState) {
        // Also enables the seek buttons while playing and disables them, with greyed icons, while
        // paused.
        if (isPlayState) { // 当前状态为播放，点击变为暂停
            playPauseImgBtn.setImageResource(R.mipmap.localstartpause);

            fastQuickImgBtn.setBackgroundResource(R.mipmap.img_localplay_back);
            fastQuickImgBtn.setClickable(true);
            fastForwardImgBtn.setBackgroundResource(R.mipmap.img_localplay_fast);
            fastForwardImgBtn.setClickable(true);

            // Stores the opposite of the argument, e.g. true leaves isPlayState false, so the next
            // click asks for pause.
            this.isPlayState = !isPlayState;
        } else { // 当前状态为暂停，点击变为播放
            playPauseImgBtn.setImageResource(R.mipmap.img_local_startplay);

            fastQuickImgBtn.setBackgroundResource(R.mipmap.localplayback_unable);
            fastQuickImgBtn.setClickable(false);
            fastForwardImgBtn.setBackgroundResource(R.mipmap.localplayfast_unable);
            fastForwardImgBtn.setClickable(false);

            this.isPlayState = !isPlayState;
        }
    }

    /**
     * 设置声音按钮显示图片
     * @param isOpen 为true时表示开，否则为关
     */
    public void setVoiceBtnImg(boolean isOpen) {
        if (isOpen) {
            voiceBtn.setBackgroundResource(R.mipmap.img_remoteplay_bottom_sound_open);
            // Keeps the flag in step with the icon so the next sound click toggles from this
            // state.
            this.isOpen = isOpen;
        } else {
            voiceBtn.setBackgroundResource(R.mipmap.img_remoteplay_bottom_sound_colse);
            this.isOpen = isOpen;
        }
    }

    /**
     * Same icon and button changes as setVideoPlayState but leaves isPlayState untouched, so the
     * next click still sends the old flag.
     */
    public void setVideoPlayBtnState(boolean isPlayState) {
        if (isPlayState) { // 当前状态为播放，点击变为暂停
            playPauseImgBtn.setImageResource(R.mipmap.localstartpause);

            fastQuickImgBtn.setBackgroundResource(R.mipmap.img_localplay_back);
            fastQuickImgBtn.setClickable(true);
            fastForwardImgBtn.setBackgroundResource(R.mipmap.img_localplay_fast);
            fastForwardImgBtn.setClickable(true);

        } else { // 当前状态为暂停，点击变为播放
            playPauseImgBtn.setImageResource(R.mipmap.img_local_startplay);

            fastQuickImgBtn.setBackgroundResource(R.mipmap.localplayback_unable);
            fastQuickImgBtn.setClickable(false);
            fastForwardImgBtn.setBackgroundResource(R.mipmap.localplayfast_unable);
            fastForwardImgBtn.setClickable(false);

        }
    }

    /**
     * 初始化时间轴控件
     */
    private void initTimeShaftViews() {
        dateText = findViewById(R.id.filemanage_localplay_time);
        nameText = findViewById(R.id.filemanage_localplay_name);
    }

    public void setTitleInfo(RecodeFile file) throws ParseException {
        if (null != file) {
            // Title shows start date and start time joined by one space.
            dateText.setText(file.getStrStartDate() + " " + file.getStrStartTime());//设置标题扭动显示的时间
            String fileName = file.getStrFileName();
            // Cuts the name at the first "(", e.g. "clip(1).mp4" becomes "clip"; a "(" at index 0
            // or none leaves it whole, and a null name throws.
            int position = fileName.indexOf("(");
            String newFileName = fileName;
            if (position > 0) {
                newFileName = fileName.substring(0, position);
            }
            nameText.setText(newFileName);
        }

    }

    public void updatePlayTime(long totalTime, float timeProgress, long startTime) throws ParseException{
        // The float progress is truncated, e.g. 42.7 becomes 42.
        percentage = (int) timeProgress;
        time = (int) totalTime;
        tv_left.setText("" + CommonUtil.timeToData(startTime));
        // At 100 or more the left label shows the total time instead of the start time.
        if (percentage >= 100){
            tv_left.setText("" + CommonUtil.timeToData(totalTime));
        }
        // Triggers onProgressChanged, which overwrites pos with this value.
        seekBar.setProgress(percentage);

    }

    public void refreshTimeShaft(List<TDHardPlayFile> datetimes, long totalTime) {
        // Resets the elapsed label and shows the total on the right; the file list is not read.
        tv_left.setText("00:00:00");
        tv_right.setText(""+CommonUtil.timeToData(totalTime));

    }

}
