/*
 * Adds a "LOG" text button to an activity's content frame and removes it again. The button is
 * found by a fixed view tag rather than a stored reference, so the single shared manager holds no
 * per-activity state. A click opens the log file list through BCLLogReal.
 */
package com.dranonix.bclloglibrary.floatingview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranonix.bclloglibrary.core.BCLLogReal;

/**
 * The "LOG" floating button put on top of an activity's content while recording; a click opens
 * the log file list.
 */
public class BCLLogFloatingViewManager {

    private static final BCLLogFloatingViewManager INSTANCE = new BCLLogFloatingViewManager();
    private static final String TAG = "bcllog_floating_view";

    public static BCLLogFloatingViewManager get() {
        return INSTANCE;
    }

    private BCLLogFloatingViewManager() {
    }

    public void attach(final Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tag check makes attach idempotent: a second call on the same activity leaves the
        // existing button in place.
        if (content == null || content.findViewWithTag(TAG) != null) {
            return;
        }
        TextView button = new TextView(activity);
        button.setTag(TAG);
        button.setText("LOG");
        button.setTextColor(Color.WHITE);
        // ARGB value: alpha 0xCC (204 of 255, about 80% opaque) over the colour 3F51B5.
        button.setBackgroundColor(0xCC3F51B5);
        button.setPadding(24, 16, 24, 16);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BCLLogReal.getInstance().openLogFileListPage(activity);
            }
        });
        // Placed at the end edge, which is the left side in right-to-left layouts, and centred
        // vertically.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        content.addView(button, lp);
    }

    public void detach(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Removes only the tagged view; if the button was never attached, nothing happens.
        View view = content.findViewWithTag(TAG);
        if (view != null) {
            content.removeView(view);
        }
    }
}
