/*
 * Builds the landscape top bar of playback controls from pm_hor_top_menu: back, rewind, fast
 * forward, single-frame step, channel list, sound, stream type, split screen and fisheye. Each tap
 * is passed to a PBMHorTopMenuDelegate when one is set. Two values are held here and sent with
 * callbacks: isOpen is flipped before the sound callback, and splitState is sent unchanged with
 * the split callback. The owner keeps icons and labels in step through the set...State methods,
 * and enables or shows buttons one by one or through setAllBtnEnable.
 */
package com.dradatro.menu.topmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mobile.commonlibrary.common.widget.PressEffectImageView;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.dradatro.R;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * 横屏播放顶部菜单
 */
public class PBMHorTopMenu extends FrameLayout {

    private PressEffectTextView mTvPmHorBackForward;
    private PressEffectTextView mTvPmHorFastForward;
    private PressEffectTextView mTvPmHorSingleFrame;
    private PressEffectImageView mIvPmHorRoutes;
    private PressEffectImageView mIvPmHorOpenSound;
    private PressEffectTextView mTvPmSaveStream;
    private PressEffectImageView mIvPmHorFourScreens;
    private PressEffectImageView mIvPmHorFishEye;
    private RelativeLayout mRlBack;
    /**
     * Local copy of the sound state. Each sound tap flips it and setSoundBtnState overwrites it,
     * so it matches the icon only if the owner calls that setter after each callback.
     */
    private boolean isOpen;
    /**
     * Current split layout as a screen count. It starts at 1, so a split tap before any
     * setSplitBtnState call reports 1.
     */
    private int splitState = 1;


    private PBMHorTopMenuDelegate mPBMHorTopMenuDelegate;

    public PBMHorTopMenu(Context context) {
        super(context);
        initView(context);
    }

    public PBMHorTopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PBMHorTopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PBMHorTopMenuDelegate getPBMHorTopMenuDelegate() {
        return mPBMHorTopMenuDelegate;
    }

