/*
 * A view where the user drags out a rectangle inside the touch bounds, drawn as a red outline, and
 * on release reports the gesture to a delegate in units of 1/10000 of maxRight and maxBottom.
 * onTouchEvent tracks the press, drag and release in rect, downX/downY and upX/upY. set3Dloc turns
 * a release into one point (a tap) or two corner points (a drag). initRect sets the rectangle from
 * outside in the same 1/10000 units. After a completed gesture, new presses are ignored for one
 * second.
 */
package com.ixmedex.smartalarm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mobile.basesdk.bean.LocationPoint;

public class AMDefenseAreaView extends View {

    private Paint mPaint = null;
    private Context context;
    private Rect rect = new Rect(0, 0, 0, 0);
    private int downX = 0, downY = 0;
    /**
     * True while no drag is in progress; MOVE and UP events are ignored until an accepted DOWN
     * clears it.
     */
    private boolean isStop = true;
    private long lastCall_draw_Time = 0;
    /**
     * Cooldown in milliseconds after an accepted release, during which new presses are ignored.
     */
    private final long DOUBLE_CLICK_TIME_DELAY = 1000;
    private int upX = 0; //抬手时,记录当前位置
    private int upY = 0;
    /**
     * May be null, in which case released gestures are computed but not reported.
     */
    private Device3DViewDelegate delegate;
    /**
     * Touch bounds in pixels. Only the five-argument constructor sets them. Otherwise they stay 0,
     * and set3Dloc reports no points.
     */
    private int maxLeft, maxTop, maxBottom, maxRight;

    public AMDefenseAreaView(Context context, int left, int top, int right, int bottom) {
        super(context);
        this.maxLeft = left;
        this.maxTop = top;
        this.maxBottom = bottom;
        this.maxRight = right;
        initView(context);
    }

    public AMDefenseAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AMDefenseAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so mPaint is set before onDraw runs.
     */
    private void initView(Context context) {
        mPaint = new Paint();
        this.context = context;
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);//只有线
        mPaint.setStrokeWidth(5);//线的宽度
        mPaint.setAlpha(100);//透明
        mPaint.setColor(Color.RED);

    }

    public void setDelegate(Device3DViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Right after a press, rect has zero size, so nothing visible is drawn until a move widens
        // it.
        canvas.drawRect(rect, mPaint);
    }

    // values are in units of 1/10000 of the view size
    public void initRect(boolean isRed, int top, int left, int right, int bottom) {
        // With isRed, right and bottom are taken as width and height and turned into insets. For
        // example, with left=2000, right=3000 and maxRight=1000, right becomes 5000, so
        // rect.left=200 and rect.right=1000-500=500. Without isRed, they are insets from the right
        // and bottom edges.
        if (isRed) {
            right = 10000 - left - right;
            bottom = 10000 - top - bottom;
        }
        // Scaling uses maxRight and maxBottom as the full size, not the span from maxLeft or
        // maxTop.
        rect.left = left * maxRight / 10000;
        rect.top = top * maxBottom / 10000;
        rect.right = maxRight - right * maxRight / 10000;
        rect.bottom = maxBottom - bottom * maxBottom / 10000;
        this.invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // ACTION_UP passes even outside the bounds, so releasing beyond the edge still ends the
        // drag.
        if ((x >= maxLeft && x <= maxRight && y <= maxBottom && y >= maxTop) || event.getAction() == MotionEvent.ACTION_UP) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning here leaves isStop true, so the following MOVE and UP events are
                    // ignored as well.
                    if (System.currentTimeMillis() - lastCall_draw_Time <= DOUBLE_CLICK_TIME_DELAY)
                        return true;
                    isStop = false;
                    rect.left = (int) event.getX();
                    rect.top = (int) event.getY();
                    rect.right = rect.left;
                    rect.bottom = rect.top;
                    downX = x;
                    downY = y;
                    this.invalidate(rect);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isStop)
                        return true;
                    // The old bounds joined with the new touch point cover both the old rectangle
                    // and the new one, because the new one spans from the down point to (x, y).
                    Rect dirtyRect = new Rect(rect.left, rect.top, rect.right, rect.bottom);
                    // If x equals downX or y equals downY, no branch matches and the rectangle
                    // keeps its previous bounds.
                    if (x > downX && y > downY) {
                        rect.left = downX;
                        rect.top = downY;
                        rect.right = x > maxRight ? maxRight : x;
                        rect.bottom = y > maxBottom ? maxBottom : y;
                    }
                    if (x > downX && y < downY) {
                        rect.left = downX;
                        rect.bottom = downY;
                        rect.right = x > maxRight ? maxRight : x;
                        rect.top = y < 0 ? 0 : y;
                    }
                    if (x < downX && y > downY) {
                        rect.right = downX;
                        rect.top = downY;
                        rect.left = x < 0 ? 0 : x;
                        rect.bottom = y > maxBottom ? maxBottom : y;
                    }
                    if (x < downX && y < downY) {
                        rect.right = downX;
                        rect.bottom = downY;
                        rect.left = x < 0 ? 0 : x;
                        rect.top = y < 0 ? 0 : y;
                    }
                    dirtyRect.union(x, y);
                    invalidate(dirtyRect);
                    break;

                case MotionEvent.ACTION_UP:
                    if (isStop)
                        return true;
                    lastCall_draw_Time = System.currentTimeMillis();//记录上次绘制时间,控制一秒之内只能响应画一个矩形区域，一秒后可以继续重新画区域
                    isStop = true;
                    upX = x;
                    upY = y;
                    // Runs before downX and downY are reset, because set3Dloc reads them.
                    set3Dloc(x, y);
                    downX = 0;
                    downY = 0;
                    break;
            }
        }
        return true;
    }


    //当手离开屏幕时，传递点到本地,然后根据距离，判断需要画点还是画线
    private void set3Dloc(int x, int y) {
        if (maxRight == 0 || maxBottom == 0)
            return;
        // Only the release point is clamped; the press point was already accepted inside the
        // bounds.
        if (upX >= maxRight)
            upX = maxRight;
        if (upY >= maxBottom)
            upY = maxBottom;

        if (upY < 0)
            upY = 0;
        if (upX < 0)
            upX = 0;
        // The tap test compares the unclamped release point with the press. For example, a press
        // at (100,100) and a release at (120,125) counts as a tap and reports one point.
        if (Math.abs(x - downX) <= 30 && Math.abs(y - downY) <= 30) {
            LocationPoint[] points = new LocationPoint[1];
            LocationPoint point0 = new LocationPoint();
            // Worked example: downX=250 with maxRight=1000 gives 250*10000/1000 = 2500.
            point0.setXP(downX * 10000 / maxRight);
            point0.setYP(downY * 10000 / maxBottom);
            points[0] = point0;
            if (delegate != null)
                delegate.onClickSet3DPoint(1, points);
        } else {
            LocationPoint[] points = new LocationPoint[2];
            LocationPoint point0 = new LocationPoint(), point1 = new LocationPoint();
            point0.setXP(downX * 10000 / maxRight);
            point0.setYP(downY * 10000 / maxBottom);
            point1.setXP(upX * 10000 / maxRight);
            point1.setYP(upY * 10000 / maxBottom);
            points[0] = point0;
            points[1] = point1;
            if (delegate != null)
                delegate.onClickSet3DPoint(2, points);
        }
    }

    /**
     * count always equals the array length: 1 for a tap, or 2 for the press and release corners.
     */
    public interface Device3DViewDelegate {
        void onClickSet3DPoint(int count, LocationPoint[] locationPoints);
    }

}
