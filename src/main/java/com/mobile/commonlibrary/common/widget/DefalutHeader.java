/*
 * Builds the pull-to-refresh header in code as a centered row of a progress wheel and a refreshing
 * text; getView returns the layout itself for the refresh library. No handle on the wheel is kept,
 * so its size stays fixed.
 */
package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.commonlibrary.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * The app's pull-to-refresh header: a turning wheel and a "refreshing" text.
 */
public class DefalutHeader extends LinearLayout implements RefreshHeader {

    public DefalutHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels (36 px at density 3), used as padding and as half the wheel's side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(pad * 2, pad * 2));
        TextView text = new TextView(context);
        text.setText(BCLStringUtils.getString(R.string.cl_refreshing));
        text.setPadding(pad, 0, 0, 0);
        addView(text);
    }

    @Override
    public View getView() {
        return this;
    }
}
