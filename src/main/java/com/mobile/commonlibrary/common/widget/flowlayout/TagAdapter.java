/*
 * Holds the list of items and the set of positions to show as selected, and turns each item into a
 * view through getView. TagFlowLayout registers itself as the change listener, so setSelectedList
 * and notifyDataChanged make it rebuild every tag from the current data and preset selection.
 */
package com.mobile.commonlibrary.common.widget.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the tags of a {@link TagFlowLayout} from a list, and which of them start selected.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data;
    /**
     * The positions to mark as selected on the next rebuild; this set does not track taps made in
     * the layout.
     */
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnDataChangedListener listener;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Styles a tag that became selected. */
    public void onSelected(int position, View view) {
    }

    /** Styles a tag that became unselected. */
    public void unSelected(int position, View view) {
    }

    public void setSelectedList(Integer... positions) {
        setSelectedList(new HashSet<>(Arrays.asList(positions)));
    }

    /**
     * The given set replaces the earlier set instead of adding to it, and null clears it.
     */
    public void setSelectedList(Set<Integer> positions) {
        checkedPositions.clear();
        if (positions != null) {
            checkedPositions.addAll(positions);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live set, not a copy.
     */
    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }
}
