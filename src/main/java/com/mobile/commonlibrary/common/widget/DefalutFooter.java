/*
 * Builds the load-more footer in code: a centered row of a progress wheel and a text, both sized
 * from a 12 dp padding. getView hands the layout itself to the refresh library, and
 * setDrawableSize can resize the wheel later, returning the footer for chaining.
 */
package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.commonlibrary.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * The app's load-more footer: a turning wheel and a "loading more" text.
 */
public class DefalutFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar progressBar;

    public DefalutFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, e.g. 36 px at density 3; the wheel starts at twice that, 24 dp square.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(pad * 2, pad * 2));
        TextView text = new TextView(context);
        text.setText(BCLStringUtils.getString(R.string.cl_upload_more));
        text.setPadding(pad, 0, 0, 0);
        addView(text);
    }

    /** Size of the wheel, in dp. */
    public DefalutFooter setDrawableSize(int dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        // Replaces the wheel's layout params, so its size becomes px by px.
        progressBar.setLayoutParams(new LayoutParams(px, px));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
