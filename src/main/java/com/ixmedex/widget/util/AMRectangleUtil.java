/*
 * Reduces a traced outline of touch points, bounded by a view of width by height, to at most eight
 * polygon vertices and offers the bounds and geometry checks used around it. Construction runs
 * three passes in a fixed order over the shared point list: getPerimeterRange finds bounding
 * extremes, getPerimeterVertex marks one point per side in allPoint, and getArcVertex adds the
 * point of largest triangle area in each span between marks. getPerimeterArea then clamps the
 * marked points into the view and returns them as a closed outline. The remaining methods check
 * drag offsets, clamp single points, rescale points to a 1280 by 720 grid and test a polygon for
 * crossing edges.
 */
package com.ixmedex.widget.util;

import android.graphics.Point;

import com.ixmedex.smartalarm.view.AMPermeter;
import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class AMRectangleUtil {

    /**
     * Source points; after the list constructor this is the caller's own list, so later clamping
     * changes the caller's Point objects.
     */
    private List<Point> list = new ArrayList<>();
    /**
     * Bounding extremes filled by getPerimeterRange and read by getPerimeterVertex.
     */
    private int min_x = 0;
    private int min_y = 0;
    private int max_x = 0;
    private int max_y = 0;
    /**
     * One slot per point in list; a value of 1 marks that point as a chosen vertex, 0 leaves it
     * out.
     */
    private int[] allPoint = null;

    private int width = 0;
    private int height = 0;
    /**
     * Reused output of getPerimeterArea: each call clears and refills this same object.
     */
    List<Point> arrayList = new ArrayList<>();
    private  final int TO_SCREEN_WIDTH = 0;
    private  final int TO_SCREEN_HIGHT = 0;
    private final int ALERT_POINT_COUNT_MIN = 4;

    /**
     * With this constructor list is still the empty default, so allPoint has length zero and the
     * three passes find nothing.
     */
    public AMRectangleUtil(int width, int height) {
        if (list == null || list.size() < 0) {
            return;
        }
        this.width = width;
        this.height = height;
        allPoint = new int[list.size()];
        this.getPerimeterRange();
        this.getPerimeterVertex();
        this.getArcVertex();
    }

    public AMRectangleUtil(List<Point> list_r, int width, int height) {
        if (list_r == null || list_r.size() < 0) {
            return;
        }
        // Clears the fresh default list before it is replaced by list_r.
        list.clear();
        arrayList.clear();
        this.width = width;
        this.height = height;
        list = list_r;
        // allPoint must be sized before the passes below, because getPerimeterVertex and
        // getArcVertex write marks into it by index.
        allPoint = new int[list.size()];
        this.getPerimeterRange();
        this.getPerimeterVertex();
        this.getArcVertex();
    }

    // 获得该多边形的矩形包络的4个顶点坐标
    public void getPerimeterRange() {
        // Each minimum starts at the view size and each maximum at 0, so any point inside the view
        // can replace them.
        min_x = width;
        max_x = 0;
        min_y = height;
        max_y = 0;
        for (Point point : list) {
            if (min_x > point.x && point.y != min_y && point.y != max_y && point.x != max_x) {
                min_x = point.x;
            }
        }
        for (Point point : list) {
            // Each later pass compares against the extremes already found, so a point lying on the
            // min_x column cannot also set min_y.
            if (min_y > point.y && point.x != min_x && point.x != max_x && point.y != max_y) {
                min_y = point.y;
            }
        }
        for (Point point : list) {
            if (max_x < point.x && point.y != min_y && point.y != max_y && point.x != min_x) {
                max_x = point.x;
            }
        }
        for (Point point : list) {
            if (max_y < point.y && point.x != min_x && point.x != max_x && point.y != min_y) {
                max_y = point.y;
            }
        }
    }

    // 由矩形包络各边上的点 标记出多边形的顶点
    public void getPerimeterVertex() {

        int index_up = -1;
        int y_up_max = -1;
        // The last element of the list is not scanned in any of these four loops.
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).x == min_x && list.get(i).x != max_x && list.get(i).y != max_y && list.get(i).y != min_y) {
                // The first matching point seeds both the smallest-y and largest-y index on this
                // column.
                if (index_up == -1 || y_up_max == -1) {
                    index_up = i;
                    y_up_max = index_up;
                }
                // 取到同一x上，y的最小、最大坐标点
                if (list.get(i).y < list.get(index_up).y) {
                    index_up = i;
                }
                if (list.get(i).y > list.get(y_up_max).y) {
                    y_up_max = i;
                }
            }
        }
        int index_rg = -1;
        int x_rg_max = -1;
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).x == max_x && list.get(i).x != min_x && list.get(i).y != max_y && list.get(i).y != min_y) {
                if (index_rg == -1 || x_rg_max == -1) {
                    index_rg = i;
                    x_rg_max = index_rg;
                }
                // 取到同一x上，y的最小、最大坐标点
                if (list.get(i).y < list.get(index_rg).y) {
                    index_rg = i;
                }
                if (list.get(i).y > list.get(x_rg_max).y) {
                    x_rg_max = i;
                }
            }
        }
        int index_dn = -1;
        int y_dn_max = -1;
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).y == min_y && list.get(i).x != min_x && list.get(i).x != max_x && list.get(i).y != max_y) {
                if (index_dn == -1 || y_dn_max == -1) {
                    index_dn = i;
                    y_dn_max = index_dn;
                }
                // 取到同一y上，x的最小、最大坐标点
                if (list.get(i).x < list.get(index_dn).x) {
                    index_dn = i;
                }
                if (list.get(i).x > list.get(y_dn_max).x) {
                    y_dn_max = i;
                }
            }
        }
        int index_lf = -1;
        int index_lf_max = -1;
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).y == max_y && list.get(i).x != min_x && list.get(i).x != max_x && list.get(i).y != min_y) {
                if (index_lf == -1 || index_lf_max == -1) {
                    index_lf_max = i;
                    index_lf = index_lf_max;
                }
                // 取到同一y上，x的最小、最大坐标点
                if (list.get(i).x < list.get(index_lf).x) {
                    index_lf = i;
                }
                if (list.get(i).x > list.get(index_lf_max).x) {
                    index_lf_max = i;
                }
            }
        }
        if (index_dn != -1) {
            allPoint[index_dn] = 1;
        }
        if (index_rg != -1) {
            allPoint[index_rg] = 1;
        }
        if (index_lf_max != -1) {
            allPoint[index_lf_max] = 1;
        }
        if (y_up_max != -1) {
            allPoint[y_up_max] = 1;
        }
    }

    /**
     * 在相邻两个已标记顶点之间 取出面积最大的点并标记
     */
    private void getArcVertex() {
        // Marked indices are collected in ascending list order; unused slots stay 0.
        int[] index = new int[4];
        int index_Num = 0;
        for (int i = 0; i < list.size() - 1; i++) {
            if (allPoint[i] == 1) {
                index[index_Num] = i;
                index_Num++;
            }
        }
        double area = 0;
        int index_area = -1;
        // Strict comparison keeps the first point of the largest area and never picks a point
        // collinear with the two marks, whose area is 0.
        for (int i = index[0] + 1; i < index[1]; i++) {
            if (area < getAreaSize(list.get(index[0]), list.get(i), list.get(index[1]))) {
                area = getAreaSize(list.get(index[0]), list.get(i), list.get(index[1]));
                index_area = i;
            }
        }
        double area_two = 0;
        int index_area_two = -1;
        // When fewer than four marks exist the missing index entries are 0, so a span ending at 0
        // has no iterations and adds no vertex.
        for (int i = index[1] + 1; i < index[2]; i++) {
            if (area_two < getAreaSize(list.get(index[1]), list.get(i), list.get(index[2]))) {
                area_two = getAreaSize(list.get(index[1]), list.get(i), list.get(index[2]));
                index_area_two = i;
            }
        }
        double area_three = 0;
        int index_area_three = -1;
        for (int i = index[2] + 1; i < index[3]; i++) {
            if (area_three < getAreaSize(list.get(index[2]), list.get(i), list.get(index[3]))) {
                area_three = getAreaSize(list.get(index[2]), list.get(i), list.get(index[3]));
                index_area_three = i;
            }
        }

        // With four marks, the fourth span wraps around the list: indices before the first mark
        // and after the last one.
        List<Integer> array1 = new ArrayList<>();
        for (int i = 0; i < index[0] && index_Num == 4; i++) {
            array1.add(i);
        }

        for (int i = index[3] + 1; i < list.size() - 1 && index_Num == 4; i++) {
            array1.add(i);
        }

        double area_four = 0;
        int index_area_four = -1;
        // Walks array1 in list order and measures each point against the first and last marks,
        // which close the wrap-around span.
        for (int i = 0; i < list.size() - 1; i++) {
            for (Integer integer : array1) {
                if (integer == i) {
                    if (area_four < getAreaSize(list.get(index[0]), list.get(i), list.get(index[3]))) {
                        area_four = getAreaSize(list.get(index[0]), list.get(i), list.get(index[3]));
                        index_area_four = i;
                    }
                }
            }
        }
        // Up to four area points are added, so at most eight points end up marked.
        if (index_area != -1) {
            allPoint[index_area] = 1;
        }
        if (index_area_two != -1) {
            allPoint[index_area_two] = 1;
        }
        if (index_area_three != -1) {
            allPoint[index_area_three] = 1;
        }
        if (index_area_four != -1) {
            allPoint[index_area_four] = 1;
        }

    }

    /**
     * 按海伦公式计算三角形面积的平方
     */
    public double getAreaSize(Point one, Point two, Point three) {

        // Example: for (0,0), (4,0), (0,3) the sides are 4, 3 and 5, s is 6, and 6·2·3·1 gives 36,
        // the square of the area 6; the square is enough for comparing spans.
        double a = Math.sqrt((double) (two.x - one.x) * (two.x - one.x) + (two.y - one.y) * (two.y - one.y));
        double b = Math.sqrt((double) (three.x - one.x) * (three.x - one.x) + (three.y - one.y) * (three.y - one.y));
        double c = Math.sqrt((double) (two.x - three.x) * (two.x - three.x) + (two.y - three.y) * (two.y - three.y));
        double s = (a + b + c) / 2;
        s = s * (s - a) * (s - b) * (s - c);
        return s;
    }

    public List<Point> getPerimeterArea() {
        // Margins come from the zero-dp constants; the clamping range is then [margin, width -
        // margin] by [margin, height - margin].
        int m_left_looking_padding_x = DensityUtil.dip2px(Utils.getApp(), TO_SCREEN_WIDTH);
        int m_top_looking_padding_y = DensityUtil.dip2px(Utils.getApp(), TO_SCREEN_HIGHT);

        AMPermeter permeter = new AMPermeter();
        permeter.lift = m_left_looking_padding_x;
        permeter.right = width - m_left_looking_padding_x;

        permeter.top = m_top_looking_padding_y;
        permeter.bottom = height - m_top_looking_padding_y;
        int index = 0;
        arrayList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (allPoint[i] == 1) {
                BCLLog.e(list.get(i).toString());
                if (list.get(i) != null) {
                    if (list.get(i).x <= permeter.lift) {
                        // index counts kept vertices, so index % 2 shifts every second clamped
                        // vertex one pixel inward: with lift 0, two consecutive vertices at x = -5
                        // become 0 and 1.
                        list.get(i).x = permeter.lift + index % 2;
                    }
                    if (list.get(i).x >= permeter.right) {
                        list.get(i).x = permeter.right - index % 2;
                    }
                    if (list.get(i).y <= permeter.top) {
                        list.get(i).y = permeter.top + index % 2;
                    }
                    if (list.get(i).y >= permeter.bottom) {
                        list.get(i).y = permeter.bottom - index % 2;
                    }
                    index++;
                    arrayList.add(list.get(i));
                }
            }
        }
        // Repeats the first vertex to close the outline; when nothing has been collected (a short
        // tap) the list stays empty.
        if (!arrayList.isEmpty()) {
            arrayList.add(arrayList.get(0));
        }
        return arrayList;
    }

    /**
     * True when any point moved by offsetX would reach or cross the left edge while moving left,
     * or the right edge while moving right; an offset of 0 is always false.
     */
    public boolean isOutOfAreaX(float offsetX) {
        if (list == null) {
            return true;
        }
        int mLeftLookingPaddingX = DensityUtil.dip2px(Utils.getApp(), 0);

        AMPermeter permeter = new AMPermeter();
        permeter.lift = mLeftLookingPaddingX;
        permeter.right = width - mLeftLookingPaddingX;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                // Example: width 1000, a point at x 990 and offset +10 gives 1000 ≥ 1000, so the
                // drag is refused.
                if ((list.get(i).x + offsetX <= permeter.lift) && (offsetX < 0)) {
                    return true;
                }
                if ((list.get(i).x + offsetX >= permeter.right) && (offsetX > 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as isOutOfAreaX, applied to y against top and bottom.
     */
    public boolean isOutOfAreaY(float offsetY) {
        if (list == null) {
            return true;
        }
        int mTopLookingPaddingY = DensityUtil.dip2px(Utils.getApp(), 0);
        AMPermeter permeter = new AMPermeter();
        permeter.top = mTopLookingPaddingY;
        permeter.bottom = height - mTopLookingPaddingY;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                if ((list.get(i).y + offsetY <= permeter.top) && (offsetY < 0)) {
                    return true;
                }
                if ((list.get(i).y + offsetY >= permeter.bottom) && (offsetY > 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Despite the name, returns the point clamped into the view as {x, y} rather than a flag; a
     * point already inside comes back unchanged.
     */
    public int[] isPointOutOfArea(int x, int y) {
        int[] result = new int[2];
        int m_left_looking_padding_x = DensityUtil.dip2px(Utils.getApp(), TO_SCREEN_WIDTH);
        int m_top_looking_padding_y = DensityUtil.dip2px(Utils.getApp(), TO_SCREEN_HIGHT);

        AMPermeter permeter = new AMPermeter();
        permeter.lift = m_left_looking_padding_x;
        permeter.right = width - m_left_looking_padding_x;

        permeter.top = m_top_looking_padding_y;
        permeter.bottom = height - m_top_looking_padding_y;

        if (x <= permeter.lift) {
            x = permeter.lift;
        }
        if (x >= permeter.right) {
            x = permeter.right;
        }
        if (y <= permeter.top) {
            y = permeter.top;
        }
        if (y >= permeter.bottom) {
            y = permeter.bottom;
        }
        result[0] = x;
        result[1] = y;
        return result;
    }

    /**
     * Rescales the given points in place from the view size to a 1280 by 720 grid and returns the
     * same list; null or empty input gives null.
     */
    public List<Point> clientPointToVideoPoint(List<Point> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        int m_preview_width = 1280;
        int m_preview_hight = 720;

        // Example: a 640 by 360 view gives factors 2.0 and 2.0, so (100, 50) becomes (200, 100);
        // the int cast truncates any fraction.
        double x_proportion = (double) m_preview_width / width;
        double y_proportion = (double) m_preview_hight / height;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                list.get(i).x = (int) (list.get(i).x * x_proportion);
                if (list.get(i).x > m_preview_width) {
                    list.get(i).x = m_preview_width;
                }
                if (list.get(i).x < 0) {
                    list.get(i).x = 0;
                }
                list.get(i).y = (int) (list.get(i).y * y_proportion);
                if (list.get(i).y > m_preview_hight) {
                    list.get(i).y = m_preview_hight;
                }
                if (list.get(i).y < 0) {
                    list.get(i).y = 0;
                }
            }
        }
        return list;
    }


    /**
     * Null input is logged and rejected, and fewer than two points count as valid.
     */
    public boolean getPolygonValid(List<Point> points) {
        if (points == null) {
            BCLLog.e("points == null");
            return false;
        }
        int pointsLength = points.size();
        if (pointsLength < 2) {
            return true;
        }
        // Compares segment (i, i+1) with segment (j+1, j+2); since j starts at i+1 the second
        // segment starts at i+2, so neighbouring edges are never tested. For 5 points the pairs
        // are (0,1)–(2,3), (0,1)–(3,4) and (1,2)–(3,4).
        for (int i = 0; i < pointsLength - 2; i++) {
            for (int j = i + 1; j < pointsLength - 2; j++) {
                if ((i == 0) && (j == pointsLength - 2)) {
                    if (j < pointsLength - 2) {
                        continue;
                    }
                    j--;
                }
                int m = j + 2;
                //计算需要判断比较的两条线是否相交 如果有相交 直接返回结果
                if (i + 1 < pointsLength && m < pointsLength
                        && lineIntersectsStart1(points.get(i), points.get(i + 1), points.get(j + 1), points.get(m))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * True only when the segments cross properly: boxes must overlap, and each segment's endpoints
     * must lie strictly on opposite sides of the other's line.
     */
    private boolean lineIntersectsStart1(Point s1, Point e1, Point s2, Point e2) {

        if (Math.max(s1.x, e1.x) >= Math.min(s2.x, e2.x) &&    //排斥实验
                Math.max(s1.y, e1.y) >= Math.min(s2.y, e2.y) &&
                Math.min(s1.x, e1.x) <= Math.max(s2.x, e2.x) &&
                Math.min(s1.y, e1.y) <= Math.max(s2.y, e2.y)) {

            double s1_p2_s2_cross_result_one = pointCrossPow(pointSub(s1, s2), pointSub(e2, s2));
            double e2_p2_s2_cross_result_one = pointCrossPow(pointSub(e2, s2), pointSub(e1, s2));

            // Positive exactly when s1 and e1 lie strictly on opposite sides of the line through
            // s2 and e2; touching or collinear cases give 0 and return false.
            double mul1 = s1_p2_s2_cross_result_one * e2_p2_s2_cross_result_one;

            double s1_p2_s2_cross_result_two = pointCrossPow(pointSub(s2, s1), pointSub(e1, s1));
            double e2_p2_s2_cross_result_two = pointCrossPow(pointSub(e1, s1), pointSub(e2, s1));

            // Positive exactly when s2 and e2 lie strictly on opposite sides of the line through
            // s1 and e1.
            double mul2 = s1_p2_s2_cross_result_two * e2_p2_s2_cross_result_two;

            if (mul1 > 0 && mul2 > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Intersects the two infinite lines, then accepts the crossing only if it falls within both
     * segments' x and y ranges, endpoints included.
     */
    public boolean ifHaveInterSection(Point p1, Point p2, Point p3, Point p4) {

        double x1 = p1.x;
        double y1 = p1.y;
        double x3 = p3.x;
        double y3 = p3.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x4 = p4.x;
        double y4 = p4.y;

        double divisor = (x1 - x2) * (y3 - y4) - (x3 - x4) * (y1 - y2);
        // 两条直线平行或重合
        if (divisor == 0) {
            return false;
        }

        // 两条直线的交点坐标
        double crossX = ((x3 - x4) * (x1 * y2 - x2 * y1) - (x1 - x2) * (x3 * y4 - x4 * y3)) / divisor;
        // Example: (0,0)–(2,2) against (0,2)–(2,0) gives divisor -8, crossX = -8 / -8 = 1 and
        // crossY = 1, which lies in both segments, so the result is true.
        double crossY = ((x4 * y3 - x3 * y4) * (y1 - y2) - (y3 - y4) * (x2 * y1 - x1 * y2)) / divisor;

        // 交点需同时落在两条线段的范围内
        return !(crossX < Math.max(Math.min(x1, x2), Math.min(x3, x4)))
                && !(crossX > Math.min(Math.max(x1, x2), Math.max(x3, x4)))
                && !(crossY < Math.max(Math.min(y1, y2), Math.min(y3, y4)))
                && !(crossY > Math.min(Math.max(y1, y2), Math.max(y3, y4)));
    }

    /**
     * Z component of the 2D cross product of p1 and p2; multiplying by 1.0 first makes the
     * products double, so large coordinates cannot overflow int.
     */
    private double pointCrossPow(Point p1, Point p2) {
        return p1.x * 1.0 * p2.y - p2.x * 1.0 * p1.y;
    }

    /**
     * Returns a new vector p1 - p2 and leaves both inputs unchanged.
     */
    private Point pointSub(Point p1, Point p2) {
        Point point = new Point();
        point.x = p1.x - p2.x;
        point.y = p1.y - p2.y;
        return point;
    }


    /**
     * Changes only the bounds used by later clamping and offset checks; the extremes and marks
     * found at construction are not recomputed.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
