package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.res.TypedArray;

import com.mobile.commonlibrary.R;

/**
 * 主题色: the app theme chosen (by colour id 1 to 11) and colours read from it.
 */
public class ThemeUtils {

    private static final int[] THEMES = {
            R.style.CLTheme_1, R.style.CLTheme_2, R.style.CLTheme_3, R.style.CLTheme_4,
            R.style.CLTheme_5, R.style.CLTheme_6, R.style.CLTheme_7, R.style.CLTheme_8,
            R.style.CLTheme_9, R.style.CLTheme_10, R.style.CLTheme_11
    };

    private static int appTheme = R.style.CLTheme_1;

    /** The theme every screen sets before it is built. */
    public static int getAppTheme() {
        return appTheme;
    }

    public static void setAppTheme(int themeResId) {
        appTheme = themeResId;
    }

    /** The theme of a colour id (1 to 11); others give the first. */
    public static int getThemeById(int themeId) {
        if (themeId < 1 || themeId > THEMES.length) {
            return THEMES[0];
        }
        return THEMES[themeId - 1];
    }

    /**
     * The colour an attribute (such as R.attr.Style_Color) has in the app theme; 0 when the
     * theme does not set it.
     */
    public static int getThemeColor(Context context, int attr) {
        TypedArray array = context.getApplicationContext().obtainStyledAttributes(appTheme, new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }
}
