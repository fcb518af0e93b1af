package com.pellarel.calendar;

import android.graphics.Paint;

/**
 * Text measures of a Paint at its current text size, used to lay out the calendar's rows.
 */
public class FontUtil {

    /**
     * Width of the text in pixels.
     */
    public static float getFontlength(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * Height of one line of text: from the top of the highest glyph to the bottom of the lowest.
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Distance from the top of a line to its baseline, so text drawn at top + this value starts at
     * top.
     */
    public static float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }
}
