/*
 * Provides a transparent SurfaceView overlay where the user sketches a region with a finger; the
 * sketch is then replaced by a polygon of vertices that can be dragged as a whole or reshaped one
 * vertex at a time. Touch handlers on the UI thread update shared state: the path, the point
 * lists, touchType, count and the flags. A loop started by startThread redraws about every 25 ms
 * by calling doDraw while holding the SurfaceHolder's lock. After a sketch ends, doDraw steps
 * count from 1 to 3 over successive frames and then draws the polygon; initDraw loads an existing
 * polygon instead, and a listener hears of list changes.
 */
package com.torreZa.activestrategy.view.draw;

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

import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConditionDrawViewSurface extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder surfaceHolder;
    private Thread drawThread = null;
    private volatile boolean mIsRunning = false; // 绘制标识
    private Paint mPaint;
    private Path mPath;
    /**
     * Holds the last canvas locked by doDraw or clearCanvas, and keeps that reference after the
     * canvas is posted; onTouchEvent ignores ACTION_DOWN while it is still null.
     */
    public Canvas mCanvas;

    //画笔属性
    private int paintColor = Color.GREEN;
    private float paintWidth = 4;
    private Paint.Style paintStyle = Paint.Style.STROKE;
    private int paintAlph = 255;
    private float startX = 0;
    private float startY = 0;
    private boolean isHaveLine = false;//是否画出了线
    private boolean isBeforePoint = false;
    /**
     * Once true, doDraw draws nothing more in draw mode until initDraw or clearCanvas resets it.
     */
    private boolean isConfirm = false;
    private boolean onTouchEnable = true;

    /**
     * Polygon vertices, usually closed by a last entry equal to the first; initDraw keeps the
     * caller's list itself rather than a copy.
     */
    private List<Point> listPoint; //点的坐标队列
    /**
     * Snapshot of the vertices taken by each createPoly call; getCopyListPoint and
     * isHaveInterSection read it.
     */
    private List<Point> copyList;
    private List<Point> allPoints;//绑定画图，为拟合做准备
    private RectangleUtil rectangler;

    private final static int RECTANGLE = 1;
    /**
     * Stage of the post-sketch sequence in doDraw: doTouchUp sets 1, doDraw advances it to 2 and
     * then 3, and 0 marks a reset.
     */
    private int count = 0;
    //触摸的区域
    private final static int TOUCH_TYPE_DRAW_RECT = 1;//在可画区域画矩形
    private final static int TOUCH_TYPE_MODIFY_RECT = 2;//在矩形的四个顶点上
    private final static int TOUCH_TYPE_MOVE_RECT = 3;//在矩形内部
    private final static int TOUCH_TYPE_OUTOF_RECT = 4;//触摸区域在矩形外，且画过矩形以后
    private int touchType = TOUCH_TYPE_DRAW_RECT;//触摸的类型
    /**
     * Index into listPoint of the vertex picked by updateTouchType, or -1 when none lies within
     * reach.
     */
    private int modifyPointIndex = -1;//修改顶点的索引
    private boolean isAddLastPoint = false;//是否把原来第一个点设置成最后一个点
    /**
     * Target length of a vertex list, counting the closing entry that repeats the first point.
     */
    private int fillPointsSize = 4;

    private OnPointListChangeListener mOnPointListChangeListener;

    public ConditionDrawViewSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        mPath = new Path();

        initPaint();

        setZOrderOnTop(true);// 使surfaceview放到最顶层
        getHolder().setFormat(PixelFormat.TRANSLUCENT); // 使窗口支持透明度

        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public ConditionDrawViewSurface(Context context) {
        this(context, null);
    }

    public ConditionDrawViewSurface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//取消锯齿
        mPaint.setColor(paintColor);//设置颜色
        mPaint.setAlpha(paintAlph);
        mPaint.setStyle(paintStyle);
        mPaint.setStrokeWidth(paintWidth);
    }

    /**
     * Called only from the draw loop, which holds the surfaceHolder lock, so clearCanvas cannot
     * clear the lists during a frame.
     */
    public void doDraw() {
        if (touchType == TOUCH_TYPE_DRAW_RECT) {
            if (isConfirm) {
                return;
            }
            mCanvas = surfaceHolder.lockCanvas();
            if (mCanvas == null) {
                return;
            }
            // A finished sketch takes three frames: count 1 shows the closed freehand path, count
            // 2 resets and erases it, and count 3 draws the polygon and sets isConfirm.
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
                    if (listPoint == null || listPoint.size() == 0) {
                        surfaceHolder.unlockCanvasAndPost(mCanvas);
                        return;
                    } else if (listPoint.size() == 1) {
                        isConfirm = true;
                        isHaveLine = false;
                        count = 0;
                        surfaceHolder.unlockCanvasAndPost(mCanvas);
                        if (null != copyList) {
                            copyList.clear();
                        }
                        if (null != listPoint) {
                            listPoint.clear();
                        }
                        return;
                    }
                    createPoly(listPoint);
                    isConfirm = true;
                }
            } else if (isBeforePoint) {
                mPath.reset();
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mCanvas.drawPath(mPath, mPaint);

                if (listPoint == null || listPoint.size() == 0) {
                    BCLLog.e("sdfasd","listPoint == null || listPoint.size() == 0");
                    surfaceHolder.unlockCanvasAndPost(mCanvas);
                    return;
                } else if (listPoint.size() == 1) {
                    isConfirm = true;
                    isHaveLine = false;
                    count = 0;
                    surfaceHolder.unlockCanvasAndPost(mCanvas);
                    return;
                }
                createPoly(listPoint);
                isConfirm = true;
                isHaveLine = true;
            } else {
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mCanvas.drawPath(mPath, mPaint);
            }
            surfaceHolder.unlockCanvasAndPost(mCanvas);
        } else if (touchType == TOUCH_TYPE_MOVE_RECT || touchType == TOUCH_TYPE_MODIFY_RECT) {
            mCanvas = surfaceHolder.lockCanvas();
            if (mCanvas == null) {
                return;
            }
            mPath.reset();
            createPoly(listPoint);
            surfaceHolder.unlockCanvasAndPost(mCanvas);
        }
    }

    //判断是否需要删除最后一个点
    public boolean isNeedRemoveLastPoint() {
        // Compares coordinates, not identity, so a closing entry that is a separate Point with the
        // same x and y also counts.
        if (listPoint != null && listPoint.size() >= 2) {
            Point first = listPoint.get(0);
            Point last = listPoint.get(listPoint.size() - 1);
            if (first.x == last.x && first.y == last.y) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据listPoint初始化切图
     */
    public void initDraw(List<Point> listPoint) {
        if (listPoint != null && listPoint.size() > 0) {
            Point firstPoint = listPoint.get(0);
            // For a single point p, fillPointList makes [p, p', p', p]: two copies, then p itself
            // as the closing entry.
            if (listPoint.size() < 2) {
                fillPointList(listPoint, firstPoint);
            } else {
                Point lastPoint = listPoint.get(listPoint.size() - 1);
                // Example: three points a, b, c with c unlike a become [a, b, c, a], since the
                // list already holds fillPointsSize - 1 entries and only the closing entry is
                // added.
                if (firstPoint.x != lastPoint.x || firstPoint.y != lastPoint.y
                        || listPoint.size() < fillPointsSize) {
                    //不满足条件，要对切图点个数坐补齐，且最后一个点与第一个点一致。
                    fillPointList(listPoint, firstPoint);
                    isAddLastPoint = true;
                }
            }
            // The caller's list is stored and padded in place, so later drags and clearCanvas
            // change that same list.
            this.listPoint = listPoint;
            isBeforePoint = true;
        } else {
            isBeforePoint = false;
        }
        isConfirm = false;
        isHaveLine = false;
        if (mOnPointListChangeListener != null) {
            mOnPointListChangeListener.onPointListChange(listPoint);
        }
    }


    //当传递列表不够大时，补齐。且最后一个要跟第一个点重复。
    public void fillPointList(List<Point> pointList, Point fillPoint) {
        if (pointList == null || fillPoint == null) {
            BCLLog.e("points==null || fillPoint==null");
            return;
        }
        // Pads with new Point copies, so the copies move independently of the original point.
        while (pointList.size() < fillPointsSize - 1) {
            pointList.add(new Point(fillPoint.x, fillPoint.y));
        }
        // Appends fillPoint itself, so the last entry is the same object as the first; doTouchMove
        // relies on that identity to avoid shifting that point twice.
        pointList.add(fillPoint);
    }

    /**
     * Connects the points in list order; the closing entry that repeats the first point is what
     * closes the outline.
     */
    private void createPoly(List<Point> pointList) {
        copyList = copyList(pointList);
        Path path = new Path();
        for (int i = 0; i < pointList.size(); i++) {
            if (i == 0) {
                path.moveTo(pointList.get(i).x, pointList.get(i).y);
            } else {
                path.lineTo(pointList.get(i).x, pointList.get(i).y);
            }
        }
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mCanvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // Filled circles of radius 15 mark the vertices, skipping the last entry, which normally
        // repeats the first; the style is set back to STROKE afterwards for the outline drawing.
        for (int i = 0; i < pointList.size(); i++) {
            if (i != pointList.size() - 1) {
                mCanvas.drawCircle(pointList.get(i).x, pointList.get(i).y, 15, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
    }

    private List copyList(List<Point> listPoint) {
        List<Point> copyList = new ArrayList<Point>();
        if (listPoint == null || listPoint.size() == 0) {
            // An empty input yields the shared immutable empty list, not a new ArrayList.
            return Collections.emptyList();
        } else {
            for (Point pt : listPoint) {
                Point ptcopy = new Point();
                ptcopy.x = pt.x;
                ptcopy.y = pt.y;
                copyList.add(ptcopy);
            }
        }
        return copyList;
    }

    public void clearCanvas() {
        if (mPath == null) {
            return;
        }
        if (mPaint == null) {
            return;
        }
        // The draw thread reads these lists while it holds the holder's lock.
        synchronized (surfaceHolder) {
            if (null != allPoints && allPoints.size() > 0) {
                allPoints.clear();
            }
            if (null != listPoint && listPoint.size() > 0) {
                listPoint.clear();
            }
            if (null != copyList && copyList.size() > 0) {
                copyList.clear();
            }
        }
        // Erases the surface right away instead of waiting for a frame, then resets the flags so
        // the next touch starts a new sketch.
        mCanvas = surfaceHolder.lockCanvas();
        mPath.reset();
        if (mCanvas != null) {
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            mCanvas.drawPath(mPath, mPaint);
            surfaceHolder.unlockCanvasAndPost(mCanvas);
        }
        isConfirm = false;
        isHaveLine = false;
        isBeforePoint = false;
        touchType = TOUCH_TYPE_DRAW_RECT;
        if (mOnPointListChangeListener != null) {
            mOnPointListChangeListener.onPointListChange(Collections.<Point>emptyList());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!onTouchEnable) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches are refused until a canvas has been locked at least once, which happens
                // on the first doDraw or clearCanvas.
                if (mCanvas == null || mPath == null) {
                    return false;
                }
                doTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                doTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                doTouchUp(event);
                break;
            default:
                break;
        }// end of switch
        invalidate();
        return true;
    }


    private void doTouchUp(MotionEvent event) {
        // Only a sketch gesture yields a new polygon; the freehand points and the view size go to
        // RectangleUtil, and its getPerimeterArea result becomes listPoint.
        if (touchType == TOUCH_TYPE_DRAW_RECT) {
            Point point = new Point((int) (event.getX()), (int) (event.getY()));
            allPoints.add(point);

            rectangler = new RectangleUtil(allPoints, getWidth() ,getHeight());
            if (listPoint != null && listPoint.size() > 0) {
                listPoint.clear();
            }
            listPoint = rectangler.getPerimeterArea();

            isConfirm = false;
            isHaveLine = true;
            isBeforePoint = false;

            // Starts the three-frame sequence in doDraw that ends with the polygon on screen.
            count = 1;
        }
        // Called on every lift, so after a drag the listener gets the same list, changed in place.
        if (mOnPointListChangeListener != null) {
            mOnPointListChangeListener.onPointListChange(listPoint);
        }
    }

    public void setOnPointListChangeListener(OnPointListChangeListener onPointListChangeListener) {
        this.mOnPointListChangeListener = onPointListChangeListener;
    }

    public interface OnPointListChangeListener {
        void onPointListChange(List<Point> listPoint);
    }


    /**
     * 修改触摸的类型，根据触摸区域在矩形的外部，内部，或者是四个顶点上。
     */
    private void updateTouchType(MotionEvent event) {
        // With no polygon, every touch starts a new sketch.
        if (listPoint == null || listPoint.size() == 0) {
            touchType = TOUCH_TYPE_DRAW_RECT;
        } else {
            //目前的位置是否在四个顶点上
            startX = event.getX();
            startY = event.getY();
            modifyPointIndex = -1;
            for (int i = 0; i < listPoint.size(); i++) {
                Point currentPoint = listPoint.get(i);
                if (currentPoint == null) {
                    continue;
                }
                // 靠近边缘的顶点允许更大的触摸范围
                int distanceAllowX = 50;
                // Hit tolerance is 50 px and doubles to 100 px on an axis when the vertex lies
                // within 50 px of that edge of the view; for example, a vertex at x = 30 accepts
                // touches from x = -70 up to 130.
                if (currentPoint.x < 50 || Math.abs(getWidth() - currentPoint.x) < 50) {
                    distanceAllowX = 100;
                }
                int distanceAllowY = 50;
                if (currentPoint.y < 50 || Math.abs(getHeight() - currentPoint.y) < 50) {
                    distanceAllowY = 100;
                }
                boolean isOKX = Math.abs((int) event.getX() - currentPoint.x) <= distanceAllowX;
                boolean isOKY = Math.abs((int) event.getY() - currentPoint.y) <= distanceAllowY;
                if (isOKX && isOKY) {
                    modifyPointIndex = i;
                    break;
                }
            }
            // A vertex hit takes precedence over the inside test, so a touch near a corner
            // reshapes rather than drags.
            if (modifyPointIndex != -1) {
                touchType = TOUCH_TYPE_MODIFY_RECT;
            } else if (isInRect((int) event.getX(), (int) event.getY())) {
                touchType = TOUCH_TYPE_MOVE_RECT;
            } else {
                touchType = TOUCH_TYPE_OUTOF_RECT;
            }
        }
    }

    /**
     * 判断点是否在区域内。
     *
     * @param x 触摸点x坐标
     * @param y 触摸点y坐标
     */
    public boolean isInRect(int x, int y) {
        boolean result = false;
        // Even-odd ray test: counts edges crossed by a ray from (x, y) toward +x; for example, in
        // the square (0,0), (100,0), (100,100), (0,100), the point (50,50) crosses only the right
        // edge, so the result is true.
        for (int i = 0; i < listPoint.size(); i++) {
            Point pointI = listPoint.get(i);
            Point pointJ = listPoint.get((i + 1) % listPoint.size());
            // Horizontal edges, including the zero-length edge from the closing entry back to the
            // first point, are skipped; the half-open y range keeps a shared vertex from being
            // counted twice.
            if ((pointI.y == pointJ.y) || (y < Math.min(pointI.y, pointJ.y)) ||
                    (y >= Math.max(pointI.y, pointJ.y))) {
                continue;
            }
            int x2 = (y - pointI.y) * (pointJ.x - pointI.x) / (pointJ.y - pointI.y) + pointI.x;
            if (x2 > x) {
                result = !result;
            }
        }
        return result;
    }

    //处理触摸按下事件
    private void doTouchDown(MotionEvent event) {
        // Classifies the touch before acting, so an outside touch on an existing polygon changes
        // nothing.
        updateTouchType(event);
        if (touchType == TOUCH_TYPE_DRAW_RECT) {
            Point point = new Point((int) (event.getX()), (int) (event.getY()));
            // Each sketch starts a new list of raw points for doTouchUp.
            allPoints = new ArrayList<>();
            allPoints.add(point);
            float x = event.getX();
            float y = event.getY();
            startX = x;
            startY = y;
            mPath.moveTo(x, y);
        }
    }

    //处理触摸移动的事件
    private void doTouchMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (touchType == TOUCH_TYPE_DRAW_RECT) {
            float dx = Math.abs(x - startX);
            float dy = Math.abs(y - startY);
            // Moves of 3 px or less leave the curve unchanged, but the raw point is still recorded
            // below.
            if (dx > 3 || dy > 3) {
                // Smooths the stroke by using the previous point as the control point and the
                // midpoint as the end.
                mPath.quadTo(startX, startY, (x + startX) / 2, (y + startY) / 2);
                startX = x;
                startY = y;
            }
            Point point = new Point((int) (event.getX()), (int) (event.getY()));
            allPoints.add(point);
        } else if (touchType == TOUCH_TYPE_MOVE_RECT) {
            float dx = x - startX;
            // Deltas are taken from the last applied position; startX and startY advance below.
            float dy = y - startY;
            rectangler = new RectangleUtil(listPoint,getWidth(),getHeight());
            // Each axis is checked apart, so a drag past one bound still moves the polygon along
            // the other axis.
            boolean isOutOfX = rectangler.isOutOfAreaX(dx);
            boolean isOutOfY = rectangler.isOutOfAreaY(dy);
            //逻辑问题，最后一个点与第一个点一样。
            for (int i = 0; i < listPoint.size(); i++) {
                // Skips the last entry only when it is the same object as the first, since
                // shifting the first already moved it.
                if (i != listPoint.size() - 1 || listPoint.get(i) != listPoint.get(0)) {
                    Point point = listPoint.get(i);
                    if (!isOutOfX) {
                        // Only the whole-pixel part of dx is applied, and startX and startY
                        // advance below by that same amount.
                        point.x += (int) dx;
                    }
                    if (!isOutOfY) {
                        point.y += (int) dy;
                    }
                }
            }
            // Example: startX 100 and x 103.7 move the points by 3 and set startX to 103, so the
            // leftover 0.7 counts in the next delta; startX also advances when that axis is
            // blocked.
            startX += (int) dx;
            startY += (int) dy;
        } else if (touchType == TOUCH_TYPE_MODIFY_RECT) {
            if (modifyPointIndex >= 0 && modifyPointIndex < listPoint.size()) {
                Point point = listPoint.get(modifyPointIndex);
                rectangler = new RectangleUtil(listPoint,getWidth(),getHeight());
                int pointX = (int) (event.getX());
                int pointY = (int) (event.getY());
                // Only a two-element result replaces the touch position, as the adjusted x and y.
                int []resutlValues = rectangler.isPointOutOfArea(pointX,pointY);
                if(resutlValues.length==2){
                    pointX = resutlValues[0];
                    pointY = resutlValues[1];
                }
                // When the picked vertex is the first and the list closes with that same object,
                // the closing entry follows it.
                point.x = pointX;
                point.y = pointY;
            }
        }

    }


    public boolean isHaveInterSection() {
        if (rectangler == null) {
            rectangler = new RectangleUtil(allPoints, getWidth() ,getHeight());
        }
        // Tests the snapshot from the last createPoly call, not the live listPoint.
        return rectangler.getPolygonValid(copyList);
    }


    public void run() {
        while (mIsRunning) {
            long start = System.currentTimeMillis();
            synchronized (surfaceHolder) {
                doDraw();
            }
            long end = System.currentTimeMillis();
            int time = (int) (end - start);
            // Waits until more than TIME_IN_FRAME ms have passed since the frame began, yielding
            // in between, so frames are at least 26 ms apart.
            while (time <= TIME_IN_FRAME) {
                time = (int) (System.currentTimeMillis() - start);
                Thread.yield();
            }
        }
    }

    public void startThread() {
        // The flag is set first, so a loop thread that is still alive simply keeps running.
        mIsRunning = true;
        // A thread is created when none exists or the previous one has ended.
        if (drawThread == null || !drawThread.isAlive()) {
            drawThread = new Thread(this);
            drawThread.start();
        }
    }

    public void closeThread() {
        // The loop exits after its current frame; the thread is not joined.
        mIsRunning = false;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    /**
     * The closing duplicate is dropped when listPoint's first and last coordinates match, by
     * copying all but the last snapshot entry.
     */
    public List<Point> getCopyListPoint() {
        if (copyList == null) {
            copyList = Collections.emptyList();
        }
        if(isNeedRemoveLastPoint()){
            List<Point> newPointList = new ArrayList<>();
            for(int i = 0;i < copyList.size() - 1;i++){
                newPointList.add(copyList.get(i));
            }
            return newPointList;
        }
        return copyList;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends the draw loop when the surface goes away.
        mIsRunning = false;
    }

    public void setOntouchEnable(boolean enable) {
        onTouchEnable = enable;
    }

    public boolean getOntouchEnable() {
        return onTouchEnable;
    }

    /**
     * Minimum time per frame in milliseconds for the draw loop.
     */
    public final static int TIME_IN_FRAME = 25;
}
