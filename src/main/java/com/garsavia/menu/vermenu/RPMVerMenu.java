/*
 * A vertical playback toolbar with sound, split-screen, stream-quality and full-screen buttons;
 * each click is passed to RPMVerMenuDelegate when one is set. The sound and full-screen buttons
 * flip local booleans before reporting them. The split button reports the stored screen count, and
 * the stream button derives a stream type and buffer count from its current label. Callers push
 * state back in through the set…State methods, and setStreamTypeBtnState writes the very label the
 * stream button later reads.
 */
package com.garsavia.menu.vermenu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.PressEffectImageView;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.garsavia.R;
import com.dranonix.bclstring.BCLStringUtils;

public class RPMVerMenu extends LinearLayout {
    private PressEffectImageView mIvPlay;
    private PressEffectImageView mIvScreens;
    private PressEffectImageView mIvFullScreen;
    private PressEffectTextView mTvStream;
    /**
     * Starts true, so the first sound click reports false.
     */
    boolean playSound = true;
    /**
     * Starts false, so the first full-screen click reports true.
     */
    boolean fullScreen = false;
    /**
     * Screen count reported by the split button; setSplitBtnState replaces it.
     */
    private int selectedScreen = 4;
    /**
     * Hold the values last derived from the stream label by the getters below.
     */
    private int selectedStremType, selectedBufferCount;

    private RPMVerMenuDelegate mRPMVerMenuDelegate;

    public RPMVerMenu(Context context) {
        super(context);
        initWithFrame(context);
    }

