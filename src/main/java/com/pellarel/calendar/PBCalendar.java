/*
 * Draws a month calendar with a title row, a band of weekday labels and a grid of day numbers, and
 * turns taps and horizontal flings into listener callbacks. Construction reads styled attributes,
 * measures text heights and lays out today's month. setMonth, setMonthChangeMonth and monthChange
 * then recompute the grid shape (first-row offset, row count, days in the last row), which
 * onMeasure, onDraw and the touch code all read. Drawing runs title, weekday band, then one call
 * per grid row, colouring each day by comparing the shown year and month with today and with the
 * chosen date. A tap goes through the gesture detector to touchFocusMove, which maps it to an
 * arrow, a weekday column or a day; both setSelectedDay forms refuse days after today.
 */
package com.pellarel.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pellarel.R;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *
 *  自定义万年历
 */
public class PBCalendar extends View implements GestureDetector.OnGestureListener {

    /**
     * 左右滑动切换月份的最小距离
     */
    protected static final float FLIP_DISTANCE = 50;
    protected int columnWidth; // 列宽
    protected int rowWidth; // 箭头宽度
    protected int rowLStart;  // 左侧箭头起始坐标
    protected int rowRStart; // 右侧箭头起始坐标
    /**
     * 绘制行数
     */
    protected int lineNum;
    /**
     * 第一行要绘制的数量
     */
    protected int firstLineNum;
    /**
     * 最后一行要绘制的数量
     */
    protected int lastLineNum;
    /**
     * 月标题的间距
     */
    protected float mMonthSpac;
    /**
     * 月标题的每行间距
     */
    protected float mMonthRowSpac;
    /**
     * 日期行间距
     */
    protected float mLineSpac;
    /**
     * 一行文字的高度
     */
    protected float dayHeight;
    /**
     * 当前日期背景的虚线样式
     */
    protected float[] mCurrentBgDashPath;
    /**
     * Stroke width given to the paint when today's highlight square is drawn; the paint is reset
     * to width 0 straight afterwards.
     */
    protected float mCurrentBgStrokeWidth;
    /**
     * Fill colour of the square behind today's number, used only while the shown year and month
     * are today's.
     */
    protected int mCurrentBg;
    /**
     * Height of the month title text plus mMonthSpac, set once in initCompute; the weekday band
     * starts at this y.
     */
    protected float titleHeight;
    /**
     * Height of the weekday label text; the day grid starts at titleHeight + weekHeight.
     */
    protected float weekHeight;
    /**
     * Vertical pitch of one grid row, dayHeight + mLineSpac; onMeasure multiplies it by lineNum
     * and touchDay steps through rows by it.
     */
    protected float oneHeight;
    /**
     * Day number highlighted on the shown page, or 0 when none is; onDraw and touchDay compare it
     * against each cell's day.
     */
    protected int selectDay; // 用户当前选中的
    /**
     * 月背景
     */
    protected int mBgMonth;
    /**
     * 星期背景
     */
    protected int mBgWeek;
    /**
     * 日期背景
     */
    protected int mBgDay;
    /**
     * Paint for all text, whose size and colour are changed before each piece is drawn.
     */
    protected Paint mPaint;
    /**
     * Paint for every background rectangle and highlight square; drawDayAndPre switches its style
     * and path effect for today's square and resets them for each cell.
     */
    protected Paint bgPaint;
    /**
     * Last canvas passed to onDraw, kept only so clearCanvas can draw on it; it stays null until
     * the first draw.
     */
    protected Canvas canvas;
    /**
     * 有记录的日期背景
     */
    protected int mFiledBgColor;
    /**
     * 月文字
     */
    protected int mTextColorMonth;
    /**
     * 星期文字
     */
    protected int mTextColorWeek;
    /**
     *  当前星期文字颜色
     */
    protected int mSelectWeekTextColor;
    /**
     * 日期文字 默认
     */
    protected int mTextColorDay;
    /**
     * 日期文字 选中
     */
    protected int mSelectTextColor;
    /**
     * 月文字的大小
     */
    protected float mTextSizeMonth;
    /**
     * Text size of the weekday labels, read from attributes with a density-converted default.
     */
    protected float mTextSizeWeek;
    /**
     * Text size of the day numbers; dayHeight and the baseline used in drawDayAndPre come from it.
     */
    protected float mTextSizeDay;
    /**
     * 选中的背景
     */
    protected int mSelectBg;
    /**
     * 选中的半径大小
     */
    protected float mSelectRadius;
    /**
     * Bounds of the highlight square for the cell being drawn, recomputed for each day inside
     * drawDayAndPre before any square is painted.
     */
    protected float mLeft;
    protected float mTop;
    protected float mRight;
    protected float mBottom;
    /**
     * Date of the shown page as parsed from a yyyy-MM-dd string, so it keeps a day of month; the
     * title shows only its year and month.
     */
    protected Date month;
    protected int monthCount;

    /**
     * Receiver of touch, title, weekday, day and arrow callbacks; when null, taps still change
     * selectDay but the chosen date fields are not updated.
     */
    protected onCalendarClickListener listener;

    /**
     * Day chosen by the user that is kept across month pages; setMonthChangeMonth copies it from
     * iCurrentSelectDay, and drawing highlights it while the chosen year and month match the shown
     * ones.
     */
    protected int lastSelectDay;
    /**
     * Weekday of the first of the shown month with Sunday as 0, which is both the first row's
     * starting column and the count of blank cells before day 1.
     */
    protected int firstIndex;

    /**
     * Year and 1-based month of the page on screen; they must be set before setMonthChangeMonth
     * runs because that method compares them with today.
     */
    protected int selectMonth;
    protected int selectYear;

