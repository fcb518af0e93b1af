/*
 * Shows the channels already picked for a favorite group, one row each, with a remove button in
 * normal mode or a drag handle in sort mode. A remove click deletes the row from the adapter's own
 * data, animates the removal, then reports the channel to the Listener. In sort mode, drag steps
 * arrive from FgmItemTouchCallBack through onItemMove. The two entries are swapped, their index
 * fields are rewritten, and both are reported to the Listener before the rows are animated. Drags
 * only take effect after setSort(true), and a Listener must be set for the data swap to happen.
 */
package com.dranonix.favoritegroupmodel.add.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.opensdk.bean.GroupChannel;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.favoritegroupmodel.R;

import java.util.Collections;
import java.util.List;

/**
 * 已选择设备列表的适配器
 */
public class FGMSelectedDeviceListAdapter extends BaseQuickAdapter<GroupChannel, FGMSelectedDeviceListAdapter.ViewHolder> implements FgmItemTouchCallBack.FGMItemMoveListener {

    private Listener listener;
    /**
     * Chooses which control each row shows and gates onItemMove; it is read at bind time, so
     * changing it needs a full rebind.
     */
    private boolean isSort = false;

    public FGMSelectedDeviceListAdapter() {
        super(R.layout.fgm_item_selected_channel_list);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final GroupChannel bean) {
        if (bean == null) return;
        // A holder with no adapter position (-1) is not tied to a row, so binding stops there.
        if (viewHolder.getAdapterPosition() == -1) return;
        String name = bean.getName();
        // A null or empty name falls back to the "device not exist" string.
        viewHolder.tvName.setText(TextUtils.isEmpty(name) ? BCLStringUtils.getString(R.string.fgm_device_not_exist) : name);

        viewHolder.llRemove.setVisibility(isSort ? View.GONE : View.VISIBLE);
        viewHolder.ivImageSort.setVisibility(isSort ? View.VISIBLE : View.GONE);

        viewHolder.llRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so removals or moves
                // since binding do not leave it stale.
                int adapterPosition = viewHolder.getAdapterPosition();
                List<GroupChannel> data = getData();
                if (data == null) return;
                if (adapterPosition < 0 || adapterPosition > data.size() - 1) return;
                //先移除再通知
                data.remove(adapterPosition);
                notifyItemRangeRemoved(adapterPosition , 1);
                if(listener != null){
                    // Reports the bean captured when this row was bound, after the list has
                    // already dropped it.
                    listener.onRemoveSelectedChannel(bean);
                }
            }
        });
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isSort() {
        return isSort;
    }

    public void setSort(boolean sort) {
        isSort = sort;
        // Visibility of the remove button and sort handle is set only in convert, so every row is
        // rebound to switch modes.
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int srcPos, int targetPos) {
        if (!isSort) {
            return false;
        }
        if(mData == null){
            BCLLog.e("mData == null");
            return false;
        }
        // Positions at or past the end are refused, and returning false tells the touch helper the
        // move was not accepted.
        if (srcPos >= mData.size() || targetPos >= mData.size()) {
            return false;
        }
        onItemPositionChange(srcPos, targetPos);
        notifyItemMoved(srcPos, targetPos);
        // The data is swapped, not shifted. Example: srcPos 1, targetPos 3 puts old item 3 at slot
        // 1. notifyItemMoved(1, 3) shifts the old rows 2 and 3 up to 1 and 2. Moving row 2 back to
        // slot 1 then matches the swapped data.
        if (Math.abs(srcPos - targetPos) > 1) {
            // The data is a swap, so the former target row is moved back into the source slot.
            notifyItemMoved(srcPos < targetPos ? targetPos - 1 : targetPos + 1, srcPos);
        }
        return true;
    }

    //用户手动拖拽改变视图位置的方法回调
    private void onItemPositionChange(int srcPos, int targetPos) {
        List<GroupChannel> data = getData();
        if(data == null){
            BCLLog.e("data == null");
            return;
        }
        if (srcPos < 0 || targetPos < 0 || srcPos >= data.size() || targetPos >= data.size()) return;
        if(listener == null){
            BCLLog.e("listener == null");
            return;
        }
        if(listener != null){
            GroupChannel srcItem = data.get(srcPos);
            if(srcItem == null){
                return;
            }
            // Each item's index is set to the slot it will occupy after the swap: src gets
            // targetPos, target gets srcPos.
            srcItem.setIndex(targetPos);
            GroupChannel targetItem = data.get(targetPos);
            if(targetItem == null){
                return;
            }
            targetItem.setIndex(srcPos);
            Collections.swap(data, srcPos, targetPos);
            listener.onPositionChange(srcItem, targetItem);
        }
    }

    /**
     * Looks up the name text, remove area and sort icon once per holder, so convert can reuse
     * them.
     */
    public class ViewHolder extends BaseViewHolder {

        public TextView tvName;
        public LinearLayout llRemove;
        public ImageView ivImageSort;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_select_channel_name);
            llRemove = (LinearLayout) view.findViewById(R.id.ll_remove);
            ivImageSort = (ImageView) view.findViewById(R.id.iv_sort);
        }
    }

    public interface Listener{
        void onRemoveSelectedChannel(GroupChannel channel);

        void onPositionChange(GroupChannel srcChannel, GroupChannel targetChannel);
    }
}
