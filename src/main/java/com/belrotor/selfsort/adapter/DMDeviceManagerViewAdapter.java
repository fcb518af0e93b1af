/*
 * Lists device names for the sort screen and applies drag moves reported by
 * DMDeviceManagerTouchCallBack to its data. onItemMove checks both positions against the list,
 * moves the entry in getData() only when a Listener is set, and then notifies the RecyclerView.
 * The Listener learns which entry was dragged and which entry held the drop position.
 */
package com.belrotor.selfsort.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotor.R;
import com.belrotor.selfsort.bean.DeviceManagerBean;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class DMDeviceManagerViewAdapter extends BaseQuickAdapter<DeviceManagerBean, DMDeviceManagerViewAdapter.ViewHolder> implements DMDeviceManagerTouchCallBack.DMDeviceManagerMoveListener {

    public DMDeviceManagerViewAdapter() {
        super(R.layout.dm_item_device_manager);
    }

    @Override
    protected void convert(ViewHolder helper, DeviceManagerBean item) {
        if (item == null) {
            return;
        }
        // -1 means the holder has no adapter position, so nothing is bound.
        if (helper.getAdapterPosition() == -1) {
            return;
        }
        String deviceID = item.getDeviceName();
        helper.tvName.setText(deviceID);
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView tvName;
        public ImageView ivImageSort;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_device_name);
            ivImageSort = view.findViewById(R.id.iv_sort);
        }
    }

    public interface Listener{
        /**
         * 所选的item位置改变的监听
         */
        void onPositionChange(DeviceManagerBean oldSelect, DeviceManagerBean newSelect);
    }

    private Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Positions outside the list, including -1 for a holder with no adapter position,
     * are rejected here.
     */
    @Override
    public boolean onItemMove(int start, int end) {
        if (null == mData) {
            BCLLog.e("mData == null");
            return false;
        }
        if (start < 0 || start >= mData.size()) {
            return false;
        }
        if (end < 0 || end >= mData.size()) {
            return false;
        }
        // The data is reordered before notifyItemMoved, so the moved views and the data agree.
        onItemPositionChange(start, end);
        //移动Item
        notifyItemMoved(start, end);
        // true tells the touch callback the move was applied, so the drag continues from the new
        // position.
        return true;
    }
    /**
     * 移动Item在数据中的位置并通知监听
     */
    private void onItemPositionChange(int start, int end) {
        List<DeviceManagerBean> data = getData();
        if (null == data) {
            BCLLog.e("data == null");
            return;
        }
        if (start < 0 || end < 0) {
            return;
        }
        if (start >= data.size() || end >= data.size()) {
            return;
        }
        // Without a listener, the data is left in its old order.
        if (null == listener) {
            BCLLog.e("listener == null");
            return;
        }
        if (null != listener) {
            // Both entries are read before the reorder, so newSelect is the entry that was at end
            // before the move.
            DeviceManagerBean oldSelect = data.get(start);
            if (null == oldSelect) {
                return;
            }
            DeviceManagerBean newSelect = data.get(end);
            if (null == newSelect) {
                return;
            }
            //转换list位置,保留拖拽item引用
            data.add(end, data.remove(start));
            listener.onPositionChange(oldSelect, newSelect);
        }

    }

}
