/*
 * Builds the playback control bar from the pm_mid_menu layout and forwards taps on its eight
 * buttons to a PBMMidMenuDelegate. The owner changes the bar's look through the setters: enable
 * flags, play/pause icon and text, recording state, fish-eye style, and whether the fish-eye and
 * time-zone slots are shown. Every button except time zone starts disabled and is switched by
 * setAllBtnEnable. Each listener reads the delegate at tap time, so the delegate can be set after
 * construction.
 */
package com.dradatro.menu.midmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.dradatro.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * des:中部菜单类
 */
public class PBMMidMenu extends FrameLayout {
    private PressEffectTextView mTvCapture;
    private PressEffectTextView mTvRecord;

    private PressEffectTextView mTvBackForward;
    private PressEffectTextView mTvPlayPause;
    private PressEffectTextView mTvFastForward;
    private PressEffectTextView mTvSingleFrame;

    private PressEffectTextView mTvFishEye;
    /**
     * Frame around the fish-eye slot; setFishEyeVisibility toggles this frame, not mTvFishEye
     * itself.
     */
    private FrameLayout rlFishEye;

    private PressEffectTextView mTvTimeZone;
    private FrameLayout rlTimeZone;

    /**
     * Receives button taps; while it is null, taps are ignored.
     */
    private PBMMidMenuDelegate mPBMMidMenuDelegate;


    public PBMMidMenuDelegate getPBMMidMenuDelegate() {
        return mPBMMidMenuDelegate;
    }

    public void setPBMMidMenuDelegate(PBMMidMenuDelegate mPBMMidMenuDelegate) {
        this.mPBMMidMenuDelegate = mPBMMidMenuDelegate;
    }

    public PBMMidMenu(Context context) {
        super(context);
        initView(context);
    }

    public PBMMidMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PBMMidMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this frame and looks up the children. With a null context it
     * returns before inflating, so every view field stays null.
     */
    private void initView(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.pm_mid_menu, this);

        // 抓拍
        mTvCapture = findViewById(R.id.tv_capture);
        // 录像
        mTvRecord = findViewById(R.id.tv_record);

        // 后退
        mTvBackForward = findViewById(R.id.tv_back_forward);
        // 暂停/播放
        mTvPlayPause = findViewById(R.id.tv_play_pause);
        // 快进
        mTvFastForward = findViewById(R.id.tv_fast_forward);
        // 单帧
        mTvSingleFrame = findViewById(R.id.tv_single_frame);

        // 鱼眼
        mTvFishEye = findViewById(R.id.tv_fisheye);
        rlFishEye = findViewById(R.id.fl_fisheye);
        // 时区
        mTvTimeZone = findViewById(R.id.tv_time_zone);
        rlTimeZone = findViewById(R.id.fl_time_zone);

