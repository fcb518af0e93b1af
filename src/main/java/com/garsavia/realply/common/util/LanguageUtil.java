package com.garsavia.realply.common.util;

import android.content.Context;
import android.view.View;

/**
 * Language helpers for the live-play screen.
 */
public class LanguageUtil {

    /**
     * True when the app's current language is written right to left, so views placed from the
     * left edge must be mirrored.
     */
    public static boolean isNeedTurn(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
