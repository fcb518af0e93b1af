/*
 * Tests a point against the polygon outlines in a FishEyePtzLines and stops at the first outline
 * that contains it.
 */
package com.mobile.fisheyesdk.util;

import com.mobile.fisheyesdk.bean.FishEyeLine;
import com.mobile.fisheyesdk.bean.FishEyePoint;
import com.mobile.fisheyesdk.bean.FishEyePtzLines;

import java.util.ArrayList;

public class FishEyeUtil {

    /**
     * Whether the point lies inside any of the outlines (even-odd ray casting). Null or empty
     * outlines contain nothing.
     */
    public static boolean isInArea(FishEyePtzLines ptzLines, FishEyePoint point) {
        if (ptzLines == null || ptzLines.getLines() == null || point == null) {
            return false;
        }
        for (FishEyeLine line : ptzLines.getLines()) {
            ArrayList<FishEyePoint> pts = line.getPoints();
            // Fewer than three points cannot enclose an area, so such an outline is skipped
            // instead of ending the whole test.
            if (pts == null || pts.size() < 3) {
                continue;
            }
            boolean inside = false;
            for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
                FishEyePoint a = pts.get(i);
                FishEyePoint b = pts.get(j);
                // An edge counts only if its ends lie on opposite sides of the point's y, which
                // also keeps the division from being by zero. Example: square
                // (0,0),(2,0),(2,2),(0,2) and point (1,1): the edges cross y=1 at x=0 (no flip)
                // and x=2 (flip), so inside ends true.
                if ((a.getY() > point.getY()) != (b.getY() > point.getY())
                        && point.getX() < (b.getX() - a.getX()) * (point.getY() - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
                    inside = !inside;
                }
            }
            if (inside) {
                return true;
            }
        }
        return false;
    }
}
