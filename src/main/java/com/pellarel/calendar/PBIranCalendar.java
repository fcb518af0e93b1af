/*
 * Draws a month calendar in the Iranian calendar by overriding PBCalendar's layout and drawing
 * hooks, and uses IranDateConvertUtil to convert between Gregorian date strings and Iranian year,
 * month and day triples. Three groups of fields share state: current* hold today's Iranian date,
 * select* hold the month on screen, and iCurrentSelect* together with lastSelectDay hold the date
 * the user chose. initCompute fixes today and shows its month. setMonth, setSelectedDay(Calendar)
 * and monthChange move the shown month and recompute the grid shape, and drawDayAndPre then
 * colours each day as future, chosen, today or having records. Days after today cannot be chosen,
 * and a chosen day reaches the listener as a Gregorian date.
 */
package com.pellarel.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;

import com.pellarel.R;
import com.mobile.commonlibrary.common.utils.IranDateConvertUtil;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.Calendar;
import java.util.Date;

public class PBIranCalendar extends PBCalendar {
    /**
     * Loaded from a string array resource, and drawWeek draws one column per entry. Because
     * currentWeek uses the DAY_OF_WEEK % 7 convention below, index 0 is the Saturday column.
     */
    private String[] WEEK_STR = BCLStringUtils.getStringArray(R.array.cw_custom_calendar_special_date);

    public PBIranCalendar(Context context) {
        this(context, null);
    }

    public PBIranCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PBIranCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    protected void initCompute() {
        // Paints and row heights are set here once; the heights come from font metrics at the
        // month, week and day text sizes and are not recomputed in this class if a size changes
        // later.
        mPaint = new Paint();
        bgPaint = new Paint();
        Paint dotPaint = new Paint();
        mPaint.setAntiAlias(true);
        bgPaint.setAntiAlias(true);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.GREEN);
        dotPaint.setStyle(Paint.Style.FILL);
        mGestureDetector = new GestureDetector(getContext(), this);
        mPaint.setTextSize(mTextSizeMonth);
        titleHeight = FontUtil.getFontHeight(mPaint) + mMonthSpac;
        mPaint.setTextSize(mTextSizeWeek);
        weekHeight = FontUtil.getFontHeight(mPaint);
        mPaint.setTextSize(mTextSizeDay);
        dayHeight = FontUtil.getFontHeight(mPaint);
        oneHeight = mLineSpac + dayHeight;
        String currentDate = getMonthStr(new Date());
        // Today is converted to an Iranian date so that currentYear, currentMonth and currentDay
        // can be compared with the Iranian fields used everywhere else.
        String iranCurrentDate = IranDateConvertUtil.dateToIRANDate(currentDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int[] dates = IranDateConvertUtil.getDateByStringValue(iranCurrentDate);
        currentDay = dates[2];
        currentMonth = dates[1];
        currentYear = dates[0];
        // Shifts the Gregorian weekday so Saturday is 0: DAY_OF_WEEK 7 gives 0, Sunday's 1 gives
        // 1, and Friday's 6 gives 6.
        currentWeek = calendar.get(Calendar.DAY_OF_WEEK) % 7;
        selectYear = currentYear;
        selectMonth = currentMonth;
        setMonth(currentDate);
    }

