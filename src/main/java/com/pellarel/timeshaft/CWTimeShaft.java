/*
 * A horizontal time-ruler view whose centre always marks the time held in calendar, with scaleUnit
 * giving the pixels per hour. A one-finger drag turns the pixel distance into milliseconds and
 * moves calendar, and a two-finger pinch rescales scaleUnit. After each change, parseRecords turns
 * the TDHardPlayFile list into pixel rectangles, sorted into three lists by record type. onDraw
 * paints those rectangles as background, then the tick marks and labels, then the centre
 * indicator. Callers feed time and data through refreshTimeShaft and updatePlayTime, and
 * TimeShaftViewDelegate reports the time on every draw and when a drag is released.
 */
package com.pellarel.timeshaft;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.pellarel.R;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CWTimeShaft extends View {
    private static final String TAG = "TimeShaft";
    /**
     * These colours are static but read from the theme in every constructor, so all instances
     * share whatever the latest constructor read; middlePaint picks this one up on each draw.
     */
    private static int MIDDLE_LINE_COLOR;
    private static int TIME_LINE_COLOR;
    private static final int TEXT_SIZE = 12;
    /**
     * Starting pixels per hour before density scaling: with density 3 the ruler opens at 180 px
     * per hour.
     */
    private static final int ITEM_HALF_DIVIDER = 60;
    /**
     * 设置刻度的高度
     **/
    private static final int ITEM_MAX_HEIGHT = 10;
    /**
     * 每小时刻度的最大像素宽度
     */
    private static final float MAX_SCALE_UNIT = 24 * 360;

    public static final int MOD_TYPE_HALF = 2;
    public static final int MOD_TYPE_ONE = 10;

    /**
     * Distance between the two pointers on the current move event of a pinch, always made
     * non-negative.
     */
    private float fEndScale;
    private float mWidth;
    private float mHeight;
    /**
     * hourUtil is the base for the pinch under way; each pinch starts from the current scale.
     */
    private float fScale, hourUtil = 120, indexFloat = 1;
    /**
     * Pixel distance since the previous move event; positive when the finger moves left, which
     * moves time forward.
     */
    private float fMove = 0;
    /**
     * 0 when idle, DRAG after the first finger lands, ZOOM after a second finger lands.
     */
    public int mode = 0;

    /**
     * 正在滑动中
     */
    public final static int DRAG = 1;
    /**
     * 正在缩放
     */
    public final static int ZOOM = 2;
    private Context context;
    private float textWidth = 0;

    /**
     * 刻度数字（当前小时）
     */
    private int mValue = 12;

    /**
     * 刻度线的分隔
     **/
    private int mLineDivider = ITEM_HALF_DIVIDER;
    /**
     * Recomputed on every draw as the pixel offset of the centre from the start of the current
     * hour, so the value touch handling adds to it does not survive a redraw.
     */
    private float mMove;
    /**
     * X of the previous touch event; onTouchEvent updates it at the end of every event it handles,
     * so each move is measured against the one before it.
     */
    private float mLastX;

    int gap = 12;// 设置时间的y轴坐标与刻度的间隙
    int indexWidth = 4;// 中间竖线宽度
    int indexTitleWidth = 24;// 气泡宽度
    int indexTitleHight = 10;// 气泡高度
    int shadow = 6;

    String dateStr;
    String timeStr;

    private boolean enableScale = true;
    private boolean drawMiddleLine = true;


    private Paint linePaint;

    private Paint bgColorPaint; // 背景色画笔
    private TextPaint textPaint;
    private TextPaint dateAndTimePaint;
    private Paint middlePaint;
    private float density;
    /**
     * Written on every drawScaleLine pass as the top and bottom Y of the tick band.
     */
    private float lineTop;
    private float lineBottom;
    /**
     * Set true at the start of each drawScaleLine pass and turned false once ticks on that side
     * leave the visible area; the hour loop stops only when both are false.
     */
    private boolean isNeedDrawableLeft;
    private boolean isNeedDrawableRight;

    /**
     * Pixels per hour, the single zoom value used by every time-to-x conversion; drawScaleLine
     * keeps it within 15 to MAX_SCALE_UNIT.
     */
    private float scaleUnit;// 单位时间的间隔
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, so updatePlayTime ignores outside
     * time updates while the user holds the ruler.
     */
    private boolean isChangeFromInSide;
    /**
     * 在DOWN事件或,onTouch方法返回false,就不会执行UP方法
     */
    public interface onTouchDownDelegate {
        void onTouchDown();

        void onTouchUp();

        void onTouchCancel();
    }
    /**
     * Receives raw down, up and cancel notices, independent of the drag or zoom mode.
     */
    private onTouchDownDelegate onDownDelegate;


    /**
     * When true, onTouchEvent consumes every event without acting on it; set through setIsOpen.
     */
    private boolean isMove;

    private VelocityTracker velocityTracker;


    /**
     * onMoveTimeShaftChange fires on every draw with the centre time, and onMoveTimeShaftChangeUp
     * fires when a one-finger gesture ends.
     */
    public interface TimeShaftViewDelegate {
        void onMoveTimeShaftChange(Calendar calendar);

        void onMoveTimeShaftChangeUp(Calendar calendar);
    }


    private TimeShaftViewDelegate mListener;

    public List<TDHardPlayFile> getData() {
        return data;
    }

    /**
     * Record segments whose start and stop strings parseRecords reads on each rebuild; null or
     * empty clears all coloured bands.
     */
    private List<TDHardPlayFile> data;
    /**
     * Cached fields of calendar; drawScaleLine writes them back into calendar before drawing, and
     * changeMoveAndValue refreshes them after a drag.
     */
    private int hour;
    private int minute;
    private int second;
    /**
     * The centre time. initDateAndTime keeps the caller's object itself, so drags mutate that same
     * Calendar, and getCurTimeShaftTime and the delegates hand it back out.
     */
    private Calendar calendar;
    /**
     * Time at the left and right view edges, rebuilt from calendar and scaleUnit whenever records
     * are parsed.
     */
    private Calendar leftCalendar;
    private Calendar rightCalendar;

    /**
     * Pixel rectangles for alarm, manual and timed segments; copy-on-write lists make
     * drawScaleLine iterate over a snapshot, so a rebuild during drawing does not break the
     * iteration.
     */
    private CopyOnWriteArrayList<DrawPosition> alarmDrawRectList;
    private CopyOnWriteArrayList<DrawPosition> handDrawRectList;
    private CopyOnWriteArrayList<DrawPosition> timeDrawRectList;

    /**
     * Replaces the three lists in place, in the argument order alarm, manual, timed; a null
     * argument leaves that list empty, and each list is created on first use.
     */
    public void setPositions(ArrayList<DrawPosition> positions, ArrayList<DrawPosition> positions1, ArrayList<DrawPosition> positions2) {
        // 告警
        if (alarmDrawRectList == null) {
            alarmDrawRectList = new CopyOnWriteArrayList<>();
        }
        alarmDrawRectList.clear();
        if (positions != null) {
            alarmDrawRectList.addAll(positions);
        }

        // 手动
        if (handDrawRectList == null) {
            handDrawRectList = new CopyOnWriteArrayList<>();
        }
        handDrawRectList.clear();
        if (positions1 != null) {
            handDrawRectList.addAll(positions1);
        }

        // 定时
        if (timeDrawRectList == null) {
            timeDrawRectList = new CopyOnWriteArrayList<>();
        }
        timeDrawRectList.clear();
        if (positions2 != null) {
            timeDrawRectList.addAll(positions2);
        }
    }

    /**
     * One segment rectangle in view pixels, with the record type that decides which list it joins.
     */
    public class DrawPosition {
        private int recordType;
        private float drawStartX;
        private float drawEndX;
        private float drawTopY;
        private float drawBottomY;

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public float getDrawStartX() {
            return drawStartX;
        }

        public void setDrawStartX(float drawStartX) {
            this.drawStartX = drawStartX;
        }

        public float getDrawEndX() {
            return drawEndX;
        }

        public void setDrawEndX(float drawEndX) {
            this.drawEndX = drawEndX;
        }

        public float getDrawTopY() {
            return drawTopY;
        }

        /**
         * The Y setters take int while the getters return float; parseRecords passes 0 and the
         * view height.
         */
        public void setDrawTopY(int drawTopY) {
            this.drawTopY = drawTopY;
        }

        public float getDrawBottomY() {
            return drawBottomY;
        }

        public void setDrawBottomY(int drawBottomY) {
            this.drawBottomY = drawBottomY;
        }

        @Override
        public String toString() {
            return "DrawPosition{" +
                    "recordType=" + recordType +
                    ", drawStartX=" + drawStartX +
                    ", drawEndX=" + drawEndX +
                    ", drawTopY=" + drawTopY +
                    ", drawBottomY=" + drawBottomY +
                    '}';
        }
    }

    public void setOnDownDelegate(onTouchDownDelegate onDownDelegate) {
        this.onDownDelegate = onDownDelegate;
    }


    /**
     * 画时间轴外边文字颜色
     *
     * @param color
     */
    public void setTextPaintColor(int color) {
        textPaint.setColor(color);
    }

    public void setLinePaintColor(int color) {
        linePaint.setColor(color);
    }

    /**
     * Builds the paints from theme colours and scales text and zoom by screen density, then starts
     * at the current time; leftCalendar and rightCalendar must exist before parseRecords runs, or
     * it returns early.
     */
    public CWTimeShaft(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        MIDDLE_LINE_COLOR = ThemeUtils.getThemeColor(context, R.attr.COLOR_MIDDLE_LINE);
        TIME_LINE_COLOR = ThemeUtils.getThemeColor(context, R.attr.COLOR_TIME_LINE);
        density = getContext().getResources().getDisplayMetrics().density;
        // 创建画笔
        linePaint = new Paint();
        linePaint.setStrokeWidth(2);
        linePaint.setColor(TIME_LINE_COLOR);
        // 创建画笔
        bgColorPaint = new Paint();
        bgColorPaint.setStrokeWidth(2);
        bgColorPaint.setColor(ThemeUtils.getThemeColor(getContext(), R.attr.Color_style_light_01));
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TEXT_SIZE * density);
        textPaint.setColor(TIME_LINE_COLOR);
        dateAndTimePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dateAndTimePaint.setTextSize(TEXT_SIZE * 1.5f * density);
        dateAndTimePaint.setColor(MIDDLE_LINE_COLOR);
        middlePaint = new Paint();
        // For example, 60 × density 3 gives 180 px per hour, so the view opens with a few hours
        // visible.
        scaleUnit = mLineDivider * density;
        calendar = Calendar.getInstance();
        initDateAndTime(calendar);
        leftCalendar = Calendar.getInstance();
        rightCalendar = Calendar.getInstance();
    }

    /**
     * A null argument falls back to now; the hour also becomes mValue, the hour the tick labels
     * count from.
     */
    private void initDateAndTime(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        this.calendar = calendar;
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        mValue = hour;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Width and height are cached here, so drawing or parsing before the first layout works
        // with 0 and puts the centre at x 0.
        mWidth = getWidth();
        mHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScaleLine(canvas);
        if (drawMiddleLine) {
            drawMiddleLine(canvas);
        }
    }

    /**
     * Converts an x position to a time, using scaleUnit / 3,600,000 pixels per millisecond; at 180
     * px per hour, x 90 px left of centre gives 90 / 0.00005 = 1,800,000 ms, half an hour before
     * the centre time.
     */
    public long getTimeByX(float x) {
        if (calendar == null)
            return System.currentTimeMillis();
        float centerX = getWidth() / 2.0f;
        // The offset is truncated to an int of milliseconds, which limits it to about ±24.8 days
        // from the centre.
        int offx = (int) ((centerX - x) / (scaleUnit / 3600f / 1000f));
        return calendar.getTimeInMillis() - offx;
    }

    /**
     * Inverse of getTimeByX: a time half an hour before the centre at 180 px per hour maps to
     * centre − 90.
     */
    public int getXByTime(long timeInMills) {
        if (calendar == null)
            return 0;
        float centerX = getWidth() / 2.0f;
        // The product is truncated to an int before it is subtracted from the centre.
        int offx = (int) ((calendar.getTimeInMillis() - timeInMills) * (scaleUnit / 3600f / 1000f));
        return (int) (centerX - offx);
    }

    /**
     * 获取指定时间段的时间条长度
     *
     * @param time s
     * @return 结果px
     */
    public int getWidthByTime(int time) {
        // Turns a duration in seconds into pixels at the current zoom: 1800 s at 180 px per hour
        // gives 90.
        return (int) (scaleUnit / 3600.f * time);
    }

    /**
     * 滑动时间轴时，画刻度尺
     *
     * @param canvas 画布
     */
    private void drawScaleLine(Canvas canvas) {
        // Background bands go first so the ticks and labels drawn afterwards sit on top of them.
        canvas.save();
        isNeedDrawableLeft = true;
        isNeedDrawableRight = true;

        // screenX is the full view width; every tick position below uses half of it as the centre.
        float hourWidth = mWidth;
        float screenX = hourWidth;
        float lineStartY = mHeight;
        // Ticks run from the bottom edge up to lineEndY; longer ticks reach 25 px above it and
        // their labels sit 30 px above it.
        float lineEndY = mHeight - ITEM_MAX_HEIGHT * density + 20;
        this.lineTop = lineEndY;
        this.lineBottom = lineStartY;

        // 刷新时间轴背景
        // 画时光机录像段列表
        if (timeDrawRectList != null && !timeDrawRectList.isEmpty()) {
            // Timed, then manual, then alarm segments, so alarm bands cover the others where they
            // overlap.
            bgColorPaint.setColor(getResources().getColor(R.color.time_shift_view_background_2));
            for (DrawPosition position : timeDrawRectList) {
                canvas.drawRect(position.getDrawStartX(), position.getDrawTopY(), position.getDrawEndX(), position.getDrawBottomY(), bgColorPaint);
            }
        }
        // 画手动录像段列表
        if (handDrawRectList != null && !handDrawRectList.isEmpty()) {
            bgColorPaint.setColor(getResources().getColor(R.color.time_shift_view_background_0));
            for (DrawPosition position : handDrawRectList) {
                canvas.drawRect(position.getDrawStartX(), position.getDrawTopY(), position.getDrawEndX(), position.getDrawBottomY(), bgColorPaint);
            }
        }
        // 画告警录像段列表
        if (alarmDrawRectList != null && !alarmDrawRectList.isEmpty()) {
            bgColorPaint.setColor(getResources().getColor(R.color.time_shift_view_background_1));
            for (DrawPosition position : alarmDrawRectList) {
                canvas.drawRect(position.getDrawStartX(), position.getDrawTopY(), position.getDrawEndX(), position.getDrawBottomY(), bgColorPaint);
            }
        }

        // Writes the cached hour, minute and second back into calendar before reporting it, so the
        // listener hears the centre time on every frame.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        if (mListener != null) {
            mListener.onMoveTimeShaftChange(calendar);
        }

        // 画刻度线和文字
        for (int i = 0; true; i++) {
            // Each pass draws hour i to the right of centre and hour i to the left. offSet is the
            // number of sub-steps per drawn hour span, and centerItens is how many hours one span
            // covers.
            int centerItens;
            int offSet;
            // Between 15 and 80 px per hour, only every 12th hour gets a span, with a sub-tick
            // every 2 hours.
            if (scaleUnit < 40 * 2 && scaleUnit > 15) {// 12小时
                offSet = 6;
                centerItens = 12;
            } else if (scaleUnit >= MAX_SCALE_UNIT) {// 放大到最大的时候每分钟
                scaleUnit = MAX_SCALE_UNIT;
                offSet = 60;
                centerItens = 1;
            } else if (scaleUnit <= 15) {// 全天视图
                scaleUnit = 15;
                offSet = 6;
                centerItens = 12;
            } else if (scaleUnit > 200 && scaleUnit <= 1024) {
                offSet = 12;
                centerItens = 1;
            } else if (scaleUnit > 1024 && scaleUnit <= MAX_SCALE_UNIT) {// 以1：5：30来画刻度
                offSet = 60;
                centerItens = 1;
            } else {// 默认是半小时
                offSet = 6;
                centerItens = 1;
            }

            mValue = hour;
            // This local shadows the second field; it holds the seconds past the hour, taken from
            // calendar.
            float second = calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
            // Example: at 12:30:00 and 180 px per hour, 1800 × 180 / 3600 = 90, so the 12:00 tick
            // sits 90 px left of centre.
            mMove = second * scaleUnit / 3600;
            // When centerItens is 12, only hours that are multiples of 12 get a span. The loop can
            // then stop only on those passes.
            if ((mValue + i) % centerItens == 0) {
                // 右半区域画线
                float rightX = (screenX / 2) - mMove + i * scaleUnit;
                // Sub-ticks between this hour tick and the next span; the hour tick itself is
                // drawn separately after the loop.
                for (int l = 1; l < offSet; l++) {
                    float x = rightX + (float) l / offSet * scaleUnit * centerItens;
                    // Every fifth minute tick gets an HH:MM label; int2Str wraps minutes past 59
                    // without carrying into the hour.
                    if (scaleUnit > 1024 && scaleUnit <= MAX_SCALE_UNIT && l % (offSet / 12) == 0) {// 小时刻度延长
                        canvas.drawLine(x, lineEndY - 25, x, lineStartY, linePaint);
                        textWidth = Layout.getDesiredWidth(int2Str(mValue + i, l), textPaint);
                        canvas.drawText(int2Str(mValue + i, l), x - (textWidth / 2f), lineEndY - 30, textPaint);
                    } else if (scaleUnit > 200 && scaleUnit <= 1024 && l == (offSet / 2)) {// 以1：30来画
                        canvas.drawLine(x, lineEndY - 25, x, lineStartY, linePaint);
                        textWidth = Layout.getDesiredWidth(int2Str(mValue + i, 30), textPaint);
                        canvas.drawText(int2Str(mValue + i, 30), x - (textWidth / 2f), lineEndY - 30, textPaint);
                    } else {// 默认刻度
                        canvas.drawLine(x, lineEndY - 10, x, lineStartY, linePaint);
                        // From 4096 px per hour, plain minute ticks also get a two-digit minute
                        // label with no hour.
                        if (scaleUnit >= 4096) {
                            textWidth = Layout.getDesiredWidth(int2Str(null, l), textPaint);
                            canvas.drawText(int2Str(null, l), (x - (textWidth / 2f)), lineEndY - 20, textPaint);
                        }
                    }

                }

                // The right side stops once an hour tick passes the right edge, adjusted by the
                // padding.
                if (isNeedDrawableRight && rightX + getPaddingRight() < mWidth) {
                    canvas.drawLine(rightX, lineEndY - 25, rightX, lineStartY, linePaint);
                    // 画文字
                    textWidth = Layout.getDesiredWidth(int2Str(mValue + i, 0), textPaint);
                    canvas.drawText(int2Str(mValue + i, 0), rightX - (textWidth / 2f), lineEndY - 30, textPaint);
                } else {
                    isNeedDrawableRight = false;
                }
                // Hour 0 is the right-hand tick itself, so the left side starts from the previous
                // hour.
                if (i > 0) {
                    // 左半部分画线
                    float leftX = ((screenX / 2) - mMove) - i * scaleUnit;
                    // 12小时显示时移位
                    int moveIt = 0;
                    // Below 80 px per hour the left tick is moved right by (2i mod 12) hours, and
                    // its label adds moveIt so it names the hour at that position; at i = 12 the
                    // shift is 0.
                    if (scaleUnit < 40 * 2) {
                        moveIt = i * 2 % 12;
                        leftX += moveIt * scaleUnit;
                    }


                    // Same three tick styles as the right side, counted from leftX and labelled
                    // with hour mValue − i.
                    for (int j = 1; j < offSet; j++) {
                        float x = leftX + (float) j / offSet * scaleUnit * centerItens;
                        if (scaleUnit > 1024 && scaleUnit <= MAX_SCALE_UNIT && j % (offSet / 12) == 0) {// 小时刻度延长
                            canvas.drawLine(x, lineEndY - 25, x, lineStartY, linePaint);
                            textWidth = Layout.getDesiredWidth(int2Str(mValue - i, j), textPaint);
                            canvas.drawText(int2Str(mValue - i, j), (x - (textWidth / 2f)), lineEndY - 30, textPaint);
                        } else if (scaleUnit > 200 && scaleUnit <= 1024 && j == offSet / 2) {
                            canvas.drawLine(x, lineEndY - 25, x, lineStartY, linePaint);
                            textWidth = Layout.getDesiredWidth(int2Str(mValue - i, 30), textPaint);
                            canvas.drawText(int2Str(mValue - i, 30), (x - (textWidth / 2f)), lineEndY - 30, textPaint);
                        } else {
                            canvas.drawLine(x, lineEndY - 10, x, lineStartY, linePaint);
                            if (scaleUnit >= 4096) {
                                textWidth = Layout.getDesiredWidth(int2Str(null, j), textPaint);
                                canvas.drawText(int2Str(null, j), (x - (textWidth / 2f)), lineEndY - 20, textPaint);
                            }
                        }

                    }
                    // The left side is allowed to reach 4 hours past the left padding, because its
                    // sub-ticks extend rightward from leftX into the view.
                    if (isNeedDrawableLeft && leftX > getPaddingLeft() - 4 * scaleUnit) {
                        // 画线
                        canvas.drawLine(leftX, lineEndY - 25, leftX, lineStartY, linePaint);
                        // 画文字
                        textWidth = Layout.getDesiredWidth(int2Str(mValue - i + moveIt, 0), textPaint);
                        canvas.drawText(int2Str(mValue - i + moveIt, 0), leftX - (textWidth / 2f), lineEndY - 30, textPaint);
                    } else {
                        isNeedDrawableLeft = false;
                    }

                }
                // Ends the otherwise endless hour loop after both sides have run past the view.
                if (!isNeedDrawableLeft && !isNeedDrawableRight)
                    break;
            }
        }
        // Restores the canvas state saved at the start.
        canvas.restore();
    }

    /**
     * Moves the centre time by the latest drag delta: 90 px at 180 px per hour is 0.5 h, so
     * 1,800,000 ms; a leftward finger move advances time.
     */
    private void changeMoveAndValue() {
        float tMove = fMove;
        // The delta is truncated to whole milliseconds; crossing midnight changes the date inside
        // calendar, while the cached fields keep only hour, minute and second.
        long offsetMills = (long) (tMove / scaleUnit * 3600f * 1000f);
        long totalMills = calendar.getTimeInMillis();
        totalMills += offsetMills;
        calendar.setTimeInMillis(totalMills);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }


    public float getmWidth() {
        return mWidth;
    }


    public float getScaleUnit() {
        return scaleUnit;
    }

    /**
     * Paints record bands straight onto the canvas instead of building position lists, using the
     * same visible window and the same type order as parseRecords.
     */
    private void calulateDrawPosition(Canvas canvas) {
        float centerX = mWidth / 2f;
        // Half the view width in hours gives the time span from the centre to each edge.
        long halfTime = (long) ((float) centerX / (float) scaleUnit * 3600f * 1000f);
        long curTime = calendar.getTimeInMillis();
        leftCalendar.setTimeInMillis(curTime - halfTime);
        rightCalendar.setTimeInMillis(curTime + halfTime);
        // With no records only the window edges are updated.
        if (data == null || data.size() == 0) {
            BCLLog.e(TAG, "data == nul");
            return;
        }
        // 画时光机录像段
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                TDHardPlayFile recordInfo = data.get(i);
                Calendar startCalendar = calendarFromString(recordInfo.getStrStartTime());
                Calendar stopCalendar = calendarFromString(recordInfo.getStrStopTime());
                // Type 2 goes first, then type 0, then every other type, so the later types paint
                // over the earlier ones.
                if (recordInfo.getRecordType() == 2) {
                    bgColorPaint.setColor(getResources().getColor(R.color.time_shift_view_background_2));

                    // A record is drawn when its start lies inside the window; one that began
                    // before the left edge and ends after it is drawn from the left edge. Records
                    // starting past the right edge are not drawn.
                    if (leftCalendar.before(startCalendar) && rightCalendar.after(startCalendar)) {// 在左边区域内
                        drawBgColor(canvas, startCalendar, stopCalendar, i);
                    } else if (leftCalendar.after(startCalendar) && leftCalendar.before(stopCalendar)) {// 在中间

                        drawBgColor(canvas, leftCalendar, stopCalendar, i);
                    }
                }
            }

            // 画手动录像段
            for (int i = 0; i < data.size(); i++) {
                TDHardPlayFile recordInfo = data.get(i);
                Calendar startCalendar = calendarFromString(recordInfo.getStrStartTime());
                Calendar stopCalendar = calendarFromString(recordInfo.getStrStopTime());

                if (recordInfo.getRecordType() == 0) {
                    bgColorPaint.setColor(getResources().getColor(R.color.time_shift_view_background_0));
                    if (leftCalendar.before(startCalendar) && rightCalendar.after(startCalendar)) {// 在左边区域内
                        drawBgColor(canvas, startCalendar, stopCalendar, i);
                    } else if (leftCalendar.after(startCalendar) && leftCalendar.before(stopCalendar)) {// 在中间
                        drawBgColor(canvas, leftCalendar, stopCalendar, i);
                    }
                }
            }
            // 画告警录像段
            for (int i = 0; i < data.size(); i++) {
                TDHardPlayFile recordInfo = data.get(i);
                Calendar startCalendar = calendarFromString(recordInfo.getStrStartTime());
                Calendar stopCalendar = calendarFromString(recordInfo.getStrStopTime());
                // Every type other than 0 and 2 is painted with the alarm colour.
                if (recordInfo.getRecordType() == 0 || recordInfo.getRecordType() == 2) {
                    continue;
                }
                bgColorPaint.setColor(getResources().getColor(R.color.time_shift_view_background_1));
                if (leftCalendar.before(startCalendar) && rightCalendar.after(startCalendar)) {// 在左边区域内
                    drawBgColor(canvas, startCalendar, stopCalendar, i);
                } else if (leftCalendar.after(startCalendar) && leftCalendar.before(stopCalendar)) {// 在中间
                    drawBgColor(canvas, leftCalendar, stopCalendar, i);
                }
            }
        }
    }

    /**
     * Parses with the default time zone and locale. An unparseable string is logged and yields the
     * current time instead of failing, so a bad record is placed at now.
     */
    public static Calendar calendarFromString(String timeStr) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A fresh Calendar is returned each call, so callers may mutate it freely.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    public String stringFromCalendar(Calendar calendar) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(calendar.getTime());
    }

    /**
     * The band spans the full view height; the index argument does not affect the drawing.
     */
    private void drawBgColor(Canvas canvas, Calendar calendar1, Calendar calendar2, int i) {
        float startX;
        startX = getPositionByTime(calendar1);
        float endX = getPositionByTime(calendar2);
        drawBgColorRect(startX, 0, endX, mHeight, canvas);
    }

    private void drawBgColorRect(float startX, float startY, float endX, float endY, Canvas canvas) {
        canvas.drawRect(startX, startY, endX, endY, bgColorPaint);
    }

    /**
     * Same conversion as getXByTime but kept in floating point, so no int truncation of the
     * offset.
     */
    private float getPositionByTime(Calendar calendar1) {
        long time1 = calendar.getTimeInMillis();
        long time2 = calendar1.getTimeInMillis();
        time2 = time1 - time2;
        // Times before the centre give a positive difference and land left of mWidth / 2.
        return (float) (mWidth / 2f - ((double) time2 * 1d / 3600 / 1000 * scaleUnit));
    }

    /**
     * 绘制中间指示器
     *
     * @param canvas 画布
     */
    private void drawMiddleLine(Canvas canvas) {
        // A dot of radius 8 at a quarter of the height, with a vertical line from it to the bottom
        // at the horizontal centre.
        canvas.save();
        // 设置宽度
        middlePaint.setStrokeWidth(indexWidth);
        middlePaint.setColor(MIDDLE_LINE_COLOR);
        // 画线
        canvas.drawCircle(mWidth / 2f, mHeight / 4f, 8f, middlePaint);
        canvas.drawLine(mWidth / 2f, mHeight / 4f, mWidth / 2f, mHeight, middlePaint);
        canvas.restore();
    }

    /**
     * 绘制底部的横线
     *
     * @param canvas 画布
     */
    private void drawBottomLine(Canvas canvas) {
        // Draws along the bottom edge in the tick colour.
        canvas.save();
        // 画线
        canvas.drawLine(0, mHeight, mWidth, mHeight, linePaint);
        canvas.restore();
    }

    /**
     * Touch drives the centre time and zoom; every event is consumed, except that cancel returns
     * false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parent containers from taking over horizontal drags once the ruler is touched.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        // While setIsOpen(true) is in effect, events are swallowed here before any state changes.
        if (isMove)
            return true;

        int action = event.getAction();
        int x = (int) event.getX();

        // 初始化速度追踪器
        if (velocityTracker == null) {
            // Movements are collected for velocity, but no value is read from the tracker in this
            // method.
            velocityTracker = VelocityTracker.obtain();
        }
        // 将当前事件加入速度追踪器中，以便进行速度的统计与计算
        velocityTracker.addMovement(event);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (onDownDelegate != null) {
                    onDownDelegate.onTouchDown();
                }
                // A single finger always starts in DRAG mode and marks the gesture as internal.
                mLastX = x;
                isChangeFromInSide=true;
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Finger distance at the start of the pinch, with the current zoom as its base;
                // later moves scale that base by the ratio of distances.
                fScale = event.getX(0) - event.getX(1);
                if (fScale < 0) {
                    fScale = -fScale;
                }
                mode = ZOOM;
                // Rebasing here means each pinch starts from the zoom the previous one left.
                hourUtil = scaleUnit;
                break;
            // 中间手指离开屏幕的处理
            case MotionEvent.ACTION_POINTER_UP:
                // After a finger lifts, mode 0 stops both drag and zoom until a fresh ACTION_DOWN,
                // and the zoom reached becomes the new base.
                mode = 0;
                hourUtil = scaleUnit;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // fMove is the delta since the previous event because mLastX is updated at the
                    // end of every event.
                    fMove = mLastX - x;
                    mMove += mLastX - x;
                    changeMoveAndValue();
                    parseRecords();
                    invalidate();
                } else if (mode == ZOOM && enableScale) {
                    fEndScale = event.getX(0) - event.getX(1);
                    if (fEndScale < 0) {
                        fEndScale = -fEndScale;
                    }
                    // Example: the fingers start 200 px apart and are now 300 px apart, giving
                    // 1.5; with a base of 180 this yields 270 px per hour. A zero start distance
                    // keeps the ratio at 1.
                    indexFloat = fScale > 0 ? fEndScale / fScale : 1;
                    // At a limit, spreading further or pinching further in pins the base to that
                    // limit; drawScaleLine enforces the final 15 to MAX_SCALE_UNIT range.
                    if (scaleUnit >= MAX_SCALE_UNIT && indexFloat >= 1) {
                        scaleUnit = MAX_SCALE_UNIT;
                        indexFloat = 1;
                        hourUtil = MAX_SCALE_UNIT;
                    }

                    if (scaleUnit <= 15 && indexFloat <= 1) {
                        scaleUnit = 15;
                        indexFloat = 1;
                        hourUtil = 15;
                    }

                    // The zoom is recomputed from the base on every move instead of compounding,
                    // so jitter between events does not accumulate.
                    scaleUnit = hourUtil * indexFloat;
                    parseRecords();
                    invalidate();
                } else {
                    // A move while idle, or a pinch while scaling is disabled, resets mode to 0
                    // and syncs the base, so later moves do nothing until the next ACTION_DOWN.
                    hourUtil = scaleUnit;
                    mode = 0;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (onDownDelegate != null) {
                    onDownDelegate.onTouchCancel();
                }
                isChangeFromInSide=false;
                // Cancel also rebuilds positions and requests a redraw, from countMoveEnd.
                countMoveEnd();
                // Returning false here skips the final mLastX update.
                return false;
            case MotionEvent.ACTION_UP:
                if (onDownDelegate != null) {
                    onDownDelegate.onTouchUp();
                }
                isChangeFromInSide=false;
                BCLLog.i("ACTION_UP mode=" + mode+" mListener="+mListener);
                // Only a gesture still in DRAG mode reports release; a pinch has left mode at 0 or
                // ZOOM. A tap with no movement also counts as DRAG.
                if (mode == DRAG) {
                    if (mListener != null) {
                        mListener.onMoveTimeShaftChangeUp(calendar);
                    }
                }
                break;
        }
        // Remembering x for every event, down included, gives the next move its reference point.
        mLastX = x;
        return true;
    }

    /**
     * 手指偏移后，顶部时分值及补偿位要改变
     */
    private void countMoveEnd() {
        // Resets the reference X, then rebuilds positions and posts a redraw, which is allowed
        // from any thread.
        mLastX = 0;
        notifyTimeChange();
        parseRecords();
        postInvalidate();
    }

    /**
     * Builds the centre time as milliseconds text when a listener is set, without passing it to
     * the listener.
     */
    private void notifyTimeChange() {
        if (mListener != null) {
            String s = Long.toString(calendar.getTimeInMillis());
        }
    }


    /**
     *
     * @param integer 当前时
     * @param l 当前分钟
     */
    private String int2Str(Integer integer, int l) {
        // 根据时钟的指针算法，将分钟超过60的值设置成十进制不会进位的效果
        String rString = "";
        // With no hour, only a two-digit minute is returned, wrapped into 0..59: 65 gives "05" and
        // −5 gives "55".
        if (integer == null) {
            // For a negative multiple of 60, l % 60 + 60 gives 60, for example −60 → 60, which the
            // next line maps to 0.
            l = l >= 0 ? l % 60 : l % 60 + 60;
            l = l == 60 ? 0 : l;
            rString = String.valueOf(l);
            if (rString.length() == 1) {
                return "0" + String.valueOf(l);
            } else {
                return String.valueOf(l);
            }
        } else {
            // Hours wrap into 0..23 the same way: 25 → 1, −1 → 23, −24 → 24 → 0.
            integer = integer >= 0 ? integer % 24 : integer % 24 + 24;
            integer = integer == 24 ? 0 : integer;
            l = l >= 0 ? l % 60 : l % 60 + 60;
            String minuteStr = String.valueOf(l == 60 ? 0 : l);
            String hourStr = String.valueOf(integer);
            // Each part is zero-padded to two digits, so int2Str(25, 65) returns "01:05".
            if (hourStr.length() == 1 && minuteStr.length() == 1) {
                rString = "0" + hourStr + ":" + "0" + (l == 60 ? 0 : l);
            } else if (hourStr.length() == 2 && minuteStr.length() == 1) {
                rString = hourStr + ":" + "0" + (l == 60 ? 0 : l);
            } else if (hourStr.length() == 1 && minuteStr.length() == 2) {
                rString = "0" + hourStr + ":" + (l == 60 ? 0 : l);
            } else if (hourStr.length() == 2 && minuteStr.length() == 2) {
                rString = hourStr + ":" + (l == 60 ? 0 : l);
            }
            return rString;
        }
    }


    /**
     * Replaces any earlier listener; null stops the change callbacks.
     */
    public void setDelegate(TimeShaftViewDelegate delegate) {
        mListener = delegate;
    }


    /**
     * Adopts the given Calendar object as the centre time, null meaning now, swaps in the record
     * list, then rebuilds positions and redraws.
     */
    public void refreshTimeShaft(List<TDHardPlayFile> timeShaftData, Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // The time is set first so parseRecords measures the new records against the new centre.
        initDateAndTime(calendar);
        this.data = timeShaftData;
        parseRecords();
        invalidate();
    }

    /**
     * Dropping the data makes parseRecords clear all three position lists.
     */
    public void resetTimeShaft() {
        this.data = null;
        parseRecords();
        invalidate();
    }

    /**
     * Outside playback updates move the centre only while no finger is on the ruler, so they never
     * fight a drag.
     */
    public void updatePlayTime(Calendar calendar) {
        // The calendar argument replaces calendar as is, and a null falls back to now inside
        // initDateAndTime.
        if (!isChangeFromInSide) {
            initDateAndTime(calendar);
            parseRecords();
            // The redraw is posted to the UI thread only when the view's context is an Activity;
            // in other contexts positions are rebuilt but no redraw is requested here.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CWTimeShaft.this.invalidate();
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the three position lists for the current centre time, zoom and width; every change
     * to time, zoom or data calls it before invalidating.
     */
    public void parseRecords() {
        if (calendar == null || leftCalendar == null || rightCalendar == null) {
            BCLLog.e("calendar == null || leftCalendar == null || rightCalendar == null");
            return;
        }
        // Example window: width 1080 at 180 px per hour gives 540 / 180 = 3 hours, so the records
        // in view are those between centre − 3 h and centre + 3 h.
        if (getData() != null && getData().size() > 0) {
            float centerX = this.getmWidth() / 2f;
            float scaleUnit = this.getScaleUnit();
            long halfTime = (long) ((float) centerX / (float) scaleUnit * 3600f * 1000f);
            long curTime = calendar.getTimeInMillis();
            leftCalendar.setTimeInMillis(curTime - halfTime);
            rightCalendar.setTimeInMillis(curTime + halfTime);

            float startX;
            float endX;
            long timeMills;
            long startTimeMills;
            List<TDHardPlayFile> recordDataArray = getData();
            if (recordDataArray == null) {
                BCLLog.e("recordDataArray == null");
                return;
            }
            ArrayList<DrawPosition> drawPositionAlarms = new ArrayList<>();
            ArrayList<DrawPosition> drawPositionHands = new ArrayList<>();
            ArrayList<DrawPosition> drawPositionTimes = new ArrayList<>();
            // Null entries are skipped; each remaining record becomes a DrawPosition before its
            // type decides which list it joins.
            for (int i = 0; i < recordDataArray.size(); i++) {
                TDHardPlayFile recordInfo = recordDataArray.get(i);
                if (recordInfo == null) {
                    continue;
                }
                DrawPosition drawPosition = new DrawPosition();

                drawPosition.setRecordType(recordInfo.getRecordType());

                // Start and stop strings are parsed fresh for each record, and any that fail to
                // parse fall back to the current time.
                Calendar startCalendar = calendarFromString(recordInfo.getStrStartTime());
                Calendar stopCalendar = calendarFromString(recordInfo.getStrStopTime());
                timeMills = calendar.getTimeInMillis();

                // A start inside the window gives its own start x; endX uses the stop time and may
                // lie beyond the right edge.
                if (leftCalendar.before(startCalendar) && rightCalendar.after(startCalendar)) {// 在左边区域内
                    startTimeMills = startCalendar.getTimeInMillis();
                    timeMills = timeMills - startTimeMills;
                    startX = (float) (getmWidth() / 2f - ((double) timeMills * 1d / 3600 / 1000 * getScaleUnit()));

                    timeMills = calendar.getTimeInMillis();
                    timeMills = timeMills - stopCalendar.getTimeInMillis();

                    endX = (float) (getmWidth() / 2f - ((double) timeMills * 1d / 3600 / 1000 * getScaleUnit()));
                    drawPosition.setDrawStartX(startX);
                    drawPosition.setDrawEndX(endX);
                } else if (leftCalendar.after(startCalendar) && leftCalendar.before(stopCalendar)) {// 在中间
                    // A record that began before the left edge and ends after it is clipped to
                    // start at the left edge, which is about x 0.
                    startTimeMills = leftCalendar.getTimeInMillis();
                    timeMills = timeMills - startTimeMills;
                    startX = (float) (getmWidth() / 2f - ((double) timeMills * 1d / 3600 / 1000 * getScaleUnit()));

                    timeMills = calendar.getTimeInMillis();
                    timeMills = timeMills - stopCalendar.getTimeInMillis();

                    endX = (float) (getmWidth() / 2f - ((double) timeMills * 1d / 3600 / 1000 * getScaleUnit()));
                    drawPosition.setDrawStartX(startX);
                    drawPosition.setDrawEndX(endX);
                }

                // Bands cover the full view height as measured when parsing runs.
                drawPosition.setDrawTopY(0);
                drawPosition.setDrawBottomY(getHeight());

                // Records outside both cases keep x 0 at both ends and are dropped, as is a start
                // exactly on the left edge, since before and after are strict.
                if (drawPosition.getDrawStartX() != 0 || drawPosition.getDrawEndX() != 0) {
                    // Type 0 is manual, type 2 is timed, and any other type counts as alarm.
                    if (drawPosition.getRecordType() == 0) {
                        drawPositionHands.add(drawPosition);
                    } else if (drawPosition.getRecordType() == 2) {
                        drawPositionTimes.add(drawPosition);
                    } else {
                        drawPositionAlarms.add(drawPosition);
                    }
                }
            }
            // Argument order is alarm, manual, timed, matching the parameters of setPositions.
            setPositions(drawPositionAlarms, drawPositionHands, drawPositionTimes);
        } else {
            setPositions(null, null, null);
        }

    }

    /**
     * 设置时间轴的缩放尺度
     *
     * @param scaleUnit 一小时的px值
     */
    public void setScaleUnit(int scaleUnit) {
        // Sets the pinch base too, so the next pinch starts from this zoom; values outside 15 to
        // MAX_SCALE_UNIT are clamped on the next draw.
        this.scaleUnit = scaleUnit;
        this.hourUtil = scaleUnit;
        parseRecords();
        invalidate();
    }

    /**
     * 为true时直接消耗并忽略触摸事件
     *
     * @param isMove
     */
    public void setIsOpen(boolean isMove) {
        // The flag is checked at the top of onTouchEvent before any gesture state changes.
        this.isMove = isMove;
    }

    /**
     * Returns the live Calendar, so later drags and playback updates change the object the caller
     * holds.
     */
    public Calendar getCurTimeShaftTime() {
        return calendar;
    }

    /**
     * 是否允许缩放
     *
     * @param enableScale
     */
    public void setEnableScale(boolean enableScale) {
        this.enableScale = enableScale;
    }

    public void setDrawMiddleLine(boolean drawMiddleLine) {
        this.drawMiddleLine = drawMiddleLine;
    }

}
