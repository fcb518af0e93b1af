/*
 * Popup with two stream choices, a smooth (save stream) option and high quality, which reports
 * taps to a delegate as code 1 or 0. The layout is chosen once in the constructor from the
 * horizontal flag, and the library then calls onViewCreated, which finds the two labels and wires
 * the clicks. setColorText highlights the label that matches a given text and needs onViewCreated
 * to have run first.
 */
package com.dradatro.menu.vermenu;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dradatro.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import razerdp.basepopup.BasePopupWindow;

public class PBMStreamTypeView extends BasePopupWindow {

    /**
     * Receives the stream code on each label tap; with no delegate set, taps do nothing.
     */
    private RPMStreamTypeDelegate mRPMStreamTypeDelegate;
    private TextView mTvSaveStream;
    private TextView mTvHighQuality;
    /**
     * Only read when the content view is set and when clicks are wired, so setHor after
     * construction does not switch the layout.
     */
    private boolean isHor;

    public RPMStreamTypeDelegate getRPMStreamTypeDelegate() {
        return mRPMStreamTypeDelegate;
    }

    public void setRPMStreamTypeDelegate(RPMStreamTypeDelegate rpmStreamTypeDelegate) {
        this.mRPMStreamTypeDelegate = rpmStreamTypeDelegate;
    }

    public boolean isHor() {
        return isHor;
    }

    public void setHor(boolean hor) {
        isHor = hor;
    }

    public PBMStreamTypeView(Context context) {
        super(context);
        // isHor still holds its default false here, so this constructor always uses the vertical
        // layout.
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);
    }

    public PBMStreamTypeView(Context context, boolean isHor) {
        super(context);
        this.isHor = isHor;
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);
    }

    public PBMStreamTypeView(Context context, int width, int height, boolean isHor) {
        super(context, width, height);
        this.isHor = isHor;
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);
    }

    /**
     * Both labels are reset to gray first, so only the one whose text equals the argument gets the
     * theme color; if neither matches, both stay gray.
     */
    public void setColorText(String color) {
        mTvSaveStream.setTextColor(ColorUtils.getColor(R.color.rm_common_text_gray));
        mTvHighQuality.setTextColor(ColorUtils.getColor(R.color.rm_common_text_gray));
        if (mTvSaveStream.getText().equals(color)) {
            mTvSaveStream.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        }
        if (mTvHighQuality.getText().equals(color)) {
            mTvHighQuality.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        if (contentView == null) {
            BCLLog.e("contentView == null");
            return;
        }
        // Only the vertical layout closes when its background is tapped.
        if (!isHor) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        setBlurBackgroundEnable(false);
        setBackgroundColor(Color.TRANSPARENT);
        mTvSaveStream = (TextView) contentView.findViewById(R.id.tv_save_stream);
        mTvHighQuality = (TextView) contentView.findViewById(R.id.tv_high_quality);

        mTvSaveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRPMStreamTypeDelegate != null) {
                    // Codes match PBMVerMenu.setStreamTypeBtnState, where 1 is the save-stream
                    // label and 0 is high quality.
                    mRPMStreamTypeDelegate.st_onClickStreamTypeBtn(1);// 流畅
                }
            }
        });

        mTvHighQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRPMStreamTypeDelegate != null) {
                    mRPMStreamTypeDelegate.st_onClickStreamTypeBtn(0);//  高清
                }
            }
        });
    }

    @Override
    protected Animator onCreateShowAnimator() {
        // Returning no animator leaves the popup without a custom show animation.
        return null;
    }

    public interface RPMStreamTypeDelegate {
        void st_onClickStreamTypeBtn(int streamType);
    }
}
