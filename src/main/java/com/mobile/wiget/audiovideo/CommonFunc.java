package com.mobile.wiget.audiovideo;

import android.graphics.Rect;

/**
 * Layout helpers of the software video players.
 */
public class CommonFunc {

    /**
     * The rectangle of window index (0-based) when the surface is split into count equal windows
     * on a square grid (1, 4, 9, 16 ... windows; other counts round up to the next square).
     * Returns 0, or -1 when an argument is out of range.
     */
    public static int getShowRect(int index, int count, Rect surface, Rect dst) {
        if (surface == null || dst == null || count <= 0 || index < 0 || index >= count) {
            return -1;
        }
        int side = (int) Math.ceil(Math.sqrt(count));
        int w = surface.width() / side;
        int h = surface.height() / side;
        int col = index % side;
        int row = index / side;
        dst.left = surface.left + col * w;
        dst.top = surface.top + row * h;
        dst.right = dst.left + w;
        dst.bottom = dst.top + h;
        return 0;
    }
}
