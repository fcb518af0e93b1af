/*
 * Shows one row per alarm output, labelled with a localized prefix plus the output's port channel,
 * with a switch that is checked whenever the item's stat is nonzero. A switch change flips the
 * item's stat between 0 and 1, redraws the list and reports the position and new stat to the
 * delegate. If that request fails, the owner calls setAlarmOutputEnableFailed with the same
 * position to flip the stat back. Each switch carries its row position as a tag, so the one shared
 * listener can find its item.
 */
package com.torreZa.remotesetting.alarmout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torreZa.R;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class AlarmOutputAdapter extends BaseAdapter implements View.OnClickListener, AssSwitchButton.OnCheckedChangeListener {
    private Context context;
    private List<AlarmOutMsg> list;

    public AlarmOutputAdapter(Context context, List<AlarmOutMsg> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a row is inflated and its holder stored in the view tag only when
        // convertView is null, and the switch listener is attached once at that point.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_alarm_output, null);
            holder.alarmOutputEnable = convertView.findViewById(R.id.asb_alarm_output_enable);
            holder.alarmOutputName = convertView.findViewById(R.id.txt_alarm_output_name);
            holder.alarmOutputEnable.setOnCheckedChangeListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position tag is reset on every bind because a recycled switch may now belong to a
        // different row.
        holder.alarmOutputEnable.setTag(position);
        holder.alarmOutputName.setText(BCLStringUtils.getString(R.string.dcm_videoplay_alarmout) + list.get(position).getAlarmPortChn());
        // Stat 0 shows the switch off; any other value, such as 1, shows it on.
        if (list.get(position).getStat() == 0) {
            holder.alarmOutputEnable.setChecked(false);
        } else {
            holder.alarmOutputEnable.setChecked(true);
        }
        return convertView;
    }

    private class ViewHolder {
        public AssSwitchButton alarmOutputEnable;
        public TextView alarmOutputName;
    }

    @Override
    public void onClick(View v) {
    }

    private AlarmOutputAdapterDelegate delegate;

    /**
     * Undoes a toggle made in onCheckedChanged by flipping the stat again; -1 means no output is
     * pending, and indexes at or past the list size are ignored.
     */
    public void setAlarmOutputEnableFailed(int currentAlarmOutputID) {
        if (currentAlarmOutputID == -1) {
            return;
        }
        if (currentAlarmOutputID < list.size()) {
            AlarmOutMsg alarmOutMsg = list.get(currentAlarmOutputID);
            if (alarmOutMsg.getStat() == 0) {
                alarmOutMsg.setStat(1);
            } else {
                alarmOutMsg.setStat(0);
            }
            notifyDataSetChanged();
        }
    }

    public void setDelegate(AlarmOutputAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCheckedChanged(AssSwitchButton assSwitchButton, boolean isChecked) {
        if (assSwitchButton.getId() == R.id.asb_alarm_output_enable) {
            // Without a delegate the change is dropped and the item's stat stays as it was.
            if (delegate == null) {
                return;
            }
            int position = (int) assSwitchButton.getTag();
            AlarmOutMsg alarmOutMsg = list.get(position);
            // Stat 0 becomes 1 and any other value becomes 0, so an item holding 2 would report 0.
            if (alarmOutMsg.getStat() == 0) {
                alarmOutMsg.setStat(1);
            } else {
                alarmOutMsg.setStat(0);
            }
            notifyDataSetChanged();
            delegate.onClickAlarmOutputEnable(position, alarmOutMsg.getStat());
        }
    }

    public interface AlarmOutputAdapterDelegate {
        void onClickAlarmOutputEnable(int alarmOutputID, int isEnable);
    }
}
