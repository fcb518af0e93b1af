// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: one layout per item type, and
// expandable rows whose children are inserted after them on expand and removed on collapse.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }

    /**
     * Shows the children of the expandable row at the adapter position; returns how many rows were
     * added.
     */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0 || dataPosition >= mData.size() || !(mData.get(dataPosition) instanceof IExpandable)) {
            return 0;
        }
        IExpandable<T> expandable = (IExpandable<T>) mData.get(dataPosition);
        if (expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> children = expandable.getSubItems();
        int count = children == null ? 0 : children.size();
        if (count > 0) {
            mData.addAll(dataPosition + 1, children);
        }
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, count);
        return count;
    }

    /**
     * Hides the children of the expandable row at the adapter position; returns how many rows were
     * removed.
     */
    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0 || dataPosition >= mData.size() || !(mData.get(dataPosition) instanceof IExpandable)) {
            return 0;
        }
        IExpandable<T> expandable = (IExpandable<T>) mData.get(dataPosition);
        if (!expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(false);
        List<T> children = expandable.getSubItems();
        int count = 0;
        if (children != null) {
            for (T child : children) {
                int index = mData.indexOf(child);
                if (index > dataPosition) {
                    mData.remove(index);
                    count++;
                }
            }
        }
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }
}
