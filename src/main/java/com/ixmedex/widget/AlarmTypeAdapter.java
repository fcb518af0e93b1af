/*
 * List adapter for alarm type rows: each row shows the type's text and a check image visible only
 * when its select flag is set. A row tap clears the flag on every other type in the list, sets it
 * on the tapped one, redraws the list and then passes the tapped type to the delegate, leaving
 * only that type selected.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.widget.bean.AlarmType;

import java.util.List;

/**
 * Rows of the alarm type filter. A tap makes that type the only chosen one and tells the delegate.
 */
public class AlarmTypeAdapter extends BaseAdapter {

    public interface AlarmTypeDelegate {
        void onClickItem(AlarmType alarmType);
    }

    private Context context;
    private List<AlarmType> alarmTypeList;
    private AlarmTypeDelegate delegate;

    public AlarmTypeAdapter(Context context, List<AlarmType> alarmTypeList) {
        this.context = context;
        this.alarmTypeList = alarmTypeList;
    }

    /**
     * Swaps the list reference only; the caller calls notifyDataSetChanged for the rows to change.
     */
    public void update(List<AlarmType> alarmTypeList) {
        this.alarmTypeList = alarmTypeList;
    }

    public void setDelegate(AlarmTypeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return alarmTypeList == null ? 0 : alarmTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return alarmTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dlg_alarm_type_item, parent, false);
        }
        final AlarmType alarmType = alarmTypeList.get(position);
        TextView txtAlarmType = convertView.findViewById(R.id.txt_alarm_type);
        ImageView imgSelect = convertView.findViewById(R.id.img_alarm_type_select);
        txtAlarmType.setText(alarmType.getAlarmType());
        imgSelect.setVisibility(alarmType.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on every bind, so a recycled row refers to the item it
        // currently shows.
        convertView.findViewById(R.id.alarm_type_rl).setOnClickListener(v -> {
            for (AlarmType type : alarmTypeList) {
                // Compares by reference, so two entries with the same text are still treated as
                // different types.
                type.setSelect(type == alarmType);
            }
            notifyDataSetChanged();
            if (delegate != null) {
                delegate.onClickItem(alarmType);
            }
        });
        return convertView;
    }
}
