/*
 * Draws a horizontal timeline ruler for local recording playback, with a fixed orange pointer at
 * the horizontal center marking the time held in calendar and mirrored in hour, minute and second.
 * Each draw first shades the recorded segments from data that fall inside the visible window, then
 * draws hour ticks outward from the center in both directions until both sides leave the view, and
 * reports the center time to the delegate. A one-finger drag shifts the center time by converting
 * pixels to milliseconds through scaleUnit, the pixel width of one hour, and a two-finger pinch
 * rescales scaleUnit between MIN_SCALE_UNIT and MAX_SCALE_UNIT. Callers supply segments and
 * playback time through refreshTimeShaft and updatePlayTime, and setDelegate must be called before
 * the view first draws because drawScaleLine calls the delegate without a null check.
 */
package com.bravobex.album.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.bravobex.R;
import com.mobile.basesdk.bean.HardPlayFile;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LocalPlayTimeShaftView extends View {
    private static final String TAG = "TimeShaft";

    /**
     * Values for mode; 0 means neither a drag nor a pinch is in progress.
     */
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    public static final int MOD_TYPE_ONE = 10;
    public static final int MOD_TYPE_HALF = 2;
    public int mode = 0;
    private LocalPlayTimeShaftViewDelegate mListener;
    /**
     * Recomputed on every draw: lineBottom sits at the bottom padding and lineTop sits
     * ITEM_MAX_HEIGHT dp above it, and tick and label offsets are measured from these.
     */
    private float lineBottom, lineTop;
    /**   一个标尺的高度  */
    private static final int ITEM_MAX_HEIGHT = 10;
    /**
     * Doubles as the starting pixels-per-hour in dp and, halved to 30, as the minute shown on
     * half-hour labels.
     */
    private static final int ITEM_HALF_DIVIDER = 60;

    /**   标尺数字字体大小  */
    private static final int TEXT_SIZE = 12;
    /**
     * Snapshot of scaleUnit taken when a pinch starts; each zoom move multiplies this base, not
     * the current scale, by the finger-spread ratio.
     */
    private float hourUtil = 120;
    private float mHeight; //view's height
    private float mWidth; //view's width
    /**
     * mLastX is the previous touch x; fScale and fEndScale are the finger spreads at pinch start
     * and now; fMove is the drag distance of one move event; mMove is the distance from the
     * previous hour tick to the center.
     */
    private float mLastX, indexFloat = 1f, fMove = 0, fEndScale, fScale, mMove;
    /**
     * 8640 and 300 pixels per hour bound every zoom; drawScaleLine clamps scaleUnit into this
     * range on each draw.
     */
    private static final float MAX_SCALE_UNIT = 12 * 12 * 60;
    private static final float MIN_SCALE_UNIT = 30 * 10;
    private Paint linePaint;
    private Paint bgColorPaint;
    private TextPaint dateAndTimePaint;
    private TextPaint textPaint;
    private Paint middlePaint;
    private static final String TIME_LINE_COLOR = "#000000";
    private static final String MIDDLE_LINE_COLOR = "#ee9922";
    int gap = 12;
    /**   中间指针的宽度*/
    int indexWidth = 4;
    /**   中间指针下面箭头的宽度  */
    int indexTitleWidth = 24;
    /**   中间指针下面箭头的两股*/
    int indexTitleHight = 10;
    int shadow = 6;
    private float density;
    /**
     * Pixels per hour, the sole factor in every time-to-position conversion; at 300 one pixel is
     * 12 seconds.
     */
    private float scaleUnit;

    /**
     * The center time; drawScaleLine writes hour, minute and second back into it before drawing,
     * so these fields must be refreshed whenever calendar's millis change.
     */
    private Calendar calendar;
    private int hour, minute, second;
    String dateStr, timeStr;
    private Calendar NowCalendar = Calendar.getInstance();
    /**
     * Edges of the visible window, allocated once and overwritten on each draw.
     */
    private Calendar leftCalendar;
    private Calendar rightCalendar;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while set, updatePlayTime ignores
     * playback time.
     */
    private boolean isChangeFromInSide;
    private float textWidth = 0;
    private int mValue = 12;
    private int mLineDivider = ITEM_HALF_DIVIDER;
    private VelocityTracker velocityTracker;  //滑动速度检测

    /**
     * Keeps the caller's Calendar instance itself, so later drags change the object the caller
     * passed in.
     */
    private void initDateAndTime(Calendar calendar) {
        this.calendar = calendar;
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        mValue = hour;
    }

    public LocalPlayTimeShaftView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = this.getContext().getResources().getDisplayMetrics().density;
        linePaint = new Paint();
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.parseColor(TIME_LINE_COLOR));
        bgColorPaint = new Paint();
        bgColorPaint.setStrokeWidth(2);
        bgColorPaint.setColor(getResources().getColor(R.color.time_shift_view_background));
        //设置上方和下方日期及时间的畫筆
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(density * TEXT_SIZE);
        textPaint.setColor(Color.parseColor(TIME_LINE_COLOR));
        dateAndTimePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        dateAndTimePaint.setTextSize(18 * density);
        dateAndTimePaint.setColor(Color.parseColor(MIDDLE_LINE_COLOR));
        middlePaint = new Paint();
        // Starts at 60 dp per hour; with density 3 that is 180 px, below MIN_SCALE_UNIT, so the
        // first draw clamps it to 300.
        scaleUnit = (float) mLineDivider * this.density;
        initDateAndTime(Calendar.getInstance());
        leftCalendar = Calendar.getInstance();
        rightCalendar = Calendar.getInstance();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cached here because the drawing code uses mWidth and mHeight rather than querying the
        // view.
        mWidth = getWidth();
        mHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    private boolean isNeedDrawableRight = true, isNeedDrawableLeft = true;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制时间轴刻度
        drawScaleLine(canvas);
        //绘制中間指示針
        drawMiddleLine(canvas);
    }

    /**
     *  绘制刻度尺
     */
    private void drawScaleLine(Canvas canvas) {
        canvas.save();
        isNeedDrawableLeft = true;
        isNeedDrawableRight = true;
        float width = mWidth;
        lineBottom = mHeight - getPaddingBottom();
        float equalHeight = 5;
        lineTop = lineBottom - density * ITEM_MAX_HEIGHT;
        // Shading is drawn before the ticks so the ticks appear on top of it.
        if (data != null && data.size() > 0) {
            calulateDrawPosition(canvas);
        }
        // Rebuilds the center time from its fields, then reports it to the delegate on every
        // frame.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        mListener.onMoveTimeShaftChange(calendar);
        // 从中间向两侧逐小时绘制，直到两侧都超出可见范围
        for (int i = 0; ; i++) {
            int textScale = 1;
            int scaleValue = 6;
            if (scaleUnit < 80 && scaleUnit > 300) {
                textScale = 12;
                scaleValue = 6;
            } else if (scaleUnit >= MAX_SCALE_UNIT) {
                scaleUnit = MAX_SCALE_UNIT;
                textScale = 1;
                scaleValue = 60;
            } else if (scaleUnit <= MIN_SCALE_UNIT) {
                scaleUnit = MIN_SCALE_UNIT;
                textScale = 1;
                scaleValue = 12;
            } else if (scaleUnit > 720f && scaleUnit <= MAX_SCALE_UNIT) {
                scaleValue = 60;
                textScale = 1;
            } else if (scaleUnit > 200 && scaleUnit <= 720f) {
                scaleValue = 12;
                textScale = 1;
            }
            mValue = hour;

            // Offset of the center past its hour; at 10:15:00 and 300 px per hour this is 900 *
            // 300 / 3600 = 75, so the 10:00 tick sits 75 px left of center.
            float everySeconds = calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
            //当前分对应的精确位置
            float currentMinuteSeconds = everySeconds * scaleUnit / 3600;
            mMove = currentMinuteSeconds;
            if ((mValue + i) % textScale != 0) {
                continue;
            }
            //计当前小时的边距
            float marginCurrentMinuteSeconds = (width / 2 - currentMinuteSeconds + scaleUnit * i);
            //根据小时 换成分钟
            for (int j = 1; j < scaleValue; j++) {
                // Tick j sits j/scaleValue of an hour past the hour tick.
                float currentlineLeft = marginCurrentMinuteSeconds + (float) (j) / scaleValue * scaleUnit * textScale;
                // In minute mode every fifth tick is long and labelled HH:mm.
                if (scaleUnit > 720f && scaleUnit <= MAX_SCALE_UNIT && j % 5 == 0) {
                    canvas.drawLine(currentlineLeft, lineTop - 25, currentlineLeft, lineBottom, linePaint);
                    textWidth = Layout.getDesiredWidth(int2Str((mValue + i), j), textPaint);
                    canvas.drawText(int2Str((mValue + i), j), currentlineLeft - textWidth / 2, lineTop - 30, textPaint);
                } else if (scaleUnit >= MIN_SCALE_UNIT && scaleUnit <= 720 && j == 6) {
                    canvas.drawLine(currentlineLeft, lineTop - 25, currentlineLeft, lineBottom, linePaint);
                    textWidth = Layout.getDesiredWidth(int2Str((mValue + i), ITEM_HALF_DIVIDER / 2), textPaint);
                    canvas.drawText(int2Str((mValue + i), ITEM_HALF_DIVIDER / 2), currentlineLeft - textWidth / 2, lineTop - 30, textPaint);
                } else {
                    canvas.drawLine(currentlineLeft, lineTop - equalHeight, currentlineLeft, lineBottom, linePaint);
                    // At 2880 px per hour or more a minute spans 48 px, leaving room to print the
                    // bare minute under each short tick.
                    if (scaleUnit >= 2880) {
                        textWidth = Layout.getDesiredWidth(int2Str(null, j), textPaint);
                        canvas.drawText(int2Str(null, j), currentlineLeft - textWidth / 2, lineTop - 20, textPaint);
                    }
                }
            }
            // The right side stops for good the first time its hour tick passes the right padding.
            if (isNeedDrawableRight && marginCurrentMinuteSeconds + getPaddingRight() < mWidth) {
                canvas.drawLine(marginCurrentMinuteSeconds, lineTop - 25, marginCurrentMinuteSeconds, lineBottom, linePaint);
                textWidth = Layout.getDesiredWidth(int2Str((mValue + i), 0), textPaint);
                canvas.drawText(int2Str((mValue + i), 0), marginCurrentMinuteSeconds - textWidth / 2, lineTop - 30, textPaint);
            } else {
                isNeedDrawableRight = false;
            }

            if (i > 0) {
                // Mirrors the right side: hour mValue-i sits i hours left of the previous hour
                // tick.
                float currentMinuteSeconds2 = width / 2 - mMove;
                float marginSeconds2 = currentMinuteSeconds2 - i * scaleUnit;
                int modDivider2 = 0;
                if (scaleUnit < 80) {
                    modDivider2 = (i * 2) % 12;
                    marginSeconds2 = marginSeconds2 + modDivider2 * (scaleUnit);
                }
                //根据小时 换成分钟
                for (int k = 1; k < scaleValue; k++) {
                    float currentlineLeft2 = marginSeconds2 + (float) (k) / scaleValue * scaleUnit * textScale;
                    if (scaleUnit > 720f && scaleUnit <= MAX_SCALE_UNIT && k % 5 == 0) {
                        canvas.drawLine(currentlineLeft2, lineTop - 25, currentlineLeft2, lineBottom, linePaint);
                        textWidth = Layout.getDesiredWidth(int2Str((mValue - i), k), textPaint);
                        canvas.drawText(int2Str((mValue - i), k), currentlineLeft2 - textWidth / 2, lineTop - 30, textPaint);
                    } else if (scaleUnit >= MIN_SCALE_UNIT && scaleUnit <= 720 && k == 6) {
                        canvas.drawLine(currentlineLeft2, lineTop - 25, currentlineLeft2, lineBottom, linePaint);
                        textWidth = Layout.getDesiredWidth(int2Str((mValue - i), ITEM_HALF_DIVIDER / 2), textPaint);
                        canvas.drawText(int2Str((mValue - i), ITEM_HALF_DIVIDER / 2), currentlineLeft2 - textWidth / 2, lineTop - 30, textPaint);
                    } else {
                        canvas.drawLine(currentlineLeft2, lineTop - equalHeight, currentlineLeft2, lineBottom, linePaint);
                        if (scaleUnit >= 2880) {
                            textWidth = Layout.getDesiredWidth(int2Str(null, k), textPaint);
                            canvas.drawText(int2Str(null, k), currentlineLeft2 - textWidth / 2, lineTop - 20, textPaint);
                        }
                    }
                }
                // The left side continues until its hour tick lies more than four hours left of
                // the left padding.
                if (isNeedDrawableLeft && marginSeconds2 > getPaddingLeft() - 4 * scaleUnit) {
                    canvas.drawLine(marginSeconds2, lineTop - 25, marginSeconds2, lineBottom, linePaint);
                    textWidth = Layout.getDesiredWidth(int2Str((mValue - i + modDivider2), 0), textPaint);
                    canvas.drawText(int2Str((mValue - i + modDivider2), 0), marginSeconds2 - textWidth / 2, lineTop - 30, textPaint);
                } else {
                    isNeedDrawableLeft = false;
                }
            }
            if (!isNeedDrawableLeft && !isNeedDrawableRight) {
                break;
            }
        }
        canvas.restore();
    }

    /**
     * 把时间转化为字符串
     * @param hour 小时
     * @param minute 分钟
     * @return hour 为空时只返回分钟，否则返回 HH:mm
     */
    private String int2Str(Integer hour, int minute) {
        String retruntStr = "";
        // With no hour, returns only the minute wrapped into 0..59, used for the bare per-minute
        // labels.
        if (hour == null) {
            int minuteTmp = 0;
            if (minute >= 0) {
                minuteTmp = minute % 60;
            } else {
                minuteTmp = minute % 60 + 60;
            }
            if (minuteTmp == 60) {
                minuteTmp = 0;
            }
            return String.valueOf(minuteTmp);
        }
        // Wraps out-of-range hours: -1 becomes 23 and 25 becomes 1, so neighbours of midnight read
        // correctly; -24 gives 0 + 24, which the next check turns to 0.
        if (hour >= 0) {
            hour = hour % 24;
        } else {
            hour = hour % 24 + 24;
        }
        if (hour == 24) {
            hour = 0;
        }
        if (minute >= 0) {
            minute = minute % 60;
        } else {
            minute = minute % 60 + 60;
        }
        if (minute == 60) {
            minute = 0;
        }
        String minuteStr = String.valueOf(minute);
        String hourStr = String.valueOf(hour);
        // Pads each part to two digits, so int2Str(25, 5) returns "01:05".
        if (hourStr.length() == 1 && minuteStr.length() == 1) {
            retruntStr = "0" + hourStr + ":" + "0" + minute;
        } else if (hourStr.length() == 2 && minuteStr.length() == 1) {
            retruntStr = hourStr + ":" + "0" + minute;
        } else if (hourStr.length() == 1 && minuteStr.length() == 2) {
            retruntStr = "0" + hourStr + ":" + minute;
        } else if (hourStr.length() == 2 && minuteStr.length() == 2) {
            retruntStr = hourStr + ":" + minute;
        }
        return retruntStr;
    }

    /**
     * 根据拖动距离调整当前时间
     */
    private void changeMoveAndValue() {
        // Converts drag pixels to milliseconds; at 300 px per hour a 30 px drag gives 360 s, and a
        // finger moving left (positive fMove) advances the time.
        float temp = fMove / scaleUnit * 3600;
        long v = (long) (temp * 1000);

        long calendarNewTime = calendar.getTimeInMillis();

        long changeCalendarTime = calendarNewTime + v;

        calendarNewTime = changeCalendarTime;

        calendar.setTimeInMillis(calendarNewTime);
        // Refreshes the fields so the write-back in drawScaleLine keeps the new time.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        postInvalidate();
    }

    private List<HardPlayFile> data;

    /**
     * 绘制可见范围内录像段的背景
     * @param canvas 画布
     */
    private void calulateDrawPosition(Canvas canvas) {

        // Half the view width in milliseconds; 540 px at 300 px per hour is 1.8 h, 6,480,000 ms.
        long v = (long) (mWidth / 2 / scaleUnit * 3600 * 1000);
        long centerCalendarTime = calendar.getTimeInMillis();

        long leftCalendarTime = centerCalendarTime - v;
        long rightCalendarTime = centerCalendarTime + v;

        leftCalendar.setTimeInMillis(leftCalendarTime);
        rightCalendar.setTimeInMillis(rightCalendarTime);
        if (data == null || data.size() == 0) {
            BCLLog.e(TAG, "data == nul");
            return;
        }

        // Finds the first segment that starts inside the window or spans its left edge and hands
        // off to drawBgColor, which draws it and the following ones; shading stops at the first
        // later segment starting past the right edge, so the list is expected in ascending start
        // order.
        for (int i = 0; i < data.size(); i++) {
            HardPlayFile hardPlayFile = data.get(i);
            String s = hardPlayFile.m_strStartDate + " " + hardPlayFile.m_strStartTime;
            String e = hardPlayFile.m_strStopDate + " " + hardPlayFile.m_strStopTime;
            Calendar calendarStart = calendarFromString(s);
            Calendar calendarEnd = calendarFromString(e);
            if (leftCalendar.before(calendarStart) &&
                    rightCalendar.after(calendarStart)) {
                drawBgColor(canvas, calendarStart, calendarEnd, i);
                return;
            } else if (leftCalendar.after(calendarStart) && leftCalendar.before(calendarEnd)) {
                drawBgColor(canvas, leftCalendar, calendarEnd, i);
                return;
            }

        }
    }


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; on a ParseException it prints the
     * trace and returns a Calendar set to the current time.
     */
    public Calendar calendarFromString(String dateStr) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        return cal;
    }


    /**
     * Formats a Calendar with the same pattern calendarFromString parses.
     */
    public String stringFromCalendar(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(calendar.getTime());
    }

    /**
     * 绘制录像时间段的背景色
     */
    private void drawBgColor(Canvas canvas, Calendar start, Calendar end, int index) {
        // Each segment is shaded from the top of the view down to lineBottom.
        float startPisition = getPositionByTime(start);
        float endPisition = getPositionByTime(end);
        drawBgColorRect(startPisition, 0, endPisition, lineBottom, canvas);
        for (int i = index + 1; i < data.size(); i++) {
            HardPlayFile hardPlayFile = data.get(i);
            String s = hardPlayFile.m_strStartDate + " " + hardPlayFile.m_strStartTime;
            String e = hardPlayFile.m_strStopDate + " " + hardPlayFile.m_strStopTime;
            Calendar calendarStart = calendarFromString(s);
            Calendar calendarEnd = calendarFromString(e);

            float startPisitionRight = getPositionByTime(calendarStart);
            float endPisitionRight = getPositionByTime(calendarEnd);
            if (startPisitionRight <= mWidth) {
                drawBgColorRect(startPisitionRight, 0, endPisitionRight, lineBottom, canvas);
            } else {
                break;
            }
        }
    }

    private void drawBgColorRect(float left, float top, float right, float bottom, Canvas canvas) {
        canvas.drawRect(left, top, right, bottom, bgColorPaint);
    }

    /**
     * Maps a time to x as center plus the hour difference times scaleUnit; 30 minutes before
     * center at 300 px per hour on a 1080 px view gives 540 - 150 = 390.
     */
    private float getPositionByTime(Calendar calendar) {
        long timeChange = (calendar.getTimeInMillis() - this.calendar.getTimeInMillis()) * -1;
        double scalePerOne = 1.0 / 3600 / 1000;
        if (timeChange >= 0) {
            return (float) (mWidth / 2 - timeChange * scalePerOne * scaleUnit);
        } else {
            return (float) (mWidth / 2.0 + Math.abs(timeChange * 1.0) * scalePerOne * scaleUnit);
        }
    }

    /**   绘制中间指示器的线的方法   */
    private void drawMiddleLine(Canvas canvas) {
        // Draws a 20 px triangle at the bottom center and a vertical line from mid-height down
        // through it.
        canvas.save();
        middlePaint.setStrokeWidth(indexWidth);
        Path path = new Path();
        path.moveTo(mWidth / 2, mHeight - 20);
        path.lineTo(mWidth / 2 - 10, mHeight);
        path.lineTo(mWidth / 2 + 10, mHeight);
        path.close();
        //设置画笔颜色
        middlePaint.setColor(Color.parseColor(MIDDLE_LINE_COLOR));
        canvas.drawPath(path, middlePaint);

        //绘制中间竖线
        canvas.drawLine(mWidth / 2, mHeight / 2, mWidth / 2, mHeight, middlePaint);
        canvas.restore();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        //检测滑动速度
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Starting a touch pauses playback-driven updates and assumes a drag until a
                // second finger lands.
                mLastX = x;
                isChangeFromInSide = true;
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN://手位多点的时候
                // Records the starting finger spread and the scale it applies to.
                fScale = event.getX(0) - event.getX(1);
                if (fScale < 0) {
                    fScale = -fScale;
                }
                mode = ZOOM;
                hourUtil = scaleUnit;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Only the distance since the previous event is applied, because mLastX is
                    // reset after every event.
                    fMove = mLastX - x;
                    mMove += (mLastX - x);
                    changeMoveAndValue();
                    invalidate();
                } else if (mode == ZOOM) {
                    fEndScale = event.getX(0) - event.getX(1);
                    if (fEndScale < 0) {
                        fEndScale = -fEndScale;
                    }
                    // Ratio of current to starting spread; a zero starting spread gives 1 so the
                    // scale is unchanged.
                    indexFloat = fScale > 0 ? fEndScale / fScale : 1;
                    // At either limit the base is pinned and the ratio reset, so pinching further
                    // past the limit has no effect, while pinching the other way still works.
                    if (scaleUnit >= MAX_SCALE_UNIT && indexFloat >= 1) {
                        scaleUnit = MAX_SCALE_UNIT;
                        indexFloat = 1f;
                        hourUtil = MAX_SCALE_UNIT;
                    }
                    if (scaleUnit <= MIN_SCALE_UNIT && indexFloat <= 1) {
                        scaleUnit = MIN_SCALE_UNIT;
                        indexFloat = 1;
                        hourUtil = MIN_SCALE_UNIT;
                    }
                    // With base 300 and fingers spreading from 200 px to 400 px the new scale is
                    // 600 px per hour.
                    scaleUnit = indexFloat * hourUtil;
                    invalidate();
                } else {
                    mode = 0;
                    hourUtil = scaleUnit;
                }
                break;
            case MotionEvent.ACTION_UP:
                isChangeFromInSide = false;
                BCLLog.i("ACTION_UP mode=" + mode + " mListener=" + mListener);
                // The final time is reported only when the gesture is still a drag, so a gesture
                // that included a pinch ends without this callback.
                if (mode == DRAG) {
                    mListener.onMoveTimeShaftChangeUp(calendar);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isChangeFromInSide = false;
                // A cancelled gesture clears the touch state and returns false.
                countMoveEnd();
                return false;
            // Lifting one finger ends the pinch and keeps the new scale as the base; the remaining
            // finger does not drag until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                hourUtil = scaleUnit;
                break;
        }
        // Updated after every event so the next move measures only the new delta.
        mLastX = x;
        return true;
    }

    /**   滑动结束  */
    private void countMoveEnd() {
        mLastX = 0;
        notifyTimeChange();
        postInvalidate();
    }


    private void notifyTimeChange() {
        if (mListener == null) {
            return;
        }
        String timeStr = Long.toString(calendar.getTimeInMillis());
    }


    public void setDelegate(LocalPlayTimeShaftViewDelegate delegate) {
        this.mListener = delegate;
    }

    /**
     * Replaces the segment list and adopts the given Calendar as the center.
     */
    public void refreshTimeShaft(List<HardPlayFile> list, Calendar calendar) {
        data = list;
        initDateAndTime(calendar);
        invalidate();
    }

    /**
     * Clears the shading; the ruler is still drawn.
     */
    public void resetTimeShaft() {
        data = null;
        invalidate();
    }

    /**
     * @param calendarTime 播放的时间, 回放的时间,
     */
    public void updatePlayTime(Calendar calendarTime) {
        // Skipped while a finger is down so playback progress does not fight the user's drag.
        if (!isChangeFromInSide) {
            initDateAndTime(calendarTime);
            invalidate();
        }
    }

    /**
     * Sets both the scale and the pinch base; values outside 300..8640 are clamped on the next
     * draw.
     */
    public void setScaleUnit(int scale) {
        this.scaleUnit = scale;
        hourUtil = scale;
        invalidate();
    }

    /**
     * onMoveTimeShaftChange receives the center time on every draw; onMoveTimeShaftChangeUp
     * receives it once when a drag ends.
     */
    public interface LocalPlayTimeShaftViewDelegate {

        void onMoveTimeShaftChange(Calendar calendar);

        void onMoveTimeShaftChangeUp(Calendar calendar);
    }
}
