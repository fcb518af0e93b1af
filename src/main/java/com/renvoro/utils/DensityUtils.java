package com.renvoro.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the cloud storage lists.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
