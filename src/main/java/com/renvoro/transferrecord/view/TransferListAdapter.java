/*
 * Binds a flat list of two row kinds: type 0 rows are group headers cast to FatherItem, and type 1
 * rows are CloudTransferInfo records. Tapping a header expands it and collapses every other open
 * group, so at most one group is open. Record rows look up their device in TDDataSDK by host id to
 * pick a name and icon. They use the record's sibling position to style a group's last row
 * differently.
 */
package com.renvoro.transferrecord.view;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.transferrecord.bean.CloudTransferInfo;
import com.renvoro.transferrecord.bean.FatherItem;
import com.renvoro.utils.TimeUtils;

import java.util.List;

public class TransferListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public TransferListAdapter(List<MultiItemEntity> data) {
        super(data);
        // These ids must match the values getItemType returns; CloudTransferInfo returns 1.
        addItemType(0, R.layout.item_0);
        addItemType(1, R.layout.item_1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {

        // 区分类型绑定数据
        if (helper.getItemViewType() == 0) {
            final FatherItem fatherItem = (FatherItem) item;
            helper.setText(R.id.tv_order_id, BCLStringUtils.format("%s: %s", BCLStringUtils.getString(R.string.vsm_transfer_id), fatherItem.getOrderId())).setText(R.id.tv_desc, fatherItem.getDesc());
            // Header styling follows the expanded state on each bind, since views are recycled
            // between groups.
            if (fatherItem.isExpanded()) {
                helper.itemView.setBackgroundResource(R.drawable.vsm_cloud_storage_group_bg);
                helper.setImageResource(R.id.arrow, R.drawable.vsm_icon_up);
            } else {
                helper.setImageResource(R.id.arrow, R.drawable.vsm_icon_down);
                helper.itemView.setBackgroundResource(R.drawable.vsm_cloud_storage_item_bg);
            }

            helper.itemView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // Read at click time rather than bind time, because expanding or collapsing
                    // other groups shifts rows.
                    int pos = helper.getAdapterPosition();
                    // -1 means the holder no longer has an adapter position, so the click is
                    // ignored.
                    if (pos == -1) {
                        return;
                    }
                    if (fatherItem.isExpanded()) {
                        collapse(pos);
                        helper.setImageResource(R.id.arrow, R.drawable.vsm_icon_down);
                    } else {
                        helper.setImageResource(R.id.arrow, R.drawable.vsm_icon_up);
                        // 手风琴效果：收起已经展开的item
                        IExpandable currentExpandItem = (IExpandable) getData().get(pos);
                        // The header is held by reference before this loop because collapsing
                        // earlier groups removes their child rows and shifts its index. expand
                        // then finds it again with indexOf and adds the header count. For example,
                        // a header at data index 5 whose earlier group loses three records is
                        // expanded at 2 plus the header count.
                        for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                            IExpandable expandItem = (IExpandable) getData().get(i);
                            if (expandItem.isExpanded()) {
                                collapse(i);
                            }
                        }
                        // 展开自身
                        expand(getData().indexOf(currentExpandItem) + getHeaderLayoutCount());
                    }
                }
            });

        }
        if (helper.getItemViewType() == 1) {
            final CloudTransferInfo childItem = (CloudTransferInfo) item;
            // Null when no known host matches the record's host id, which leads to the not-found
            // text below.
            Host device = TDDataSDK.getInstance().getHostById(childItem.getHostId());
            boolean hasSubItem = false;
            // Cleared first so a recycled view never keeps the previous record's icon.
            helper.setImageDrawable(R.id.iv_image, null);
            if (device != null) {
                // Multi-channel hosts show "host-channel" only when a channel id equals the
                // record's iot id, yet the recorder icon is set even when no channel matches.
                if (device.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || TDDataSDK.getInstance().isBinocularDevice(device)) {
                    for (Channel channel : device.getChannels()) {
                        if (TextUtils.equals(channel.getStrId(), childItem.getIotId())) {
                            helper.setText(R.id.tv_device_name, BCLStringUtils.format("%s-%s", device.getStrCaption(), channel.getStrCaption()));
                            hasSubItem = true;
                        }
                    }
                    helper.setImageResource(R.id.iv_image, R.mipmap.vsm_device_transter_nvr);
                } else if (device.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
                    // A single camera needs no channel match and shows its own caption.
                    helper.setText(R.id.tv_device_name, device.getStrCaption());
                    helper.setImageResource(R.id.iv_image, R.mipmap.vsm_device_transter_ipc);
                    hasSubItem = true;
                }
            }
            // Covers a missing host, an unmatched channel and any other device type; in those
            // cases the icon stays empty, except for a multi-channel host.
            if (!hasSubItem){
                helper.setText(R.id.tv_device_name, R.string.vsm_not_find_device);
            }
            helper.setText(R.id.vsm_tv_transfer_time, BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_transfer_time), TimeUtils.switchCreateTime(childItem.getUpdateTime())));

            // setGone hides the group view on every record except the last one in its group.
            helper.setGone(R.id.group, !childItem.isLastItem());
            if (childItem.isLastItem()) {
                helper.itemView.setBackgroundResource(R.drawable.vsm_cloud_storage_child_end_bg);
            } else {
                helper.itemView.setBackgroundResource(R.drawable.vsm_cloud_storage_child_middle_bg);
            }
        }
    }
}
