package com.mobile.commonlibrary.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Turns a picture by an angle; each load gets its own instance, whose angle is set before the load.
 */
public class RotateTransformation extends BitmapTransformation {

    private float rotateRotationAngle;

    private RotateTransformation(Context context) {
        super(context);
    }

    public static RotateTransformation getInstance(Context context) {
        return new RotateTransformation(context.getApplicationContext());
    }

    public void update(float angle) {
        rotateRotationAngle = angle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        // The angle is part of the id, so a picture cached at one angle is not reused at another.
        return "rotate" + rotateRotationAngle;
    }
}
