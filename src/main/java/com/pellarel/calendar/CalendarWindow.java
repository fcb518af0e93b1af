/*
 * Shows a popup holding a PBCalendar and a grid of record types, and passes the user's choices on
 * to a Delegate. The constructors pick one of four layouts from the Iran-time switch and the
 * orientation flag. onViewCreated then finds the views and builds the type grid, so any call that
 * reaches mPBCalendar needs the content view to exist first. The window tracks the chosen record
 * type and the chosen day string, which come from the type grid, onDayClick or setSelectedDay, and
 * hands both to the delegate when the submit view is clicked.
 */
package com.pellarel.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarel.R;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CalendarWindow extends BasePopupWindow implements PBRecodeTypeAdapter.OnRecodeTypeClickListener,PBCalendar.onCalendarClickListener, View.OnClickListener {
    private PBCalendar mPBCalendar;
    private LinearLayout llRecordTypeFilter;
    private RecyclerView rvRecodeType;
    private PBRecodeTypeAdapter recodeTypeAdapter;
    private TextView tvSubmit;
    /**
     * Stays 0 until setSelectedRecodeType or a grid click sets it, and this value is what the
     * arrow callbacks and the submit carry to the delegate.
     */
    private int selectedRecodeType;
    private boolean isHor;
    private final int spanCountV = 3;
    private final int spanCountH = 2;
    private  Delegate delegate;
    private ScrollView scRoot;
    private float xxCalendarTouch;
    private float yyCalendarTouch;
    /**
     * Holds the date string the calendar reports, in the calendar's own format; it is passed
     * unchanged to onSubmit and is null if no day was ever set or clicked.
     */
    private String selectedDay;
    private boolean currentDeviceIsSmart;

    public CalendarWindow(Context context,boolean isHor,boolean currentDeviceIsSmart) {
        super(context);
        this.currentDeviceIsSmart = currentDeviceIsSmart;
        this.isHor = isHor;
        // The Iran-time switch picks the Iranian or the plain layout, and isHor picks the
        // horizontal or the vertical variant.
        if (AppUtils.getIranTimeSwitch(context))
            setContentView(isHor ? R.layout.cw_hor_iran_calendar_window : R.layout.cw_iran_calendar_window);
        else
            setContentView(isHor ? R.layout.cw_hor_calendar_window : R.layout.cw_calendar_window);
    }

    public CalendarWindow(Context context, int width, int height, boolean isHor,boolean currentDeviceIsSmart) {
        super(context, width, height);
        this.currentDeviceIsSmart = currentDeviceIsSmart;
        this.isHor = isHor;
        if (AppUtils.getIranTimeSwitch(context))
            setContentView(isHor ? R.layout.cw_hor_iran_calendar_window : R.layout.cw_iran_calendar_window);
        else
            setContentView(isHor ? R.layout.cw_hor_calendar_window : R.layout.cw_calendar_window);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View contentView) {
        if (null == contentView) {
            BCLLog.e("contentView == null");
            return;
        }
        ///日历点击区域背景色透明
        setBackground(0);
        // The grid is built before the other lookups; it has 2 columns when isHor is set and 3
        // otherwise.
        initRecodeTypeLayout();
        llRecordTypeFilter = findViewById(R.id.ll_record_type_filter);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        scRoot = findViewById(R.id.sc_root);
        mPBCalendar = findViewById(R.id.calendar);
    }

    private void initRecodeTypeLayout() {
        rvRecodeType = this.findViewById(R.id.rv_recode_type);
        rvRecodeType.setLayoutManager(new GridLayoutManager(getContext(), isHor ? spanCountH : spanCountV));
        // The type list depends on currentDeviceIsSmart, so setisSmartChannel has to reload it
        // when that flag changes.
        recodeTypeAdapter = new PBRecodeTypeAdapter(getContext(), RecordTypeUtils.getRecordTypes(currentDeviceIsSmart));
        recodeTypeAdapter.setOnRecodeTypeClickListener(this);
        rvRecodeType.setAdapter(recodeTypeAdapter);
    }

    public void setMonth(String str) {
        mPBCalendar.setMonth(str);
    }

    public void setSelectedRecodeType(int recodeType) {
        this.selectedRecodeType = recodeType;
        // The adapter exists only after onViewCreated, but the field is stored either way, so a
        // later submit still uses this type.
        if (recodeTypeAdapter != null) {
            recodeTypeAdapter.setSelectedRecodeType(recodeType);
        }
    }

    public void setSelectedDay(Calendar calendar) {
        mPBCalendar.setSelectedDay(calendar);
        // The day is read back from the calendar rather than built here, so it has the same format
        // as the string onDayClick delivers.
        selectedDay = mPBCalendar.getSelectedDay();
    }

    public Calendar monthChange(int type){
        return mPBCalendar.monthChange(type);
    }

    public void setRecordTypeQueryLayoutVisible(boolean isVisible) {
        llRecordTypeFilter.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Resets the scroll so the top of the content shows after the filter area appears or
        // disappears.
        scRoot.scrollTo(0, 0);
    }


    public void setSelectedDayByRecord(List<Integer> recordData ,boolean isQueryByConditionBtn){
        mPBCalendar.setSelectedDayByRecord(recordData,isQueryByConditionBtn);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
        // Calendar clicks reach this window only after a delegate is set; before that onDayClick
        // does not run, and selectedDay changes only through setSelectedDay.
        mPBCalendar.setCustomCalendarClickListener(this);
    }

    public  Date getCurrentMonth(){
        return mPBCalendar.getMonth();
    }

    @Override
    public void onRecodeTypeClickListener(PBRecodeTypeAdapter.RecodeType recodeType) {
        if (recodeType == null) return;
        // The type is stored before the delegate hears of it, so later arrow clicks and the submit
        // carry the new value.
        selectedRecodeType = recodeType.getValue();
        if (null != delegate)
            delegate.onSelectedRecodeType(selectedRecodeType);
    }

    @Override
    public void onLeftRowClick() {
        if(null != delegate)
            delegate.onLeftRowClick(selectedRecodeType);
    }

    @Override
    public void onRightRowClick() {
        if(null != delegate)
            delegate.onRightRowClick(selectedRecodeType);
    }

    @Override
    public void onTitleClick(String date, Date currentMonth) {
        if(null != delegate)
            delegate.onTitleClick(date,currentMonth);
    }

    @Override
    public void onWeekClick(int row, String week) {
        if(null != delegate)
            delegate.onWeekClick(row,week);
    }

    @Override
    public void onDayClick(int clickDay, String str) {
        // Only stores the day; nothing reaches the delegate until the submit view is clicked.
        selectedDay = str;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            if (null != delegate)
                delegate.onSubmit(selectedRecodeType, RecordTypeUtils.getRecordTypeName(selectedRecodeType, currentDeviceIsSmart), selectedDay);
        }

    }


    @Override
    public void onCalendarTouchEvent(MotionEvent event) {
        if (scRoot == null) return;
        if (event == null) return;
        int action = event.getAction();
        // ACTION_DOWN stores the start point, and each later event measures the move from it. If
        // the move is more horizontal than vertical, for example dx 30 against dy 10, the
        // ScrollView is asked not to intercept, so a sideways swipe stays with the calendar while
        // vertical drags still scroll.
        if (action == MotionEvent.ACTION_DOWN) {
            xxCalendarTouch = event.getX();
            yyCalendarTouch = event.getY();
        } else {
            float dx = Math.abs(event.getX() - xxCalendarTouch);
            float dy = Math.abs(event.getY() - yyCalendarTouch);
            boolean isHorOri = dx > dy;
            if (isHorOri)
                scRoot.requestDisallowInterceptTouchEvent(true);
        }
    }

    public void setisSmartChannel(boolean isSmartChannel){
        // An unchanged flag returns at once without reloading the list. When the flag changes,
        // selectedRecodeType is not reset.
        if (isSmartChannel == currentDeviceIsSmart)  return;
        recodeTypeAdapter.setData(RecordTypeUtils.getRecordTypes(isSmartChannel));
        recodeTypeAdapter.notifyDataSetChanged();
        currentDeviceIsSmart = isSmartChannel;
    }


    public interface Delegate {
        void onSelectedRecodeType(int recodeType);

        void onSubmit(int recodeType, String recodeTypeName, String selectedDay);

        void onLeftRowClick(int recodeType);

        void onRightRowClick(int recodeType);

        void onTitleClick(String str, Date currentMonth);

        void onWeekClick(int row, String week);
    }


}
