/*
 * Vertical playback control bar with sound, stream type, full screen and split buttons, inflated
 * into this layout and reporting taps through PBMVerMenuDelegate. Sound and full screen are
 * toggled locally before being reported, the split button reports the count last set through
 * setSplitBtnState, and the stream type is read back from the label text. The owner drives the
 * icons and labels through the set...State and enable methods.
 */
package com.dradatro.menu.vermenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.widget.PressEffectImageView;
import com.dradatro.R;
import com.dranonix.bclstring.BCLStringUtils;

public class PBMVerMenu extends LinearLayout {
    private PBMVerMenuDelegate mPBMVerMenuDelegate;
    private ImageView mIvPlay;
    private TextView mTvStream;
    private ImageView mIvFullScreen;
    private PressEffectImageView mIvScreens;
    /**
     * Last count passed to setSplitBtnState, reported unchanged when the split button is tapped.
     */
    private int selectedScreen;
    private int selectedStremType;
    /**
     * Starts as true and is flipped on each sound tap; setSoundBtnState overwrites it so later
     * toggles start from the owner's state.
     */
    boolean playSound = true;
    private boolean isFullScreen;
    /**
     * Flipped on each full-screen tap and never reset from outside.
     */
    boolean fullScreen = false;

    public TextView getTvStream() {
        return mTvStream;
    }

    public int getSelectedScreen() {
        return selectedScreen;
    }

    public boolean getPlaySound() {
        return playSound;
    }

    public void setSelectedScreen(int selectedScreen) {
        this.selectedScreen = selectedScreen;
    }

    public ImageView getIvScreens() {
        return mIvScreens;
    }

    /**
     * Derives the type from the shown label rather than the stored field: 0 when the text equals
     * the high-quality string, otherwise 1, so any other text, including empty, counts as the save
     * stream.
     */
    public int getSelectedStreanType() {

        if (mTvStream.getText().equals(BCLStringUtils.getString(R.string.pbm_rm_high_quality))) {
            selectedStremType = 0;
        } else {
            selectedStremType = 1;
        }
        return selectedStremType;
    }

    public void setSelectedStreanType(int selectedStreanType) {
        this.selectedStremType = selectedStreanType;
    }

    public PBMVerMenu(Context context) {
        super(context);
        initWithFrame(context);
    }

    public PBMVerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithFrame(context);
    }

    public PBMVerMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithFrame(context);
    }

    public void initWithFrame(Context context) {
        // Passing this as root attaches the inflated children to the menu, so the lookups below
        // search its own views.
        View inflate = LayoutInflater.from(context).inflate(R.layout.pm_ver_menu, this);
        mIvPlay = inflate.findViewById(R.id.iv_play);
        mTvStream = inflate.findViewById(R.id.tv_stream);
        mIvFullScreen = inflate.findViewById(R.id.iv_full_screen);
        mIvScreens = inflate.findViewById(R.id.iv_screens);


        mIvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the callback so the delegate gets the new state; the
                // icon is only changed through setSoundBtnState.
                playSound = !playSound;
                if (mPBMVerMenuDelegate != null) {
                    mPBMVerMenuDelegate.vm_onClickSoundBtn(playSound);
                }
            }
        });

        mIvFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delegate receives the toggled value, starting with true on the first tap.
                fullScreen = !fullScreen;
                if (mPBMVerMenuDelegate != null) {
                    mPBMVerMenuDelegate.vm_onClickFullScreenBtn(fullScreen);
                }

                mIvFullScreen.setImageResource(R.drawable.dm_fullscreen);
            }
        });

        mIvScreens.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMVerMenuDelegate != null) {
                    // Sends the current split count, not a new one, so the delegate decides what
                    // to switch to.
                    mPBMVerMenuDelegate.vm_onClickSplitBtn(getSelectedScreen());
                }
            }
        });

        mTvStream.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPBMVerMenuDelegate != null) {
                    mPBMVerMenuDelegate.vm_onClickStreamTypeBtn(getSelectedStreanType());
                }
            }
        });
    }

    /**
     * Only the sound button is affected; unlike setSoundBtnEnable it skips a null button.
     */
    public void setBtnEnable(boolean enable) {

        if (mIvPlay != null) {
            mIvPlay.setEnabled(enable);
        }
    }

    /**
     * Only 1 and 4 change the icon; any other count, e.g. 9, is still stored but leaves the icon
     * as it was.
     */
    public void setSplitBtnState(int num) {
        if (num == 1) {
            mIvScreens.setImageResource(R.drawable.pm_single_screen);
        } else if (num == 4) {
            mIvScreens.setImageResource(R.drawable.pm_hor_four_screens_new);
        }
        selectedScreen = num;
    }


    public void setSplitBtnBtnEnable(boolean enable) {
        mIvScreens.setEnabled(enable);
    }

    public void setStreamTypeBtnEnable(boolean enable) {
        mTvStream.setEnabled(enable);
    }

    public void setSoundBtnEnable(boolean enable) {
        mIvPlay.setEnabled(enable);
    }

    /**
     * 1 shows the save-stream label and 0 the high-quality label; other values leave the text
     * unchanged, and getSelectedStreanType reads this text back.
     */
    public void setStreamTypeBtnState(int num) {
        if (num == 1) {
            mTvStream.setText(BCLStringUtils.getString(R.string.pbm_rm_save_stream));
        } else if (num == 0) {
            mTvStream.setText(BCLStringUtils.getString(R.string.pbm_rm_high_quality));
        }
    }


    public void setSoundBtnState(boolean playSound) {
        this.playSound = playSound;
        int state = playSound ? R.drawable.pm_volum_open : R.drawable.pm_volum_muse;
        mIvPlay.setImageResource(state);
    }


    public PBMVerMenuDelegate getRPMVerMenuDelegate() {
        return mPBMVerMenuDelegate;
    }

    public void setRPMVerMenuDelegate(PBMVerMenuDelegate rpmVerMenuDelegate) {
        this.mPBMVerMenuDelegate = rpmVerMenuDelegate;
    }

    /**
     * GONE removes the split container and its divider from the layout, so the remaining buttons
     * take up the freed space.
     */
    public void setSplitBtnBtnVisible(boolean visible) {
        findViewById(R.id.fl_screens).setVisibility(visible ? VISIBLE : GONE);
        findViewById(R.id.v_line_screens).setVisibility(visible ? VISIBLE : GONE);
    }

}