    @Override
    public void setMonth(String str) {
        // The argument is a Gregorian date string, and the day it names becomes both the chosen
        // date and the shown month.
        int[] iDates = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.dateToIRANDate(str));
        iCurrentSelectDay = iDates[2];
        iCurrentSelectMonth = iDates[1];
        iCurrentSelectYear = iDates[0];
        selectYear = iCurrentSelectYear;
        selectMonth = iCurrentSelectMonth;
        dayOfMonth = IranDateConvertUtil.getDayNumInIRANMonth(iCurrentSelectYear, iCurrentSelectMonth);
        int[] dates = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.dateToIRANDate(getMonthStr(new Date())));
        isCurrentMonth = dates[1] == iDates[1];
        // selectDay points at today only in today's Iranian month; in any other month it is 0, and
        // no cell gets a highlight from it.
        if (iDates[0] == currentYear && iDates[1] == currentMonth)
            selectDay = currentDay;
        else
            selectDay = 0;
        //默认一行，从第一索引开始写当月
        lineNum = 1;
        Calendar calendar = Calendar.getInstance();
        String initDateStr = IranDateConvertUtil.iRANDateToDate(iCurrentSelectYear,iCurrentSelectMonth,1);
        Date initDate = str2Date(initDateStr);
        calendar.setTime(initDate);
        // Column of day 1, using the same Saturday-first convention as currentWeek; firstLineNum
        // is the number of days that fit in the first row.
        firstIndex = (calendar.get(Calendar.DAY_OF_WEEK) % 7);
        firstLineNum = 7 - firstIndex;
        lastLineNum = 0;
        // Example: a 31-day month whose day 1 is a Tuesday gives firstIndex 3, firstLineNum 4 and
        // tempNum 27. The loop drops tempNum to 20, 13 and 6 for rows 2 to 4, and the leftover 6
        // adds row 5 with lastLineNum 6, since 4+7+7+7+6 = 31. A remainder of exactly 7 skips the
        // loop and becomes a full last row.
        int tempNum = dayOfMonth - firstLineNum;
        while (tempNum > 7) {
            lineNum++;
            tempNum -= 7;
        }
        if (tempNum > 0) {
            lineNum++;
            lastLineNum = tempNum;
        }

    }

    /**
     * 月份切换时改变的数据
     *
     * @param str
     */
    @Override
    public void setMonthChangeMonth(String str) {
        int[] dates = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.dateToIRANDate(str));
        // Unlike setMonth, this leaves the chosen date alone. The month length comes from str, but
        // the first-day lookup below uses selectYear and selectMonth, so callers must set those
        // first.
        dayOfMonth = IranDateConvertUtil.getDayNumInIRANMonth(dates[0], dates[1]);
        // lastSelectDay takes the chosen day so drawDayAndPre can still highlight it when the
        // chosen month is shown again.
        lastSelectDay = iCurrentSelectDay;
        //判断是否为当前月
        int[] currentDate = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.dateToIRANDate(getMonthStr(new Date())));
        isCurrentMonth = currentDate[1] == dates[1];
        // Today keeps its highlight only when today's month is shown and today is also the chosen
        // day.
        if (currentYear == selectYear && currentMonth == selectMonth && iCurrentSelectDay == currentDay)
            selectDay = currentDay;
        else
            selectDay = 0;
        //默认一行，从第一索引开始写当月
        lineNum = 1;
        Calendar calendar = Calendar.getInstance();
        String changeDateStr = IranDateConvertUtil.iRANDateToDate(selectYear,selectMonth,1);
        Date changeDate = str2Date(changeDateStr);
        calendar.setTime(changeDate);
        firstIndex = (calendar.get(Calendar.DAY_OF_WEEK) % 7);
        firstLineNum = 7 - firstIndex;
        lastLineNum = 0;
        int tempNum = dayOfMonth - firstLineNum;
        while (tempNum > 7) {
            lineNum++;
            tempNum -= 7;
        }
        if (tempNum > 0) {
            lineNum++;
            lastLineNum = tempNum;
        }

    }

    @Override
    protected void drawMonth(Canvas canvas) {
        bgPaint.setColor(mBgMonth);
        // The header band is 1.5 title heights tall, so it reaches past titleHeight, where
        // drawWeek's band begins.
        canvas.drawRect(new RectF(0, 0, getWidth(), (float) (titleHeight * 1.5)), bgPaint);
        mPaint.setTextSize(mTextSizeMonth);
        mPaint.setColor(mTextColorMonth);
        // The title is the year, a dash and the month number with no zero padding, so month 7
        // shows as 7.
        String currentMonthStr = selectYear + "-" + selectMonth;
        float textlength = FontUtil.getFontlength(mPaint, currentMonthStr);
        canvas.drawText(currentMonthStr,
                (getWidth() - textlength) / 2,
                (mMonthSpac / 2f) + FontUtil.getFontLeading(mPaint),
                mPaint);
        // The arrow zones touchFocusMove tests sit left and right of the title text.
        rowLStart = (int) ((getWidth() - textlength) / 2 - 2 * mMonthRowSpac - rowWidth);
        // rowLStart leaves room for the arrow width plus two arrow spacings before the text, and
        // rowRStart starts right where the text ends.
        rowRStart = (int) ((getWidth() + textlength) / 2);
    }


    @Override
    protected void drawWeek(Canvas canvas) {
        bgPaint.setColor(mBgWeek);
        canvas.drawRect(new RectF(0, titleHeight, getWidth(), titleHeight + weekHeight), bgPaint);
        mPaint.setTextSize(mTextSizeWeek);
        for (int i = 0; i < WEEK_STR.length; i++) {
            // Today's weekday label is highlighted only while today's month of today's year is on
            // screen.
            if (currentWeek == i && isCurrentMonth && currentYear == selectYear) {
                mPaint.setColor(mSelectWeekTextColor);
            } else {
                mPaint.setColor(mTextColorWeek);
            }
            int strWidth = (int) FontUtil.getFontlength(mPaint, WEEK_STR[i]);
            // Centres the label in its column by adding half of the column's free width to the
            // column start.
            int offX = columnWidth * i + (columnWidth - strWidth) / 2;
            canvas.drawText(WEEK_STR[i],
                    offX,
                    titleHeight + FontUtil.getFontLeading(mPaint),
                    mPaint);
        }
    }

    /**
     * 用空白补全
     */
    @Override
    protected void drawDayAndPre(Canvas canvas, float offY, int count, int lastSize, int begin) {
        // Draws one row of days, numbered from lastSize+1 and starting at column begin. For
        // example, begin 3, lastSize 0 and count 4 draw days 1 to 4 in columns 3 to 6.
        float offY1 = offY;
        float offY2 = offY1 + dayHeight + mLineSpac;
        bgPaint.setColor(mBgDay);
        //0->1
        canvas.drawRect(new RectF(0, offY1, getWidth(), offY2), bgPaint);
        //1->2
        canvas.drawRect(new RectF(0, offY2, getWidth(), offY2 + dayHeight), bgPaint);
        mPaint.setTextSize(mTextSizeDay);
        float daySpace = FontUtil.getFontLeading(mPaint);
        for (int i = 0; i < count; i++) {
            int offX = (begin + i) * columnWidth;
            int day = lastSize + i + 1;
            //圆形的起始x坐标
            mLeft = columnWidth / 2 + offX - mSelectRadius / 2f;
            //圆形的起始Y坐标
            mTop = mLineSpac + offY1 + (dayHeight / 2F) - mSelectRadius / 2f;
            //圆形的结束X坐标
            mRight = columnWidth / 2 + offX + mSelectRadius / 2f;
            //圆形的结束Y坐标
            mBottom = mLineSpac + offY1 + (dayHeight / 2F) + mSelectRadius / 2f;
            mPaint.setTextSize(mTextSizeDay);
            if (isCurrentMonth && currentDay == day && currentYear == selectYear) {
                mPaint.setColor(Color.WHITE);
                bgPaint.setColor(mCurrentBg);
                bgPaint.setStyle(Paint.Style.FILL);

                DashPathEffect pathEffect = new DashPathEffect(mCurrentBgDashPath,/*路径*/
                    1.0f);
                //虚线效果设置
                bgPaint.setPathEffect(pathEffect);
                bgPaint.setStrokeWidth(mCurrentBgStrokeWidth);

                canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
            }
            // Clears the dash effect and stroke so that later squares for this and the following
            // days are plain fills.
            bgPaint.setPathEffect(null);
            bgPaint.setStrokeWidth(0);
            bgPaint.setStyle(Paint.Style.FILL);
            // Case where both the shown year and the chosen year are before today's year.
            // lastSelectDay is highlighted only when the chosen year and month are the ones shown,
            // the same month in another year is drawn plain, and other months show record markers.
            if (currentYear > selectYear &&currentYear > iCurrentSelectYear) {
                if (iCurrentSelectMonth == selectMonth){
                    if (iCurrentSelectYear == selectYear){
                        if (lastSelectDay == day) {
                            mPaint.setColor(mSelectTextColor);
                            bgPaint.setColor(mSelectBg);
                            canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                        }else {
                            checkRecordDataDrawDay(canvas, day);
                        }
                    }
                    else{
                        mPaint.setColor(mTextColorDay);
                    }
                }else {
                    checkRecordDataDrawDay(canvas, day);
                }
            } else if (iCurrentSelectYear == selectYear && currentMonth > selectMonth) {
                if (iCurrentSelectMonth == selectMonth){
                    if (lastSelectDay == 0) {
                        if (selectDay == day) {
                            mPaint.setColor(mSelectTextColor);
                            bgPaint.setColor(mSelectBg);
                            canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                        }else {
                            checkRecordDataDrawDay(canvas, day);
                        }
                    }else {
                        /**此处需要按照录像日历绘制*/
                        if (recordData != null && recordData.size() != 0)
                            drawDayByRecordData(canvas,day,true);
                        else{
                            if(lastSelectDay == day){
                                mPaint.setColor(mSelectTextColor);
                                bgPaint.setColor(mSelectBg);
                                canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                            }else{
                                mPaint.setColor(mTextColorDay);
                            }
                        }
                    }
                }else {
                    checkRecordDataDrawDay(canvas, day);
                }
            } else if (currentYear == selectYear && currentMonth < selectMonth) {
                /**不能选择未来月份的时间*/
                mPaint.setColor(getResources().getColor(R.color.button_pressed_bg));
            } else if (currentYear < selectYear) {
                /**不能选择未来年份的时间*/
                mPaint.setColor(getResources().getColor(R.color.button_pressed_bg));
            } else if (currentYear == selectYear && currentMonth == selectMonth && currentDay < day) {
                /**不能选择未来日期*/
                mPaint.setColor(getResources().getColor(R.color.button_pressed_bg));
            } else {
                // The three branches just above grey out future months, future years and later
                // days of today's month, with no highlight or markers, matching what
                // setSelectedDay rejects. This last case covers today's month and past dates not
                // caught earlier: with no remembered choice, selectDay is highlighted and other
                // days get record markers; otherwise lastSelectDay is highlighted when its year
                // and month are shown, and record markers are drawn elsewhere.
                if (lastSelectDay == 0) {
                    /**设置今天的选中*/
                    if (selectDay == day) {
                        mPaint.setColor(mSelectTextColor);
                        bgPaint.setColor(mSelectBg);
                        canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                    } else {
                        mPaint.setColor(mTextColorDay);
                        /**录像文件数据小绿点*/
                        drawDayByRecordData(canvas,day);
                    }
                } else {
                    if (iCurrentSelectYear == selectYear){
                        if (iCurrentSelectMonth == selectMonth){
                            if (lastSelectDay == day) {
                                mPaint.setColor(mSelectTextColor);
                                bgPaint.setColor(mSelectBg);
                                canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                            }else {
                                checkRecordDataDrawDay(canvas,day);
                            }
                        }else {
                            checkRecordDataDrawDay(canvas,day);
                        }
                    }else{
                        checkRecordDataDrawDay(canvas,day);
                    }
                }
            }
            // The text is drawn last, in whatever colour the branches above left in mPaint,
            // centred in its column.
            int dLength = (int) FontUtil.getFontlength(mPaint, day + "");

            int dayOffX = offX + (columnWidth - dLength) / 2;
            canvas.drawText(day + "",
                dayOffX,
                mLineSpac + offY1 + daySpace,
                mPaint);

        }
    }

    private void drawDayByRecordData(Canvas canvas, int day) {
        drawDayByRecordData(canvas,day,false);
    }

    /**
     * recordData holds zero-based day indexes, so entry 0 means day 1, and every entry is visited.
     * For an unselected day, a matching entry draws an mFiledBgColor square and other entries only
     * reset the text colour. For the selected day, each non-matching entry draws the selection
     * square. A matching entry ends the method unless isNeedSpecialDealLastSelect is true, in
     * which case the loop goes on.
     */
    private void drawDayByRecordData(Canvas canvas, int day, boolean isNeedSpecialDealLastSelect) {
        if (canvas == null) return;
        if (recordData == null) return;
        if (mPaint == null) return;
        if (bgPaint == null) return;
        for (int k = 0; k < recordData.size(); k++) {
            /**此处是从0开始*/
            int haveRecordDay = recordData.get(k) + 1;
            if (haveRecordDay == day){
                if (selectDay == day){
                    if (!isNeedSpecialDealLastSelect)
                        return;
                }else {
                    mPaint.setColor(mTextColorDay);
                    bgPaint.setColor(mFiledBgColor);
                    canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                }

            } else{
                if (selectDay == day){
                    mPaint.setColor(mSelectTextColor);
                    bgPaint.setColor(mSelectBg);
                    canvas.drawRect(mLeft, mTop, mRight, mBottom, bgPaint);
                }else {
                    mPaint.setColor(mTextColorDay);
                }
            }
        }
    }

    private void checkRecordDataDrawDay(Canvas canvas, int day) {
        /**录像文件数据小绿点*/
        if (recordData == null || recordData.size() == 0) {
            mPaint.setColor(mTextColorDay);
        } else {
            drawDayByRecordData(canvas,day);
            // After any markers, the text colour is forced back to mTextColorDay, so a selection
            // colour set inside drawDayByRecordData does not reach the day's text on this path.
            mPaint.setColor(mTextColorDay);
        }
    }

    @Override
    public void setSelectedDay(int day, boolean isScroll) {
        // Rejects any day after today by comparing the Iranian year, then the month, then the day
        // with today's, before any field is changed.
        if (selectYear > currentYear) return;
        if ((selectYear == currentYear) &&(selectMonth > currentMonth)) return;
        if ((selectYear == currentYear) && (selectMonth == currentMonth) && (currentDay < day)) return;
        selectDay = day;
        invalidate();
        // The chosen date is stored before the listener is told. The listener gets the Gregorian
        // day of month and date string, not the Iranian day.
        iCurrentSelectYear = selectYear;
        iCurrentSelectMonth = selectMonth;
        iCurrentSelectDay = selectDay;
        lastSelectDay = selectDay;
        if (listener != null) {
            String strDay = IranDateConvertUtil.iRANDateToDate(iCurrentSelectYear,iCurrentSelectMonth,iCurrentSelectDay);
            // If the conversion yields no string or no Date, the listener is skipped, though the
            // chosen fields above are already updated.
            if (TextUtils.isEmpty(strDay)) return;
            Date date = str2Date(strDay);
            if (date == null) return;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            listener.onDayClick(dayOfMonth, strDay);
        }
    }

    @Override
    public String getSelectedDay() {
        // Converts the chosen Iranian date back to a Gregorian string, the same form that
        // onDayClick passes to the listener.
        return IranDateConvertUtil.iRANDateToDate(iCurrentSelectYear,iCurrentSelectMonth,iCurrentSelectDay);
    }

    @Override
    public void setSelectedDay(Calendar calendar) {
        if (calendar == null) return;
        int[] dates = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.dateToIRANDate(getMonthStr(calendar.getTime())));
        // A future date returns before any displayed or chosen field is changed.
        if (dates[0] > currentYear) return;
        if ((dates[0] == currentYear) &&(dates[1] > currentMonth)) return;
        if ((dates[0] == currentYear) && (dates[1] == currentMonth) && (currentDay < dates[2])) return;
        iCurrentSelectMonth = dates[1];
        iCurrentSelectYear = dates[0];
        iCurrentSelectDay = dates[2];
        selectMonth = iCurrentSelectMonth;
        selectYear = iCurrentSelectYear;
        // selectYear and selectMonth must already hold the new month, because setMonthChangeMonth
        // builds day 1 from them. It also resets selectDay, which is why selectDay is written
        // after the call.
        setMonthChangeMonth(getMonthStr(calendar.getTime()));
        selectDay = iCurrentSelectDay;
        lastSelectDay = iCurrentSelectDay;
        invalidate();
    }


    @Override
    public Calendar monthChange(int offset) {
        // The month wraps by jumping to the other end of the year: month 1 with offset -1 becomes
        // month 12 of the previous year, and month 12 with offset +1 becomes month 1 of the next
        // year.
        selectMonth = selectMonth + offset;
        if (selectMonth < 1) {
            selectMonth = 12;
            selectYear--;
        } else if (selectMonth > 12) {
            selectMonth = 1;
            selectYear++;
        }
        String changeDate = IranDateConvertUtil.iRANDateToDate(selectYear, selectMonth, 1);
        setMonthChangeMonth(changeDate);
        // Drops the record markers of the previous month, so the new month shows none until new
        // record data is set.
        recordData.clear();
        invalidate();
        Calendar calendar = Calendar.getInstance();
        Date date = str2Date(changeDate);
        //设置日期
        if (date != null)
            calendar.setTime(date);
        // Returns the Gregorian date of day 1 of the new Iranian month; if parsing fails, the
        // Calendar keeps the current time.
        return calendar;
    }

    @Override
    public Date getMonth() {
        // Gregorian date of day 1 of the shown Iranian month, taken from str2Date, whose result
        // monthChange checks for null.
        String month = IranDateConvertUtil.iRANDateToDate(selectYear,selectMonth,1);
        return str2Date(month);
    }
}
