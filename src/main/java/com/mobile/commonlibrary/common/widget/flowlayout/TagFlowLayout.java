/*
 * Fills the flow with one view per adapter item and keeps the selected positions in its own set.
 * setAdapter must come first, because it registers changeAdapter so that every notify from the
 * adapter rebuilds all tags and resets the selection to the adapter's preset. A tap toggles the
 * tag through the adapter's onSelected and unSelected styling hooks. It then passes a copy of the
 * set to the select listener and calls the tag click listener.
 */
package com.mobile.commonlibrary.common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A flow of tags from a {@link TagAdapter}; tapping selects tags (up to a maximum, -1 for no
 * limit) and tells the listeners.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    /**
     * -1, or any negative value, means there is no limit.
     */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // The adapter is dereferenced here, so it must not be null.
        adapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        // Taps made before a rebuild are dropped; only the adapter's preset positions come back.
        selected.clear();
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            addView(tag);
            if (preChecked.contains(i)) {
                selected.add(i);
                adapter.onSelected(i, tag);
            }
            // position is captured for each tag so that the click reports that item's index.
            tag.setOnClickListener(v -> onTagClick(tag, position));
        }
    }

    private void onTagClick(View tag, int position) {
        if (selected.contains(position)) {
            // Tapping a selected tag always unselects it.
            selected.remove(position);
            adapter.unSelected(position, tag);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            int old = selected.iterator().next();
            selected.clear();
            adapter.unSelected(old, getChildAt(old));
            selected.add(position);
            adapter.onSelected(position, tag);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            adapter.onSelected(position, tag);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }
}
