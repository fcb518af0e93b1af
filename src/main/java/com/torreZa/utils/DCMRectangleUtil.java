package com.torreZa.utils;

import android.content.Context;
import android.graphics.Point;

import com.torreZa.activestrategy.view.draw.RectangleUtil;

import java.util.List;

/**
 * The drawn line or area of the alert settings, kept inside the view and checked for crossing
 * edges; the geometry is that of RectangleUtil.
 */
public class DCMRectangleUtil extends RectangleUtil {
    private final List<Point> points;

    public DCMRectangleUtil(Context context, List<Point> points, int width, int height) {
        super(points, width, height);
        this.points = points;
    }

    /**
     * True when no two edges of the drawn points cross.
     */
    public boolean getPolygonValid() {
        return getPolygonValid(points);
    }
}
