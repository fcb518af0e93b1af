/*
 * Draws the outline of each surface's PTZ region on top of a video panel, in yellow or in a
 * per-surface colour, and turns touches inside those regions into selection, drag and release
 * callbacks. Callers store a line set per surface id with saveLinesToMap, which triggers a redraw.
 * onDraw then rebuilds one cached Path per surface from points given as fractions of the view,
 * scaled to its current size. On touch-down the relative touch position is hit-tested against the
 * stored regions, and the resulting surface id and inArea flag carry over to the following move
 * and up events.
 */
package com.mobile.fisheyesdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.mobile.basesdk.callback.TDFishEyeListener;
import com.mobile.fisheyesdk.bean.FishEyeLine;
import com.mobile.fisheyesdk.bean.FishEyePoint;
import com.mobile.fisheyesdk.bean.FishEyePtzLines;
import com.mobile.fisheyesdk.util.FishEyeUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 鱼眼虚线View
 */
public class FishEyeLineView extends View {

    //虚线集合
    private Map<Integer, FishEyePtzLines> linesMap;

    //用于绘制虚线的集合
    private Map<Integer, Path> paths;

    //画笔
    private Paint paint;

    private int width = 704;
    private int height = 576;


    public FishEyeLineView(Context context) {
        super(context);
        init();
    }