    /**
     * Year, 1-based month and day of the date last chosen; they are written by setSelectedDay and
     * compared with the shown page when colouring cells.
     */
    protected int iCurrentSelectDay;
    protected int iCurrentSelectMonth;
    protected int iCurrentSelectYear;

    /**
     * Record marks for the shown month as zero-based day indices, so entry 0 marks day 1; the list
     * object is stored as passed and is cleared in place on month change.
     */
    protected List<Integer> recordData = new ArrayList<>();

    /**
     * 构造函数
     */
    public PBCalendar(Context context) {
        // Delegates so that every constructor ends in the three-argument form that reads the
        // styled attributes.
        this(context, null);
    }

    public PBCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads styled attributes and then computes the layout; mLineSpac must be read before
     * initCompute, which adds it into the row pitch.
     */
    public PBCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes come from the theme with defStyleAttr applied; the array must be recycled
        // once all values are read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomCalendar, defStyleAttr, 0);
        initView(typedArray, context);
        try {
            // The dash pattern is taken from an integer array resource, from the attribute or the
            // default array, and copied into floats because DashPathEffect takes a float array.
            int customCalendar_currentDay_bg_dashPath = typedArray.getResourceId(R.styleable.CustomCalendar_mCurrentBgDashPath, R.array.customCalendar_currentDay_bg_DashPath);
            int[] intArray = getResources().getIntArray(customCalendar_currentDay_bg_dashPath);
            mCurrentBgDashPath = new float[intArray.length];
            for (int i = 0; i < intArray.length; i++) {
                mCurrentBgDashPath[i] = intArray[i];
            }
        } catch (Exception e) {
            // Any failure to resolve or read the array falls back to a fixed four-value pattern,
            // so mCurrentBgDashPath is never left null.
            e.printStackTrace();
            mCurrentBgDashPath = new float[]{2f, 3f, 2f, 3f};
        }
        mSelectBg = typedArray.getColor(R.styleable.CustomCalendar_mSelectBg, 0xFFFFFF00);
        // mSelectRadius is used as the full side length of the highlight square, which spans half
        // of it on each side of the cell centre.
        mSelectRadius = typedArray.getDimension(R.styleable.CustomCalendar_mSelectRadius, 0.5f);
        mCurrentBgStrokeWidth = typedArray.getDimension(R.styleable.CustomCalendar_mCurrentBgStrokeWidth, 2f);
        mLineSpac = typedArray.getDimension(R.styleable.CustomCalendar_mLineSpac, 50);
        typedArray.recycle();
        // Runs after recycle because it needs only the fields already copied out of the attribute
        // array.
        initCompute();
    }

    /**
     * Copies colours, spacings and text sizes out of the attribute array; each call supplies its
     * own default for when the attribute is absent.
     */
    protected void initView(TypedArray typedArray, Context context) {
        mBgMonth = typedArray.getColor(R.styleable.CustomCalendar_mBgMonth, 0);
        mBgWeek = typedArray.getColor(R.styleable.CustomCalendar_mBgWeek, 0);
        mBgDay = typedArray.getColor(R.styleable.CustomCalendar_mBgDay, 0);
        mFiledBgColor = typedArray.getColor(R.styleable.CustomCalendar_filedBgColor, Color.WHITE);

        mMonthRowSpac = typedArray.getDimension(R.styleable.CustomCalendar_mMonthRowSpac, 10);

        mTextColorMonth = typedArray.getColor(R.styleable.CustomCalendar_mTextColorMonth, 0xFF000000);
        mTextSizeMonth = typedArray.getDimension(R.styleable.CustomCalendar_mTextSizeMonth, 50);
        mMonthSpac = typedArray.getDimension(R.styleable.CustomCalendar_mMonthSpac, 0);

        mTextColorWeek = typedArray.getColor(R.styleable.CustomCalendar_mTextColorWeek, 0xFF000000);
        mSelectWeekTextColor = typedArray.getColor(R.styleable.CustomCalendar_mSelectWeekTextColor, Color.WHITE);
        mTextSizeWeek = typedArray.getDimension(R.styleable.CustomCalendar_mTextSizeWeek, DensityUtil.px2sp(context, 15));

        mTextColorDay = typedArray.getColor(R.styleable.CustomCalendar_mTextColorDay, 0xFF888888);
        mTextSizeDay = typedArray.getDimension(R.styleable.CustomCalendar_mTextSizeDay, DensityUtil.px2sp(context, 13));
        mSelectTextColor = typedArray.getColor(R.styleable.CustomCalendar_mSelectTextColor, 0xFFFFFF00);
        mCurrentBg = typedArray.getColor(R.styleable.CustomCalendar_mCurrentBg, Color.parseColor("#888888"));
    }


    /**
     * 初始化信息控件
     */
    protected void initCompute() {
        // Builds the paints and gesture detector, measures text heights for the title, weekday and
        // day rows, then lays out today's month.
        mPaint = new Paint();
        bgPaint = new Paint();
        Paint wellFillPaint = new Paint();

        mPaint.setAntiAlias(true);
        bgPaint.setAntiAlias(true);
        wellFillPaint.setAntiAlias(true);

        wellFillPaint.setColor(0xFF00FF00);
        wellFillPaint.setStyle(Paint.Style.FILL);

        // The detector calls back into this view's OnGestureListener methods, so taps and flings
        // reach onSingleTapUp and onFling.
        mGestureDetector = new GestureDetector(getContext(), this);
        mPaint.setTextSize(mTextSizeMonth);
        // Each height is measured after switching mPaint to that text size, so the order of
        // setTextSize and getFontHeight calls matters.
        titleHeight = FontUtil.getFontHeight(mPaint);
        titleHeight += mMonthSpac;

        mPaint.setTextSize(mTextSizeWeek);
        weekHeight = FontUtil.getFontHeight(mPaint);

        mPaint.setTextSize(mTextSizeDay);
        dayHeight = FontUtil.getFontHeight(mPaint);
        // Row pitch: one line of day text plus the configured gap.
        oneHeight = dayHeight + mLineSpac;

        // Today formatted as yyyy-MM-dd; setMonth parses it back, so the first page shown is
        // today's month with today selected.
        String showDate = getMonthStr(new Date());

        // 获取当前时间信息
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        // Today's date is read here only, so the current* fields keep the values from when the
        // view was built.
        currentDay = instance.get(Calendar.DATE);
        currentMonth = instance.get(Calendar.MONTH) + 1;
        currentYear = instance.get(Calendar.YEAR);
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so subtracting 1 gives the 0..6 column
        // index of WEEK_STR.
        currentWeek = instance.get(Calendar.DAY_OF_WEEK) - 1; // 星期天为0
        // The displayed year and month start as today's, matching the page setMonth builds next.
        selectYear = instance.get(Calendar.YEAR);
        selectMonth = instance.get(Calendar.MONTH) + 1;

        setMonth(showDate);
    }

    /**
     * 设置月份的配置数据
     *
     * @param newMonth 日期字符串 yyyy-MM-dd
     */
    public void setMonth(String newMonth) {
        // Parses the date and fills the grid shape: first column, days in the first row, number of
        // rows and days in the last row.
        month = str2Date(newMonth);
        Calendar instance = Calendar.getInstance();
        instance.setTime(month);
        // Weekday of the given date itself with Sunday as 0; firstIndex is read here as well but
        // is overwritten below with the weekday of the first of the month.
        todayWeekIndex = instance.get(Calendar.DAY_OF_WEEK) - 1;
        firstIndex = instance.get(Calendar.DAY_OF_WEEK);
        // The given date also becomes the chosen date, so drawing can compare it with the shown
        // page.
        iCurrentSelectDay = instance.get(Calendar.DATE);
        iCurrentSelectMonth = instance.get(Calendar.MONTH) + 1;
        iCurrentSelectYear = instance.get(Calendar.YEAR);
        dayOfMonth = instance.getActualMaximum(Calendar.DATE);
        Date date = str2Date(getMonthStr(new Date()));
        // Compares only the month of year, not the year, so the drawing code adds its own
        // currentYear == selectYear check.
        isCurrentMonth = date.getMonth() == month.getMonth(); // 是否本月
        // Times are equal only when the parsed string is exactly today, so only then is today's
        // number highlighted.
        if (date.getTime() == month.getTime()) {
            selectDay = currentDay;
        } else {
            selectDay = 0;
        }
        lineNum = 1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(instance.getTime());
        calendar.set(Calendar.DATE, 1);
        // Example: a 31-day month whose first falls on a Friday gives firstIndex 5 and
        // firstLineNum 2.
        firstIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        firstLineNum = 7 - firstIndex;
        lastLineNum = 0;
        // Continuing the example, lastNum starts at 29; the loop adds rows while more than 7 days
        // remain, leaving 29, 22, 15, 8 and then 1.
        int lastNum = dayOfMonth - firstLineNum;
        while (lastNum > 7) {
            lineNum++;
            lastNum -= 7;
        }
        // The remaining 1 day takes a sixth row with lastLineNum 1; a remainder of exactly 7
        // becomes a full last row and 0 adds no row.
        if (lastNum > 0) {
            lineNum++;
            lastLineNum = lastNum;
        }
    }

    /**
     * 月份跳转日期
     *
     * @param newMonth
     */
    public void setMonthChangeMonth(String newMonth) {
        // Lays out a new page like setMonth, but keeps the chosen date and decides today's
        // highlight from selectYear and selectMonth, which callers set first.
        month = str2Date(newMonth);
        Calendar instance = Calendar.getInstance();
        instance.setTime(month);
        dayOfMonth = instance.getActualMaximum(Calendar.DATE);
        todayWeekIndex = instance.get(Calendar.DAY_OF_WEEK) - 1;
        // The chosen day carries onto the new page as lastSelectDay; drawing highlights it only
        // where the chosen year and month equal the shown ones.
        lastSelectDay = iCurrentSelectDay;
        Date date = str2Date(getMonthStr(new Date()));
        isCurrentMonth = date.getMonth() == month.getMonth(); // 是否本月
        // Today's number is preselected only on today's page and only if today is also the chosen
        // day.
        if (currentYear == selectYear && currentMonth == selectMonth && iCurrentSelectDay == currentDay) {
            selectDay = currentDay;
        } else {
            selectDay = 0;
        }
        lineNum = 1;
        // Moving the same Calendar to day 1 yields the weekday the first row starts on, after
        // dayOfMonth has already been read.
        instance.set(Calendar.DATE, 1);
        firstIndex = instance.get(Calendar.DAY_OF_WEEK) - 1;
        firstLineNum = 7 - firstIndex;
        lastLineNum = 0;
        int lastNum = dayOfMonth - firstLineNum;
        while (lastNum > 7) {
            lineNum++;
            lastNum -= 7;
        }
        if (lastNum > 0) {
            lineNum++;
            lastLineNum = lastNum;
        }
    }


    /**
     * Weekday labels, loaded when the instance is created and so before initCompute runs; each
     * label gets one column, starting with Sunday.
     */
    protected String[] WEEK_STR = BCLStringUtils.getStringArray(R.array.cw_custom_calendar_date);
    /**
     * 需要绘制的月的天数
     */
    protected int dayOfMonth;
    /**
     * 当前页面月份是否是本月，如果是本月，显示完日期，需要绘制当前日期信息
     */
    protected boolean isCurrentMonth;
    /**
     * 所设日期是星期几，周日到周六：0~6
     */
    protected int todayWeekIndex;
    /**
     * 手势检测
     */
    protected GestureDetector mGestureDetector;

    /**
     * 当前时间信息
     */
    protected int currentWeek;

    protected int currentDay;
    protected int currentMonth;
    protected int currentYear;

    /**
     * 测量高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each of the seven columns gets an equal integer share of the width; a remainder of up to
        // 6 pixels is left unused on the right.
        columnWidth = MeasureSpec.getSize(widthMeasureSpec) / 7;
        // Height follows the row count, so a six-row month is one oneHeight taller than a five-row
        // one; the dip2px term adds 10 dp below the grid.
        float height = titleHeight + weekHeight + oneHeight * lineNum + DensityUtil.dip2px(getContext(), 10);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) height);
    }


    /**
     * Draw order matters because the title background extends past titleHeight and the weekday
     * band is painted over that overlap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        drawMonth(canvas);
        drawWeek(canvas);
        drawDayAndPre(canvas);
    }

    /**
     * Paints the title band, centres the yyyy-MM text and records the arrow hit zones
     * touchFocusMove uses.
     */
    protected void drawMonth(Canvas canvas) {
        bgPaint.setColor(mBgMonth);
        // The band is 1.5 times titleHeight tall; the part below titleHeight is covered afterwards
        // by the weekday band.
        canvas.drawRect(new RectF(0, 0, getWidth(), (float) (titleHeight * 1.5)), bgPaint);
        mPaint.setTextSize(mTextSizeMonth);
        mPaint.setColor(mTextColorMonth);
        float x = FontUtil.getFontlength(mPaint, getSelectMonth(month));
        // Centres the text: x is half of the space left after subtracting the text width from the
        // view width.
        x = (getWidth() - x) / 2;
        canvas.drawText(getSelectMonth(month), x, FontUtil.getFontLeading(mPaint) + mMonthSpac / 2, mPaint);
        // The arrow zones touchFocusMove tests sit left and right of the title text.
        rowLStart = (int) (x - 2 * mMonthRowSpac - rowWidth);
        // Because the text is centred, getWidth() - x equals x plus the text width, the right end
        // of the title text.
        rowRStart = (int) (getWidth() - x);
    }

    /**
     * Fills the weekday band and centres one label in each column.
     */
    protected void drawWeek(Canvas canvas) {
        bgPaint.setColor(mBgWeek);
        canvas.drawRect(new RectF(0, titleHeight, getWidth(), titleHeight + weekHeight), bgPaint);
        mPaint.setTextSize(mTextSizeWeek);
        for (int i = 0; i < WEEK_STR.length; i++) {

            // The label for today's weekday gets the highlight colour only when the page is
            // today's month and year, because isCurrentMonth ignores the year.
            if (currentWeek == i && isCurrentMonth && currentYear == selectYear) {
                mPaint.setColor(mSelectWeekTextColor);
            } else {
                mPaint.setColor(mTextColorWeek);
            }

            int length = (int) FontUtil.getFontlength(mPaint, WEEK_STR[i]);
            // Centres the label: column start plus half the unused column width.
            int x = i * columnWidth + (columnWidth - length) / 2;
            canvas.drawText(WEEK_STR[i], x, titleHeight + FontUtil.getFontLeading(mPaint), mPaint);

        }
    }

    /**
     * Splits the month into rows and hands each row its first column and the number of days
     * already drawn.
     */
    protected void drawDayAndPre(Canvas canvas) {
        float top = titleHeight + weekHeight;
        for (int i = 0; i < lineNum; i++) {
            if (i == 0) {
                // 第一行数据
                drawDayAndPre(canvas, top, firstLineNum, 0, firstIndex);
                continue;
            }
            if (i == lineNum - 1) {
                // 最后一行
                top += oneHeight;
                // Rows after the first start at column 0; for row i the days already drawn are
                // firstLineNum + (i - 1) * 7, so with firstLineNum 2 the third row (i = 2) starts
                // at day 10.
                drawDayAndPre(canvas, top, lastLineNum, firstLineNum + (i - 1) * 7, 0);
                continue;
            }
            top += oneHeight;
            drawDayAndPre(canvas, top, 7, firstLineNum + (i - 1) * 7, 0);
        }
    }

    /**
     * 绘制一行日期
     *
     * @param canvas          画布
     * @param top             要绘制的最上面
     * @param size            需要绘制的数量
     * @param lastDay         已经绘制的数量
     * @param nextFirstColumn 起始列
     */
    protected void drawDayAndPre(Canvas canvas, float top, int size, int lastDay, int nextFirstColumn) {
        // Draws one row of day numbers, choosing each day's text colour and background square from
        // today, the displayed page, the chosen date and the record marks.
        float preTop = top + dayHeight + mLineSpac;
        float preBottom = preTop + dayHeight;
        bgPaint.setColor(mBgDay); // 设置背景颜色
        // The row background is painted as two bands, from top to preTop and from preTop to preTop
        // + dayHeight.
        canvas.drawRect(new RectF(0, top, getWidth(), preTop), bgPaint);
        canvas.drawRect(new RectF(0, preTop, getWidth(), preBottom), bgPaint);
        mPaint.setTextSize(mTextSizeDay);
        // Baseline offset for the day text, taken once per row for the day text size.
        float tipTextSize = FontUtil.getFontLeading(mPaint);
        for (int i = 0; i < size; i++) {
            int columnIndex = nextFirstColumn + i;
            int startX = columnIndex * columnWidth;
            // Day number of this cell: days in earlier rows plus its 1-based position in this row.
            int day = lastDay + 1 + i;
            // 日期背景区域
            mLeft = startX + columnWidth / 2 - mSelectRadius / 2;
            mTop = mLineSpac + top + dayHeight / 2 - mSelectRadius / 2;
            mRight = startX + columnWidth / 2 + mSelectRadius / 2;
            mBottom = mLineSpac + top + dayHeight / 2 + mSelectRadius / 2;

            //日期
            mPaint.setTextSize(mTextSizeDay);
            // Today's number gets white text on a square in mCurrentBg, drawn with a dash effect
            // and stroke width.
            if (isCurrentMonth && (currentDay == day) && (currentYear == selectYear)) {
                mPaint.setColor(Color.WHITE);
                bgPaint.setColor(mCurrentBg);
                bgPaint.setStyle(Paint.Style.FILL);
                // 设置虚线
                DashPathEffect dashPathEffect = new DashPathEffect(mCurrentBgDashPath, 1);
                bgPaint.setPathEffect(dashPathEffect);
                // 设置线宽
                bgPaint.setStrokeWidth(mCurrentBgStrokeWidth);
                canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
            }
            // Resets the background paint so the squares drawn later for this or other cells are
            // plain fills without the dash effect.
            bgPaint.setPathEffect(null);
            bgPaint.setStrokeWidth(0);
            bgPaint.setStyle(Paint.Style.FILL);
            // Case: both the shown year and the chosen year are before today's year.
            if (currentYear > selectYear && currentYear > iCurrentSelectYear) {
                if (iCurrentSelectMonth == selectMonth) {
                    if (iCurrentSelectYear == selectYear) {
                        // When the chosen month and year are the ones shown, lastSelectDay takes
                        // the selected look first.
                        if (lastSelectDay == day) {
                            mPaint.setColor(mSelectTextColor);
                            bgPaint.setColor(mSelectBg);
                            canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                        } else {
                            // Record scan used throughout: an entry equal to day - 1 paints the
                            // record background unless the day is selected, in which case the scan
                            // stops; a non-matching entry paints the selected look for the
                            // selected day or resets the text colour.
                            if (recordData != null && recordData.size() != 0) {
                                for (int j = 0; j < recordData.size(); j++) {
                                    // Example: with entries 4 and 9, day 5 gets the record square
                                    // at entry 4 and then default text at entry 9, while a
                                    // selected day 10 gets the selected square at entry 4 and
                                    // stops at entry 9.
                                    if (recordData.get(j) + 1 == day) {
                                        if (selectDay == day) {
                                            break;
                                        }
                                        mPaint.setColor(mTextColorDay);
                                        bgPaint.setColor(mFiledBgColor);
                                        canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                    } else {
                                        if (selectDay == day) {
                                            mPaint.setColor(mSelectTextColor);
                                            bgPaint.setColor(mSelectBg);
                                            canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                        } else {
                                            mPaint.setColor(mTextColorDay);
                                        }
                                    }
                                }
                            } else {
                                mPaint.setColor(mTextColorDay);
                            }
                        }
                    } else {
                        mPaint.setColor(mTextColorDay);
                    }
                } else {
                    if (recordData != null && recordData.size() != 0) {
                        for (int j = 0; j < recordData.size(); j++) {
                            if (recordData.get(j) + 1 == day) {
                                if (selectDay == day) {
                                    break;
                                }
                                mPaint.setColor(mTextColorDay);
                                bgPaint.setColor(mFiledBgColor);
                                canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                            } else {
                                if (selectDay == day) {
                                    mPaint.setColor(mSelectTextColor);
                                    bgPaint.setColor(mSelectBg);
                                    canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                } else {
                                    mPaint.setColor(mTextColorDay);
                                }
                            }
                        }
                    } else {
                        mPaint.setColor(mTextColorDay);
                    }
                }
            } else if (iCurrentSelectYear == selectYear && currentMonth > selectMonth) {
                if (iCurrentSelectMonth == selectMonth) {
                    // With no day kept from an earlier choice, the current selectDay decides the
                    // selected look.
                    if (lastSelectDay == 0) {
                        if (selectDay == day) {
                            mPaint.setColor(mSelectTextColor);
                            bgPaint.setColor(mSelectBg);
                            canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                        } else {
                            if (recordData != null && recordData.size() != 0) {
                                for (int j = 0; j < recordData.size(); j++) {
                                    if (recordData.get(j) + 1 == day) {
                                        if (selectDay == day) {
                                            break;
                                        }
                                        mPaint.setColor(mTextColorDay);
                                        bgPaint.setColor(mFiledBgColor);
                                        canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                    } else {
                                        if (selectDay == day) {
                                            mPaint.setColor(mSelectTextColor);
                                            bgPaint.setColor(mSelectBg);
                                            canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                        } else {
                                            mPaint.setColor(mTextColorDay);
                                        }
                                    }
                                }
                            } else {
                                mPaint.setColor(mTextColorDay);
                            }
                        }
                    } else if (recordData != null && recordData.size() != 0) {
                        for (int j = 0; j < recordData.size(); j++) {
                            if (recordData.get(j) + 1 == day) {
                                // This scan does not stop on a match, so later entries keep being
                                // compared for the same day.
                                if (selectDay != day) {
                                    mPaint.setColor(mTextColorDay);
                                    bgPaint.setColor(mFiledBgColor);
                                    canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                }
                            } else {
                                if (selectDay == day) {
                                    mPaint.setColor(mSelectTextColor);
                                    bgPaint.setColor(mSelectBg);
                                    canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                } else {
                                    mPaint.setColor(mTextColorDay);
                                }
                            }
                        }
                    } else {
                        // Without record marks, the day carried over as lastSelectDay gets the
                        // selected look.
                        if (lastSelectDay == day) {
                            mPaint.setColor(mSelectTextColor);
                            bgPaint.setColor(mSelectBg);
                            canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                        } else {
                            mPaint.setColor(mTextColorDay);
                        }
                    }
                } else {
                    if (recordData != null && recordData.size() != 0) {
                        for (int j = 0; j < recordData.size(); j++) {
                            if (recordData.get(j) + 1 == day) {
                                if (selectDay == day) {
                                    break;
                                }
                                mPaint.setColor(mTextColorDay);
                                bgPaint.setColor(mFiledBgColor);
                                canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                            } else {
                                if (selectDay == day) {
                                    mPaint.setColor(mSelectTextColor);
                                    bgPaint.setColor(mSelectBg);
                                    canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                } else {
                                    mPaint.setColor(mTextColorDay);
                                }
                            }
                        }
                        // The text colour is reset after the scan, so in this branch only the
                        // squares mark selected or recorded days.
                        mPaint.setColor(mTextColorDay);
                    } else {
                        mPaint.setColor(mTextColorDay);
                    }
                }

            } else if (currentYear == selectYear && currentMonth < selectMonth) {
                //  未来
                mPaint.setColor(getResources().getColor(R.color.button_pressed_bg));
            } else if (currentYear < selectYear) {
                //  未来
                mPaint.setColor(getResources().getColor(R.color.button_pressed_bg));

            } else if ((currentYear == selectYear) && (currentMonth == selectMonth) && (currentDay < day)) {
                //  未来
                mPaint.setColor(getResources().getColor(R.color.button_pressed_bg));
            } else {
                // Remaining case: today's year and month, or a year before the chosen one, where
                // days up to today can be chosen.
                if (lastSelectDay == 0) {
                    if (selectDay == day) {
                        mPaint.setColor(mSelectTextColor);
                        bgPaint.setColor(mSelectBg);
                        canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                    } else {
                        mPaint.setColor(mTextColorDay);

                        // This scan runs without the null and empty check the other branches make;
                        // an empty list leaves the default text colour.
                        for (int j = 0; j < recordData.size(); j++) {
                            if (recordData.get(j) + 1 == day) {
                                if (selectDay == day) {
                                    break;
                                }
                                mPaint.setColor(mTextColorDay);
                                bgPaint.setColor(mFiledBgColor);
                                canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                            } else {
                                if (selectDay == day) {
                                    mPaint.setColor(mSelectTextColor);
                                    bgPaint.setColor(mSelectBg);
                                    canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                } else {
                                    mPaint.setColor(mTextColorDay);
                                }
                            }
                        }

                    }
                } else if (iCurrentSelectYear == selectYear) {
                    // When the shown month is the chosen one, lastSelectDay gets the selected look
                    // before any record marks are checked.
                    if (iCurrentSelectMonth == selectMonth) {
                        if (lastSelectDay == day) {
                            mPaint.setColor(mSelectTextColor);
                            bgPaint.setColor(mSelectBg);
                            canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                        } else {
                            if (recordData != null && recordData.size() != 0) {
                                for (int j = 0; j < recordData.size(); j++) {
                                    if (recordData.get(j) + 1 == day) {
                                        if (selectDay == day) {
                                            break;
                                        }
                                        mPaint.setColor(mTextColorDay);
                                        bgPaint.setColor(mFiledBgColor);
                                        canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                    } else {
                                        if (selectDay == day) {
                                            mPaint.setColor(mSelectTextColor);
                                            bgPaint.setColor(mSelectBg);
                                            canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                        } else {
                                            mPaint.setColor(mTextColorDay);
                                        }
                                    }
                                }
                                // As in the earlier branch, the text colour ends as the default
                                // after the scan, so the squares carry the marking.
                                mPaint.setColor(mTextColorDay);
                            } else {
                                mPaint.setColor(mTextColorDay);
                            }
                        }
                    } else {
                        if (recordData != null && recordData.size() != 0) {
                            for (int j = 0; j < recordData.size(); j++) {
                                if (recordData.get(j) + 1 == day) {
                                    if (selectDay == day) {
                                        break;
                                    }
                                    mPaint.setColor(mTextColorDay);
                                    bgPaint.setColor(mFiledBgColor);
                                    canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                } else {
                                    if (selectDay == day) {
                                        mPaint.setColor(mSelectTextColor);
                                        bgPaint.setColor(mSelectBg);
                                        canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                    } else {
                                        mPaint.setColor(mTextColorDay);
                                    }
                                }
                            }
                        } else {
                            mPaint.setColor(mTextColorDay);
                        }
                    }
                } else {
                    // Shown year differs from the chosen year: only selectDay and the record marks
                    // affect this cell.
                    if (recordData != null && recordData.size() != 0) {
                        for (int j = 0; j < recordData.size(); j++) {
                            if (recordData.get(j) + 1 == day) {
                                if (selectDay == day) {
                                    break;
                                }
                                mPaint.setColor(mTextColorDay);
                                bgPaint.setColor(mFiledBgColor);
                                canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                            } else {
                                if (selectDay == day) {
                                    mPaint.setColor(mSelectTextColor);
                                    bgPaint.setColor(mSelectBg);
                                    canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                                } else {
                                    mPaint.setColor(mTextColorDay);
                                }
                            }
                        }
                    } else {
                        mPaint.setColor(mTextColorDay);
                    }
                }
            }

            // The number is centred in its column and drawn on the baseline mLineSpac + top +
            // tipTextSize, after any square so it sits on top.
            int length = (int) FontUtil.getFontlength(mPaint, (day) + "");
            int x = columnWidth * columnIndex + (columnWidth - length) / 2;
            canvas.drawText((day) + "", x, mLineSpac + top + tipTextSize, mPaint);
        }
    }

    /**
     * Formats a date as yyyy-MM-dd; setMonth, setMonthChangeMonth and the listener callbacks use
     * this form.
     */
    public String getMonthStr(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * Formats a date as yyyy-MM for the title text and as the prefix of getSelectedDay.
     */
    public String getSelectMonth(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * Formats the month number without a leading zero.
     */
    public String getCurrentSelectMonth(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * 清除画布
     */
    public void clearCanvas() {
        // Clears whatever is on the canvas kept from the last onDraw, then invalidates so the
        // calendar is redrawn; before the first draw only the invalidate happens.
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (canvas != null) {
            canvas.drawPaint(paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }


    /**
     * 字符串转换成日期
     *
     * @param str
     * @return date
     */
    protected Date str2Date(String str) {
        // Returns null when the string does not parse as yyyy-MM-dd; the exception is printed, not
        // thrown.
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            date = simpleDateFormat.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    protected int xDownPosition = 0;
    protected int yDownPosition = 0;


    /**
     * Every raw event goes to the listener first, then to the gesture detector, whose result tells
     * the system whether this view keeps receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (listener != null) {
            listener.onCalendarTouchEvent(event);
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 处理用户点击
     *
     * @param point
     * @param show
     */
    public void touchFocusMove(PointF point, boolean show) {
        // 标题部分
        if (point.y <= titleHeight) {
            // Title zone: the left arrow zone spans 2 * mMonthRowSpac + rowWidth pixels from
            // rowLStart, the right one the same width after rowRStart, and anything between them
            // counts as a title tap.
            if (show && listener != null) {
                // The left zone is tested first, so a point inside both zones reports a left arrow
                // tap.
                if (point.x >= rowLStart && point.x < rowLStart + 2 * mMonthRowSpac + rowWidth) {
                    listener.onLeftRowClick();
                } else if (point.x > rowRStart && point.x < rowRStart + 2 * mMonthRowSpac + rowWidth) {
                    listener.onRightRowClick();
                } else if (point.x > rowLStart && point.x < rowRStart) {
                    // The title callback gets the shown date as yyyy-MM-dd together with the Date
                    // object.
                    listener.onTitleClick(getMonthStr(getMonth()), getMonth());
                }
            }
            return;
        }
        // 星期部分
        if (point.y <= titleHeight + weekHeight) {
            if (show && listener != null) {
                // Column number is the ceiling of x / columnWidth, clamped to 1..WEEK_STR.length;
                // with columnWidth 100, x = 250 gives 3 and index 2, while x = 200 gives 2 and
                // index 1.
                int week = ((int) point.x) / columnWidth;
                float xWeek = (point.x / columnWidth);
                if (xWeek - week > 0) {
                    week++;
                }
                if (week <= 0) {
                    week = 1;
                }
                if (week > WEEK_STR.length) {
                    week = WEEK_STR.length;
                }
                listener.onWeekClick(week - 1, WEEK_STR[week - 1]);
            }
            return;
        }
        // Below the weekday band the point is treated as a day tap.
        touchDay(point, show);
    }

    /**
     * 点击日期
     *
     * @param point
     * @param show
     */
    protected void touchDay(PointF point, boolean show) {
        // Maps the point to a day: finds the row whose bottom edge is at or below the point's y,
        // then the 1-based column, then the day number.
        boolean finding = false;
        // Bottom edge of the first row, offset by half the title spacing; each later row adds
        // oneHeight.
        float top = titleHeight + weekHeight + oneHeight + mMonthSpac / 2;
        int lineNumber = 1;
        for (int i = 1; i <= lineNum; i++) {
            if (top >= point.y) {
                finding = true;
                break;
            }
            top += oneHeight;
            lineNumber++;
        }
        // A point below the last row leaves finding false and reselects the current selectDay.
        if (finding) {
            // 列
            int column = (int) point.x / columnWidth;
            float xWeek = (point.x / columnWidth);
            if (xWeek - column > 0) {
                column++;
            }
            if (column <= 0) {
                column = 1;
            }
            if (column > 7) {
                column = 7;
            }
            if (lineNumber == 1) {
                // Cells before firstIndex in the first row are blank, so a tap there keeps the
                // current selection; otherwise the day is column - firstIndex, e.g. firstIndex 5
                // and column 7 give day 2.
                if (column <= firstIndex) {
                    setSelectedDay(selectDay, true);
                } else {
                    setSelectedDay(column - firstIndex, show);
                }
            } else if (lineNumber == lineNum) {
                // Columns past lastLineNum in the last row are blank and keep the current
                // selection.
                if (column > lastLineNum) {
                    setSelectedDay(selectDay, true);
                } else {
                    lineNumber -= 2;
                    // Rows after the first: with firstLineNum 2, the third row and column 4 give 2
                    // + 1 * 7 + 4 = 13.
                    setSelectedDay(firstLineNum + lineNumber * 7 + column, show);
                }
            } else {
                lineNumber -= 2;
                setSelectedDay(firstLineNum + lineNumber * 7 + column, show);
            }
        } else {
            // 使用原来值
            setSelectedDay(selectDay, true);
        }
    }


    /**
     * 设置某天选中
     *
     * @param day  天
     * @param show 用户点击
     */
    public void setSelectedDay(int day, boolean show) {

        // Selection is refused while the shown page is after today's month, or on today's page for
        // a day after today.
        if (selectYear > currentYear) {
            return;
        }
        if (selectYear == currentYear && selectMonth > currentMonth) {
            return;
        }
        if((selectYear == currentYear)&& (selectMonth == currentMonth) &&(currentDay < day)){return;}
        // selectDay changes and the view redraws whether or not a listener is set.
        selectDay = day;
        invalidate();
        if (listener != null) {
            // The chosen date fields and lastSelectDay are updated only when a listener exists,
            // then the listener gets the day and its yyyy-MM-dd text.
            Calendar instance = Calendar.getInstance();
            instance.setTime(month);
            iCurrentSelectYear = instance.get(Calendar.YEAR);
            iCurrentSelectMonth = instance.get(Calendar.MONTH) + 1;
            iCurrentSelectDay = selectDay;
            lastSelectDay = selectDay;
            listener.onDayClick(selectDay, getSelectedDay());
        }
    }

    /**
     * Builds yyyy-MM-dd from the shown month and selectDay, adding a leading zero below 10, so day
     * 7 gives the yyyy-MM title followed by -07.
     */
    public String getSelectedDay() {
        if (selectDay < 10) {
            return getSelectMonth(month) + "-0" + selectDay;
        }
        return getSelectMonth(month) + "-" + selectDay;
    }

    /**
     * Stores record marks as zero-based day indices for the shown month and redraws; the list is
     * kept by reference, so later month changes clear the caller's list.
     */
    public void setSelectedDayByRecord(List<Integer> data, boolean show) {
        // For a page after today's month the list is only stored, without a redraw.
        if (selectYear > currentYear) {
            this.recordData = data;
            return;
        }
        if (selectYear == currentYear && selectMonth > currentMonth) {
            this.recordData = data;
            return;
        }
        // Reference comparison: the old list's contents are cleared in place only when a different
        // list is passed.
        if (this.recordData != data) {
            this.recordData.clear();
        }
        // For an empty list the field is not reassigned, so the view keeps the old list, now
        // emptied, and redraws.
        if (data.size() < 1) {
            // 清理
            invalidate();
            return;
        }
        if (listener != null) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(getMonth());
        }
        this.recordData = data;
        invalidate();
    }

    public void updateCalenderData(int[] recodeData) {

    }

    /**
     * Shows the month of the given date and makes that day the chosen one, unless it is after
     * today.
     */
    public void setSelectedDay(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH) + 1;
        // The chosen and displayed fields change only after the future checks pass, so a rejected
        // future date leaves them on the page that is shown.
        if (year > currentYear) {
            return;
        }
        if (year == currentYear && monthOfYear > currentMonth) {
            return;
        }
        if((year == currentYear)&& (monthOfYear == currentMonth) &&(currentDay < day)){return;}
        //选中某天  必须显示在当前月
        iCurrentSelectMonth = monthOfYear;
        iCurrentSelectYear = year;
        iCurrentSelectDay = day;
        // The displayed year and month are set before setMonthChangeMonth, which compares them
        // with today to decide the highlight.
        selectMonth = monthOfYear;
        selectYear = year;
        // Rebuilds the grid for the target month; its selectDay choice is then replaced by the
        // given day.
        setMonthChangeMonth(getMonthStr(calendar.getTime()));
        selectDay = day;
        lastSelectDay = day;
        invalidate();
    }

    /**
     * Also requests layout so onMeasure recomputes the height when the row count changes.
     */
    @Override
    public void invalidate() {
        requestLayout();
        super.invalidate();
    }

    /**
     * Moves the shown page by count months, positive forward and negative back, letting Calendar
     * carry the year and clamp the day (a 31st moved into a 30-day month becomes the 30th).
     */
    public Calendar monthChange(int count) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(month);
        instance.add(Calendar.MONTH, count);
        // The displayed year and month are set before setMonthChangeMonth reads them.
        selectYear = instance.get(Calendar.YEAR);
        selectMonth = instance.get(Calendar.MONTH) + 1;
        setMonthChangeMonth(getMonthStr(instance.getTime()));
        // Record marks belong to one month and are emptied on every page change.
        recordData.clear();
        invalidate();
        return instance;
    }

    /**
     * Returns the 1-based month of the page on screen, not the chosen date's month.
     */
    public int getCurrentSelectMonth() {
        return selectMonth;
    }

    /**
     * Returns the year of the page on screen.
     */
    public int getCurrentSelectYear(){
        return selectYear;
    }

    public void setCustomCalendarClickListener(onCalendarClickListener customCalendarClickListener) {
        listener = customCalendarClickListener;
    }


    public Date getMonth() {
        return month;
    }

    /**
     * Returning true on down is what makes the gesture detector go on to report the tap or fling
     * that follows.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Reuses one PointF for every tap and runs the title, weekday and day hit tests with show set
     * to true.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        focusPoint.set(e.getX(), e.getY());
        touchFocusMove(focusPoint, true);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Point reused by onSingleTapUp so a tap does not allocate.
     */
    protected PointF focusPoint = new PointF();

    /**
     * Only horizontal distance counts and velocity is ignored: a swipe more than FLIP_DISTANCE
     * pixels to the left reports onRightRowClick and one to the right reports onLeftRowClick.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
            if (listener != null) {
                listener.onRightRowClick();
            }
            return true;
        } else if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
            if (listener != null) {
                listener.onLeftRowClick();
            }
            return true;
        }
        return false;
    }

    /**
     * Callbacks for raw touches, title, weekday and day taps, arrow taps and horizontal swipes;
     * onWeekClick gets a zero-based column index and its label, and onDayClick the day and its
     * yyyy-MM-dd text.
     */
    public interface onCalendarClickListener {
        public void onCalendarTouchEvent(MotionEvent event);

        public void onTitleClick(String leftString, Date month);

        public void onWeekClick(int index, String text);

        public void onDayClick(int day, String text);

        public void onLeftRowClick();

        public void onRightRowClick();
    }

}
