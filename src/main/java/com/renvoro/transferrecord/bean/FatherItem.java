package com.renvoro.transferrecord.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group row of the transfer list (view type 0): one order, its package description, and the
 * order's transfer records as children.
 */
public class FatherItem extends AbstractExpandableItem<CloudTransferInfo> implements MultiItemEntity {
    private final String orderId;
    private final String desc;

    public FatherItem(String orderId, String desc) {
        this.orderId = orderId;
        this.desc = desc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
