/*
 * Draws the 27 index letters in equal horizontal bands down the view and turns the finger's height
 * into a band index. Each move into a new band highlights that letter and reports it to the
 * listener once; lifting the finger clears the highlight. The shared filterSupport array fixes
 * both the drawing order and the touch mapping.
 */
package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the area list: touching a letter jumps to the areas starting with it.
 */
public class AreaSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /** The letters, in the order the area list is grouped. */
    public static String[] filterSupport = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted letter; -1 means none.
     */
    private int choose = -1;

    public AreaSideBar(Context context) {
        this(context, null);
    }

    public AreaSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal band with its baseline at the band's bottom, e.g. a 540 px bar
        // gives 20 px bands and B drawn at y = 40.
        float single = getHeight() / (float) filterSupport.length;
        for (int i = 0; i < filterSupport.length; i++) {
            paint.setColor(i == choose ? 0xFF2196F3 : Color.DKGRAY);
            canvas.drawText(filterSupport[i], getWidth() / 2f, single * i + single, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Height fraction times 27, truncated: y = 100 on a 540 px bar gives 5, the letter F; an
        // index outside 0..26 (finger past the bottom or well above the top) is ignored below.
        int index = (int) (event.getY() / getHeight() * filterSupport.length);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            choose = -1;
        } else if (index != choose && index >= 0 && index < filterSupport.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(filterSupport[index]);
            }
        }
        invalidate();
        // Consumes every event so the rest of the gesture keeps coming here.
        return true;
    }
}
