package com.renvoro.order.orderlist;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Diffs a new page of orders against the shown one: rows are the same order when their ids
 * match, and unchanged when their shown fields match. A null list is taken as empty.
 */
public class OrderItemDiffUtil extends BaseQuickDiffCallback<OrderItem> {

    public OrderItemDiffUtil(List<OrderItem> newList) {
        super(newList == null ? new ArrayList<OrderItem>() : newList);
    }

    @Override
    protected boolean areItemsTheSame(OrderItem oldItem, OrderItem newItem) {
        return Objects.equals(oldItem.getOrderId(), newItem.getOrderId());
    }

    @Override
    protected boolean areContentsTheSame(OrderItem oldItem, OrderItem newItem) {
        return oldItem.sameContent(newItem);
    }
}
