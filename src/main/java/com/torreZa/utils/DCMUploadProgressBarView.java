/*
 * Draws a circular upload progress ring with the percentage as text at its center. A light gray
 * full circle is the track and a blue arc shows the share done. setNum clamps the value, shows the
 * view and asks for a redraw, while hideProgressBar resets the value to 0 and hides the view.
 */
package com.torreZa.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round upload progress (0 to 100) with the percentage in its middle.
 */
public class DCMUploadProgressBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Percentage to draw, kept between 0 and 100 by setNum.
     */
    private int num;

    public DCMUploadProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 8-pixel stroke is why onDraw insets the ring by 4 pixels on each side.
        paint.setStrokeWidth(8);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(36);
    }

    /**
     * Shows the bar with the given percentage, kept within 0 and 100.
     */
    public void setNum(int num) {
        this.num = Math.max(0, Math.min(100, num));
        setVisibility(VISIBLE);
        invalidate();
    }

    public int getNum() {
        return num;
    }

    public void hideProgressBar() {
        num = 0;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracts the full stroke width so that no half of the stroke is clipped; for a 200x120
        // view the ring spans 4 to 116.
        float size = Math.min(getWidth(), getHeight()) - 8;
        oval.set(4, 4, 4 + size, 4 + size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.BLUE);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; a value of 25 gives a
        // 90-degree arc.
        canvas.drawArc(oval, -90, 360f * num / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        // The +12 moves the baseline down about a third of the 36-pixel text size, so the text
        // sits near the vertical middle.
        canvas.drawText(num + "%", oval.centerX(), oval.centerY() + 12, paint);
    }
}
