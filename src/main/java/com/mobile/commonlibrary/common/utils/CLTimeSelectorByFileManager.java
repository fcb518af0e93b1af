/*
 * Builds a bottom dialog of five CLPickerView wheels whose year range runs from the start year to
 * the end year given as "yyyy-MM-dd HH:mm". show fills the wheels, presets them from the target
 * field's text or else from today, and hides the wheels the mode does not use. On confirm it
 * clamps the choice to the start and end and writes it in the mode's form to the field and to the
 * ResultHandler. setMode and setTitleName only take effect on the next show.
 */
package com.mobile.commonlibrary.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.databinding.ClDatetimeDialogSelectorBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择器: a bottom dialog with year / month / day / hour / minute wheels between a start and an
 * end time ("yyyy-MM-dd HH:mm"); the time chosen goes into the text field it was shown for.
 */
public class CLTimeSelectorByFileManager {

    /** Which wheels are shown: all, the date, or hour and minute ("HH:mm"). */
    public enum MODE {
        YMDHM, YMD, HM
    }

    /** Told the time chosen, in the form of the mode. */
    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    /**
     * Bounds of the allowed time. If a date fails to parse, the bound keeps the time the selector
     * was created.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private MODE mode = MODE.YMDHM;
    private String titleName = "";

    public CLTimeSelectorByFileManager(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        try {
            start.setTime(format.parse(startDate));
            end.setTime(format.parse(endDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Turns a wheel text such as "05" into 5.
     */
    private static int num(Object value) {
        return Integer.parseInt(String.valueOf(value));
    }

    /**
     * Zero-pads to two digits to match the texts of the preset steps. For example, month 3 becomes
     * "03", while a year such as 2024 keeps its four digits.
     */
    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.ENGLISH, "%02d", i));
        }
        return list;
    }

    /**
     * Shows the wheels set to the field's current time (when it holds one) and writes the choice
     * back into it.
     */
    public void show(final TextView target) {
        final Dialog dialog = new Dialog(context, R.style.Translucent_Dialog);
        final ClDatetimeDialogSelectorBinding binding = ClDatetimeDialogSelectorBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.tvTitle.setText(titleName);
        Calendar now = Calendar.getInstance();
        binding.yearPv.setData(range(start.get(Calendar.YEAR), end.get(Calendar.YEAR)));
        binding.monthPv.setData(range(1, 12));
        binding.dayPv.setData(range(1, 31));
        binding.hourPv.setData(range(0, 23));
        binding.minutePv.setData(range(0, 59));
        // If the current year is outside the start-to-end range, nothing is selected and the wheel
        // stays on its first year.
        binding.yearPv.setSelected(String.valueOf(now.get(Calendar.YEAR)));
        binding.monthPv.setSelected(String.format(Locale.ENGLISH, "%02d", now.get(Calendar.MONTH) + 1));
        binding.dayPv.setSelected(String.format(Locale.ENGLISH, "%02d", now.get(Calendar.DAY_OF_MONTH)));
        CharSequence current = target == null ? null : target.getText();
        // A time field such as "08:30" presets the hour to "08" and the minute to "30".
        if (mode == MODE.HM && current != null && current.toString().matches("\\d{2}:\\d{2}")) {
            binding.hourPv.setSelected(current.subSequence(0, 2).toString());
            binding.minutePv.setSelected(current.subSequence(3, 5).toString());
        } else if (mode != MODE.HM && current != null && current.toString().matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2})?")) {
            binding.yearPv.setSelected(current.subSequence(0, 4).toString());
            binding.monthPv.setSelected(current.subSequence(5, 7).toString());
            binding.dayPv.setSelected(current.subSequence(8, 10).toString());
            // The length is more than 10 only when the time part was matched.
            if (current.length() > 10) {
                binding.hourPv.setSelected(current.subSequence(11, 13).toString());
                binding.minutePv.setSelected(current.subSequence(14, 16).toString());
            }
        }
        // Hidden wheels are still read on confirm, but the result takes only the parts the mode
        // shows.
        boolean date = mode != MODE.HM;
        boolean time = mode != MODE.YMD;
        binding.yearPv.setVisibility(date ? View.VISIBLE : View.GONE);
        binding.monthPv.setVisibility(date ? View.VISIBLE : View.GONE);
        binding.dayPv.setVisibility(date ? View.VISIBLE : View.GONE);
        binding.hourPv.setVisibility(time ? View.VISIBLE : View.GONE);
        binding.minutePv.setVisibility(time ? View.VISIBLE : View.GONE);
        binding.tvCancle.setOnClickListener(v -> dialog.dismiss());
        binding.tvSelect.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            // Clearing zeroes the seconds and milliseconds, so the comparisons with start and end,
            // which were parsed to the minute, are not thrown off by the current seconds.
            picked.clear();
            // The day is first set to 1 so that the next line can take the true length of the
            // chosen month. Setting 31 directly would roll a February over into March.
            picked.set(num(binding.yearPv.getSelected()), num(binding.monthPv.getSelected()) - 1, 1,
                    num(binding.hourPv.getSelected()), num(binding.minutePv.getSelected()));
            // The day is cut to the month's last day. For example, 2023, "02", "31" gives a
            // maximum of 28, so the result is 2023-02-28.
            picked.set(Calendar.DAY_OF_MONTH, Math.min(num(binding.dayPv.getSelected()), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
            // The bounds apply only when a date is chosen. For example, with a start of 2024-01-10
            // 00:00, a pick of 2024-01-05 12:00 becomes 2024-01-10 00:00. In HM mode the date
            // wheels hold today, so no clamping is done.
            if (mode != MODE.HM && picked.before(start)) {
                picked.setTimeInMillis(start.getTimeInMillis());
            } else if (mode != MODE.HM && picked.after(end)) {
                picked.setTimeInMillis(end.getTimeInMillis());
            }
            String hm = String.format(Locale.ENGLISH, "%02d:%02d", picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE));
            String ymd = String.format(Locale.ENGLISH, "%04d-%02d-%02d", picked.get(Calendar.YEAR),
                    picked.get(Calendar.MONTH) + 1, picked.get(Calendar.DAY_OF_MONTH));
            // HM gives "08:30", YMD gives "2024-03-05", and YMDHM gives "2024-03-05 08:30", the
            // same forms that show parses back.
            String result = mode == MODE.HM ? hm : mode == MODE.YMD ? ymd : ymd + " " + hm;
            // Both the field and the handler may be null, and each one is skipped on its own.
            if (target != null) {
                target.setText(result);
            }
            if (handler != null) {
                handler.handle(result);
            }
            dialog.dismiss();
        });
        dialog.show();
    }
}
