/*
 * Shows alarm output ports from a list of AlarmOutMsg, each labelled with a fixed prefix followed
 * by its port channel. Tapping a row's switch flips the stat of that AlarmOutMsg in place, so the
 * caller reads the new states straight from the list it passed in. updateList only swaps the
 * reference, so the caller must notify the adapter afterwards.
 */
package com.torreZa.activestrategy.linkageoptput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torreZa.R;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * Rows of alarm output ports; the switch of a row ticks (stat 1) or unticks (stat 0) its port.
 */
public class DCMAlarmOutListAdapter extends RecyclerView.Adapter<DCMAlarmOutListAdapter.ViewHolder> {
    private final Context context;
    private List<AlarmOutMsg> list;

    public DCMAlarmOutListAdapter(Context context, List<AlarmOutMsg> list) {
        this.context = context;
        this.list = list;
    }

    public void updateList(List<AlarmOutMsg> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device_alarm_output, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlarmOutMsg msg = list.get(position);
        holder.name.setText(BCLStringUtils.getString(R.string.dcm_videoplay_alarmout) + msg.getAlarmPortChn());
        // Any stat other than 1 shows as off, and a tap on such a row sets it to 1.
        holder.enable.setChecked(msg.getStat() == 1);
        holder.enable.setOnClickListener(v -> {
            msg.setStat(msg.getStat() == 1 ? 0 : 1);
            // The switch is set again from the stored stat so it shows the value now held; for
            // example, stat 1 becomes 0 and the switch ends unchecked.
            holder.enable.setChecked(msg.getStat() == 1);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final AssSwitchButton enable;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_alarm_output_name);
            enable = view.findViewById(R.id.asb_alarm_output_enable);
        }
    }
}
