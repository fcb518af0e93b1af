/*
 * Horizontal menu bar for video playback. It inflates a layout of buttons and turns each click
 * into one call on an optional RPMHorMenuDelegate. It also offers setters that change icons, text,
 * visibility and enabled state. A click never changes an icon by itself; icons change only through
 * those setters. setSoundBtnState and setSplitBtnState store isOpen and splitState, and the sound
 * and split clicks pass these back to the delegate, so the delegate always gets the state last
 * shown.
 */
package com.garsavia.menu.hormenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavia.R;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Description: 横向菜单
 */

public class RPMHorMenu
        extends FrameLayout
        implements IRPMHorMenu{

    /**
     * Package-private and may be null; every click listener checks for null first, so clicks
     * before setRPMHorMenuDelegate do nothing.
     */
    RPMHorMenuDelegate mRPMHorMenuDelegate;
    private boolean isRecording = false; // 是否正在录像
    private boolean isTalking = false; // 是否正在对讲
    /**
     * Sound state last shown; set by setSoundBtnState or setOpen. hm_onClickSoundBtn receives it
     * as it is, so the delegate gets the current state, not the toggled one.
     */
    private boolean isOpen = true; // 音频是否开启

    private ImageView mIvRmHorRoutes; // 绕行菜单
    private ImageView mIvRmHorSoundOpen; // 声音
    private ImageView mIvRmHorizentalModeFit;    // 横向窗口模式
    private ImageView mIvRmHorPlayback; // 视频回放
    private ImageView mIvRmHorFourScreens; // 切换窗口
    private ImageView mIvRmHorizentalFishEyePlatform; // 鱼眼运动
    private ImageView mIvRmHorizentalVideoBlock;  // 视频遮挡
    private TextView mTvRmSaveStream; // 保存码流
    private ImageView mIvRmHorToPort; // 切换竖屏
    /**
     * Split count last set through setSplitBtnState; 1 until then. Only 1, 2, 4, 9 and 16 have
     * icons.
     */
    private int splitState = 1; //窗口模式，默认是1个窗口


    /**
     * Every constructor calls initView, so the menu works the same whether it is built in code or
     * inflated from XML.
     */
    public RPMHorMenu(Context context) {
        super(context);
        initView(context);
    }

    public RPMHorMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RPMHorMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public RPMHorMenu.RPMHorMenuDelegate getRPMHorMenuDelegate() {
        return mRPMHorMenuDelegate;
    }

    public void setRPMHorMenuDelegate(RPMHorMenu.RPMHorMenuDelegate RPMHorMenuDelegate) {
        this.mRPMHorMenuDelegate = RPMHorMenuDelegate;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }


    public boolean isTalking() {
        return isTalking;
    }

    public void setTalking(boolean talking) {
        isTalking = talking;
    }


    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Changes only the stored flag; the icon stays as it is until setSoundBtnState is called.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Each method matches one button in initView and runs from that button's click listener on the
     * UI thread.
     */
    public interface RPMHorMenuDelegate {

        /**
         * 绕行按钮
         */
        void hm_onClickChanelListBtn();

        /**
         * 音频
         */
        void hm_onClickSoundBtn(boolean open);

        /**
         * 窗口改变
         *
         * @param windowMode
         */
        void hm_onClickSplitBtn(int windowMode);

        /**
         * 切换窗口模式
         */
        void hm_onClickWindowStyle();

        /**
         * 切换为竖屏
         */
        void hm_onClickToPort();

        // 鱼眼点击事件
        void hm_onClickFishEyeBtn();

        // 视频遮挡点击事件
        void hm_onClickVideoBlock();

        // 保存码流点击事件
        void hm_onClickStreamTypeBtn(boolean open);

        /**
         * 点击回放
         */
        void hm_onClickPlayback();

    }

    private void initView(Context context) {
        // Inflates into this FrameLayout, so the findViewById calls below search its new children.
        // Each ID must exist in this layout, or the matching setOnClickListener call below throws
        // a NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.rm_view_hor_menu, this);
        mIvRmHorRoutes = (ImageView) findViewById(R.id.iv_rm_hor_routes);
        mIvRmHorSoundOpen = (ImageView) findViewById(R.id.iv_rm_hor_sound_open);
        mIvRmHorizentalFishEyePlatform = (ImageView) findViewById(R.id.iv_rm_horizental_fisheye_platform);
        mIvRmHorizentalModeFit = (ImageView) findViewById(R.id.iv_rm_horizental_mode_fit);
        mIvRmHorizentalVideoBlock = (ImageView) findViewById(R.id.iv_rm_horizental_video_block);
        mIvRmHorPlayback = (ImageView) findViewById(R.id.iv_rm_horizental_playback);
        mIvRmHorFourScreens = (ImageView) findViewById(R.id.iv_rm_hor_four_screens);
        mTvRmSaveStream = (TextView) findViewById(R.id.tv_rm_save_stream);
        mIvRmHorToPort = (ImageView) findViewById(R.id.iv_rm_hor_to_port);

        //绕行菜单
        mIvRmHorRoutes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    mRPMHorMenuDelegate.hm_onClickChanelListBtn();
                }
            }
        });

        //声音
        mIvRmHorSoundOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    // The icon is not toggled here; the delegate gets the current isOpen and
                    // decides what to do with it.
                    mRPMHorMenuDelegate.hm_onClickSoundBtn(isOpen);
                }
            }
        });

        //鱼眼
        mIvRmHorizentalFishEyePlatform.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    mRPMHorMenuDelegate.hm_onClickFishEyeBtn();
                }
            }
        });

        //横屏界面窗口，全屏和原图
        mIvRmHorizentalModeFit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    mRPMHorMenuDelegate.hm_onClickWindowStyle();
                }
            }
        });

        //视频遮盖
        mIvRmHorizentalVideoBlock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    mRPMHorMenuDelegate.hm_onClickVideoBlock();
                }
            }
        });

        //视频回放
        mIvRmHorPlayback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    mRPMHorMenuDelegate.hm_onClickPlayback();
                }
            }
        });

        // 画面分割
        mIvRmHorFourScreens.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    // Sends the count last stored by setSplitBtnState, or 1 before any call.
                    mRPMHorMenuDelegate.hm_onClickSplitBtn(splitState);
                }
            }
        });

        // 保存码流
        mTvRmSaveStream.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    // Always passes true, whatever text the button shows.
                    mRPMHorMenuDelegate.hm_onClickStreamTypeBtn(true);
                }
            }
        });

        // 竖屏
        mIvRmHorToPort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    mRPMHorMenuDelegate.hm_onClickToPort();
                }
            }
        });
    }



    public int getCurrentSplitBtnState() {
        return splitState;
    }

    /**
     * 获取保存码流的文本
     *
     * @return
     */
    public String getStreamBtnText() {
        // Returns the text last set by setStreamTypeBtnState, or the layout's initial text if no
        // known pair was ever given.
        return mTvRmSaveStream.getText().toString();
    }

    /**
     * 设置横向视频原图全屏按钮显示隐藏
     */
    public void setWindowStyleVisibility(boolean visibility) {
        // false uses GONE rather than INVISIBLE, so the hidden button takes no space in the
        // layout.
        if (visibility) {
            mIvRmHorizentalModeFit.setVisibility(View.VISIBLE);
        } else {
            mIvRmHorizentalModeFit.setVisibility(View.GONE);
        }
    }

    /**
     * 设置绕行的显示与隐藏
     */
    public void setRoutesStyleVisibility(boolean visibility) {
        if (visibility) {
            mIvRmHorRoutes.setVisibility(View.VISIBLE);
        } else {
            mIvRmHorRoutes.setVisibility(View.GONE);
        }
    }

    /**
     * 设置全屏和原图模式状态
     * <p>
     *
     * @param state 0 全屏，其他 原图
     */
    public void setWindowStyleState(int state) {
        // 0 selects the fill icon; any other value selects the fit icon.
        if (state == 0) {
            mIvRmHorizentalModeFit.setImageResource(R.drawable.rm_horizental_mode_fill);
        } else {
            mIvRmHorizentalModeFit.setImageResource(R.drawable.rm_horizental_mode_fit);
        }
        // Sets the enabled flag to its own current value, so changing the icon keeps the button
        // enabled or disabled as it was.
        mIvRmHorizentalModeFit.setEnabled(mIvRmHorizentalModeFit.isEnabled());
    }


    /**
     * 设置鱼眼按钮显示隐藏
     *
     * @param visibility
     */
    public void setFishEyeVisibility(boolean visibility) {
        if (visibility) {
            mIvRmHorizentalFishEyePlatform.setVisibility(View.VISIBLE);
        } else {
            mIvRmHorizentalFishEyePlatform.setVisibility(View.GONE);
        }
    }

    /**
     * 设置鱼眼按钮状态
     *
     * @param mode
     */
    public void setFishEyeStyleState(boolean mode) {
        if (mode) {
            // true selects rm_horizental_fisheyelinearing and false selects
            // rm_horizental_fisheyelinear; visibility and enabled state stay as they were.
            mIvRmHorizentalFishEyePlatform.setImageResource(R.drawable.rm_horizental_fisheyelinearing);
        } else {
            mIvRmHorizentalFishEyePlatform.setImageResource(R.drawable.rm_horizental_fisheyelinear);
        }
        mIvRmHorizentalFishEyePlatform.setEnabled(mIvRmHorizentalFishEyePlatform.isEnabled());

    }

    /**
     * 设置视频遮盖按钮显示隐藏
     *
     * @param visibility
     */
    public void setVideoBlockVisibility(boolean visibility) {
        if (visibility) {
            mIvRmHorizentalVideoBlock.setVisibility(View.VISIBLE);
        } else {
            mIvRmHorizentalVideoBlock.setVisibility(View.GONE);
        }
    }

    /**
     * 设置视频遮盖按钮状态
     *
     * @param state
     */
    public void setVideoBlockState(boolean state) {
        if (state) {
            // true selects rm_horizental_video_blocking and false selects
            // rm_horizental_video_block.
            mIvRmHorizentalVideoBlock.setImageResource(R.drawable.rm_horizental_video_blocking);
        } else {
            mIvRmHorizentalVideoBlock.setImageResource(R.drawable.rm_horizental_video_block);
        }
        mIvRmHorizentalVideoBlock.setEnabled(mIvRmHorizentalVideoBlock.isEnabled());
    }

    /**
     * 设置声音与静音状态
     *
     * @param isOpen
     */
    public void setSoundBtnState(boolean isOpen) {
        // Stored before the icon changes, so the next sound click sends this value to the
        // delegate.
        this.isOpen = isOpen;
        if (isOpen) {
            mIvRmHorSoundOpen.setImageResource(R.drawable.rm_hor_sound_open);
        } else {
            mIvRmHorSoundOpen.setImageResource(R.drawable.rm_hor_sound_close);
        }
        mIvRmHorSoundOpen.setEnabled(mIvRmHorSoundOpen.isEnabled());
    }

    /**
     * 设置分屏的按钮的图片状态
     *
     * @param windowMode
     */
    @Override
    public void setSplitBtnState(int windowMode) {
        // The count is stored even when no icon matches it, and the next split click sends it on.
        // For example, setSplitBtnState(9) stores 9, selects the nine-screen icon, and a later
        // click calls hm_onClickSplitBtn(9).
        this.splitState = windowMode;
        // Stays -1 for any count other than 1, 2, 4, 9 or 16, and that -1 is then passed to
        // setImageResource.
        int resId = -1;
        switch (windowMode) {
            case 1:
                resId = R.drawable.rm_hor_single_screen;
                break;
            case 2:
                resId = R.drawable.rm_hor_two_screens_new;
                break;
            case 4:
                resId = R.drawable.rm_hor_four_screens_new;
                break;
            case 9:
                resId = R.drawable.rm_hor_nine_screens_new;
                break;
            case 16:
                resId = R.drawable.rm_hor_sixty_screens_new;
                break;
        }
        mIvRmHorFourScreens.setImageResource(resId);
    }

    /**
     * true tints the icon white and enables it; false only disables it and keeps any earlier tint.
     */
    public void setSplitBtnBtnEnable(boolean enable) {
        if (enable) {
            mIvRmHorFourScreens.setColorFilter(Color.WHITE);
        }
        mIvRmHorFourScreens.setEnabled(enable);
    }

    @Override
    public void setStreamTypeBtnState(int streamType, int streamQuality) {
        // Only three pairs change the text: type 0 with quality 5, type 0 with quality 50, and
        // type 1 with quality 5. Any other pair keeps the text as it was; for example, (1, 50)
        // changes nothing.
        if (streamType == 0 && streamQuality == 5) {
            mTvRmSaveStream.setText(BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd));
        } else if (streamType == 0 && streamQuality == 50) {
            mTvRmSaveStream.setText(BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd_high_fluent));
        } else if (streamType == 1 && streamQuality == 5) {
            mTvRmSaveStream.setText(BCLStringUtils.getString(R.string.rpm_device_remoteplay_sd));
        }
    }

    /**
     * 设置按钮是否可点
     *
     * @param enable
     */
    @Override
    public void setBtnEnable(boolean enable) {
        // Affects only the window-style, fisheye, video-block and sound buttons. The routes,
        // playback, split, stream and portrait buttons keep their enabled state.
        mIvRmHorizentalModeFit.setEnabled(enable);
        mIvRmHorizentalFishEyePlatform.setEnabled(enable);
        mIvRmHorizentalVideoBlock.setEnabled(enable);
        mIvRmHorSoundOpen.setEnabled(enable);
    }

    /**
     * 设置窗口模式和鱼眼按钮是否可点
     *
     * @param enable
     */
    public void setVideoBlockBtnEnable(boolean enable) {
        // Changes only the window-style and fisheye buttons; the video-block button itself is not
        // touched.
        mIvRmHorizentalModeFit.setEnabled(enable);
        mIvRmHorizentalFishEyePlatform.setEnabled(enable);
    }

    /**
     * 设置码流按钮是否可点
     *
     * @param enable
     */
    @Override
    public void setStreamTypeBtnEnable(boolean enable) {
        mTvRmSaveStream.setEnabled(enable);
    }

    /**
     * 是否显示回放按钮
     *
     * @param show
     */
    public void isShowPlayBack(boolean show) {
        // false uses GONE, so the playback button takes no space in the layout.
        mIvRmHorPlayback.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChannelListBtnState(boolean isOpen) {

    }


}
