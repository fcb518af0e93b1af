/*
 * Draws a circular progress ring: a full grey track, with an arc over it that starts at the top
 * and sweeps the progress share of 360 degrees. Progress is an int clamped to 0 to 100.
 * setProgress either sets it at once or animates it from the current value to the target. Both
 * forms cancel any running animation first, so only one writer updates the field; each change
 * calls invalidate, and onDraw reads the field.
 */
package com.zalrevio.wificonnect.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress (0 to 100) of the Wi-Fi connect step; a new value may be reached by an
 * animation of the given duration.
 */
public class WIFICircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private ValueAnimator animator;

    public WIFICircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 6 dp in pixels, e.g. 18 px at density 3; both paints share it so the arc
        // lies exactly on the track.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0x2A, 0x7B, 0xE4));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // A running animation would keep writing its own values over this direct set, so it is
        // stopped first.
        if (animator != null) {
            animator.cancel();
        }
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgress(int progress, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the value shown now, possibly a mid-animation one, so a new target continues
        // from there; only the end is clamped, since the stored start is already in range.
        animator = ValueAnimator.ofInt(this.progress, Math.max(0, Math.min(100, progress)));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WIFICircularProgressView.this.progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke so the ring is not clipped at the view's edges, e.g.
        // 9 px on each side for an 18 px stroke.
        float half = backPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // -90 degrees is the top; progress 25 sweeps 360f * 25 / 100 = 90 degrees clockwise,
        // ending at the right-hand side.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}
