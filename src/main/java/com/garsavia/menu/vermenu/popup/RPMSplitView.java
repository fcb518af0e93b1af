/*
 * Shows a popup for choosing how many video panes to display, with five icons standing for 1, 2,
 * 4, 9 and 16 panes. The constructors pick a horizontal or vertical layout from isHor.
 * onViewCreated looks up the icons and wires each click to send its pane count to the delegate.
 * setScreenBtnState tints the icon that matches the current count, and clicks made while no
 * delegate is set are ignored.
 */
package com.garsavia.menu.vermenu.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.garsavia.R;

import razerdp.basepopup.BasePopupWindow;

public class RPMSplitView
        extends BasePopupWindow {
    private ImageView mIvOneScreen;
    private ImageView mIvTwoScreen;
    private ImageView mIvFourScreen;
    private ImageView mIvNineScreen;
    private ImageView mIvSixtyScreen;
    /**
     * Receives the pane count of the tapped icon; it may be null.
     */
    RPMSplitDelegate mRPMSplitDelegate;
    /**
     * This flag chooses the layout in the constructors, and when it is false onViewCreated enables
     * tap-to-dismiss. setHor only changes the field and does not swap a layout that is already
     * set.
     */
    private boolean isHor;

    private int selected;
    private Context mContext;

    public boolean isHor() {
        return isHor;
    }

    public void setHor(boolean hor) {
        isHor = hor;
    }

    public interface RPMSplitDelegate {
        void sv_onClickSplitBtn(int value);
    }

    public RPMSplitDelegate getRPMTalkViewDelegate() {
        return mRPMSplitDelegate;
    }

    public void setRPMTalkViewDelegate(RPMSplitDelegate RPMSplitDelegate) {
        mRPMSplitDelegate = RPMSplitDelegate;
    }

    public RPMSplitView(Context context, boolean isHor) {
        super(context);
        // isHor is stored before setContentView so that the layout chosen below matches it.
        this.isHor = isHor;
        mContext = context;
        setContentView(isHor ? R.layout.rm_hor_view_screens : R.layout.rm_view_screens);

    }

    public RPMSplitView(Context context, int width, int height, boolean isHor) {
        super(context, width, height);
        this.isHor = isHor;
        mContext = context;
        setContentView(isHor ? R.layout.rm_hor_view_screens : R.layout.rm_view_screens);

    }

    /**
     * Clears all tints, then tints only the icon for screenCount with the theme's Style_Color; any
     * other value, such as 3, leaves every icon untinted. It uses the icons found in
     * onViewCreated, so it must not be called before that has run.
     */
    public void setScreenBtnState(int screenCount) {
        mIvOneScreen.clearColorFilter();
        mIvTwoScreen.clearColorFilter();
        mIvFourScreen.clearColorFilter();
        mIvNineScreen.clearColorFilter();
        mIvSixtyScreen.clearColorFilter();

        if (screenCount == 1) {
            mIvOneScreen.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        } else if (screenCount == 2) {
            mIvTwoScreen.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        } else if (screenCount == 4) {
            mIvFourScreen.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        } else if (screenCount == 9) {
            mIvNineScreen.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        } else if (screenCount == 16) {
            mIvSixtyScreen.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        setBackgroundColor(Color.TRANSPARENT);
        // Only the vertical layout lets a tap on its ll_translucent area dismiss the popup.
        if (!isHor) {
            contentView.findViewById(R.id.ll_translucent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mIvOneScreen = contentView.findViewById(R.id.iv_one_screen);
        mIvTwoScreen = contentView.findViewById(R.id.iv_two_screen);
        mIvFourScreen = contentView.findViewById(R.id.iv_four_screen);
        mIvNineScreen = contentView.findViewById(R.id.iv_nine_screen);
        mIvSixtyScreen = contentView.findViewById(R.id.iv_sixty_screen);

        // Each icon reports a fixed count, and iv_sixty_screen reports 16.
        mIvOneScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMSplitDelegate != null) {
                    mRPMSplitDelegate.sv_onClickSplitBtn(1);
                }
            }

        });
        mIvTwoScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMSplitDelegate != null) {
                    mRPMSplitDelegate.sv_onClickSplitBtn(2);
                }
            }

        });
        mIvFourScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMSplitDelegate != null) {
                    mRPMSplitDelegate.sv_onClickSplitBtn(4);
                }
            }

        });
        mIvNineScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMSplitDelegate != null) {
                    mRPMSplitDelegate.sv_onClickSplitBtn(9);
                }
            }

        });
        mIvSixtyScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMSplitDelegate != null) {
                    mRPMSplitDelegate.sv_onClickSplitBtn(16);
                }
            }

        });
    }
}
