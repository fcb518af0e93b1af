/*
 * Lets the user outline a region on a transparent surface layered above other views, then move the
 * whole outline or drag single vertices. A touch-down picks the mode from where it lands. A
 * freehand stroke is sampled into allPoints, and on release AMRectangleUtil turns it into the
 * vertex list listPoint, which move and modify gestures then edit in place. A separate thread,
 * started by startThread, calls doDraw about every 25 ms under the holder's lock, and doDraw steps
 * through flag and counter states to show the stroke, clear it, then draw the polygon with vertex
 * dots. Listeners hear of vertex changes on touch-up, initDraw and clearCanvas.
 */
package com.ixmedex.smartalarm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixmedex.widget.util.AMRectangleUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback only to keep the current holder and to stop the loop on
 * destroy; the draw thread is started by the caller through startThread, not by surface creation.
 */
public class AMDrawViewSurface extends SurfaceView
        implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder surfaceHolder;

    // 每帧间隔（毫秒）
    public static final int TIME_IN_FRAME = 25;

    private Thread drawThread = null;

    /**
     * Written on the UI thread by startThread, closeThread and surfaceDestroyed and read each loop
     * by the draw thread, hence volatile; clearing it ends the loop after the current frame.
     */
    private volatile boolean mIsRunning = false;

    /**
     * Freehand stroke built from touch events on the UI thread and drawn by the draw thread; it is
     * reset once the polygon replaces it.
     */
    private Path mPath;

    private Paint mPaint;

    private int paintColor = 0xFF00FF00;// paint color ARGB

    private float paintWidth = 4;

    private Paint.Style paintStyle = Paint.Style.STROKE;

    private int paintAlph = 255;

    /**
     * Last anchor of the gesture: the previous smoothing point while drawing, and the reference
     * for the next delta while moving the polygon.
     */
    private float startX = 0f;

    private float startY = 0f;

    /**
     * Raw touch samples of the current stroke; a new list is made on each drawing touch-down, so
     * move and up events of a drawing gesture depend on that down having happened.
     */
    private List<Point> allPoints;

    private AMRectangleUtil rectangler;

    /**
     * Polygon vertices in drawing order. Move and modify gestures change these Point objects in
     * place, and after initDraw the last element can be the very object stored first, so one edit
     * updates both ends.
     */
    private List<Point> listPoint;

    /**
     * 是否有多边形，默认为false
     */

    private boolean isHaveLine = false;

    /**
     * 是否有之前的点
     */
    private boolean isBeforePoint = false;

    /**
     * 是否确认，可供复制图像
     */

    private boolean isConfirm = false;

    /**
     * 是否可以绘制
     */

    private boolean onTouchEnable = true;

    /**
     * 绘制状态：
     * 1 闭合手绘路径
     * 2 清空手绘路径
     * 3 根据点串绘制多边形
     */

    private int count = 0;

    /**
     * Deep copy of the vertices taken by createPoly on every polygon frame; getCopyListPoint and
     * isHaveInterSection read this snapshot rather than the live list.
     */
    private List<Point> copyList;

    // 触碰的类型
    // 1: 绘图触碰
    // 2: 修改触碰
    // 3: 移动触碰
    // 4: 在多边形外触碰
    private int touchType = TOUCH_TYPE_DRAW_RECT;

    // 触碰类型：开始绘图的触碰
    private static final int TOUCH_TYPE_DRAW_RECT = 1;
    // 触碰类型：修改触碰
    private static final int TOUCH_TYPE_MODIFY_RECT = 2;
    // 触碰类型：移动触碰
    private static final int TOUCH_TYPE_MOVE_RECT = 3;
    // 触碰类型：在多边形外触碰
    private static final int TOUCH_TYPE_OUTOF_RECT = 4;

    private static final int RECTANGLE = 1;

    // 修改点在listPoint中的位置
    private int modifyPointIndex = -1;

    // 用于记录目前的listPoint是否已补充过点
    private boolean isAddLastPoint = false;

    /**
     * Length initDraw pads short or open lists to, counting the closing point fillPointList
     * appends.
     */
    private int fillPointsSize = 4;

    /**
     * Canvas from the latest lockCanvas call; it stays null until a frame has been locked, and
     * onTouchEvent rejects touch-downs until then.
     */
    public Canvas mCanvas;

    private OnPointListChangeListener mOnPointListChangeListener;

    /**
     * description：设置坐标点串改变监听器
     */
    public void setOnPointListChangeListener(OnPointListChangeListener listener) {
        mOnPointListChangeListener = listener;
    }


    public interface OnPointListChangeListener {

        /**
         * description：坐标点串改变通知
         */
        public void onPointListChange(List<Point> listPoint);
    }



    public AMDrawViewSurface(Context context) {
       this(context, null);
    }

    public AMDrawViewSurface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Z order on top with a translucent format lets every CLEAR fill show the views underneath.
     */
    public AMDrawViewSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        mPath = new Path();
        initPaint();
        // 置于最顶层，背景透明
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * 抗锯齿 Anti-aliasing
     **/
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(paintColor);// Color
        mPaint.setAlpha(paintAlph);// 透明度 alpha
        mPaint.setStyle(paintStyle);
        mPaint.setStrokeWidth(paintWidth);// line width
    }

    /**
     * draw logic
     */
    public void doDraw() {
        // 根据不同的触屏类别，判断后再来进行绘制操作
        if (touchType == TOUCH_TYPE_DRAW_RECT) {
            // Once the polygon is drawn the frame is left as is, so later loops lock nothing until
            // a new stroke, initDraw or clearCanvas clears isConfirm.
            if (isConfirm) return;//已经确定则不再绘制
            if (surfaceHolder == null) {
                BCLLog.e("surfaceHolder == null");
                return;
            }

            mCanvas = surfaceHolder.lockCanvas();

            if (mCanvas == null) return;

            // After a stroke ends, doTouchUp sets count to 1 and each frame advances it: 1 shows
            // the stroke closed, 2 wipes it, 3 draws the polygon from listPoint. So a release
            // shows the closed stroke for about one 25 ms frame, then a blank frame, then the
            // polygon.
            if (isHaveLine) {
                if (count == 1) {
                    mPath.close();
                    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    mCanvas.drawPath(mPath, mPaint);
                    count = 2;
                } else if (count == 2) {
                    mPath.close();
                    mPath.reset();
                    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    mCanvas.drawPath(mPath, mPaint);
                    count = 3;
                } else if (count == 3) {
                    mPath.reset();
                    // With no vertices count stays at 3, so every frame locks and posts an
                    // unchanged canvas until points arrive.
                    if (listPoint == null || listPoint.size() == 0) {
                        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid())
                            surfaceHolder.unlockCanvasAndPost(mCanvas);
                        return;
                    } else if (listPoint.size() == 1) {
                        isConfirm = true;
                        isHaveLine = false;
                        count = 0;
                        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid())
                            surfaceHolder.unlockCanvasAndPost(mCanvas);
                        if (copyList != null) copyList.clear();
                        if (listPoint != null) listPoint.clear();
                        return;
                    } else {
                        //mPath不能使用List中的点绘制图形
                        createPoly(listPoint);
                        isConfirm = true;
                    }
                }
            } else {
                // isBeforePoint comes from initDraw: the restored vertices are drawn once and the
                // flags jump straight to confirmed, skipping the stroke sequence.
                if (isBeforePoint) {
                    mPath.reset();
                    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    mCanvas.drawPath(mPath, mPaint);
                    if (listPoint == null || listPoint.size() == 0) {
                        BCLLog.e("sdfasd", "listPoint == null || listPoint.size() == 0");
                        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid())
                            surfaceHolder.unlockCanvasAndPost(mCanvas);
                        return;
                    } else if (listPoint.size() == 1) {
                        isConfirm = true;
                        isHaveLine = false;
                        count = 0;
                        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid())
                            surfaceHolder.unlockCanvasAndPost(mCanvas);
                        return;
                    } else {
                        createPoly(listPoint);
                        isConfirm = true;
                        isHaveLine = true;
                    }

                } else {
                    //这里就是说之前没有点，然后就只是draw保存的path
                    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    mCanvas.drawPath(mPath, mPaint);
                }
            }
            // Every branch above that locked the canvas ends in one of these guarded posts, either
            // here or just before its early return.
            if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid())
                surfaceHolder.unlockCanvasAndPost(mCanvas);
        } else if (touchType == TOUCH_TYPE_MOVE_RECT ||
                touchType == TOUCH_TYPE_MODIFY_RECT) {
            // 移动或修改时，按当前点串重绘多边形
            mCanvas = surfaceHolder.lockCanvas();
            if (mCanvas == null) return;
            // This branch ignores isConfirm and redraws from listPoint every frame, so in-place
            // vertex edits appear on the next frame; it keeps doing so after release until a new
            // touch-down or clearCanvas changes touchType.
            mPath.reset();
            createPoly(listPoint);
            if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid())
                surfaceHolder.unlockCanvasAndPost(mCanvas);
        }
    }

    /**
     * description：判断点串首尾两点是否重合
     */

    public boolean isNeedRemoveLastPoint() {

        // Compares coordinates, not identity, so both a shared closing Point from initDraw and a
        // separate equal point count; lists under two points never do.
        if (listPoint == null || listPoint.size() < 2) return false;
        Point point0 = listPoint.get(0);
        Point point1 = listPoint.get(listPoint.size() - 1);
        return (point0.x == point1.x && point0.y == point1.y);
    }


    /**
     * Loads saved vertices and pads them in place, so the caller's list is modified and kept as
     * listPoint. Example: [A,B,C,D] with A unlike D becomes [A,B,C,D,A]; [A] becomes
     * [A,copy,copy,A]. A list of four or more whose ends already coincide is kept unchanged. The
     * listener receives that same list object.
     */
    public void initDraw(List<Point> pointList) {
        if (pointList != null && pointList.size() > 0) {
            // 如果存在历史点，填充到填充数量
            Point point0 = pointList.get(0);
            if (pointList.size() >= 2) {
                Point point1 = pointList.get(pointList.size() - 1);
                if ((point0.x != point1.x || point0.y != point1.y) || (pointList.size() < fillPointsSize)) {
                    fillPointList(pointList, point0);
                    isAddLastPoint = true;
                }
            } else fillPointList(pointList, point0);

            listPoint = pointList;
            isBeforePoint = true;
        } else {
            isBeforePoint = false;
        }
        // Clearing both flags routes the next frame into doDraw's isBeforePoint branch, which
        // draws these vertices.
        isConfirm = false;
        isHaveLine = false;
        if (mOnPointListChangeListener != null) {
            mOnPointListChangeListener.onPointListChange(pointList);
        }

    }

    /**
     * Adds copies of fillPoint until the list holds fillPointsSize - 1 items, then appends
     * fillPoint itself, the same object, as the closing vertex. Example with size 4: [A,B] gets
     * one copy to reach 3, then A, giving [A,B,A',A]. A list already at 3 or more only gains the
     * closing A.
     */
    public void fillPointList(List<Point> pointList,Point fillPoint) {
        if (pointList == null || fillPoint == null) {
            BCLLog.e("points==null || fillPoint==null");
            return;
        }
        while (pointList.size() < fillPointsSize - 1) {
            pointList.add(new Point(fillPoint.x, fillPoint.y));
        }
        pointList.add(fillPoint);
    }


    /**
     * description：根据点串绘制多边形及顶点
     */

    private void createPoly(List<Point> listPoint) {

        // Needs mCanvas locked by the caller; the snapshot is taken first so readers of copyList
        // see exactly what this frame draws.
        copyList = copyList(listPoint);

        Path path = new Path();
        // An open polyline through the vertices in order; the outline is closed only when the last
        // vertex equals the first, as initDraw arranges.
        for (int i = 0; i < listPoint.size(); i++) {
            if (i == 0) {
                path.moveTo(listPoint.get(i).x, listPoint.get(i).y);
            } else {
                path.lineTo(listPoint.get(i).x, listPoint.get(i).y);
            }
        }

        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mCanvas.drawPath(path, mPaint);
        // Vertex handles are filled circles of radius 15 drawn with the shared paint; the last
        // vertex gets none, which avoids a second dot over the first in a closed list, and the
        // style goes back to STROKE because the freehand stroke uses the same paint.
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < listPoint.size(); i++) {
            if (i != listPoint.size() - 1) {
                mCanvas.drawCircle(listPoint.get(i).x, listPoint.get(i).y, 15, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Returns new Point objects with the same coordinates, or the immutable Collections.emptyList
     * for null or empty input.
     */
    private List copyList(List<Point> pList) {
        List<Point> cList = new ArrayList<>();
        if (pList == null || pList.size() == 0) return Collections.emptyList();
        for (Point point : pList) {
            Point p = new Point();
            p.x = point.x;
            p.y = point.y;
            cList.add(p);
        }
        return cList;
    }

    /**
     * clear screen
     */
    public void clearCanvas() {
        if (mPath == null) return;
        if (mPaint == null) return;
        // The draw thread reads these lists while it holds the holder's lock.
        synchronized (surfaceHolder) {
            // The lists are emptied in place, so any reference earlier handed to listeners or
            // returned by getCopyListPoint is emptied too.
            if (allPoints != null && allPoints.size() > 0) allPoints.clear();
            if (listPoint != null && listPoint.size() > 0) listPoint.clear();
            if (copyList != null && copyList.size() > 0) copyList.clear();
        }

        mCanvas = surfaceHolder.lockCanvas();
        mPath.reset();
        if (mCanvas != null) {
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mCanvas.drawPath(mPath, mPaint);
            if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid())
                surfaceHolder.unlockCanvasAndPost(mCanvas);
        }

        // Resetting the flags and touchType makes the next touch-down start a new freehand stroke;
        // count is left alone because doTouchUp sets it to 1 before it is read again.
        isConfirm = false;
        isHaveLine = false;
        isBeforePoint = false;
        touchType = TOUCH_TYPE_DRAW_RECT; // 1: draw view type

        // 通知外界，点串已改变
        if (mOnPointListChangeListener != null) {
            // Listeners get a separate empty list rather than the cleared listPoint.
            mOnPointListChangeListener.onPointListChange(Collections.emptyList());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With touch disabled the event is still consumed, so it does not reach views behind.
        if (!onTouchEnable) return true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: // 0
                // Returning false on a down means Android delivers none of this gesture's later
                // events here.
                if (mCanvas == null || mPath == null) return false;
                doTouchDown(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE: // 2
                doTouchMove(motionEvent);
                break;
            case MotionEvent.ACTION_UP: // 1
                doTouchUp(motionEvent);
                break;
        }
        invalidate();
        return true;
    }

    /**
     * For a drawing gesture the last sample completes allPoints, AMRectangleUtil derives the
     * vertex list from all samples and the view size, and count 1 starts doDraw's show, clear,
     * polygon sequence. The old listPoint is emptied in place before being replaced, so holders of
     * that reference see it empty.
     */
    private void doTouchUp(MotionEvent motionEvent) {
        if (touchType == TOUCH_TYPE_DRAW_RECT) {
            //计算触碰矩形的 上下左右的点
            Point p = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
            allPoints.add(p);
            rectangler = new AMRectangleUtil(allPoints, getWidth(), getHeight());
            if (listPoint != null && listPoint.size() > 0) listPoint.clear();
            listPoint = rectangler.getPerimeterArea();
            isConfirm = false;
            isHaveLine = true;
            isBeforePoint = false;
            count = 1;
        }
        //通知外界，当前点串发生改变
        if (mOnPointListChangeListener != null) {
            mOnPointListChangeListener.onPointListChange(listPoint);
        }
    }

    /**
     * description：根据按下的位置确定触碰类型
     */
    private void updateTouchType(MotionEvent motionEvent) {
        // With no vertices every touch starts a new drawing; once vertices exist a drawing cannot
        // start until the list is emptied, and touches outside the polygon become out-of-area,
        // which the move and up handlers ignore.
        if (listPoint == null || listPoint.size() == 0) {
            touchType = TOUCH_TYPE_DRAW_RECT;
            return;
        }
        startX = motionEvent.getX();
        startY = motionEvent.getY();
        modifyPointIndex = -1;

        for (int i = 0; i < listPoint.size(); i++) {

            Point modifyPoint = listPoint.get(i);

            if (modifyPoint == null) continue;

            // 靠近边缘的点使用更大的触碰范围
            int borderX = 100;
            int borderY = 100;
            //RangeX
            if (modifyPoint.x >= 50 && Math.abs(getWidth() - modifyPoint.x) >= 50) {
                borderX = 50;
            }
            //RangeY
            if (modifyPoint.y >= 50 && Math.abs(getHeight() - modifyPoint.y) >= 50) {
                borderY = 50;
            }

            boolean isTXBorderDis = Math.abs((int) motionEvent.getX() - modifyPoint.x) <= borderX;
            boolean isTYBorderDis = Math.abs((int) motionEvent.getY() - modifyPoint.y) <= borderY;

            // The first vertex in list order whose box holds the touch wins, so in a closed list
            // index 0 is picked over the equal last point.
            if (isTXBorderDis && isTYBorderDis) {
                modifyPointIndex = i;
                touchType = TOUCH_TYPE_MODIFY_RECT;
                break;
            }
        }

        if (modifyPointIndex < 0) {
            // 未触碰到顶点时，判断是否落在多边形内
            boolean isInRect = isInRect((int) motionEvent.getX(), (int) motionEvent.getY());
            if (isInRect) {
                touchType = TOUCH_TYPE_MOVE_RECT;
            } else {
                touchType = TOUCH_TYPE_OUTOF_RECT;
            }
        }
    }

    /**
     * 判断x,y坐标是否落在listPoint多边形内
     */
    public boolean isInRect(int x, int y) {
        // Even-odd ray casting: for each edge spanning y, lower end included and upper end
        // excluded, the crossing x is computed and a crossing right of x flips the result.
        // Horizontal and zero-length edges, such as a repeated closing point, are skipped. Needs a
        // non-empty listPoint.
        boolean result = false;
        for (int i = 0; i < listPoint.size(); i++) {
            Point ip = listPoint.get(i);
            Point jp = listPoint.get((i + 1) % listPoint.size());
            if ((ip.y != jp.y && (y >= Math.min(ip.y, jp.y)) && (y < Math.max(ip.y, jp.y)))) {
                // The right side is integer arithmetic, so the crossing is truncated before
                // widening to double. Example, square (0,0),(100,0),(100,100),(0,100) and point
                // (50,50): the right edge gives 100 > 50 and flips to true, the left edge gives 0,
                // so the point is inside.
                double temp = ((y - ip.y) * (jp.x - ip.x) / (jp.y - ip.y) + ip.x);
                if (temp > x) {
                    result = !result;
                }
            }
        }
        return result;
    }

    /**
     * description：处理按下事件
     */
    private void doTouchDown(MotionEvent motionEvent) {
        // The mode must be decided first; only a drawing touch-down creates allPoints and starts
        // the path at the finger, while other modes have their start recorded inside
        // updateTouchType.
        updateTouchType(motionEvent);
        if (touchType == TOUCH_TYPE_DRAW_RECT) {
            //点击的不是面积点，而是其他的点时候
            Point p = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
            allPoints = new ArrayList<Point>();
            allPoints.add(p);
            startX = motionEvent.getX();
            startY = motionEvent.getY();
            mPath.moveTo(startX, startY);
        }
    }

    /**
     * description：处理移动事件
     */
    private void doTouchMove(MotionEvent motionEvent) {
        //记住当前按照的位置
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (touchType == TOUCH_TYPE_DRAW_RECT) {
            float dx = Math.abs(x - startX);
            float dy = Math.abs(y - startY);
            // Movement of 3 px or less on both axes leaves the path unchanged; larger steps add a
            // quadratic curve with the previous point as control and the midpoint as end, which
            // smooths the stroke. Every sample is still added to allPoints.
            if (dx > 3 || dy > 3) {
                mPath.quadTo(startX, startY, (x + startX) / 2, (y + startY) / 2);
                startX = x;
                startY = y;
            }

            //计算触碰矩形的 上下左右的点
            Point p = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
            allPoints.add(p);
        } else if (touchType == TOUCH_TYPE_MOVE_RECT) {
            float dx = x - startX;
            float dy = y - startY;

            // 在移动多边形的过程中，需要判断新的移动是否会超出屏幕的边界
            rectangler = new AMRectangleUtil(listPoint, getWidth(), getHeight());
            boolean isOutX = rectangler.isOutOfAreaX(dx);
            boolean isOutY = rectangler.isOutOfAreaY(dy);

            for (int i = 0; i < listPoint.size(); i++) {
                // The last element is skipped only when it is the same object as the first, as
                // fillPointList leaves it, so that shared point is not shifted twice.
                if (i != listPoint.size() - 1 || listPoint.get(i) != listPoint.get(0)) {

                    Point point = listPoint.get(i);
                    if (!isOutX) {
                        // dx is the change since the last applied position. Only its whole-pixel
                        // part is applied, and startX and startY advance below by that amount.
                        point.x += (int) dx;
                    }
                    if (!isOutY) {
                        point.y += (int) dy;
                    }
                }
            }

            // Both anchors advance even on a blocked axis, so the blocked part of the drag is
            // dropped, not applied later. Example: startX 100.0 and x 103.7 give dx 3.7, vertices
            // move 3 and startX becomes 103.0, keeping 0.7 for the next event.
            startX += (int) dx;
            startY += (int) dy;
        } else if (touchType == TOUCH_TYPE_MODIFY_RECT) {

            // The vertex picked at touch-down follows the finger; when isPointOutOfArea returns
            // two values they replace the touch coordinates. The Point is edited in place, so a
            // closing point that is the same object moves with it.
            if (modifyPointIndex >= 0 && modifyPointIndex < listPoint.size()) {
                Point point = listPoint.get(modifyPointIndex);
                rectangler = new AMRectangleUtil(listPoint, getWidth(), getHeight());
                int pointX = (int) motionEvent.getX();
                int pointY = (int) motionEvent.getY();
                int[] txy = rectangler.isPointOutOfArea(pointX, pointY);
                if (txy.length == 2) {
                    pointX = txy[0];
                    pointY = txy[1];
                }

                point.x = pointX;
                point.y = pointY;
            }
        }
    }


    /**
     * description：检测图形是否有十字交叉点，用于返回给外界是否可确认
     */

    public boolean isHaveInterSection() {
        // Reuses whichever helper was built last, by a stroke release, a move or a vertex edit,
        // else builds one over allPoints; the check runs on copyList, the vertices of the last
        // frame drawn.
        if (rectangler == null)
            rectangler = new AMRectangleUtil(allPoints, getWidth(), getHeight());
        return rectangler.getPolygonValid(copyList);
    }

    /**
     * 绘制线程
     */
    @Override
    public void run() {
        // Each frame draws while holding the holder's monitor, which clearCanvas also takes while
        // emptying the lists.
        while (mIsRunning) {
            long startTime = System.currentTimeMillis();
            synchronized (surfaceHolder) {
                doDraw();
            }
            int useTime = (int) (System.currentTimeMillis() - startTime);
            // Spins with yield until more than 25 ms have passed since the frame began; a frame
            // that took longer starts the next one at once.
            while (useTime <= 25) {
                useTime = (int) (System.currentTimeMillis() - startTime);
                Thread.yield();
            }
        }
    }

    public void startThread() {
        // Setting the flag before the check lets a thread whose loop has not yet seen a false flag
        // keep running instead of a second one starting.
        mIsRunning = true;
        // A thread is started when none exists or the previous one has ended. Otherwise the call
        // only sets the flag.
        if (drawThread == null || !drawThread.isAlive()) {
            drawThread = new Thread(this);
            drawThread.start();
        }
    }

    /**
     * Only clears the flag; the thread finishes its current frame and wait before exiting, and is
     * not joined.
     */
    public void closeThread() {
        mIsRunning = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The draw thread and clearCanvas lock and synchronize on whatever holder this field holds
        // at the time.
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // update surfaceHolder
        this.surfaceHolder = surfaceHolder;
    }

    /**
     * Returns the snapshot of the last polygon frame, dropping its last point when listPoint's
     * first and last coordinates match. Example: [A,B,C,D,A] gives a new list [A,B,C,D]. Otherwise
     * the field list itself is returned, which clearCanvas empties in place.
     */
    public List<Point> getCopyListPoint() {
        if (copyList == null) copyList = Collections.emptyList();
        if (isNeedRemoveLastPoint()) {//需要移除新添加的点,返回没有最后一点的List
            List<Point> points = new ArrayList<>();
            for(int i = 0;i < copyList.size() - 1;i++) points.add(copyList.get(i));
            return points;
        } else return copyList;
    }

    /**
     * The loop ends after its current frame; a new surface does not restart it, so startThread
     * must be called again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // 停止绘制线程
        mIsRunning = false;
    }

    /**
     * When false, onTouchEvent consumes touches without changing the shape.
     */
    public void setOntouchEnable(boolean touchEnable) {
        this.onTouchEnable = touchEnable;
    }

    public boolean getOntouchEnable() {
        return onTouchEnable;
    }
}
