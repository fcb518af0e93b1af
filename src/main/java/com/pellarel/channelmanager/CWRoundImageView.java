/*
 * Image view that clips its drawing to a rounded rectangle the size of the view. Each onDraw
 * rebuilds one reused path from the current width and height and a fixed radius. It then clips the
 * canvas to that path and lets the image view draw inside the clip.
 */
package com.pellarel.channelmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Channel thumbnail with rounded corners.
 */
public class CWRoundImageView extends AppCompatImageView {

    /**
     * Radius in dp. onDraw multiplies it by the display density, for example 4 × 3.0 = 12 px on a
     * density-3 screen.
     */
    private static final float RADIUS_DP = 4;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public CWRoundImageView(Context context) {
        super(context);
    }

    public CWRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        // reset clears the previous frame's rectangle; without it the path would add a new shape
        // on each draw.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore around the clip keep it from cutting anything drawn after this view on
        // the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
