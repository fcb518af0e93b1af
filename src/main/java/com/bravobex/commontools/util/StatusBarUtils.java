/*
 * A fluent helper: with wraps an activity, and setColor changes that activity's window so the
 * status bar is painted in the given colour. setColor returns the same helper, so calls can be
 * chained.
 */
package com.bravobex.commontools.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar of a screen: {@code StatusBarUtils.with(activity).setColor(R.color.white)}.
 */
public class StatusBarUtils {
    private final Activity activity;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    /**
     * Sets the status bar to the colour resource.
     */
    public StatusBarUtils setColor(int colorRes) {
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, so that flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds, or the colour is not used.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a resource id resolved to ARGB here, so a raw colour value passed instead
        // fails the lookup.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }
}