    public void setPBMHorTopMenuDelegate(PBMHorTopMenuDelegate mPBMHorTopMenuDelegate) {
        this.mPBMHorTopMenuDelegate = mPBMHorTopMenuDelegate;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pm_hor_top_menu, this);
        mTvPmHorBackForward = (PressEffectTextView) findViewById(R.id.tv_pm_hor_back_forward);
        mTvPmHorFastForward = (PressEffectTextView) findViewById(R.id.tv_pm_hor_fast_forward);
        mTvPmHorSingleFrame = (PressEffectTextView) findViewById(R.id.tv_pm_hor_single_frame);
        mIvPmHorRoutes = (PressEffectImageView) findViewById(R.id.iv_pm_hor_routes);
        mIvPmHorOpenSound = (PressEffectImageView) findViewById(R.id.iv_pm_hor_open_sound);
        mTvPmSaveStream = (PressEffectTextView) findViewById(R.id.tv_pm_save_stream);
        mIvPmHorFourScreens = (PressEffectImageView) findViewById(R.id.iv_pm_hor_four_screens);
        mIvPmHorFishEye = (PressEffectImageView) findViewById(R.id.iv_pm_hor_fisheye);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);

        // The listener sits on the rl_back container itself, so the whole area counts as the back
        // target.
        mRlBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickBack();
                }
            }
        });

        mTvPmHorBackForward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickVideoBackBtn();
                }
            }
        });

        mTvPmHorFastForward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickVideoFrontBtn();
                }
            }
        });

        mTvPmHorSingleFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickStepBtn();
                }
            }
        });

        mIvPmHorRoutes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickChannelListBtn();
                }
            }
        });

        mIvPmHorFishEye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickFishEyeBtn();
                }
            }
        });


        mIvPmHorOpenSound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped before notifying so the delegate receives the requested new state:
                // starting from false, the first tap sends true and the second sends false. The
                // icon is not changed here; setSoundBtnState does that.
                isOpen = !isOpen;
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickSoundBtn(isOpen);
                }
            }
        });

        mTvPmSaveStream.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    mPBMHorTopMenuDelegate.htm_onClickStreamTypeBtn();
                }
            }
        });

        mIvPmHorFourScreens.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMHorTopMenuDelegate != null) {
                    // Reports the current split state without changing it. With the default, the
                    // delegate gets 1, and it must call setSplitBtnState to update both the icon
                    // and this value.
                    mPBMHorTopMenuDelegate.hm_onClickSplitBtn(splitState);
                }
            }
        });
    }

    public void setForwardBtnEnable(boolean isEnable) {
        mTvPmHorFastForward.setEnabled(isEnable);
    }

    public void setBackwardBtnEnable(boolean isEnable) {
        mTvPmHorBackForward.setEnabled(isEnable);
    }

    public void setStepBtnEnable(boolean isEnable) {
        mTvPmHorSingleFrame.setEnabled(isEnable);
    }

    public void setSoundBtnState(boolean isOpen) {
        // Keeps the toggle field in step with the icon, so the next tap flips from the state now
        // shown.
        this.isOpen = isOpen;
        mIvPmHorOpenSound.setImageResource(isOpen ? R.drawable.pm_hor_open_sound : R.drawable.pm_hor_no_sound);
    }

    public void setStreamTypeBtnState(int streamType) {
        // Only 0 selects the high-quality label; any other stream type shows the save-stream
        // label.
        mTvPmSaveStream.setText(BCLStringUtils.getString(streamType == 0 ? R.string.pbm_rm_high_quality : R.string.pbm_rm_save_stream));
    }

    /**
     * 通道按钮
     */
    public void setRoutesVisibility(boolean isVisible) {
        mIvPmHorRoutes.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setSplitBtnState(int splitState) {
        // Stored even when no icon matches, so a later split tap reports that value while the
        // previous icon stays on screen.
        this.splitState = splitState;
        // -1 means no matching drawable, and only the values 1 and 4 have icons.
        int resId = -1;
        if (splitState == 1) {
            resId = R.drawable.pm_hor_single_screen;
        } else if (splitState == 4) {
            resId = R.drawable.pm_hor_four_screens_new;
        }

        if (resId != -1) {
            // Loads the drawable with the context theme, then tints its non-transparent pixels
            // white through SRC_ATOP before showing it.
            Drawable drawable = getResources().getDrawable(resId,getContext().getTheme());
            drawable.setColorFilter(new PorterDuffColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP));
            mIvPmHorFourScreens.setImageDrawable(drawable);
        }
    }

    public void setFishEyeStyleState(boolean isLinearing) {
        if (isLinearing) {
            mIvPmHorFishEye.setImageResource(R.drawable.pm_hor_fisheyelinearing);
        } else {
            mIvPmHorFishEye.setImageResource(R.drawable.pm_hor_fisheyelinear);
        }
        mIvPmHorFishEye.setEnabled(mIvPmHorFishEye.isEnabled());
    }

    /**
     * 设置所有按钮是否可用
     */
    public void setAllBtnEnable(boolean isEnable) {
        // Covers only these five buttons. Back, channel list, stream type and split keep their own
        // enabled state and have separate setters.
        mTvPmHorBackForward.setEnabled(isEnable);
        mTvPmHorFastForward.setEnabled(isEnable);
        mTvPmHorSingleFrame.setEnabled(isEnable);
        mIvPmHorOpenSound.setEnabled(isEnable);
        mIvPmHorFishEye.setEnabled(isEnable);
    }

    public String getStreamBtnText() {
        // Returns the label last set by setStreamTypeBtnState, or the layout's initial text before
        // any call.
        return mTvPmSaveStream.getText().toString();
    }

    /**
     * Sound passes the state after it was flipped and split passes the state held before the tap.
     * The other callbacks carry no data.
     */
    public interface PBMHorTopMenuDelegate {
        /**
         * 点击返回
         */
        public void htm_onClickBack();

        /**
         * 点击视频后退
         */
        public void htm_onClickVideoBackBtn();

        /**
         * 点击视频前进
         */
        public void htm_onClickVideoFrontBtn();

        /**
         * 点击逐帧
         */
        public void htm_onClickStepBtn();

        /**
         * 点击通道列表
         */
        public void htm_onClickChannelListBtn();

        /**
         * 点击开启关闭声音
         */
        public void htm_onClickSoundBtn(boolean isOpen);

        /**
         * 切换码流
         */
        public void htm_onClickStreamTypeBtn();

        /**
         * Sent on a fisheye tap. The icon changes only through setFishEyeStyleState.
         */
        public void htm_onClickFishEyeBtn();

        /**
         * 分屏切换
         */
        public void hm_onClickSplitBtn(int nowSplitState);
    }

    /**
     * A disabled split button still takes its space in the bar, unlike setSplitBtnVisible(false).
     */
    public void setSplitBtnBtnEnable(boolean isEnable) {
        mIvPmHorFourScreens.setEnabled(isEnable);
    }

    public void setSplitBtnVisible(boolean isVisible) {
        // GONE removes the button from layout, so its neighbours can shift; the stored splitState
        // is kept.
        mIvPmHorFourScreens.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setStreamTypeBtnEnable(boolean isEnable) {
        mTvPmSaveStream.setEnabled(isEnable);
    }

    /**
     * Independent of the enabled state that setAllBtnEnable sets, so a hidden fisheye button can
     * still be enabled.
     */
    public void setFishEyeVisibility(boolean isVisible) {
        mIvPmHorFishEye.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
