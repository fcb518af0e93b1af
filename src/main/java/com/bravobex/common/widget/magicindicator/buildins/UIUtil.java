/*
 * Converts dp to whole pixels, rounding to nearest: 10 dp at density 2.75 gives 27.5 plus 0.5, so
 * 28.
 */
package com.bravobex.common.widget.magicindicator.buildins;

import android.content.Context;

/**
 * Unit conversion for the indicator views.
 */
public class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