    public FishEyeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FishEyeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A concurrent map is used because entries can be written from a background executor while
        // onDraw iterates it on the UI thread.
        linesMap =new ConcurrentHashMap<Integer, FishEyePtzLines>();
        paths = new HashMap<>();
        paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(SizeUtils.dp2px(1));
    }

    /**
     * Replaces any earlier line set for the surface; postInvalidate is used because this may run
     * off the UI thread.
     */
    public void saveLinesToMap(int surfaceId,FishEyePtzLines ptzLines) {
        if (linesMap == null) {
            BCLLog.e("linesMap == null");
            return;
        }
        linesMap.put(surfaceId,ptzLines);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
    }

    private void drawLines(Canvas canvas) {
        if (linesMap == null) {
            BCLLog.e("linesMap == null");
            return;
        }

        if (paths == null) {
            BCLLog.e("paths == null");
            return;
        }

        if (canvas == null) {
            BCLLog.e("canvas == null");
            return;
        }

        for (Map.Entry<Integer, FishEyePtzLines> entry : linesMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            drawLinesBySurfaceId(canvas,entry.getKey(),entry.getValue());
        }

    }

    /**
     * Surface ids of 0 or less are rejected here, so such entries are stored but never drawn.
     */
    private void drawLinesBySurfaceId(Canvas canvas,int surfaceId,FishEyePtzLines ptzLines) {

        if (canvas == null || ptzLines == null || surfaceId <= 0) {
            BCLLog.e("canvas == null || lines == null || surfaceId <= 0");
            return;
        }

        if (paths == null) {
            BCLLog.e("canvas == null || lines == null || surfaceId <= 0");
            return;
        }

        if (paint == null) {
            BCLLog.e("paint == null");
            return;
        }

        Path path = null;
        if (paths.containsKey(surfaceId)) {
            path = paths.get(surfaceId);
        }

        // One Path per surface is kept and reset on each draw instead of being allocated every
        // frame.
        if (path == null) {
            path = new Path();
            paths.put(surfaceId,path);
        } else {
            path.reset();
        }
        ArrayList<FishEyeLine> lines = ptzLines.getLines();
        //画虚线
        for (FishEyeLine line : lines) {
            if (line == null) {
                continue;
            }
            ArrayList<FishEyePoint> pointList = line.getPoints();
            if (pointList == null) {
                continue;
            }
            for (int j = 0; j < pointList.size(); j++) {
                FishEyePoint point = pointList.get(j);
                if (point == null) {
                    continue;
                }

                if (point.getX() < 0 || point.getY() < 0) {
                    continue;
                }

                //相对坐标映射成真实坐标
                float x = point.getX() * getWidth();
                float y = point.getY() * getHeight();

                // Index 0 of each line opens a new subpath, so consecutive lines are not joined; a
                // point (0.5, 0.25) on an 800 by 400 view lands at (400, 100).
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
        }

        // The paint is shared between surfaces, so it is reset to yellow before this surface's
        // entry, if any, is applied.
        paint.setColor(Color.YELLOW);
        if (colorMap != null && !colorMap.isEmpty()) {
            Integer color = colorMap.get(surfaceId);
            if (color != null) {
                paint.setColor(color);
            }
        }
        canvas.drawPath(path, paint);
    }
    private HashMap<Integer, Integer> colorMap;

    /**
     * The map is held by reference, so later changes the caller makes to it take effect on the
     * next draw.
     */
    public void setColorMap(HashMap<Integer, Integer> colorMap) {
        this.colorMap = colorMap;
    }

    private float downX;
    private float downY;

    /**
     * inArea and surfaceId are set on touch-down and read by the following move and up events of
     * the same gesture.
     */
    public boolean inArea;
    public int surfaceId;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                surfaceId = 0;
                // Touch positions are converted to fractions of the view size to match the stored
                // points; with a zero size inArea keeps its value from the previous gesture.
                if (getWidth() != 0 && getHeight() != 0) {
                    inArea = isInArea(downX / getWidth(), downY / getHeight());
                }

                if (inArea && listener != null) {
                    listener.onSelectedPanel(surfaceId);
                }
                break;
            }
            // Each move reports the distance since the previous event, not since touch-down,
            // because the reference point advances after each report; a finger going from 100 to
            // 110 to 125 reports 10 then 15.
            case MotionEvent.ACTION_MOVE: {
                if (inArea && listener != null) {
                    float moveX = event.getX();
                    float moveY = event.getY();
                    float x = moveX - downX;
                    float y = moveY - downY;
                    downX = moveX;
                    downY = moveY;
                    BCLLog.e("setTouchEventListener", "x: " + x + "y: " + y);
                    listener.onMovingDistance(surfaceId, x, y);
                }
            }
            // 移动后同样回调 onActionUp
            case MotionEvent.ACTION_UP: {
                if (inArea && listener != null) {
                    listener.onActionUp(surfaceId);
                }
                break;
            }
            default:
                BCLLog.e("setTouchEventListener", "" + event.getAction());
                break;
        }

        // Returning true for every event, including the down event, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /**
     * 根据触摸的x和y的坐标，判断是否点击，哪一块ptz的虚线区域
     */
    private boolean isInArea(float x, float y) {

        // Takes coordinates as fractions of the view and, on a hit, leaves the matching map key in
        // surfaceId; the region test itself is done by FishEyeUtil.isInArea.
        if (linesMap == null) {
            BCLLog.e("linesMap == null");
            return false;
        }

        BCLLog.e("isPointsInArea" + x + "=========" + y);

        // The first matching entry wins. A null value or an empty line list is skipped.
        for (Map.Entry<Integer, FishEyePtzLines> entry : linesMap.entrySet()) {
            if (surfaceId != 0) {
                return false;
            }
            if (entry == null) {
                continue;
            }
            FishEyePtzLines value = entry.getValue();
            if (value == null) {
                continue;
            }
            ArrayList<FishEyeLine> lines = value.getLines();
            if (lines == null || lines.isEmpty()) {
                continue;
            }
            if (FishEyeUtil.isInArea(value, new FishEyePoint(x, y))) {
                surfaceId = entry.getKey();
                return true;
            }
        }
        return false;
    }

    /**
     * Receives selection, drag distance and release for the surface whose region was touched; with
     * no listener set, touches are still consumed but nothing is reported.
     */
    private TDFishEyeListener.TDTouchEventLineViewListener listener;

    public void setTouchEventListener(TDFishEyeListener.TDTouchEventLineViewListener listener) {
        this.listener = listener;
    }

}
