/*
 * Draws one filled, rounded bar under the selected tab title. The navigator passes in the title
 * views through onPositionDataProvide and the current page through onPageSelected; each call
 * stores its value and invalidates. onDraw reads those two fields and places the bar at the chosen
 * title's left and right edges, or at a fixed width centred between them. It takes the titles'
 * getLeft/getRight unchanged as x coordinates in this view. The setters only store values and
 * don't invalidate, so a change appears on the next draw.
 */
package com.bravobex.common.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;

import com.bravobex.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded line under the selected title: as wide as the title (mode 0) or of a fixed width
 * centred under it (mode 2), lifted by the y offset from the bottom.
 */
public class HXLinePagerIndicator extends View implements IPagerIndicator {
    /**
     * onDraw only tests for MODE_EXACTLY, so any value other than 2 draws the bar at the full
     * title width.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float yOffset;
    private float lineHeight;
    /**
     * Read only in MODE_EXACTLY; while it is left at 0, that mode draws a bar of zero width.
     */
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator;
    private Interpolator endInterpolator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<View> titleViews = new ArrayList<>();
    /**
     * A position outside titleViews draws nothing instead of throwing.
     */
    private int selected;

    public HXLinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF3C8CF0);
        // The default height is 3 dp in pixels; at density 2.0 the bar is 6 px tall.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        this.titleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null or empty list skips drawing, and so does a position past the end (for example
        // selected 3 with 3 titles).
        if (titleViews == null || selected < 0 || selected >= titleViews.size()) {
            return;
        }
        View title = titleViews.get(selected);
        float left = title.getLeft();
        float right = title.getRight();
        if (mode == MODE_EXACTLY) {
            // Example: a title spanning 100..260 with lineWidth 40 gives centre 180 and a bar from
            // 160 to 200.
            float center = (left + right) / 2;
            left = center - lineWidth / 2;
            right = center + lineWidth / 2;
        }
        // Example: view height 48, yOffset 4 and lineHeight 6 give a rect from top 38 to bottom
        // 44.
        float bottom = getHeight() - yOffset;
        lineRect.set(left, bottom - lineHeight, right, bottom);
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
