package com.torreZa.activestrategy.view.draw;

import android.content.Context;

import com.ixmedex.smartalarm.view.AMDefenseAreaView;

/**
 * The rectangle drawn over the live video to mark a condition's area; the drawing and the corner
 * report are those of the alarm module's defence area view.
 */
public class DCMDefenseAreaView extends AMDefenseAreaView {

    public DCMDefenseAreaView(Context context, int left, int top, int right, int bottom) {
        super(context, left, top, right, bottom);
    }

    /**
     * Removes the drawn rectangle (an empty one at the top left corner).
     */
    public void clearCanvas() {
        initRect(false, 0, 0, 10000, 10000);
    }
}
