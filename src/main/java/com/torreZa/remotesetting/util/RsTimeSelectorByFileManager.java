/*
 * Builds a dialog of number pickers in code, one picker per field of the chosen mode, each
 * starting at the end time given to the constructor. On confirm the picked values are joined into
 * text, written into the TextView passed to show and handed to the ResultHandler, and the delegate
 * receives the mode's number. show builds the dialog for the mode set at that moment, and the
 * confirm button reads the mode and the delegate when pressed.
 */
package com.torreZa.remotesetting.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torreZa.R;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A picker of a date or time in one of several forms (MODE). The chosen value is written into the
 * TextView given to show, in the form of the mode ("HH:mm", "MM-dd", "dd", "yyyy-MM-dd"), then the
 * delegate is told which mode was confirmed.
 */
public class RsTimeSelectorByFileManager {

    /**
     * The number of each mode is what onClickSelectSure receives.
     */
    public enum MODE {
        YMD(1), HM(2), MD(3), D(4);

        public final int value;

        MODE(int value) {
            this.value = value;
        }
    }

    public interface ResultHandler {
        void handle(String time);
    }

    public interface TimeSelectDelegate {
        void onClickSelectSure(int mode);
    }

    private final Context context;
    private final ResultHandler resultHandler;
    /**
     * startCalendar only bounds the year picker; endCalendar gives every picker its first value
     * and the year picker its maximum.
     */
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private MODE mode = MODE.YMD;
    private TimeSelectDelegate delegate;

    /**
     * @param begin earliest selectable time, "yyyy-MM-dd HH:mm"
     * @param end   latest selectable time and the value shown first, "yyyy-MM-dd HH:mm"
     */
    public RsTimeSelectorByFileManager(Context context, ResultHandler resultHandler, String begin, String end) {
        this.context = context;
        this.resultHandler = resultHandler;
        // The begin text is turned into milliseconds by CommonUtil.timeToString with the same
        // pattern as the end text.
        startCalendar.setTimeInMillis(CommonUtil.timeToString(begin, "yyyy-MM-dd HH:mm"));
        long endMillis = CommonUtil.timeToString(end, "yyyy-MM-dd HH:mm");
        // When the end text yields no positive time, endCalendar keeps the current time it got
        // from Calendar.getInstance.
        if (endMillis > 0) {
            endCalendar.setTimeInMillis(endMillis);
        }
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setTimeSelectDelegate(TimeSelectDelegate delegate) {
        this.delegate = delegate;
    }

    public void show(final TextView textView) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final List<NumberPicker> pickers = new ArrayList<>();
        switch (mode) {
            case HM:
                pickers.add(picker(layout, 0, 23, endCalendar.get(Calendar.HOUR_OF_DAY)));
                pickers.add(picker(layout, 0, 59, endCalendar.get(Calendar.MINUTE)));
                break;
            case MD:
                // Calendar months count from 0, so 1 is added to show 1–12.
                pickers.add(picker(layout, 1, 12, endCalendar.get(Calendar.MONTH) + 1));
                // Days run from 1 to 31 whatever month is picked.
                pickers.add(picker(layout, 1, 31, endCalendar.get(Calendar.DAY_OF_MONTH)));
                break;
            case D:
                pickers.add(picker(layout, 1, 31, endCalendar.get(Calendar.DAY_OF_MONTH)));
                break;
            default:
                // YMD, and any mode not listed above, spans the years from begin to end and starts
                // at the end year.
                pickers.add(picker(layout, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR)));
                pickers.add(picker(layout, 1, 12, endCalendar.get(Calendar.MONTH) + 1));
                pickers.add(picker(layout, 1, 31, endCalendar.get(Calendar.DAY_OF_MONTH)));
                break;
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(BCLStringUtils.getString(R.string.dcm_local_setting_confirm), (dialog, which) -> {
                    // format reads the pickers and the current mode at the moment of confirming.
                    String text = format(pickers);
                    if (textView != null) {
                        textView.setText(text);
                    }
                    if (resultHandler != null) {
                        resultHandler.handle(text);
                    }
                    if (delegate != null) {
                        delegate.onClickSelectSure(mode.value);
                    }
                })
                .setNegativeButton(BCLStringUtils.getString(R.string.dcm_local_setting_cancel), null)
                .show();
    }

    private String format(List<NumberPicker> pickers) {
        StringBuilder sb = new StringBuilder();
        // HM joins its fields with ":" and every other mode with "-".
        String separator = mode == MODE.HM ? ":" : "-";
        for (int i = 0; i < pickers.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            int value = pickers.get(i).getValue();
            // Values under 10 get a leading zero, e.g. HM with 9 and 5 gives "09:05"; a four-digit
            // year stays as it is.
            sb.append(value < 10 ? "0" + value : String.valueOf(value));
        }
        return sb.toString();
    }

    private NumberPicker picker(LinearLayout layout, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        // When max is below min, e.g. a begin year after the end year, the range shrinks to the
        // single value min, so the picker never gets a maximum below its minimum.
        picker.setMaxValue(Math.max(min, max));
        // The starting value is clamped into min..max.
        picker.setValue(Math.max(min, Math.min(value, max)));
        // Zero width with weight 1 splits the row equally among the pickers.
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }
}
