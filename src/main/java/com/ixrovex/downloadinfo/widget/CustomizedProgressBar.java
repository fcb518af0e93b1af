/*
 * Draws a rounded grey track across the whole view, then overlays a blue rounded bar whose width
 * is the stored progress as a share of 100. setCurrentCount clamps the value and calls invalidate,
 * and onDraw reads it on the next pass.
 */
package com.ixrovex.downloadinfo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat bar showing a download's progress out of 100.
 */
public class CustomizedProgressBar extends View {
    private static final int MAX_COUNT = 100;
    /**
     * The paint and rect are reused on every draw, so onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int currentCount;

    public CustomizedProgressBar(Context context) {
        super(context);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the progress, kept within 0..100, and redraws.
     */
    public void setCurrentCount(long currentCount) {
        // The value is clamped while still a long, so the int cast always gets 0..100. For
        // example, 250 gives 100 and -5 gives 0.
        this.currentCount = (int) Math.max(0, Math.min(MAX_COUNT, currentCount));
        invalidate();
    }

    public int getCurrentCount() {
        return currentCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFE0E0E0);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // With width 300 and progress 40 the fill is 300 * 40 / 100 = 120 pixels wide; at 0 the
        // fill has zero width.
        rect.set(0, 0, getWidth() * currentCount / (float) MAX_COUNT, getHeight());
        paint.setColor(0xFF2F80ED);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
