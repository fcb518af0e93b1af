/*
 * Holds one history row, whose single text view shows a task's invoke time; the adapter creates
 * holders through create and fills them through bind.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.aiot.lv.netdetect.R;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetGroupTask;

public class DevNetHistoryViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;

    public DevNetHistoryViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title_tv);
    }

    public void bind(DevNetGroupTask item) {
        titleView.setText(item.getInvokeTime());
    }

    /**
     * Inflates with attachToRoot false so the parent's layout params apply while RecyclerView
     * itself decides when to attach the view.
     */
    static DevNetHistoryViewHolder create(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.lv_item_view_dev_history, parent, false);
        return new DevNetHistoryViewHolder(view);
    }
}
