/*
 * Lays out nine touch points in a centered square, turns one finger stroke into the ordered list
 * of points it crosses, and draws lines between them. A stroke begins on ACTION_DOWN, which clears
 * the last pattern, grows on ACTION_MOVE and ends on ACTION_UP, which reports the pattern once
 * through the callback. The screen then calls setError to tint it red or resetView to clear it;
 * until the next touch down the finished pattern stays as drawn.
 */
package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码: a 3 x 3 grid of points, numbered 1 to 9 row by row. Drawing across points and lifting
 * the finger hands the numbers met, in order, to {@link CallBack#onFinish} (e.g. "1235").
 */
public class LockView extends View {

    /**
     * What the screen does with a drawn pattern.
     */
    public interface CallBack {
        /** The pattern drawn, as the point numbers in order. */
        void onFinish(String password);

        /** True while input is refused (too many wrong patterns). */
        boolean isLocked();
    }

    private static final int NORMAL_COLOR = 0xFFBDBDBD;
    private static final int SELECTED_COLOR = 0xFF2196F3;
    private static final int ERROR_COLOR = Color.RED;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Point indices 0..8 in the order crossed; each appears at most once, so a pattern has at most
     * nine points.
     */
    private final List<Integer> selected = new ArrayList<>();
    private CallBack callBack;
    private boolean error;
    /**
     * Set when a stroke ends; until the next ACTION_DOWN, moves and lifts leave the pattern
     * unchanged.
     */
    private boolean finished;
    /**
     * True only between an accepted ACTION_DOWN and its ACTION_UP.
     */
    private boolean tracking;
    /**
     * Last finger position for the trailing line; -1 means no line to the finger.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockView(Context context) {
        this(context, null);
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Shows the drawn pattern as wrong (red) until {@link #resetView}.
     */
    public void setError() {
        error = true;
        invalidate();
    }

    /**
     * Clears the pattern for a new try.
     */
    public void resetView() {
        selected.clear();
        error = false;
        finished = false;
        touchX = touchY = -1;
        invalidate();
    }

    private float cell() {
        // The grid is a square of side min(width, height) cut into three cells, e.g. a 600 x 900
        // view gives 200 px cells.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // Centers the square horizontally: in a 600 x 900 view the offset is 0 and point 4 (the
        // middle) sits at x = 0 + 200 + 100 = 300.
        float offset = (getWidth() - cell() * 3) / 2f;
        return offset + cell() * (index % 3) + cell() / 2f;
    }

    private float centerY(int index) {
        // Centers vertically: in a 600 x 900 view the offset is (900 - 600) / 2 = 150, so point 4
        // sits at y = 150 + 200 + 100 = 450.
        float offset = (getHeight() - cell() * 3) / 2f;
        return offset + cell() * (index / 3) + cell() / 2f;
    }

    /**
     * The point (0..8) whose circle holds (x, y), or -1.
     */
    private int pointAt(float x, float y) {
        // The hit circle is a third of a cell (about 67 px for 200 px cells), twice the drawn dot,
        // so the finger need not land exactly on a dot; centers a cell apart keep the circles from
        // overlapping.
        float radius = cell() / 3f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view takes no touches at all.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false refuses the whole gesture, so no moves or lift of it arrive
                // here.
                if (callBack != null && callBack.isLocked()) {
                    tracking = false;
                    return false;
                }
                // Each new stroke starts from an empty pattern, also clearing the red of the last
                // try.
                resetView();
                tracking = true;
                addPoint(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking || finished) {
                    return true;
                }
                // Only points the finger passes through are added; a point lying between two
                // crossed points is not filled in.
                addPoint(event.getX(), event.getY());
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!tracking || finished) {
                    return true;
                }
                tracking = false;
                addPoint(event.getX(), event.getY());
                finished = true;
                // Dropping the finger position removes the trailing line, leaving only the
                // segments between points.
                touchX = touchY = -1;
                invalidate();
                // A stroke that met no point reports nothing. Numbers are 1-based: indices 0, 1,
                // 2, 4 give "1235".
                if (!selected.isEmpty() && callBack != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selected) {
                        sb.append(i + 1);
                    }
                    callBack.onFinish(sb.toString());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addPoint(float x, float y) {
        int index = pointAt(x, y);
        if (index >= 0 && !selected.contains(index)) {
            selected.add(index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are a sixth of a cell (about 33 px for 200 px cells) and lines a third of that
        // thick.
        float radius = cell() / 6f;
        int lineColor = error ? ERROR_COLOR : SELECTED_COLOR;
        paint.setStrokeWidth(radius / 3f);
        for (int n = 1; n < selected.size(); n++) {
            paint.setColor(lineColor);
            int a = selected.get(n - 1);
            int b = selected.get(n);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        // While the finger is down, one more line runs from the last point to the finger.
        if (!selected.isEmpty() && touchX >= 0) {
            int last = selected.get(selected.size() - 1);
            paint.setColor(lineColor);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
        // Dots are drawn after the lines so they cover the line ends.
        for (int i = 0; i < 9; i++) {
            paint.setColor(selected.contains(i) ? lineColor : NORMAL_COLOR);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
        }
    }
}
