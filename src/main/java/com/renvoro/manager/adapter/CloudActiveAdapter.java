/*
 * Binds a list of VSMActive records to list rows. Each row shows the duration and a state label
 * colored by package state, optional start and end dates, and either an extend button or a
 * transfer button. getView reuses rows through a ViewHolder that records the layout's original
 * text colors and top margins when the row is first inflated, then resets those fields before
 * drawing the current record. Clicks on either button go to an OnClickBuyCallBack set through the
 * setter; with none set, clicks do nothing.
 */
package com.renvoro.manager.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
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

public class CloudActiveAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, not copied, so changes to the caller's list show up after the view is
     * refreshed.
     */
    private ArrayList<VSMActive> vsmActives;

    private OnClickBuyCallBack onClickBuyCallBack;

    /**
     * The listeners read this field at click time, so a callback set after rows are drawn still
     * receives their clicks.
     */
    public void setOnClickBuyCallBack(OnClickBuyCallBack onClickBuyCallBack) {
        this.onClickBuyCallBack = onClickBuyCallBack;
    }

    public CloudActiveAdapter(Context context, ArrayList<VSMActive> vsmActives) {
        this.context = context;
        this.vsmActives = vsmActives;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked to bind from it.
        return vsmActives == null ? 0 : vsmActives.size();
    }

    @Override
    public Object getItem(int position) {
        return vsmActives == null ? null : vsmActives.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position; a null list gives 0.
        return vsmActives == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so only the child views keep the layout parameters that the
            // code below casts and changes.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_active, null, false);
            viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            viewHolder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_end_time);
            viewHolder.tvExtended = (TextView) convertView.findViewById(R.id.tv_extended);
            viewHolder.tvTransfer = (TextView) convertView.findViewById(R.id.tv_transfer);
            viewHolder.viewBottom = convertView.findViewById(R.id.view_bottom);
            // Captured once from the freshly inflated row, before any binding changes it, so later
            // binds can restore the layout's own color and margins.
            viewHolder.defaultStateColors = viewHolder.tvState.getTextColors();
            viewHolder.extendedTopMargin = ((LinearLayout.LayoutParams) viewHolder.tvExtended.getLayoutParams()).topMargin;
            viewHolder.transferTopMargin = ((LinearLayout.LayoutParams) viewHolder.tvTransfer.getLayoutParams()).topMargin;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Safe to index directly because getCount reported this position as present.
        final VSMActive vsmActive = vsmActives.get(position);
        // For example, a duration of 30 becomes "30" followed by the day unit string.
        String duration = BCLStringUtils.format("%d%s", vsmActive.getDuration(), BCLStringUtils.getString(R.string.vsm_day_unit));
        int recordType = vsmActive.getRecordType();
        int packageState = vsmActive.getPackageState();
        // Stays empty when recordType or packageState is outside 0 and 1, leaving only the
        // duration and separator in the label.
        String strPackageState = "";
        // A recycled row may still carry another record's color and date visibility, so these are
        // reset first. Unknown states keep both dates hidden and the default color.
        viewHolder.tvState.setTextColor(viewHolder.defaultStateColors);
        viewHolder.tvStartTime.setVisibility(View.GONE);
        viewHolder.tvEndTime.setVisibility(View.GONE);
        // Record types 0 and 1 differ only in the state strings they use. An in-use package shows
        // just its end date, while one not yet in effect shows both dates.
        if (recordType == 0) {
            if (packageState == 1) {//使用中
                strPackageState = BCLStringUtils.getString(R.string.vsm_police_using);
                viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Color_icon_green));
                viewHolder.tvStartTime.setVisibility(View.GONE);
                viewHolder.tvEndTime.setVisibility(View.VISIBLE);
                viewHolder.tvEndTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(vsmActive.getEndTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            } else if (packageState == 0) {//未生效
                strPackageState = BCLStringUtils.getString(R.string.vsm_police_not_effect);
                viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Color_icon_light_orange));
                viewHolder.tvStartTime.setVisibility(View.VISIBLE);
                viewHolder.tvStartTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(vsmActive.getStartTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_start)));
                viewHolder.tvEndTime.setVisibility(View.VISIBLE);
                viewHolder.tvEndTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(vsmActive.getEndTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            }
        } else if (recordType == 1) {
            if (packageState == 1) {//使用中
                strPackageState = BCLStringUtils.getString(R.string.vsm_normal_using);
                viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Color_icon_green));
                viewHolder.tvStartTime.setVisibility(View.GONE);
                viewHolder.tvEndTime.setVisibility(View.VISIBLE);
                viewHolder.tvEndTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(vsmActive.getEndTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            } else if (packageState == 0) {//未生效
                strPackageState = BCLStringUtils.getString(R.string.vsm_normal_not_effect);
                viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Color_icon_light_orange));
                viewHolder.tvStartTime.setVisibility(View.VISIBLE);
                viewHolder.tvStartTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(vsmActive.getStartTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_start)));
                viewHolder.tvEndTime.setVisibility(View.VISIBLE);
                viewHolder.tvEndTime.setText(BCLStringUtils.format("%s%s", TimeUtils.getDateByTime(vsmActive.getEndTime()), BCLStringUtils.getString(R.string.vsm_transfer_time_end)));
            }
        }
        // For example, this gives "30" plus the day unit, then "、", then the state text.
        viewHolder.tvState.setText(BCLStringUtils.format("%s、%s", duration, strPackageState));
        // Any packageState other than 0, including unknown values, shows the extend button instead
        // of the transfer button.
        if (packageState == 0) {//未生效
            viewHolder.tvExtended.setVisibility(View.GONE);
            viewHolder.tvTransfer.setVisibility(View.VISIBLE);
        } else {//使用中
            viewHolder.tvExtended.setVisibility(View.VISIBLE);
            viewHolder.tvTransfer.setVisibility(View.GONE);
        }
        // Listeners are rebuilt on every bind so they capture this row's record and position, not
        // those of whatever record the recycled view showed before.
        viewHolder.tvExtended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBuyCallBack != null) {
                    // Passes the record's group and child ids as the callback's packageId and
                    // packageRangeId.
                    onClickBuyCallBack.onExtended(vsmActive.getGroupId(), vsmActive.getChildId(), position);
                }
            }
        });
        viewHolder.tvTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBuyCallBack != null) {
                    onClickBuyCallBack.onTransfer(vsmActive, position);
                }
            }
        });
        // Only the final row drops its divider and the 10 dp bottom padding that separates rows.
        if (position == vsmActives.size() - 1) {
            viewHolder.viewBottom.setVisibility(View.GONE);
            viewHolder.llContent.setPadding(0, 0, 0, 0);
        } else {
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
            viewHolder.llContent.setPadding(0, 0, 0, DensityUtils.dip2px(context, 10));
        }
        // Only an in-use record at position 0 gets a 2 dp top margin and top gravity on both
        // buttons.
        if (position == 0 && packageState == 1) {//使用中
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewHolder.tvExtended.getLayoutParams();
            layoutParams1.topMargin = DensityUtils.dip2px(context, 2);
            layoutParams1.gravity = Gravity.TOP;
            viewHolder.tvExtended.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewHolder.tvTransfer.getLayoutParams();
            layoutParams2.topMargin = DensityUtils.dip2px(context, 2);
            layoutParams2.gravity = Gravity.TOP;
            viewHolder.tvTransfer.setLayoutParams(layoutParams2);
        } else {
            // Restores the margins captured at inflation, because this view may have been drawn
            // earlier as the top in-use row.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewHolder.tvExtended.getLayoutParams();
            layoutParams1.topMargin = viewHolder.extendedTopMargin;
            layoutParams1.gravity = Gravity.CENTER_VERTICAL;
            viewHolder.tvExtended.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewHolder.tvTransfer.getLayoutParams();
            layoutParams2.topMargin = viewHolder.transferTopMargin;
            layoutParams2.gravity = Gravity.CENTER_VERTICAL;
            viewHolder.tvTransfer.setLayoutParams(layoutParams2);
        }
        return convertView;
    }

    /**
     * Implemented by the host to act on a row's buttons. Position is the adapter index at the time
     * the row was bound.
     */
    public interface OnClickBuyCallBack {
        void onExtended(int packageId, int packageRangeId, int position);

        void onTransfer(VSMActive vsmActive, int position);
    }

    /**
     * Holds a row's looked-up views plus the color and margins read from the unmodified layout,
     * stored as the view's tag.
     */
    private class ViewHolder {
        private LinearLayout llContent;
        private TextView tvState;
        private TextView tvStartTime;
        private TextView tvEndTime;
        private TextView tvExtended;
        private TextView tvTransfer;
        private View viewBottom;
        /**
         * Reapplied on every bind so state colors from earlier records do not carry over.
         */
        private ColorStateList defaultStateColors;
        private int extendedTopMargin;
        private int transferTopMargin;
    }
}
