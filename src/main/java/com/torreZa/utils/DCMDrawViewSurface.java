/*
 * Draws a user's freehand gesture on a transparent SurfaceView and then replaces it with a polygon
 * built from the gesture's points, or draws a polygon from points handed in through initDraw.
 * Touch handling on the UI thread records the stroke in mPath and the raw points in allPoints. On
 * lift it asks DCMRectangleUtil for an outline and sets count to 1. A separate thread started by
 * startThread calls doDraw about every 25 ms. doDraw steps through states held in the boolean
 * flags and count: it shows the stroke, then a blank frame, then the polygon, and finally sets
 * isConfirm so later frames draw nothing. The draw loop and ACTION_DOWN both hold the
 * surfaceHolder lock while drawing on the surface.
 */
package com.torreZa.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torreZa.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用途：  画多边形封装工具
 */

public class DCMDrawViewSurface extends SurfaceView implements SurfaceHolder.Callback, Runnable {
        /**
         * Minimum frame length in milliseconds for the loop in run; a frame ends only once more
         * than this has passed since it began.
         */
        public static final int TIME_IN_FRAME = 25;
        private Paint mPaint;
        /*画笔颜色*/
        private int paintColor = ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color);
        /*,画笔宽度 */
        private float paintWidth = 4;

        private float startX = 0, startY = 0, lineX = 0, lineY = 0;

        /*画笔样式*/
        private Paint.Style paintStyle = Paint.Style.STROKE;
        /*画笔油漆alph度*/
        private int paintAlph = 255;
        /*线段集合*/
        private List<Point> listPoint;
        /*复制线段点*/
        private List<Point> copyList;
        /**
         * Canvas from the latest lockCanvas in doDraw; it is null until a lock has succeeded and
         * again after one returns null, and onTouchEvent and clearCanvas treat null as the surface
         * not being ready.
         */
        public Canvas mCanvas;

        public boolean first = true;
        public boolean isClean = false;
        private SurfaceHolder surfaceHolder;
        private Handler mHandler;
        /**
         * Built from the last completed gesture; isHaveInterSection reads it.
         */
        private DCMRectangleUtil rectangler;
        private boolean isRectangle = false;
        private boolean isHaveLine = false;/*是否有线*/
        private boolean isBeforePoint = false;/*是否传点画线*/
        private Path mPath;
        private Thread drawThread = null;//声明一个线程
        private volatile boolean mIsRunning = false;
        /**
         * While true, doDraw returns at once without locking the surface, so the last posted frame
         * stays on screen; initDraw, setClean and a new touch-down clear it.
         */
        private boolean isConfirm = false;
        /* 是否是线段（不闭合）状态*/
        private boolean isLine = true;
        /* 是否响应触摸*/
        private boolean onTouchEnable = true;
        /*手势点集合*/
        private List<Point> allPoints;
        private final static int RECTANGLE = 1;
        /*初始为0，抬手后为1，之后依次推进到3*/
        private int count = 0;
        private boolean isActionDown;


    public DCMDrawViewSurface(Context context) {
        this(context, null);
    }

    public DCMDrawViewSurface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DCMDrawViewSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        // A Handler made this way binds to the looper of the constructing thread, so messages sent
        // from the draw thread are handled there.
        mHandler = new Myhandler();
        surfaceHolder = getHolder();//获取holder
        surfaceHolder.addCallback(this);//添加回调接口
        mPath = new Path();
        initPaint();
        // Places the surface above the window, and with the translucent format, cleared pixels
        // show what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }


    /**
     * @Method: initPaint
     * @Params: []
     * @Return void
     * @Exceptions
     * @Description: 初始化画笔
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // 设置画笔的锯齿效果
        mPaint.setColor(paintColor);// 设置画笔颜色
        // Must follow setColor, because setColor also replaces the alpha with the color's own.
        mPaint.setAlpha(paintAlph);
        mPaint.setStyle(paintStyle);
        mPaint.setStrokeWidth(paintWidth);
    }


    /**
     * @Method: doDraw
     * @Params: []
     * @Return void
     * @Exceptions
     * @Description: 画图
     */
    public void doDraw() {
        if (isConfirm) {
            return;
        }
        // lockCanvas gives null when the surface is unavailable, and the frame is then skipped;
        // every path past here must unlock and post the canvas, which is why the early returns
        // below call unlockCanvasAndPost first.
        mCanvas = surfaceHolder.lockCanvas();
        if (mCanvas == null) {
            return;
        }

        // Clear request: wipe the surface once, reset count to 0 and freeze further frames through
        // isConfirm.
        if (isClean) {
            mPath.reset();
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mCanvas.drawPath(mPath, mPaint);
            isHaveLine = false;
            isClean = false;
            isConfirm = true;
            count = 0;

        } else if (isHaveLine) {
            // count advances one step per frame after a touch-up: 1 shows the finished stroke, 2
            // clears it, and 3 replaces it with the polygon from listPoint.
            if (count == 1) {
                if (!isLine) {
                    // In closed mode the stroke is joined back to its start before it is shown.
                    mPath.close();
                }
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mCanvas.drawPath(mPath, mPaint);
                count = 2;
            } else if (count == 2) {
                if (!isLine) {
                    mPath.close();
                }
                // The reset leaves an empty path, so this frame posts a blank surface.
                mPath.reset();
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mCanvas.drawPath(mPath, mPaint);
                count = 3;
            } else if (count == 3) {
                mPath.reset();
                if (listPoint == null || listPoint.size() < 0) {
                    surfaceHolder.unlockCanvasAndPost(mCanvas);
                    return;
                } else if (listPoint.size() == 1) {
                    isConfirm = true;
                    isClean = true;
                    isHaveLine = false;
                    count = 0;
                    surfaceHolder.unlockCanvasAndPost(mCanvas);
                    if (copyList != null) {
                        copyList.clear();
                    }
                    if (listPoint != null) {
                        listPoint.clear();
                    }
                    return;
                }
                // Draws the outline and stores a copy for getCopyListPoint; isConfirm then stops
                // redrawing.
                createPoly(listPoint);
                isConfirm = true;
            }

        } else if (isBeforePoint) {/*确定画布*/
            mPath.reset();
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mCanvas.drawPath(mPath, mPaint);
            if (listPoint == null || listPoint.size() < 0) {
                BCLLog.e("listPoint == null || listPoint.size() < 0");
                surfaceHolder.unlockCanvasAndPost(mCanvas);
                return;
            } else if (listPoint.size() == 1) {
                isConfirm = true;
                isClean = true;
                isHaveLine = false;
                count = 0;
                surfaceHolder.unlockCanvasAndPost(mCanvas);
                return;
            }
            createPoly(listPoint);
            // Posts the list to the constructing thread's handler, which stores it back into
            // listPoint on that thread.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = listPoint;
            mHandler.sendMessage(msg);
            isConfirm = true;
            isHaveLine = true;
        } else {
            // Idle or during a gesture: shows the current mPath, so segments added by doTouchMove
            // appear on the next frame.
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mCanvas.drawPath(mPath, mPaint);
        }
        //显示到画布上
        surfaceHolder.unlockCanvasAndPost(mCanvas);

    }



    /**
     * @Method: initDraw
     * @Params: [listPoint]
     * @Return void
     * @Exceptions
     * @Description: 初始化绘图
     */
    public void initDraw(List<Point> listPoint) {
        // Queues points for the isBeforePoint branch of doDraw on the draw thread's next frame;
        // the list itself is kept, not copied.
        isClean = false;
        this.listPoint = listPoint;
        isBeforePoint = true;
        isConfirm = false;
        isHaveLine = false;
    }

    /**
     * @Method: createPoly
     * @Params: [listPoint]
     * @Return void
     * @Exceptions
     * @Description: 根据点集画图形
     */
    private void createPoly(List<Point> listPoint) {
        // Needs mCanvas locked, so it is only called from doDraw; the snapshot taken here with new
        // Point objects is what getCopyListPoint returns.
        copyList = copyList(listPoint);
        // Builds an open path through the points in order; for example, (0,0), (10,0), (10,10)
        // gives two segments, and closed mode adds a third back to (0,0).
        Path path = new Path();
        for (int i = 0; i < listPoint.size(); i++) {
            if (i == 0) {
                path.moveTo(listPoint.get(i).x, listPoint.get(i).y);
            } else {
                path.lineTo(listPoint.get(i).x, listPoint.get(i).y);
            }
        }
        if (!isLine) {
            lintToFirst(path);
        }
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mCanvas.drawPath(path, mPaint);
    }


    private List copyList(List<Point> lists) {
        List listTemp = new ArrayList();
        // Null or empty input yields the immutable Collections.emptyList(); otherwise each Point
        // is duplicated, so later changes to the source points do not reach the copy.
        if (lists == null || lists.size() == 0) {
            return Collections.emptyList();
        }
        for (Point item : lists) {
            Point mPoint = new Point();
            mPoint.x = item.x;
            mPoint.y = item.y;
            listTemp.add(mPoint);
        }
        return listTemp;
    }

    /**
     * @Method: lintToFirst
     * @Params: [path]
     * @Return void
     * @Exceptions
     * @Description: 首尾相连
     */
    private void lintToFirst(Path path) {
        // Reads the listPoint field, not a parameter; createPoly's callers pass that same field,
        // so the closing segment returns to the first point drawn.
        if ((listPoint != null) && (listPoint.size() != 0)) {
            Point firstPoint = listPoint.get(0);
            path.lineTo(firstPoint.x, firstPoint.y);
        }
    }

    /**
     * @Method: setClean
     * @Params: [isCleanFlag]
     * @Return void
     * @Exceptions
     * @Description: 是否清画布
     */
    public void setClean(boolean isCleanFlag) {
        // With true, the next frame wipes the surface; false only unfreezes drawing with no shape
        // flags set, so doDraw shows mPath.
        isClean = isCleanFlag;
        isConfirm = false;
        isHaveLine = false;
        isBeforePoint = false;
    }

    /**
     * @Method: setType
     * @Params: [isMycontext]
     * @Return void
     * @Exceptions
     * @Description: true为线段（不闭合）状态，false为闭合图形状态
     */
    public void setType(boolean isMycontext) {
        // Affects later drawing only: line mode leaves shapes open and makes onTouchEvent drop the
        // last outline point.
        isLine = isMycontext;
    }

    /**
     * @Method: getType
     * @Params: []
     * @Return boolean
     * @Exceptions
     * @Description:图形类型
     */
    public boolean getType() {
        return isLine;
    }


    /**
     * @Method: clearCanvas
     * @Params: []
     * @Return void
     * @Exceptions
     * @Description: 画布清空
     */
    public void clearCanvas() {
        // Because of these checks, a clear request is ignored with a log entry until the draw
        // thread has locked a canvas at least once.
        if (mPath == null) {
            BCLLog.e("mPath == null");
            return;
        }
        if (mCanvas == null) {
            BCLLog.e("mCanvas == null");
            return;
        }
        if (mPaint == null) {
            BCLLog.e("mPaint == null");
            return;
        }
        setClean(true);
    }


    /**
     * @Method: onTouchEvent
     * @Params: [event]
     * @Return boolean
     * @Exceptions
     * @Description: 手势绘制
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, events are consumed but nothing is recorded or drawn.
        if (!onTouchEnable) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下事件
                if (allPoints != null && allPoints.size() >= 0) {
                    allPoints.clear();
                }

                // Returning false for the down event means the rest of this gesture is not
                // delivered, so no stroke starts before the draw thread has run.
                if (mCanvas == null) {
                    return false;
                }

                if (mPath == null) {
                    return false;
                }
                // Holds the same lock as the draw loop, so this clear cannot interleave with a
                // doDraw frame.
                synchronized (surfaceHolder) {
                    mPath.reset();
                    Canvas touchCanvas = surfaceHolder.lockCanvas();
                    if (touchCanvas != null) {
                        touchCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        touchCanvas.drawPath(mPath, mPaint);
                        surfaceHolder.unlockCanvasAndPost(touchCanvas);
                    }
                }
                // Resets every state flag, so doDraw falls to its default branch and shows the new
                // stroke as it grows.
                isClean = false;
                isConfirm = false;
                isHaveLine = false;
                isBeforePoint = false;
                Point point = new Point((int) event.getX(), (int) event.getY());
                allPoints = new ArrayList<>();
                allPoints.add(point);
                doTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE://滑动
                doTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                Point upPonit = new Point((int) event.getX(), (int) event.getY());
                allPoints.add(upPonit);
                // The outline is computed from every sampled point plus the view size, and it
                // replaces the rectangler that isHaveInterSection checks.
                rectangler = new DCMRectangleUtil(getContext(), allPoints, getWidth(), getHeight());
                synchronized (surfaceHolder) {
                    // Locked because doDraw reads listPoint on the draw thread.
                    if ((listPoint != null) && (listPoint.size() > 0)) {
                        listPoint.clear();
                    }
                }
                listPoint = rectangler.getPerimeterArea();
                // Line mode drops the last perimeter point; an empty outline has none to drop.
                if (isLine && !listPoint.isEmpty()) {
                    listPoint.remove(listPoint.size() - 1);
                }
                isConfirm = false;
                isClean = false;
                isHaveLine = true;
                isBeforePoint = false;
                // Starts doDraw's three-frame sequence of stroke, blank and polygon.
                count = 1;
                break;
        }
        invalidate();
        return true;

    }

    /**
     * @Method: doTouchDown
     * @Params: [event]
     * @Return void
     * @Exceptions
     * @Description: 按下
     */
    private void doTouchDown(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        startX = x;
        startY = y;
        // startX and startY hold the last point that doTouchMove curved through.
        mPath.moveTo(x, y);

    }

    /**
     * @Method: doTouchMove
     * @Params: [event]
     * @Return void
     * @Exceptions
     * @Description: 滑动
     */
    private void doTouchMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Moves of 3 pixels or less in both axes add no curve. For example, from (0,0) to (10,4),
        // quadTo uses control (0,0) and ends at the midpoint (5,2), and (10,4) becomes the new
        // start.
        float dx = Math.abs(x - startX);
        float dy = Math.abs(y - startY);
        if (dx > 3 || dy > 3) {
            mPath.quadTo(startX, startY, (startX + x) / 2, (startY + y) / 2);
            startX = x;
            startY = y;
        }

        // Every move sample is recorded for the outline, including those under the threshold.
        Point pointMove = new Point((int) event.getX(), (int) event.getY());
        allPoints.add(pointMove);

    }


    /**
     * @Method: isHaveInterSection
     * @Params: []
     * @Return boolean   未生成图形时为true，否则为图形校验结果
     * @Exceptions
     * @Description:
     */
    public boolean isHaveInterSection() {
        // Before any gesture has ended there is nothing to check, so true is returned.
        if (rectangler == null) {
            return true;
        }
        return rectangler.getPolygonValid();
    }


    @Override
    public void run() {
        while (mIsRunning) {
            long start = System.currentTimeMillis();/*记下开始时间 */
            /**
             * 更新绘制 */
            synchronized (surfaceHolder) {
                doDraw();
            }
            long end = System.currentTimeMillis();//取得更新结束的时间
            int DealTime = (int) (end - start); //计算实际绘制一次所消耗的时间
            // If a frame took 5 ms, this spins, yielding, until more than 25 ms have passed since
            // start, so frames begin at least 26 whole milliseconds apart; a longer frame skips
            // the wait.
            while (DealTime <= TIME_IN_FRAME) { //未到一帧时间则继续等待
                DealTime = (int) (System.currentTimeMillis() - start);
                Thread.yield();/*让出了CPU */
            }
        }
    }


    /*开启线程进行画图*/
    public void startThread() {
        // Set before starting so a new thread's loop does not exit at once; a thread that is still
        // alive keeps running instead.
        mIsRunning = true;
        // A thread is created when none exists or the previous one has ended.
        if (drawThread == null || !drawThread.isAlive()) {
            drawThread = new Thread(this); //实例化线程
            drawThread.start(); //启动线程
        }
    }

    /*退出线程*/
    public void closeThread() {
        // Only clears the flag; the thread ends after its current frame and wait, and is not
        // joined.
        mIsRunning = false;
    }


    /**
     * 接收绘图线程通过sendMessage发送过来的点集，然后更新当前点集
     */
    public class Myhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries the point list posted by doDraw; other codes are ignored.
            switch (msg.what) {
                case 1:
                    List<Point> listObj = (List<Point>) msg.obj;
                    if (listObj == null) {
                        break;
                    }
                    listPoint = listObj;
                    break;
            }

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    public List<Point> getCopyListPoint() {
        // Null until createPoly first runs; afterwards it is the copy of the last polygon's
        // points.
        return copyList;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the draw loop when the surface goes away; startThread must be called again to
        // resume.
        mIsRunning = false;
    }

    public void setOntouchEnable(boolean onTouchEnable) {
        this.onTouchEnable = onTouchEnable;
    }

    public boolean getOntouchEnable() {
        return onTouchEnable;
    }

    public void setDelegate(DrawViewSurfaceDelegate delegate) {

    }


    public interface DrawViewSurfaceDelegate {

    }

}
