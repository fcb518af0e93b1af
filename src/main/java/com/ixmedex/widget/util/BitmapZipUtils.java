/*
 * Draws a drawable resource into a new ARGB_8888 bitmap of the requested size and wraps the bitmap
 * in a BitmapDrawable that uses the context's resources.
 */
package com.ixmedex.widget.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Scales a drawable resource to a new bitmap drawable of the given size.
 */
public class BitmapZipUtils {

    public static BitmapDrawable getNewDrawable(Context context, int resId, int width, int height) {
        // Sizes below 1 are raised to 1 because createBitmap rejects zero or negative sizes, so 0
        // x 20 gives a 1 x 20 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Drawable source = ContextCompat.getDrawable(context, resId);
        // If no drawable comes back, the blank transparent bitmap is returned as it is.
        if (source != null) {
            Canvas canvas = new Canvas(bitmap);
            source.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            source.draw(canvas);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
