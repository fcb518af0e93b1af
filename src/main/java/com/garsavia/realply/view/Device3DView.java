/*
 * Draws a red outlined rectangle while a finger drags across the view and, on release, reports the
 * gesture to a Device3DViewDelegate as one or two points scaled to a 0 to 10000 range.
 * onTouchEvent records the down point, stretches rect between it and the current finger on each
 * move, and at the up event passes the end point to set3Dloc before clearing the rectangle. onDraw
 * only strokes rect, so emptying it and invalidating wipes the outline. The touch bounds maxLeft
 * to maxBottom are set only by the five-argument constructor; the other constructors leave them at
 * zero.
 */
package com.garsavia.realply.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mobile.basesdk.bean.LocationPoint;

public class Device3DView extends View {
    private Paint mPaint = null;
    private Rect rect = new Rect(0, 0, 0, 0);
    private int downX = 0;
    private int downY = 0;
    /**
     * True while no drag is in progress; move and up events are ignored while it is set, so a
     * gesture only counts after an accepted down event.
     */
    private boolean isStop = true;

    /**
     * Time of the last completed drag; a down event within DOUBLE_CLICK_TIME_DELAY (1000 ms) of it
     * is swallowed.
     */
    private long lastCall_draw_Time = 0;
    private final long DOUBLE_CLICK_TIME_DELAY = 1000;
    private Device3DViewDelegate delegate;
    /**
     * Touch bounds in view pixels; maxRight and maxBottom are also the divisors set3Dloc uses for
     * scaling.
     */
    private int maxLeft, maxTop, maxRight, maxBottom;

    private Context context;
    public Device3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public Device3DView(Context context, int maxLeft, int maxTop, int maxRight, int maxBottom) {
        super(context);
        this.maxLeft = maxLeft;
        this.maxTop = maxTop;
        this.maxBottom = maxBottom;
        this.maxRight = maxRight;
        this.initView(context);
    }

    public Device3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context)
    {
        // Outline only, 5 px wide and red; onDraw uses this one paint for every frame.
        mPaint = new Paint();
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);
        mPaint.setAlpha(100);
        mPaint.setColor(Color.RED);
    }

    public void setDelegate(Device3DViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rect, mPaint);
    }

    /**
     * Release point of the last gesture, written in ACTION_UP just before set3Dloc reads it.
     */
    private int upX = 0;
    private int upY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Outside the bounds every event except ACTION_UP is consumed and dropped, so a finger
        // leaving the area freezes the rectangle, while a release outside still ends the gesture
        // with its out-of-bounds coordinates.
        if(x < maxLeft || x > maxRight || y > maxBottom || y < maxTop){
            if(event.getAction() != MotionEvent.ACTION_UP){
                return true;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long currentTime = System.currentTimeMillis();
                long doubleClickTimeDelay = currentTime - lastCall_draw_Time;
                // Example: an up at 5000 ms blocks downs until 6000 ms; isStop stays true, so the
                // moves and up that follow are ignored too.
                if (doubleClickTimeDelay <= DOUBLE_CLICK_TIME_DELAY)
                {
                    return true;
                }
                isStop = false;
                rect.left = x;
                rect.top = y;
                // Starts as a zero-size rectangle at the touch point until the first move
                // stretches it.
                rect.right= rect.left;
                rect.bottom = rect.top;
                downX = x;
                downY = y;
                invalidate(rect);
                break;

            case MotionEvent.ACTION_MOVE:
                if (isStop)
                {
                    return true;
                }

                // Old rectangle grown below to include the new finger point; both the down corner
                // and the new corner lie inside it, so invalidating it repaints the old outline
                // and the new one.
                Rect currentRect = new Rect(rect.left, rect.top, rect.right, rect.bottom);
                // The four cases keep left not above right and top not above bottom whatever the
                // drag direction; if x equals downX or y equals downY none applies and rect keeps
                // its last shape.
                if (x > downX && y > downY) {
                    rect.left = downX;
                    rect.top = downY;
                    rect.right = x;
                    rect.bottom = y;
                }

                if (x > downX && y < downY) {
                    rect.left = downX;
                    rect.bottom = downY;
                    rect.right = x;
                    rect.top = y;
                }

                if (x < downX && y > downY) {
                    rect.right = downX;
                    rect.top = downY;
                    rect.left = x;
                    rect.bottom = y;
                }

                if (x < downX && y < downY) {
                    rect.right = downX;
                    rect.bottom = downY;
                    rect.left = x;
                    rect.top = y;
                }
                currentRect.union(x, y);
                invalidate(currentRect);
                break;

            case MotionEvent.ACTION_UP:
                if (isStop)
                {
                    return true;
                }
                // Stamped before the reset so the next down can be checked against the cooldown.
                lastCall_draw_Time = System.currentTimeMillis();
                isStop = true;
                upX = x;
                upY = y;
                // Must run before downX and downY are zeroed below, since set3Dloc reads the down
                // point.
                set3Dloc(x,y);
                //在得到矩形区域大小后清除该矩形区域的笔迹
                downX = 0;
                downY = 0;
                rect.setEmpty();
                this.invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                break;

            default:
                break;
        }
        return true;
    }

    private void set3Dloc(int x,int y)
    {
        // A release within 30 px of the down point on both axes counts as a tap and sends only the
        // down point with type 1; otherwise the down and up points go with type 2. Scaling is
        // integer: with maxRight 1080 and downX 540, XP is 540*10000/1080 = 5000.
        if (Math.abs(x - downX) <= 30 && Math.abs(y - downY) <= 30 )
        {
            LocationPoint[] pointArray = new LocationPoint[1];
            LocationPoint point = new LocationPoint();
            point.setXP(downX * 10000 / maxRight);
            point.setYP(downY *  10000 / maxBottom);
            pointArray[0] = point;
            if (delegate != null)
            {
                delegate.onClickSet3DPoint(1, pointArray);
            }
        } else {
            LocationPoint[] pointArray = new LocationPoint[2];
            LocationPoint point0 = new LocationPoint();
            LocationPoint point1 = new LocationPoint();
            point0.setXP(downX * 10000 / maxRight);
            point0.setYP(downY * 10000 / maxBottom);
            point1.setXP(upX * 10000 / maxRight);
            point1.setYP(upY * 10000 / maxBottom);
            pointArray[0] = point0;
            pointArray[1] = point1;
            if (delegate != null)
            {
                delegate.onClickSet3DPoint(2,pointArray);
            }
        }
    }

    /**
     * type is 1 for a single tap point or 2 for a start and end point, and the array length
     * matches type.
     */
    public interface Device3DViewDelegate
    {
        /*
         *@brief 3D定位点回调
         */
        public void onClickSet3DPoint(int type, LocationPoint[] point);
    }
}