    public RPMVerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithFrame(context);
    }

    public RPMVerMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithFrame(context);
    }


    public ImageView getIvScreens() {
        return mIvScreens;
    }

    public TextView getTvStream() {
        return mTvStream;
    }

    public int getSelectedScreen() {
        return selectedScreen;
    }

    public void setSelectedScreen(int selectedScreen) {
        this.selectedScreen = selectedScreen;
    }

    /**
     * Derives the type from the label text: HD and HD high-fluent give 0, while SD and any other
     * text give 1. For example, an HD high-fluent label yields 0.
     */
    public int getSelectedStreanType() {
        if (mTvStream.getText().equals(BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd))) {
            selectedStremType = 0;
        } else if (mTvStream.getText()
                            .equals(BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd_high_fluent))) {
            selectedStremType = 0;
        } else if (mTvStream.getText().equals(BCLStringUtils.getString(R.string.rpm_device_remoteplay_sd))) {
            selectedStremType = 1;
        } else {
            selectedStremType = 1;
        }
        return selectedStremType;
    }

    /**
     * Only the HD high-fluent label gives 50; every other label gives 5. Together with the type
     * getter this yields HD (0,5), high-fluent (0,50) and SD (1,5), the same pairs
     * setStreamTypeBtnState accepts.
     */
    private int getSelectedBufferCount() {
        if (mTvStream.getText().equals(BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd))) {
            selectedBufferCount = 5;
        } else if (mTvStream.getText()
                            .equals(BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd_high_fluent))) {
            selectedBufferCount = 50;
        } else if (mTvStream.getText().equals(BCLStringUtils.getString(R.string.rpm_device_remoteplay_sd))) {
            selectedBufferCount = 5;
        } else {
            selectedBufferCount = 5;
        }
        return selectedBufferCount;
    }

    public void setSelectedStreanType(int selectedStremType) {
        this.selectedStremType = selectedStremType;
    }

    public void initWithFrame(Context context) {

        // The views are inflated into this LinearLayout, so the returned root is this view and the
        // lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.rm_view_rpm_ver_menu, this);

        mIvPlay = view.findViewById(R.id.iv_play);
        mIvScreens = view.findViewById(R.id.iv_screens);
        mTvStream = view.findViewById(R.id.tv_stream);
        mIvFullScreen = view.findViewById(R.id.iv_full_screen);

        mIvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound = !playSound;
                if (mRPMVerMenuDelegate != null) {
                    mRPMVerMenuDelegate.vm_onClickSoundBtn(playSound);
                }
            }
        });
        mIvFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen = !fullScreen;
                if (mRPMVerMenuDelegate != null) {
                    mRPMVerMenuDelegate.vm_onClickFullScreenBtn(fullScreen);
                }
                mIvFullScreen.setImageResource(R.drawable.rm_fullscreen);
            }
        });
        mIvScreens.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMVerMenuDelegate != null) {
                    // Reports the count already stored, not a new one; the delegate decides which
                    // split comes next.
                    mRPMVerMenuDelegate.vm_onClickSplitBtn(getSelectedScreen());
                }
            }
        });

        mTvStream.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMVerMenuDelegate != null) {
                    // Both values are computed from the label at click time, so they match
                    // whatever setStreamTypeBtnState last displayed.
                    mRPMVerMenuDelegate.vm_onClickStreamTypeBtn(getSelectedStreanType(), getSelectedBufferCount());
                }
            }
        });

    }

    /**
     * Only the sound button is affected, and only once it has been looked up.
     */
    public void setBtnEnable(boolean state) {
        if (mIvPlay != null) {
            mIvPlay.setEnabled(state);
        }
    }

    public void setStreamTypeBtnEnable(boolean state) {
        mTvStream.setEnabled(state);
    }

    public void setSoundBtnEnable(boolean state) {
        mIvPlay.setEnabled(state);
    }

    /**
     * Any pair other than (0,5), (0,50) or (1,5), such as (1,50), leaves the label unchanged.
     */
    public void setStreamTypeBtnState(int streamType, int bufferCount) {
        if (streamType == 0 && bufferCount == 5) {
            mTvStream.setText(BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd));
        } else if (streamType == 0 && bufferCount == 50) {
            mTvStream.setText(BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd_high_fluent));
        } else if (streamType == 1 && bufferCount == 5) {
            mTvStream.setText(BCLStringUtils.getString(R.string.rpm_device_remoteplay_sd));
        }
    }

    public void setSplitBtnState(int screens) {
        // -1 marks a count with no icon. Counts 1, 2, 4, 9 and 16 map to icons; any other count
        // keeps the old icon but is still stored for the next split click.
        int image = -1;
        if (screens == 1) {
            image = R.drawable.rm_single_screen;
        } else if (screens == 2) {
            image = R.drawable.rm_two_screens;
        } else if (screens == 4) {
            image = R.drawable.rm_four_screens;
        } else if (screens == 9) {
            image = R.drawable.rm_nine_screens;
        } else if (screens == 16) {
            image = R.drawable.rm_sixty_screens;
        }
        if (image != -1) {
            Drawable drawable = getResources().getDrawable(image, getContext().getTheme());
            // SRC_ATOP paints the theme placeholder color over the icon's opaque pixels, so the
            // shape is kept and the color follows the theme.
            drawable.setColorFilter(new PorterDuffColorFilter(ThemeUtils.getThemeColor(getContext(),
                                                                                       R.attr.Style_PlaceHolderColor),
                                                              PorterDuff.Mode.SRC_ATOP));
            mIvScreens.setImageDrawable(drawable);
        }

        selectedScreen = screens;
    }


    public void setSplitBtnBtnEnable(boolean state) {
        mIvScreens.setEnabled(state);
    }

    public void setSoundBtnState(boolean state) {
        // Changes only the image; playSound is left as it is, and the next click flips it from its
        // own last value.
        mIvPlay.setImageResource(state ? R.drawable.rm_volum_open : R.drawable.rm_volum_muse );
    }

    public RPMVerMenuDelegate getRPMVerMenuDelegate() {
        return mRPMVerMenuDelegate;
    }

    public void setRPMVerMenuDelegate(RPMVerMenuDelegate RPMVerMenuDelegate) {
        mRPMVerMenuDelegate = RPMVerMenuDelegate;
    }
}
