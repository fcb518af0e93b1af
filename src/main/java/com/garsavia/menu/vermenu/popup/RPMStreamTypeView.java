/*
 * Shows a popup with three video stream choices and reports the chosen one as a pair of codes
 * through RPMStreamTypeDelegate. The constructors pick a horizontal or vertical layout.
 * onViewCreated finds the three labels, shows or hides the third one according to
 * isSupportStreamChild, and wires the clicks. setColorText records the current choice by its label
 * text and highlights the matching label, and the click handlers use that same text to ignore a
 * tap on the choice already in effect.
 */
package com.garsavia.menu.vermenu.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.garsavia.R;

import razerdp.basepopup.BasePopupWindow;

public class RPMStreamTypeView
        extends BasePopupWindow {
    private TextView mTvSaveStream;
    private TextView mTvHighQuality;
    private TextView mTvMainHighFlow;
    private RPMStreamTypeDelegate mRPMStreamTypeDelegate;
    private boolean isHor;

    /**
     * Holds the label text of the current choice, set by setColorText; a null or empty value lets
     * every click through to the delegate.
     */
    private String selectedText;

    // 是否支持主码流子码流
    private boolean isSupportStreamChild;

    public boolean isSupportStreamChild() {
        return isSupportStreamChild;
    }

    /**
     * Updates the third label's visibility at once if the view already exists; otherwise
     * onViewCreated applies the stored flag.
     */
    public void setSupportStreamChild(boolean supportStreamChild) {
        isSupportStreamChild = supportStreamChild;
        if (isSupportStreamChild) {
            if (mTvMainHighFlow != null) {
                mTvMainHighFlow.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTvMainHighFlow != null) {
                mTvMainHighFlow.setVisibility(View.GONE);
            }
        }
    }

    public interface RPMStreamTypeDelegate {
        void st_onClickStreamTypeBtn(int encode_stream, int video_stream_type);
    }

    public RPMStreamTypeDelegate getRPMStreamTypeDelegate() {
        return mRPMStreamTypeDelegate;
    }

    public void setRPMStreamTypeDelegate(RPMStreamTypeDelegate RPMStreamTypeDelegate) {
        mRPMStreamTypeDelegate = RPMStreamTypeDelegate;
    }

    public boolean isHor() {
        return isHor;
    }

    public void setHor(boolean hor) {
        isHor = hor;
    }

    /**
     * isHor has not been assigned yet, so it is false here and the vertical layout is chosen;
     * isSupportStreamChild also stays false unless it is set later.
     */
    public RPMStreamTypeView(Context context) {
        super(context);
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);

    }

    public RPMStreamTypeView(Context context, boolean isHor, boolean isSupportStreamChild) {
        super(context);
        // Both flags are stored before setContentView so that the layout choice and onViewCreated
        // see them.
        this.isHor = isHor;
        this.isSupportStreamChild = isSupportStreamChild;
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);
    }

    public RPMStreamTypeView(Context context, int width, int height, boolean isHor, boolean isSupportStreamChild) {
        super(context, width, height);
        this.isHor = isHor;
        this.isSupportStreamChild = isSupportStreamChild;
        setContentView(isHor ? R.layout.rm_hor_view_stream : R.layout.rm_view_stream);

    }

    /**
     * Greys all three labels with the placeholder colour, then gives Style_Color to each label
     * whose text equals the given text; if none match, as with null, all stay grey. It needs the
     * labels found in onViewCreated.
     */
    public void setColorText(String text) {
        selectedText = text;
        mTvSaveStream.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_PlaceHolderColor));
        mTvHighQuality.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_PlaceHolderColor));
        mTvMainHighFlow.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_PlaceHolderColor));

        if (mTvSaveStream.getText().equals(text)) {
            mTvSaveStream.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        }
        if (mTvHighQuality.getText().equals(text)) {
            mTvHighQuality.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        }
        if (mTvMainHighFlow.getText().equals(text)) {
            mTvMainHighFlow.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        setBlurBackgroundEnable(false);
        setBackgroundColor(Color.TRANSPARENT);
        // In the vertical layout a tap anywhere on the root view closes the popup.
        if (!isHor) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mTvSaveStream = contentView.findViewById(R.id.tv_save_stream);
        mTvHighQuality = contentView.findViewById(R.id.tv_high_quality);
        mTvMainHighFlow = contentView.findViewById(R.id.tv_main_high_flow);
        if (isSupportStreamChild) {
            if (mTvMainHighFlow != null) {
                mTvMainHighFlow.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTvMainHighFlow != null) {
                mTvMainHighFlow.setVisibility(View.GONE);
            }
        }
        mTvSaveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the label that is already selected does nothing. Otherwise the delegate
                // gets (1, 5) for this label, (0, 5) for high quality and (0, 50) for the third
                // label.
                if (!TextUtils.isEmpty(selectedText) && TextUtils.equals(selectedText, mTvSaveStream.getText())) {
                    return;
                }
                if (mRPMStreamTypeDelegate != null) {
                    mRPMStreamTypeDelegate.st_onClickStreamTypeBtn(1, 5);
                }
            }
        });
        mTvHighQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(selectedText) && TextUtils.equals(selectedText, mTvHighQuality.getText())) {
                    return;
                }
                if (mRPMStreamTypeDelegate != null) {
                    mRPMStreamTypeDelegate.st_onClickStreamTypeBtn(0, 5);
                }
            }
        });
        mTvMainHighFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third label is hidden when isSupportStreamChild is false, so its code pair
                // can only be sent while that flag is true.
                if (!TextUtils.isEmpty(selectedText) && TextUtils.equals(selectedText, mTvMainHighFlow.getText())) {
                    return;
                }
                if (mRPMStreamTypeDelegate != null) {
                    mRPMStreamTypeDelegate.st_onClickStreamTypeBtn(0, 50);
                }
            }
        });
    }
}
