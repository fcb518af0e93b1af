/*
 * Feeds DevNetGroupTask records into RecyclerView rows through ListAdapter, which diffs each
 * submitted list against the previous one with DiffCallback. Each row is a
 * DevNetHistoryViewHolder, and a tap on it is reported to the listener set with
 * setItemClickListener, together with the row's current position.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.history;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.adapter.ThrottledClickListener;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetGroupTask;

public class DevNetHistoryAdapter extends ListAdapter<DevNetGroupTask, DevNetHistoryViewHolder> {

    /**
     * Read at click time, not when the holder is made, so a listener set or replaced after rows
     * exist still receives taps; while it is null, taps are ignored.
     */
    private ItemClickListener<DevNetGroupTask> itemClickListener;

    public interface ItemClickListener<M> {
        void onItemClick(M model, int position);
    }

    protected DevNetHistoryAdapter(@NonNull DiffUtil.ItemCallback<DevNetGroupTask> diffCallback) {
        super(diffCallback);
    }

    public void setItemClickListener(ItemClickListener<DevNetGroupTask> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public DevNetHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final DevNetHistoryViewHolder holder = DevNetHistoryViewHolder.create(parent);
        // One listener per holder, attached at creation rather than in onBindViewHolder, so
        // rebinding a recycled holder does not stack listeners.
        holder.itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (itemClickListener != null) {
                    // The position is looked up on each tap because the holder may have been
                    // rebound or moved. NO_POSITION occurs while the item is being removed or an
                    // adapter update is pending, and such taps are dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    itemClickListener.onItemClick(DevNetHistoryAdapter.this.getItem(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DevNetHistoryViewHolder holder, int position) {
        DevNetGroupTask current = getItem(position);
        holder.bind(current);
    }

    static class DiffCallback extends DiffUtil.ItemCallback<DevNetGroupTask> {

        /**
         * Rows are matched by group task id; a matched row is rebound only when its invoke time
         * differs, which is the only field the holder displays.
         */
        @Override
        public boolean areItemsTheSame(@NonNull DevNetGroupTask oldItem, @NonNull DevNetGroupTask newItem) {
            return oldItem.getGroupTaskId().equals(newItem.getGroupTaskId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull DevNetGroupTask oldItem, @NonNull DevNetGroupTask newItem) {
            return oldItem.getInvokeTime().equals(newItem.getInvokeTime());
        }
    }
}
