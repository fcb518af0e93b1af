/*
 * Reduces a traced list of screen points to a small closed outline, and offers screen-edge and
 * geometry checks around it. The constructor runs three passes in a fixed order. getPerimeterRange
 * finds bounds, getPerimeterVertex marks up to four edge points in allPoint, and getArcVertex
 * marks up to four more points that bulge farthest between consecutive marks. getPerimeterArea
 * then reads those marks to build the ring. allPoint is indexed in parallel with list, so both
 * must keep the same length. Other methods clamp or test points against width and height, scale
 * screen points to a 1280x720 grid, and test polygon edges for crossings.
 */
package com.torreZa.activestrategy.view.draw;

import android.graphics.Point;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class RectangleUtil {

    /**
     * The two-argument constructor replaces this with the caller's list reference, not a copy, so
     * clamping in getPerimeterArea writes into the caller's Point objects.
     */
    private List<Point> list = new ArrayList<>();

    /**
     * Filled by getPerimeterRange; each bound is the extreme among points that pass that pass's
     * exclusion tests, so it is not always a plain minimum or maximum.
     */
    private int min_x = 0;
    private int min_y = 0;
    private int max_x = 0;
    private int max_y = 0;
    /**
     * One flag per list element; 1 marks an outline vertex and 0 means unused. It is sized once in
     * the constructor.
     */
    private int[] allPoint = null;

    /**
     * Screen extent in pixels, used for edge clamping and for the video scale factors.
     */
    private int width = 0;
    private int height = 0;

    // 边界区域顶点坐标
    List<Point> arrayList = new ArrayList<>();

    /*********** 边界间距(dp) start ***********/
    private final int TO_SCREEN_WIDTH = 0;
    private final int TO_SCREEN_HIGHT = 0;
    /*********** 边界间距(dp) end ***********/

    private final int ALERT_POINT_COUNT_MIN = 4; // 最小点数量

    // 构造函数
    public RectangleUtil(int width, int height) {
        // 获取边界
        if (null != list && list.size() >= 0) {

            // Here list is still the empty field, so allPoint has length 0, nothing is marked and
            // getPerimeterArea returns an empty list. The size check is true for any non-null
            // list.
            this.width = width;
            this.height = height;
            allPoint = new int[list.size()];
            getPerimeterRange();
            getPerimeterVertex();
            getArcVertex();
        }
    }

    public RectangleUtil(List<Point> list, int width, int height) {
        // 获取边界
        if (null != list && list.size() >= 0) {
            // This empties only the field's initial list, which is then dropped for the caller's
            // list.
            this.list.clear();
            arrayList.clear();

            this.width = width;
            this.height = height;
            this.list = list;
            allPoint = new int[list.size()];
            // The order matters: the vertex search reads min_x through max_y, and getArcVertex
            // reads the marks set by getPerimeterVertex.
            getPerimeterRange();
            getPerimeterVertex();
            getArcVertex();
        }
    }

    // 遍历找出边界a,b,c,d
    public void getPerimeterRange() {

        // a and b start at the far side (width, height) and c and d start at 0. Each later loop
        // skips points matching bounds already found; for example, the second loop ignores points
        // whose x equals the found minimum x. On an empty list the result is min_x=width,
        // min_y=height and both maxima 0.
        int a = width;
        int b = height;
        int c = 0;
        int d = 0;
        for (Point point : list) {
            if (a > point.x && point.y != b && point.y != d && point.x != c) {
                a = point.x;
            }
        }
        for (Point point : list) {
            if (b > point.y && point.x != a && point.x != c && point.y != d) {
                b = point.y;
            }
        }
        for (Point point : list) {
            if (c < point.x && point.y != b && point.y != d && point.x != a) {
                c = point.x;
            }
        }
        for (Point point : list) {
            if (d < point.y && point.x != a && point.x != c && point.y != b) {
                d = point.y;
            }
        }
        min_x = a;
        min_y = b;
        max_x = c;
        max_y = d;
    }

    // 获取边界顶点
    public void getPerimeterVertex() {
        // 左边界
        int left_a = -1;
        int left_b = -1;
        // The loop stops before the last element, so the last point is never chosen. Among points
        // on the min_x column that are not on another bound, left_a keeps the smallest y and
        // left_b the largest. The first match seeds both.
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).x == min_x && list.get(i).x != max_x && list.get(i).y != max_y && list.get(i).y != min_y) {
                if (left_a == -1 || left_b == -1) {
                    left_a = i;
                    left_b = i;
                }
                if (list.get(i).y < list.get(left_a).y) {
                    left_a = i;
                }
                if (list.get(i).y > list.get(left_b).y) {
                    left_b = i;
                }
            }

        }
        // 右边界
        int right_c = -1;
        int right_d = -1;
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).x == max_x && list.get(i).x != min_x && list.get(i).y != max_y && list.get(i).y != min_y) {
                if (right_c == -1 || right_d == -1) {
                    right_c = i;
                    right_d = i;
                }
                if (list.get(i).y < list.get(right_c).y) {
                    right_c = i;
                }
                if (list.get(i).y > list.get(right_d).y) {
                    right_d = i;
                }
            }
        }

        // 上边界
        int top_e = -1;
        int top_f = -1;
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).y == min_y && list.get(i).x != min_x && list.get(i).x != max_x && list.get(i).y != max_y) {
                if (top_e == -1 || top_f == -1) {
                    top_e = i;
                    top_f = i;
                }
                if (list.get(i).x < list.get(top_e).x) {
                    top_e = i;
                }
                if (list.get(i).x > list.get(top_f).x) {
                    top_f = i;
                }
            }
        }
        // 下边界
        int bottom_g = -1;
        int bottom_h = -1;
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).y == max_y && list.get(i).x != min_x && list.get(i).x != max_x && list.get(i).y != min_y) {
                if (bottom_g == -1 || bottom_h == -1) {
                    bottom_g = i;
                    bottom_h = i;
                }
                if (list.get(i).x < list.get(bottom_g).x) {
                    bottom_g = i;
                }
                if (list.get(i).x > list.get(bottom_h).x) {
                    bottom_h = i;
                }
            }
        }
        // Each side marks one point: the top edge's leftmost, the right edge's topmost, the bottom
        // edge's rightmost and the left edge's bottommost. The four candidate sets exclude each
        // other by their x and y tests, so at most four distinct indices are marked, which fits
        // getArcVertex's four-slot array.
        if (top_e != -1) {
            allPoint[top_e] = 1;
        }
        if (right_c != -1) {
            allPoint[right_c] = 1;
        }
        if (bottom_h != -1) {
            allPoint[bottom_h] = 1;
        }
        if (left_b != -1) {
            allPoint[left_b] = 1;
        }
    }

    private void getArcVertex() {
        // size collects the marked indices in ascending order, and k counts them. Unused slots
        // stay 0, which empties later spans: for k=2 with size=[3,7,0,0], the second span runs
        // from 8 while below 0, so it does nothing.
        int[] size = new int[4];
        int k = 0;
        for (int i = 0; i < list.size() - 1; i = i + 1) {
            if (allPoint[i] == 1) {
                size[k] = i;
                k++;
            }
        }
        double s = 0;
        int i1 = -1;
        // Between two consecutive marks, this picks the in-between index with the largest
        // getAreaSize against the chord's ends. Because the base is fixed, that is the point
        // farthest from the chord. The strict comparison keeps the earliest of equal values, and
        // i1 stays -1 when the marks are adjacent.
        for (int i = size[0] + 1; i < size[1]; i++) {
            if (s < getAreaSize(list.get(size[0]), list.get(i), list.get(size[1]))) {
                s = getAreaSize(list.get(size[0]), list.get(i), list.get(size[1]));
                i1 = i;
            }
        }
        s = 0;
        int i2 = -1;
        for (int i = size[1] + 1; i < size[2]; i++) {
            if (s < getAreaSize(list.get(size[1]), list.get(i), list.get(size[2]))) {
                s = getAreaSize(list.get(size[1]), list.get(i), list.get(size[2]));
                i2 = i;
            }
        }

        s = 0;
        int i3 = -1;
        for (int i = size[2] + 1; i < size[3]; i++) {
            if (s < getAreaSize(list.get(size[2]), list.get(i), list.get(size[3]))) {
                s = getAreaSize(list.get(size[2]), list.get(i), list.get(size[3]));
                i3 = i;
            }
        }

        // i4 uses size[0] and size[3] as the chord ends of the wrapping span.
        s = 0;
        int i4 = -1;
        // With four marks, the fourth span wraps around, covering indices before size[0] and after
        // size[3].
        List<Integer> list2 = new ArrayList<>();
        for (int i = 0; i < size[0] && k == 4; i++) {
            list2.add(i);
        }
        for (int i = size[3] + 1; i < list.size() - 1 && k == 4; i++) {
            list2.add(i);
        }
        // Only indices in list2 are tested, in ascending order, with the same tie rule as the
        // other spans.
        for (int i = 0; i < list.size() - 1; i++) {
            for (Integer c : list2) {
                if (c == i) {
                    if (s < getAreaSize(list.get(size[0]), list.get(i), list.get(size[3]))) {
                        s = getAreaSize(list.get(size[0]), list.get(i), list.get(size[3]));
                        i4 = i;
                    }
                }
            }
        }
        // After this step up to eight indices are marked: four edge points and one bulge point per
        // span.
        if (i1 != -1) {
            allPoint[i1] = 1;
        }
        if (i2 != -1) {
            allPoint[i2] = 1;
        }
        if (i3 != -1) {
            allPoint[i3] = 1;
        }
        if (i4 != -1) {
            allPoint[i4] = 1;
        }
    }

    /**
     * Heron's formula without the square root, so it returns the squared triangle area, which
     * ranks triangles the same way. Example: (0,0),(3,0),(0,4) gives sides 3, 4 and 5, p=6, and
     * 3*6*2*1=36, which is 6 squared. Collinear points give about 0; a tiny negative from rounding
     * never beats the caller's starting s of 0.
     */
    public double getAreaSize(Point point, Point point1, Point point2) {
        double ab = Math.sqrt((double) (point1.x - point.x) * (point1.x - point.x) + (point1.y - point.y) * (point1.y - point.y));
        double ac = Math.sqrt((double) (point2.x - point.x) * (point2.x - point.x) + (point2.y - point.y) * (point2.y - point.y));
        double bc = Math.sqrt((double) (point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) * (point1.y - point2.y));
        double p = (ab + ac + bc) / 2;
        return (p - ab) * p * (p - ac) * (p - bc);
    }

    /**
     * The ring is closed by repeating element 0; with no index marked (a short tap) the list stays
     * empty. arrayList is cleared first, so every call gives the same outline.
     */
    public List<Point> getPerimeterArea() {
        // The clamp box is [left, width-left] by [top, height-top], with both insets set to 0 dp.
        int borderLeft, borderTop;
        borderLeft = DensityUtil.dip2px(Utils.getApp(), TO_SCREEN_WIDTH);
        borderTop = DensityUtil.dip2px(Utils.getApp(), TO_SCREEN_HIGHT);

        DCMPermeter perimeter = new DCMPermeter();
        perimeter.lift = borderLeft;
        perimeter.right = width - borderLeft;
        perimeter.top = borderTop;
        perimeter.bottom = height - borderTop;

        int index = 0;
        arrayList.clear();
        // Marks are read in list order, so the ring follows the order of the trace.
        for (int i = 0; i < list.size(); i++) {
            if (allPoint[i] == 1) {
                BCLLog.e(list.get(i).toString());

                if (null == list.get(i)) {
                    continue;
                }

                // index counts marked points, and index%2 alternates 0 and 1. Clamped vertices
                // therefore land alternately on the border or 1 px inside: a second marked point
                // with x=-5 becomes x=1. The new values are written back into the shared Points.
                if (list.get(i).x <= perimeter.lift) {
                    list.get(i).x = perimeter.lift + (index % 2);
                }
                if (list.get(i).x >= perimeter.right) {
                    list.get(i).x = perimeter.right - (index % 2);
                }
                if (list.get(i).y <= perimeter.top) {
                    list.get(i).y = perimeter.top + (index % 2);
                }
                if (list.get(i).y >= perimeter.bottom) {
                    list.get(i).y = perimeter.bottom - (index % 2);
                }
                index++;

                arrayList.add(list.get(i));
            }
        }
        if (!arrayList.isEmpty()) {
            arrayList.add(arrayList.get(0));
        }

        return arrayList;
    }

    // 判断当前偏移坐标-X 是否侵入边界
    public boolean isOutOfAreaX(float offset) {
        // Returns true as soon as any point moved by offset reaches or passes the side it is
        // moving toward. An offset of 0 gives false, and a null list gives true. Example: with the
        // left border at 0, a point at x=10 and offset -12 gives -2 <= 0, so true.
        int borderLeft;
        if (null == list) {
            return true;
        }

        borderLeft = DensityUtil.dip2px(Utils.getApp(), TO_SCREEN_WIDTH);

        DCMPermeter permeter = new DCMPermeter();
        permeter.lift = borderLeft;
        permeter.right = width - borderLeft;

        for (int i = 0; i < list.size(); i++) {
            if (null == list.get(i)) {
                continue;
            }

            if (list.get(i).x + offset <= permeter.lift && offset < 0) {
                return true;
            } else if (list.get(i).x + offset >= permeter.right && offset > 0) {
                return true;
            }
        }
        return false;
    }

    // 判断当前偏移坐标-Y 是否侵入边界
    public boolean isOutOfAreaY(float offset) {
        // Same rule as isOutOfAreaX, applied to y against the top and bottom borders.
        int borderTop;
        if (null == list) {
            return true;
        }

        borderTop = DensityUtil.dip2px(Utils.getApp(), TO_SCREEN_WIDTH);

        DCMPermeter permeter = new DCMPermeter();
        permeter.top = borderTop;
        permeter.bottom = height - borderTop;

        for (int i = 0; i < list.size(); i++) {
            if (null == list.get(i)) {
                continue;
            }

            if (list.get(i).y + offset <= permeter.top && offset < 0) {
                return true;
            } else if (list.get(i).y + offset >= permeter.bottom && offset > 0) {
                return true;
            }
        }
        return false;
    }

    // 判断当前坐标点是否超过侵入边界
    public int[] isPointOutOfArea(int x, int y) {
        // Returns the clamped coordinates, not a flag. With width 1080, height 1920 and zero
        // insets, (-5, 2000) becomes [0, 1920].
        int[] result = new int[2];
        int borderLeft, borderTop;
        borderLeft = DensityUtil.dip2px(Utils.getApp(), TO_SCREEN_WIDTH);
        borderTop = DensityUtil.dip2px(Utils.getApp(), TO_SCREEN_HIGHT);

        DCMPermeter permeter = new DCMPermeter();
        permeter.lift = borderLeft;
        permeter.right = width - borderLeft;
        permeter.top = borderTop;
        permeter.bottom = height - borderTop;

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
     * 坐标转换
     *
     * @param clientPoints 屏幕坐标点
     * @return 视频坐标点, 为空时返回null
     */
    public List<Point> clientPointToVideoPoint(List<Point> clientPoints) {

        // Scales in place and returns the same list object, so the caller's points change.
        // Example: width 1080 and x=540 give 540*1280/1080=640. Casts truncate, results are held
        // to 0..1280 and 0..720, and null entries are skipped.
        List<Point> realPoints;
        double width_rate, height_rate;
        final int VIDEO_WIDTH = 1280;
        final int VIDEO_HEIGHT = 720;

        if (null == clientPoints || clientPoints.size() <= 0) {
            return null;
        }

        width_rate = (double) VIDEO_WIDTH / width;
        height_rate = (double) VIDEO_HEIGHT / height;

        realPoints = clientPoints;
        for (int i = 0; i < clientPoints.size(); i++) {
            if (null == clientPoints.get(i)) {
                continue;
            }
            clientPoints.get(i).x = (int) (clientPoints.get(i).x * width_rate);
            if (clientPoints.get(i).x > VIDEO_WIDTH) {
                clientPoints.get(i).x = VIDEO_WIDTH;
            }
            if (clientPoints.get(i).x < 0) {
                clientPoints.get(i).x = 0;
            }
            clientPoints.get(i).y = (int) (clientPoints.get(i).y * height_rate);
            if (clientPoints.get(i).y > VIDEO_HEIGHT) {
                clientPoints.get(i).y = VIDEO_HEIGHT;
            }
            if (clientPoints.get(i).y < 0) {
                clientPoints.get(i).y = 0;
            }
        }

        return realPoints;
    }

    // 判断当前点组成的视图是否合法的区域
    public boolean getPolygonValid(List<Point> points) {
        if (null == points) {
            BCLLog.e("points == null");
            return false;
        }

        // Edge i (point i to i+1) is compared with edge j+1 (j+1 to j+2) for j>i, so adjacent
        // edges are never compared. For 5 points (four corners closed by repeating the first), the
        // pairs are edges 0-2, 0-3 and 1-3. Edges 0 and 3 share the first point, but a shared
        // endpoint is not counted as a crossing. Fewer than two points count as valid.
        boolean isLineIntersect;
        int count = points.size();
        if (count < 2) {
            return true;
        }
        for (int i = 0; i < count - 2; i++) {
            for (int j = i + 1; j < count - 2; j++) {
                if(i == 0 && j == count -2){
                   if(j < count -2){
                       continue;
                   }else{
                      j = j -1;
                   }
                }
                if(i +1 >=  count) {
                    continue;
                }
                if(j +2 >=  count) {
                    continue;
                }
                isLineIntersect = lineIntersectsStart1(points.get(i), points.get(i + 1), points.get(j + 1), points.get(j + 2));
                if (isLineIntersect) {
                    return false;
                }
            }
        }
        return true;
    }

    // 判断两条线段是否相交
    private boolean lineIntersectsStart1(Point A1, Point A2, Point B1, Point B2) {
        boolean isIntersect = false;
        // Segments whose bounding boxes do not overlap cannot cross, so they are rejected before
        // any cross products.
        if (Math.max(A1.x, A2.x) >= Math.min(B1.x, B2.x)
                && Math.max(A1.y, A2.y) >= Math.min(B1.y, B2.y)
                && Math.min(A1.x, A2.x) <= Math.max(B1.x, B2.x)
                && Math.min(A1.y, A2.y) <= Math.max(B1.y, B2.y))
            isIntersect = true;
        else {
            return false;
        }

        double u, v, w, z;
        // u*v > 0 when A1 and A2 lie strictly on opposite sides of line B1B2, and w*z does the
        // same for B's ends against line A1A2. Only a proper crossing passes; collinear segments
        // or touching at an endpoint give a zero product and false.
        u = pointCrossPow(pointSub(A1, B1), pointSub(B2, B1));
        v = pointCrossPow(pointSub(B2, B1), pointSub(A2, B1));
        w = pointCrossPow(pointSub(B1, A1), pointSub(A2, A1));
        z = pointCrossPow(pointSub(A2, A1), pointSub(B2, A1));

        u = u * v;
        w = w * z;

        if (u > 0.0 && w > 0.0) {
            isIntersect = true;
        } else {
            isIntersect = false;
        }

        return isIntersect;
    }

    // 判断是否相交于一个点
    public boolean ifHaveInterSection(Point p1, Point p2, Point p3, Point p4) {
        // Solves for where the two infinite lines meet, then checks that the point lies in the
        // overlap of both segments' x and y ranges, inclusive, so touching endpoints count.
        // Parallel or collinear lines give d=0 and false. Example: (0,0)-(2,2) against (0,2)-(2,0)
        // gives d=-8 and point (1,1), so true.
        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x3 = p3.x;
        double y3 = p3.y;
        double x4 = p4.x;
        double y4 = p4.y;
        double d = (x1 - x2) * (y3 - y4) - (x3 - x4) * (y1 - y2);
        if (d == 0) { // 两条线平行
            return false;
        }
        double p_x = ((x3 - x4) * (x1 * y2 - x2 * y1) - (x1 - x2) * (x3 * y4 - x4 * y3)) / d;
        double p_y = ((x4 * y3 - x3 * y4) * (y1 - y2) - (y3 - y4) * (x2 * y1 - x1 * y2)) / d;
        //判断交点是否在两条线段上
        if (p_x < Math.max(Math.min(x1, x2), Math.min(x3, x4))
                || p_x > Math.min(Math.max(x1, x2), Math.max(x3, x4))
                || p_y < Math.max(Math.min(y1, y2), Math.min(y3, y4))
                || p_y > Math.min(Math.max(y1, y2), Math.max(y3, y4))) {
            //交点不在第一条线段上或者不在第二条线段上
            return false;
        } else {
            //在线段上
            return true;
        }
    }

    /**
     * The z-part of the 2D cross product. Multiplying by 1.0 first makes each product a double, so
     * large coordinates cannot overflow int.
     */
    private double pointCrossPow(Point p1, Point p2) {
        return (p1.x * 1.0 * p2.y - p2.x * 1.0 * p1.y);
    }

    /**
     * Builds a new Point, leaving both inputs unchanged.
     */
    private Point pointSub(Point p1, Point p2) {
        Point res = new Point();
        res.x = p1.x - p2.x;
        res.y = p1.y - p2.y;
        return res;
    }

    /**
     * The width and height setters affect only later clamping, edge checks and scaling; the marks
     * made by the constructor are not recomputed.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
