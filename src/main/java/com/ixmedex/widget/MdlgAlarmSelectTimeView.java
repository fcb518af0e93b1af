/*
 * Shows a drop-down popup where the user picks a start and end date-time on two TimeSelector
 * widgets and hands the confirmed range to a delegate. initPopupContent finds the views and calls
 * initTimeSlot. initTimeSlot bounds both selectors from a fixed earliest time up to today 23:59,
 * then shows either the stored strStartTime/strEndTime or today's 00:00 and 23:59. setAlarmTime
 * stores a caller's range and re-runs initTimeSlot, and the reset button puts today's full day
 * back on the selectors without changing the stored fields. Confirm checks that start is before
 * end, stores both strings with seconds appended, notifies the delegate and dismisses; cancelTimer
 * stops both selectors' timers.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmedex.R;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MdlgAlarmSelectTimeView extends PartShadowPopupView implements View.OnClickListener {

    public interface MdlgSelectTtimeViewDelegate {
        public void onClickTimeSure(String strStartTime, String strEndTime);

        public void onClickTimeDissmiss();

        public void onClickReset();
    }

    private Context context;
    private TextView alarmTimeReset;
    private TextView alarmTimeSure;
    private TimeSelector startTimeSelector;
    private TimeSelector endTimeSelecter;
    private String currentDate = "";

    private String strStartTime;
    private String strEndTime;

    private MdlgSelectTtimeViewDelegate delegate;


    public MdlgAlarmSelectTimeView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        // A switch read from AppUtils for this context chooses between two layouts; both must
        // supply the ids looked up in initPopupContent.
        if (AppUtils.getIranTimeSwitch(getContext())) {
            return R.layout.dlg_iran_alarm_select_time_view;
        } else {
            return R.layout.dlg_alarm_select_time_view;
        }
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        Date todayDate = new Date();
        SimpleDateFormat Sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = Sdf.format(todayDate);

        alarmTimeReset = findViewById(R.id.txt_select_time_reset);
        alarmTimeSure = findViewById(R.id.txt_select_time_ok);
        // The casts assume these ids are TimeSelector views in whichever layout getImplLayoutId
        // returned.
        startTimeSelector = (TimeSelector) findViewById(R.id.timeselecter_start_time);
        endTimeSelecter = (TimeSelector) findViewById(R.id.timeselecter_end_time);
        initTimeSlot();
        alarmTimeReset.setOnClickListener(this);
        alarmTimeSure.setOnClickListener(this);
    }


    /**
     * Called before the popup content exists (from setAlarmTime), it only logs, but the stored
     * fields remain and are shown once initPopupContent runs it again.
     */
    public void initTimeSlot() {
        if (startTimeSelector == null || endTimeSelecter == null) {
            BCLLog.e("startTimeSelector == null || endTimeSelecter == null");
            return;
        }

        // Today at 23:59:59; the minute-precision format drops the seconds, so the upper bound
        // reads as today 23:59.
        Calendar calendarMax = Calendar.getInstance();
        calendarMax.set(Calendar.HOUR_OF_DAY, 23);
        calendarMax.set(Calendar.MINUTE, 59);
        calendarMax.set(Calendar.SECOND, 59);
        String strMinTime;
        // The earliest selectable time depends on AppUtils.isSupportSpecialDate and is the same
        // for both selectors.
        if (AppUtils.isSupportSpecialDate()) {
            strMinTime = "1993-03-21 00:00";
        } else {
            strMinTime = "1996-01-01 00:00";
        }
        startTimeSelector.setSelecterTime(strMinTime, CommonUtil.timeToString(calendarMax.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        endTimeSelecter.setSelecterTime(strMinTime, CommonUtil.timeToString(calendarMax.getTimeInMillis(), "yyyy-MM-dd HH:mm"));

        // Only filled when empty, so a range from setAlarmTime or an earlier confirm is shown
        // again when the popup is rebuilt.
        if (TextUtils.isEmpty(strEndTime)) {
            strEndTime = CommonUtil.timeToString(calendarMax.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        }
        endTimeSelecter.show(strEndTime);

        if (TextUtils.isEmpty(strStartTime)) {
            // The same calendar is reused, so the end string must be formatted before these lines
            // move it back to today 00:00:00.
            calendarMax.set(Calendar.HOUR_OF_DAY, 00);
            calendarMax.set(Calendar.MINUTE, 00);
            calendarMax.set(Calendar.SECOND, 00);

            strStartTime = CommonUtil.timeToString(calendarMax.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        }
        startTimeSelector.show(strStartTime);
    }


    /**
     * The locals shadow the fields, so the getters keep returning the last confirmed range until
     * the user presses confirm again; this runs only from the reset button, whose listener is
     * attached after the selectors are looked up.
     */
    private void resetTimeSlot() {
        Calendar calendarMax = Calendar.getInstance();
        calendarMax.set(Calendar.HOUR_OF_DAY, 23);
        calendarMax.set(Calendar.MINUTE, 59);
        calendarMax.set(Calendar.SECOND, 59);
        String strMinTime;
        if (AppUtils.isSupportSpecialDate()) {
            strMinTime = "1993-03-21 00:00";
        } else {
            strMinTime = "1996-01-01 00:00";
        }
        startTimeSelector.setSelecterTime(strMinTime, CommonUtil.timeToString(calendarMax.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        endTimeSelecter.setSelecterTime(strMinTime, CommonUtil.timeToString(calendarMax.getTimeInMillis(), "yyyy-MM-dd HH:mm"));

        String strEndTime = CommonUtil.timeToString(calendarMax.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        endTimeSelecter.show(strEndTime);

        calendarMax.set(Calendar.HOUR_OF_DAY, 00);
        calendarMax.set(Calendar.MINUTE, 00);
        calendarMax.set(Calendar.SECOND, 00);

        String strStartTime = CommonUtil.timeToString(calendarMax.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        startTimeSelector.show(strStartTime);
    }


    /**
     * If either argument is empty the call is ignored and neither field changes.
     */
    public void setAlarmTime(String strStartTime, String strEndTime) {
        if (TextUtils.isEmpty(strStartTime)) {
            return;
        }
        if (TextUtils.isEmpty(strEndTime)) {
            return;
        }
        this.strStartTime = strStartTime;
        this.strEndTime = strEndTime;

        initTimeSlot();
    }


    public void setDelegate(MdlgSelectTtimeViewDelegate delegate) {
        this.delegate = delegate;
    }


    /**
     * Returns null until initTimeSlot or setAlarmTime has filled the field; after a confirm it
     * carries the appended seconds.
     */
    public String getStartTime() {
        return strStartTime;
    }

    public String getEndTime() {
        return strEndTime;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_select_time_ok) {
            Calendar calendarStart = startTimeSelector.getSelectedCalender();
            Calendar calendarEnd = endTimeSelecter.getSelectedCalender();
            // If either selector has no selection, the click does nothing and the popup stays
            // open.
            if (calendarStart == null || calendarEnd == null) {
                return;
            }
            // Start is padded to second 00 and end to second 59, so the end minute is inclusive:
            // picking 10:00 for both gives 10:00:00 < 10:00:59 and passes, while start 10:01 and
            // end 10:00 gives 10:01:00 >= 10:00:59 and is rejected.
            String newStartTime = CommonUtil.timeToString(calendarStart.getTimeInMillis(), "yyyy-MM-dd HH:mm") + ":00";
            String newEndTime = CommonUtil.timeToString(calendarEnd.getTimeInMillis(), "yyyy-MM-dd HH:mm") + ":59";

            long startTimes = CommonUtil.calendarFromString(newStartTime).getTimeInMillis();
            long endTimes = CommonUtil.calendarFromString(newEndTime).getTimeInMillis();

            // The fields are only overwritten once the range passes, so the getters never
            // return a rejected range.
            if (startTimes >= endTimes) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_filemanage_time_error));
                return;
            }
            strStartTime = newStartTime;
            strEndTime = newEndTime;

            // The delegate is optional; the popup is dismissed whether or not one is set.
            if (null != delegate) {
                delegate.onClickTimeSure(strStartTime, strEndTime);
            }

            dismiss();
        } else if (id == R.id.txt_select_time_reset) {
            resetTimeSlot();
        }
    }

    /**
     * Null checks let this run even if the popup content was never built.
     */
    public void cancelTimer() {
        if (startTimeSelector != null) {
            startTimeSelector.cancelTimer();
        }
        if (endTimeSelecter != null) {
            endTimeSelecter.cancelTimer();
        }
    }
}
