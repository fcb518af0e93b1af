/*
 * Draws a drawable resource onto a new ARGB_8888 bitmap of the asked size, stretching it to fill,
 * and wraps that bitmap as a BitmapDrawable.
 */
package com.bravobex.album.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Scales a drawable resource to a given size (the seek bar thumb of local play).
 */
public class BitmapZipUtils {

    public static BitmapDrawable getNewDrawable(Context context, int resId, int width, int height) {
        // Both sizes are raised to at least 1 because Bitmap.createBitmap throws on a zero or
        // negative size, so 0 by 20 gives a 1 by 20 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // A resource that resolves to null leaves the bitmap fully transparent instead of failing.
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
