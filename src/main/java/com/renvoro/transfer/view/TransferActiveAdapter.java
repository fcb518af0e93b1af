/*
 * Shows VSMActive records as rows, each with a duration-and-state line plus optional start and end
 * dates. getView reuses rows through a ViewHolder. It resets the colour and date visibility before
 * filling a row, so a recycled row keeps nothing from an earlier item. Text, colour and dates are
 * chosen from recordType and packageState, and the last row hides its divider and drops its bottom
 * padding. The list is kept by reference, not copied.
 */
package com.renvoro.transfer.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.manager.bean.VSMActive;
import com.renvoro.utils.DensityUtils;
import com.renvoro.utils.TimeUtils;

import java.util.ArrayList;

public class TransferActiveAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<VSMActive> vsmActives;

    public TransferActiveAdapter(Context context, ArrayList<VSMActive> vsmActives) {
        this.context = context;
        this.vsmActives = vsmActives;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks for a row in that case.
        return vsmActives == null ? 0 : vsmActives.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null; otherwise the position goes straight to the list, so an
        // out-of-range value throws.
        return vsmActives == null ? null : vsmActives.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return vsmActives == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            // With a null parent and attachToRoot false, the layout's own root is returned, and no
            // parent layout params are applied to it.
            view = LayoutInflater.from(context).inflate(R.layout.item_transfer, null, false);
            viewHolder.llContent = (LinearLayout) view.findViewById(R.id.ll_content);
            viewHolder.tvState = (TextView) view.findViewById(R.id.tv_state);
            viewHolder.tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
            viewHolder.tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
            viewHolder.viewBottom = (View) view.findViewById(R.id.view_bottom);
            // The layout's original text colours are saved once per inflated row, so they can be
            // restored when the row is reused.
            viewHolder.defaultStateColors = viewHolder.tvState.getTextColors();
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // There is no null check here, so the list and each of its elements must be non-null
        // whenever the count is positive.
        VSMActive active = vsmActives.get(position);
        String durationState = "";
        // durationType 0 formats days and 1 formats years. For example, duration 30 with type 0
        // becomes 30 followed by the day unit string. Any other type leaves the text empty.
        if (active.getDurationType() == 0) {
            //天数类型
            durationState = BCLStringUtils.format("%d%s", active.getDuration(), BCLStringUtils.getString(R.string.vsm_day_unit));
        } else if (active.getDurationType() == 1) {
            //年类型
            durationState = BCLStringUtils.format("%d%s", active.getDuration(), BCLStringUtils.getString(R.string.vsm_active_year));
        }
        String activeState = "";
        int recordType = active.getRecordType();
        int packageState = active.getPackageState();
        // This reset must come before the branches. A recycled row may still have orange or green
        // text and visible dates, and any combination matched by no branch below relies on these
        // defaults.
        viewHolder.tvState.setTextColor(viewHolder.defaultStateColors);
        viewHolder.tvStartTime.setVisibility(View.GONE);
        viewHolder.tvEndTime.setVisibility(View.GONE);
        // recordType 0 and 1 pick between two sets of state strings. Within each set, packageState
        // 0 shows orange text with both dates, packageState 1 shows green text with the end date
        // only, and any other value keeps the defaults with an empty state.
        if (recordType == 0) {
            if (packageState == 0) {
                activeState = BCLStringUtils.getString(R.string.vsm_police_not_effect);
                viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Color_icon_light_orange));
                viewHolder.tvStartTime.setVisibility(View.VISIBLE);
                viewHolder.tvStartTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(active.getStartTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_start)));
                viewHolder.tvEndTime.setVisibility(View.VISIBLE);
                viewHolder.tvEndTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(active.getEndTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            } else if (packageState == 1) {
                activeState = BCLStringUtils.getString(R.string.vsm_police_using);
                viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Color_icon_green));
                viewHolder.tvStartTime.setVisibility(View.GONE);
                viewHolder.tvEndTime.setVisibility(View.VISIBLE);
                viewHolder.tvEndTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(active.getEndTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            }
        } else if (recordType == 1) {
            if (packageState == 0) {
                activeState = BCLStringUtils.getString(R.string.vsm_normal_not_effect);
                viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Color_icon_light_orange));
                viewHolder.tvStartTime.setVisibility(View.VISIBLE);
                viewHolder.tvStartTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(active.getStartTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_start)));
                viewHolder.tvEndTime.setVisibility(View.VISIBLE);
                viewHolder.tvEndTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(active.getEndTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            } else if (packageState == 1) {
                activeState = BCLStringUtils.getString(R.string.vsm_normal_using);
                viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Color_icon_green));
                viewHolder.tvStartTime.setVisibility(View.GONE);
                viewHolder.tvEndTime.setVisibility(View.VISIBLE);
                viewHolder.tvEndTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(active.getEndTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            }
        }
        // The duration and the state are joined by a 、 separator, and either half may be empty.
        // For example, durationType 2 with recordType 1 and packageState 1 gives the separator
        // followed by the state string alone.
        viewHolder.tvState.setText(BCLStringUtils.format("%s、%s", durationState, activeState));

        // The last row hides its divider and gets only 10dp top padding, while other rows get 10dp
        // top and bottom padding and a visible divider. Both branches set every value, so a
        // recycled row cannot keep the wrong layout.
        if (position == vsmActives.size() - 1) {
            viewHolder.viewBottom.setVisibility(View.GONE);
            viewHolder.llContent.setPadding(0, DensityUtils.dip2px(context, 10), 0, 0);
        } else {
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
            viewHolder.llContent.setPadding(0, DensityUtils.dip2px(context, 10), 0, DensityUtils.dip2px(context, 10));
        }
        return view;
    }

    /**
     * Stored as the row's tag, this holds the child views looked up at inflation and the text
     * colours saved then.
     */
    private static class ViewHolder {
        private LinearLayout llContent;
        private TextView tvState;
        private TextView tvStartTime;
        private TextView tvEndTime;
        private View viewBottom;
        private ColorStateList defaultStateColors;
    }
}
