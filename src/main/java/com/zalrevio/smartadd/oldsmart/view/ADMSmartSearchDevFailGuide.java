/*
 * Custom layout that inflates the fail-guide layout into itself and turns taps on its three
 * buttons into delegate calls. The host sets the delegate after construction, and taps that come
 * before it are dropped. Each button id maps to one callback, so a new button needs both a
 * listener in the constructor and a branch in onClick.
 */
package com.zalrevio.smartadd.oldsmart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrevio.R;

/**
 * Step of the old smart-config flow shown when no camera was found: retry, check the reset, or
 * cancel, each passed to the delegate.
 */
public class ADMSmartSearchDevFailGuide extends LinearLayout implements View.OnClickListener {

    private ADMSmartSearchDevFailGuideDelegate delegate;

    public ADMSmartSearchDevFailGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root puts the buttons inside this view, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.activity_searchdevfailguide, this);
        findViewById(R.id.cancelImgBtn).setOnClickListener(this);
        findViewById(R.id.retryBtn).setOnClickListener(this);
        findViewById(R.id.checkResetBtn).setOnClickListener(this);
    }

    public void setDelegate(ADMSmartSearchDevFailGuideDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        // Taps before setDelegate, or after it was given null, do nothing.
        if (delegate == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.cancelImgBtn) {
            delegate.onClickCancel();
        } else if (id == R.id.retryBtn) {
            delegate.onClickRetry();
        } else if (id == R.id.checkResetBtn) {
            delegate.onClickCheckReset();
        }
    }

    public interface ADMSmartSearchDevFailGuideDelegate {
        void onClickCancel();

        void onClickRetry();

        void onClickCheckReset();
    }
}
