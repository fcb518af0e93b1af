/*
 * Shows a dialog with two 24-hour time pickers, both starting at the time given to the
 * constructor. On confirm, each picker's hour and minute are placed on that time's date with
 * seconds and millis zeroed. The results go to both optional receivers: the ResultHandler as a
 * text of two HH:mm parts joined by a dash, and the TimeSelectDelegate as start and end millis.
 */
package com.torreZa.activestrategy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.torreZa.R;
import com.torreZa.remotesetting.util.CommonUtil;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.Calendar;

/**
 * Picks the start and the end of an effective period (hours and minutes of the same day) and
 * hands both, as millis, to the delegate.
 */
public class DCMEffectiveTimeManager {

    public interface TimeSelectDelegate {
        void onClickSelectSure(long mOldTime, long newTime);
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler resultHandler;
    /**
     * Holds the date and the initial hour and minute. After construction it is only read; millisOf
     * works on clones, so it never changes.
     */
    private final Calendar current = Calendar.getInstance();
    private TimeSelectDelegate timeSelectDelegate;

    /**
     * @param currentTime "yyyy-MM-dd HH:mm", the time shown first
     */
    public DCMEffectiveTimeManager(Context context, ResultHandler resultHandler, String currentTime) {
        this.context = context;
        this.resultHandler = resultHandler;
        long millis = CommonUtil.timeToString(currentTime, "yyyy-MM-dd HH:mm");
        // A result of 0 or less leaves the calendar at the moment it was created.
        if (millis > 0) {
            current.setTimeInMillis(millis);
        }
    }

    public void setTimeSelectDelegate(TimeSelectDelegate timeSelectDelegate) {
        this.timeSelectDelegate = timeSelectDelegate;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final TimePicker start = newPicker(layout, R.id.tp_effective_start);
        final TimePicker end = newPicker(layout, R.id.tp_effective_end);
        new AlertDialog.Builder(context)
                .setTitle(BCLStringUtils.getString(R.string.dcm_effective_time))
                .setView(layout)
                .setPositiveButton(BCLStringUtils.getString(R.string.dcm_local_setting_confirm), (dialog, which) -> {
                    // Both values are taken before either receiver is called, so the handler and
                    // the delegate get the same times.
                    long startMillis = millisOf(start);
                    long endMillis = millisOf(end);
                    if (resultHandler != null) {
                        resultHandler.handle(CommonUtil.format(startMillis, "HH:mm") + "-" + CommonUtil.format(endMillis, "HH:mm"));
                    }
                    if (timeSelectDelegate != null) {
                        timeSelectDelegate.onClickSelectSure(startMillis, endMillis);
                    }
                })
                .setNegativeButton(BCLStringUtils.getString(R.string.dcm_local_setting_cancel), null)
                .show();
    }

    private TimePicker newPicker(LinearLayout layout, int id) {
        TimePicker picker = new TimePicker(context);
        picker.setId(id);
        picker.setIs24HourView(true);
        picker.setHour(current.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(current.get(Calendar.MINUTE));
        layout.addView(picker);
        return picker;
    }

    private long millisOf(TimePicker picker) {
        // The clone keeps the date from the constructor's time; for example, picking 17:05 gives
        // that date at 17:05:00.000 in the default time zone.
        Calendar calendar = (Calendar) current.clone();
        calendar.set(Calendar.HOUR_OF_DAY, picker.getHour());
        calendar.set(Calendar.MINUTE, picker.getMinute());
        // Zeroing seconds and millis makes equal picker values give equal millis, so start and end
        // differ only by the chosen hours and minutes.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
