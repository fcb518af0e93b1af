package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Icons tinted with a theme colour.
 */
public class SVGUtils {

    /**
     * The drawable tinted with the colour the context's theme gives the attribute.
     */
    public static Drawable getImageDrawableWithAttr(Context context, int drawableRes, int colorAttr) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(new int[]{colorAttr});
        int color = array.getColor(0, 0);
        array.recycle();
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
