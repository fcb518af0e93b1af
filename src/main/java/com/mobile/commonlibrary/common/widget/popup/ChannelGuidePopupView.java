package com.mobile.commonlibrary.common.widget.popup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.mobile.commonlibrary.R;

/**
 * Guide overlay of the live view's channel list: a hint over the list and an "I know" button
 * that closes it.
 */
public class ChannelGuidePopupView extends BasePopupView {

    public ChannelGuidePopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.cl_guide_channel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_i_know).setOnClickListener(v -> dismiss());
    }
}