        // 抓拍
        mTvCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMMidMenuDelegate != null) {
                    mPBMMidMenuDelegate.mm_onClickCatchPictureBtn();
                }
            }
        });
        // 录像
        mTvRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMMidMenuDelegate != null) {
                    mPBMMidMenuDelegate.mm_onClickRecordBtn();
                }
            }
        });
        // 后退
        mTvBackForward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMMidMenuDelegate != null) {
                    mPBMMidMenuDelegate.mm_onClickVideoBackBtn();
                }
            }
        });
        // 暂停/播放
        mTvPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMMidMenuDelegate != null) {
                    mPBMMidMenuDelegate.mm_onClickPlayPauseBtn();
                }
            }
        });
        // 快进
        mTvFastForward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMMidMenuDelegate != null) {
                    mPBMMidMenuDelegate.mm_onClickVideoFrontBtn();
                }
            }
        });
        // 单帧
        mTvSingleFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMMidMenuDelegate != null) {
                    mPBMMidMenuDelegate.mm_onClickStepBtn();
                }
            }
        });
        // 时区
        mTvTimeZone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMMidMenuDelegate != null) {
                    mPBMMidMenuDelegate.mm_onClickTimeZoneBtn();
                }
            }
        });
        // 鱼眼
        mTvFishEye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMMidMenuDelegate != null) {
                    mPBMMidMenuDelegate.mm_onClickFishEyeBtn();
                }
            }
        });
        // 按钮不可点
        setAllBtnEnable(false);
        // 设置动作色
        mTvFishEye.setActionColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
        // These colours pair with setUseActionColor, which setRecordBtnState(true) and
        // setFishEyeStyleState(true) turn on: red for recording, the theme's Style_Color for
        // fish-eye.
        mTvRecord.setActionColor(ColorUtils.getColor(R.color.rm_recording_red));
    }

    // 设置录制按钮状态
    public void setRecordBtnState(boolean flag) {
        // True marks the button as recording, with the action colour and recording text; false
        // restores the plain record label.
        mTvRecord.setUseActionColor(flag);
        mTvRecord.setText(BCLStringUtils.getString(flag ? R.string.pbm_rm_recording : R.string.pbm_rm_record));
    }

    public void setPlayPauseBtnState(boolean isPlay) {
        // isPlay true means playback is running, so the button offers pause with the pause icon
        // and text; false shows play.
        Resources resources = getContext().getResources();
        Drawable drawable = resources.getDrawable(
                isPlay ? R.drawable.pm_play_pause : R.drawable.pm_play,
                getContext().getTheme());
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // intrinsic size first; otherwise the icon would have no area to draw in.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvPlayPause.setCompoundDrawables(null, drawable, null, null);
        mTvPlayPause.setText(BCLStringUtils.getString(isPlay ? R.string.pbm_play_pause : R.string.pbm_play));

    }

    public void setPlayPauseBtnEnable(boolean isPlayPause) {
        if (mTvPlayPause != null) {
            mTvPlayPause.setEnabled(isPlayPause);
        }
    }

    public void setForwardBtnEnable(boolean enabled) {
        mTvFastForward.setEnabled(enabled);
    }

    public void setBackwardBtnEnable(boolean enabled) {
        mTvBackForward.setEnabled(enabled);
    }

    public void setStepBtnEnable(boolean enabled) {
        mTvSingleFrame.setEnabled(enabled);
    }

    /**
     * True picks pm_hor_fisheyelinearing with the action colour on, false picks
     * pm_fisheye_fisheyelinear with it off. A missing drawable returns early and leaves both icon
     * and colour unchanged.
     */
    public void setFishEyeStyleState(boolean isFishH) {
        Context context = getContext();
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, isFishH ? R.drawable.pm_hor_fisheyelinearing : R.drawable.pm_fisheye_fisheyelinear);
        if (drawable == null) {
            BCLLog.e("drawable == null");
            return;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvFishEye.setUseActionColor(isFishH);
        mTvFishEye.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * button enable
     */
    public void setAllBtnEnable(boolean enable) {
        // Covers seven buttons; the time-zone button is not included, so this call never changes
        // its enabled state.
        mTvCapture.setEnabled(enable);
        mTvRecord.setEnabled(enable);

        mTvBackForward.setEnabled(enable);
        mTvPlayPause.setEnabled(enable);
        mTvFastForward.setEnabled(enable);
        mTvSingleFrame.setEnabled(enable);

        mTvFishEye.setEnabled(enable);
    }


    public void updateTimeZoneView(boolean isShow) {
        // GONE also removes the slot from layout, so it takes no space, unlike INVISIBLE.
        rlTimeZone.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setFishEyeVisibility(boolean isShow) {
        rlFishEye.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * One callback per button, called once per tap. The menu changes none of its own state on a
     * tap, so the implementer updates enable and appearance through the setters.
     */
    public interface PBMMidMenuDelegate {
        // 点击截图
        void mm_onClickCatchPictureBtn();

        // 点击录像
        void mm_onClickRecordBtn();

        // 点击快退
        void mm_onClickVideoBackBtn();

        // 点击播放/暂停
        void mm_onClickPlayPauseBtn();

        // 点击快进
        void mm_onClickVideoFrontBtn();

        // 点击单帧
        void mm_onClickStepBtn();

        // 点击时区
        void mm_onClickTimeZoneBtn();

        // 点击鱼眼
        void mm_onClickFishEyeBtn();
    }
}
