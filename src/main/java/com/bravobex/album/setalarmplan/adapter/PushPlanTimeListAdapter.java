/*
 * Backs a list of push-time rows, each showing a start-end range and the chosen weekdays. getView
 * reuses row views through a ViewHolder kept in the view's tag. It turns the comma-separated day
 * codes into localized weekday names through showWeekStr. Callers that swap the list with
 * setPushTimes must refresh the list view themselves.
 */
package com.bravobex.album.setalarmplan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravobex.R;
import com.bravobex.album.setalarmplan.bean.PushTime;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class PushPlanTimeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as passed in; getCount and getView read it directly, so it must not be null.
     */
    private List<PushTime> pushTimes;

    public PushPlanTimeListAdapter(Context context, List<PushTime> pushTimes) {
        this.context = context;
        this.pushTimes = pushTimes;
    }

    public List<PushTime> getPushTimes() {
        return pushTimes;
    }

    public void setPushTimes(List<PushTime> pushTimes) {
        this.pushTimes = pushTimes;
    }

    @Override
    public int getCount() {
        return pushTimes.size();
    }

    @Override
    public Object getItem(int position) {
        return pushTimes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id no longer points to the same entry once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows inflate the layout and look up the two TextViews; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_alarm_plan_time, null);
            holder = new ViewHolder();
            holder.time = convertView.findViewById(R.id.tv_item_time);
            holder.week = convertView.findViewById(R.id.tv_item_week);
            convertView.setTag(holder); //绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag(); //取出ViewHolder对象
        }
        //设置TextView显示的内容
        holder.time.setText(pushTimes.get(position).getsStartTime() + "-" + pushTimes.get(position).getsEndTime());
        // sWeek starts empty and setText always runs, so a recycled row with an empty sDay does
        // not keep the previous row's days.
        String sWeek = "";
        if (!TextUtils.isEmpty(pushTimes.get(position).getsDay())) {
            String arr[] = pushTimes.get(position).getsDay().split(",");
            // Exactly seven entries shows the single "everyday" string. Otherwise the names are
            // joined with commas, so "1,3" gives the Monday and Wednesday strings separated by a
            // comma.
            if (arr.length != 7) {
                for (int i = 0; i < arr.length; i++) {
                    if (i == arr.length - 1) {
                        sWeek = sWeek + showWeekStr(arr[i]);
                    } else {
                        sWeek = sWeek + showWeekStr(arr[i]) + ",";
                    }
                }
            } else { // 每天都选择的话，更直观显示
                sWeek = BCLStringUtils.getString(R.string.mm_alarm_message_time_everyday);
            }

        }
        holder.week.setText(sWeek);
        return convertView;
    }

    /**
     * ViewHolder类用来记录布局中的两个TextView组件
     */
    static class ViewHolder {
        TextView time;
        TextView week;
    }

    /**
     * Maps day codes "1" to "7" (Monday to Sunday) to localized names. An empty or other code
     * gives an empty string, so "1,9" shows the Monday string followed by a bare comma.
     */
    public String showWeekStr(String bw) {
        String week = "";
        if (TextUtils.isEmpty(bw)) return week;
        if (TextUtils.equals(bw, "1")) {
            week = BCLStringUtils.getString(R.string.mm_alarm_plan_time_monday);
        } else if (TextUtils.equals(bw, "2")) {
            week = BCLStringUtils.getString(R.string.mm_alarm_plan_time_tuesday);
        } else if (TextUtils.equals(bw, "3")) {
            week = BCLStringUtils.getString(R.string.mm_alarm_plan_time_wednesday);
        } else if (TextUtils.equals(bw, "4")) {
            week = BCLStringUtils.getString(R.string.mm_alarm_plan_time_thursday);
        } else if (TextUtils.equals(bw, "5")) {
            week = BCLStringUtils.getString(R.string.mm_alarm_plan_time_friday);
        } else if (TextUtils.equals(bw, "6")) {
            week = BCLStringUtils.getString(R.string.mm_alarm_plan_time_saturday);
        } else if (TextUtils.equals(bw, "7")) {
            week = BCLStringUtils.getString(R.string.mm_alarm_plan_time_sunday);
        }
        return week;
    }
}
