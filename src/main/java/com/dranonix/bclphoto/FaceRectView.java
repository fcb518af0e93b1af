/*
 * Clears its surface and strokes each given rectangle in green with a 4 px line, all in one lock
 * and post cycle. The rectangles are drawn as given, in the canvas's own pixel coordinates.
 */
package com.dranonix.bclphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Draws the rectangles of the faces found over the camera picture.
 */
public class FaceRectView extends SurfaceView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void drawFaceRect(Rect[] rects) {
        // Before the surface exists, or after it has been destroyed, the call is ignored.
        if (!getHolder().getSurface().isValid()) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        // CLEAR wipes the previous frame's rectangles to full transparency, so the picture beneath
        // shows through. Passing null rects just leaves the surface cleared.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (rects != null) {
            for (Rect r : rects) {
                canvas.drawRect(r, paint);
            }
        }
        getHolder().unlockCanvasAndPost(canvas);
    }
}
