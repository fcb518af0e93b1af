/*
 * Builds the landscape right-side bar of three image buttons (capture, play/pause, record) from
 * the pm_hor_right_menu layout and passes each tap to a PBMHorRightMenuDelegate, doing nothing
 * when none is set. The bar does not track button state itself. After handling a tap, the owner
 * pushes the new look back in through setRecordBtnState and setPlayPauseBtnState. setAllBtnEnable
 * turns the whole bar on or off.
 */
package com.dradatro.menu.rigmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.PressEffectImageView;
import com.dradatro.R;

/**
 * 横屏的右菜单栏
 */
public class PBMHorRightMenu extends FrameLayout {

    private PressEffectImageView mIvCapture;

    private PressEffectImageView mIvPlayPause;

    private PressEffectImageView mIvRecord;

    private boolean isRecording;
    private boolean isPlay;

    /**
     * Receives the three button taps and may be null, in which case taps are dropped. The
     * listeners read it at click time, so it can be set or replaced at any point after
     * construction.
     */
    private PBMHorRightMenuDelegate mPBMHorRightMenuDelegate;

    public PBMHorRightMenu(Context context) {
        super(context);
        initView(context);
    }

    public PBMHorRightMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PBMHorRightMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PBMHorRightMenuDelegate getPBMHorRightMenuDelegate() {
        return mPBMHorRightMenuDelegate;
    }

    public void setPBMHorRightMenuDelegate(PBMHorRightMenuDelegate mPBMHorRightMenuDelegate) {
        this.mPBMHorRightMenuDelegate = mPBMHorRightMenuDelegate;
    }

    /**
     * Shared by all three constructors. The layout is inflated straight into this FrameLayout, so
     * findViewById finds the buttons as direct descendants.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pm_hor_right_menu, this);
        mIvCapture = (PressEffectImageView) findViewById(R.id.iv_capture);
        mIvPlayPause = (PressEffectImageView) findViewById(R.id.iv_play_pause);
        mIvRecord = (PressEffectImageView) findViewById(R.id.iv_record);

        mIvCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorRightMenuDelegate != null) {
                    mPBMHorRightMenuDelegate.hrm_onClickCatchPictureBtn();
                }
            }
        });

        mIvPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorRightMenuDelegate != null) {
                    mPBMHorRightMenuDelegate.hrm_onClickPlayPauseBtn();
                }
            }
        });

        mIvRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorRightMenuDelegate != null) {
                    mPBMHorRightMenuDelegate.hrm_onClickRecordBtn();
                }
            }
        });
    }

    public void setRecordBtnState(boolean isRecording) {
        // Picks a theme attribute rather than a color: true resolves Alert_TipsColor and false
        // resolves Color_icon_white, which ThemeUtils then turns into the actual color for the
        // current theme.
        int color = isRecording ? R.attr.Alert_TipsColor : R.attr.Color_icon_white;
        mIvRecord.setColorFilter(ThemeUtils.getThemeColor(getContext(), color));
    }

    public void setPlayPauseBtnState(boolean isPlayState) {
        // A playing state shows the pause drawable and a stopped state shows the play drawable.
        mIvPlayPause.setImageResource(isPlayState ? R.drawable.rm_hor_pause : R.drawable.rm_hor_play);
    }

    public void setAllBtnEnable(boolean isEnable) {
        mIvCapture.setEnabled(isEnable);
        // Only enabling re-tints the capture icon to white. Disabling leaves its tint as it was,
        // and the other two icons keep their tints either way.
        if(isEnable){
            mIvCapture.setColorFilter(ThemeUtils.getThemeColor(getContext(),R.attr.Color_icon_white));
        }
        mIvPlayPause.setEnabled(isEnable);
        mIvRecord.setEnabled(isEnable);
    }

    /**
     * The callbacks carry no arguments, so the receiver must track play and record state itself
     * and report it back through the setters.
     */
    public interface PBMHorRightMenuDelegate {
        public void hrm_onClickCatchPictureBtn();

        public void hrm_onClickPlayPauseBtn();

        public void hrm_onClickRecordBtn();
    }
}
