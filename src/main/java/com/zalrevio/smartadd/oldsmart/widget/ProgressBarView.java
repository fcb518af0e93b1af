/*
 * Custom view that draws a grey ring, a blue arc growing clockwise from the top, and the seconds
 * left in the middle. A runnable posted on the view's own queue adds one second per run and
 * redraws. It is posted when the view is attached and removed on detach, and setStop cancels or
 * restarts it. Reaching the total sends message 0 to the handler, if one is set, and stops the
 * posting.
 */
package com.zalrevio.smartadd.oldsmart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round countdown of the smart-config wait: it fills once a second while shown and, when full,
 * sends a message to the handler that was set. setStop(true) halts it.
 */
public class ProgressBarView extends View {

    /** Seconds until the bar is full. */
    private static final int TOTAL_SECONDS = 120;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int seconds;
    private boolean stop;
    private Handler handler;

    /**
     * Each run reschedules itself 1000 ms later, so at most one tick is pending; removeCallbacks
     * in setStop and onDetachedFromWindow clears it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (stop) {
                return;
            }
            seconds++;
            invalidate();
            // At 120 the tick does not post again, so the bar stays full and the handler gets one
            // message.
            if (seconds >= TOTAL_SECONDS) {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                return;
            }
            postDelayed(this, 1000);
        }
    };

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(6 * density);
        backPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setColor(Color.rgb(0x2A, 0x7B, 0xE4));
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setHandeler(Handler handler) {
        this.handler = handler;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
        // Removing first keeps repeated setStop(false) calls from queuing a second tick, which
        // would make the bar count twice as fast.
        removeCallbacks(tick);
        // The tick restarts here only when the view is attached; otherwise onAttachedToWindow
        // posts it.
        if (!stop && seconds < TOTAL_SECONDS && isAttachedToWindow()) {
            postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!stop && seconds < TOTAL_SECONDS) {
            postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width so the ring is not clipped at the view's
        // edges.
        float half = backPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // The sweep is 360 * seconds / 120 degrees from the top: 30 s gives 90 degrees, and the
        // text then reads 90s.
        canvas.drawArc(oval, -90, 360f * seconds / TOTAL_SECONDS, false, progressPaint);
        canvas.drawText((TOTAL_SECONDS - seconds) + "s", getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
