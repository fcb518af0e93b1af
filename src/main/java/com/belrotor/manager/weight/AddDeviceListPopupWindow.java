/*
 * A popup that shows a vertical list of icon-and-label entries and reports a tapped entry, with
 * its position, to a single listener. It keeps its own copy of the entries in data. setData
 * replaces that copy and tells ItemAdapter to rebind, and the adapter reads data both when it
 * binds a row and when a row is tapped. Rows and the popup body are inflated through view
 * bindings, so child views are reached through the binding fields rather than by id lookups.
 */
package com.belrotor.manager.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.databinding.DmItemAddDevicePopupWindowBinding;
import com.belrotor.databinding.DmViewAddDevicePopupWindowBinding;
import com.belrotor.manager.bean.AddDevicePopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list under the title's add button: one row per entry (add device, add favourite
 * group); a tap reports the entry and its position to the listener.
 */
public class AddDeviceListPopupWindow extends PopupWindow {

    public interface Listener {
        void onClickItem(AddDevicePopBean clAddDevicePopBean, int position);
    }

    /**
     * The popup's own copy of the entries. setData refills it instead of keeping the caller's
     * list, so later changes to the caller's list only show after setData is called again.
     */
    private final List<AddDevicePopBean> data = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    private Listener listener;

    public AddDeviceListPopupWindow(Context context, int width, int height) {
        super(width, height);
        DmViewAddDevicePopupWindowBinding binding = DmViewAddDevicePopupWindowBinding.inflate(LayoutInflater.from(context));
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(adapter);
        setContentView(binding.getRoot());
        // Focusable and outside-touchable, together with a non-null background, let a touch
        // outside the popup or the back key dismiss it. The ColorDrawable(0) background is fully
        // transparent, so it supplies that background without drawing anything.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setData(List<AddDevicePopBean> beans) {
        // A null list leaves the popup with zero rows instead of failing.
        data.clear();
        if (beans != null) {
            data.addAll(beans);
        }
        adapter.notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(DmItemAddDevicePopupWindowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            AddDevicePopBean bean = data.get(position);
            holder.binding.ivAdd.setImageResource(bean.getImgRes());
            holder.binding.tvAdd.setText(bean.getName());
            holder.binding.clItem.setOnClickListener(v -> {
                // The position is read at tap time rather than captured in onBindViewHolder, so a
                // row that has moved since it was bound reports its current slot. A tap is ignored
                // when the row has NO_POSITION (it is being removed) or when no listener is set.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onClickItem(data.get(pos), pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final DmItemAddDevicePopupWindowBinding binding;

        ItemHolder(DmItemAddDevicePopupWindowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
