/*
 * Custom layout that inflates the find-device layout into itself, shows the result text the caller
 * passes in, and forwards taps on cancel and connect to the delegate. setfindText only sets the
 * text; the caller builds it. Taps before a delegate is set are ignored.
 */
package com.zalrevio.smartadd.oldsmart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevio.R;

/**
 * Step of the old smart-config flow that shows how many cameras were found; connect and cancel go
 * to the delegate.
 */
public class ADMSmartSearchDevGuide extends LinearLayout implements View.OnClickListener {

    private ADMSmartFindDevGuideDelegate delegate;
    private TextView findTextView;

    public ADMSmartSearchDevGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text view is looked up once, right after inflation, so setfindText works from
        // construction on.
        LayoutInflater.from(context).inflate(R.layout.activity_smart_finddev_guid, this);
        findTextView = findViewById(R.id.findTextView);
        findViewById(R.id.cancelImgBtn).setOnClickListener(this);
        findViewById(R.id.connectionBtn).setOnClickListener(this);
    }

    public void setDelegate(ADMSmartFindDevGuideDelegate delegate) {
        this.delegate = delegate;
    }

    public void setfindText(String text) {
        findTextView.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (delegate == null) {
            return;
        }
        if (v.getId() == R.id.cancelImgBtn) {
            // Cancel and connect are the only ids handled; a tap on any other view does nothing.
            delegate.onClickCancle();
        } else if (v.getId() == R.id.connectionBtn) {
            delegate.onClickConnectionCamera();
        }
    }

    public interface ADMSmartFindDevGuideDelegate {
        void onClickConnectionCamera();

        void onClickCancle();
    }
}
