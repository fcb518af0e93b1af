/*
 * Tracks which row positions are open and applies that to view holders. A KeepOneHolder from
 * getKeepOneHolder restores each recycled row in bind and changes the shared list in toggle. show
 * sets the expand view's visibility and alpha, then runs the row's own animation. Positions are
 * kept as text, so position 3 is stored as "3", and any list given to setExplanedList must use
 * that form.
 */
package com.ixmedex.common.util.recycleritemanim;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Expands and collapses RecyclerView rows. The positions of the expanded rows are kept as
 * strings in the expanded list; with needExplanedOnlyOne only one row stays open.
 */
public class ExpandableViewHoldersUtil {

    /**
     * A row that has a part to show or hide.
     */
    public interface Expandable {
        View getExpandView();

        void doCustomAnim(boolean isExpand);
    }

    private List<String> explanedList = new ArrayList<>();
    private boolean needExplanedOnlyOne = true;

    /**
     * Keeps the caller's list as given, so toggles write straight into it; null is allowed,
     * isExpanded then reports every row closed, and the next toggle makes a new list.
     */
    public ExpandableViewHoldersUtil setExplanedList(List<String> explanedList) {
        this.explanedList = explanedList;
        return this;
    }

    public void resetExpanedList() {
        if (explanedList != null) {
            explanedList.clear();
        }
    }

    public void setNeedExplanedOnlyOne(boolean needExplanedOnlyOne) {
        this.needExplanedOnlyOne = needExplanedOnlyOne;
    }

    public <VH extends RecyclerView.ViewHolder & Expandable> KeepOneHolder<VH> getKeepOneHolder() {
        return new KeepOneHolder<>();
    }

    public void rotateExpandIcon(View view, float from, float to) {
        if (view == null) {
            return;
        }
        // Rotates from from to to over 200 ms; a null view is ignored.
        ObjectAnimator.ofFloat(view, View.ROTATION, from, to).setDuration(200).start();
    }

    private boolean isExpanded(int position) {
        return explanedList != null && explanedList.contains(String.valueOf(position));
    }

    private static void show(Expandable holder, boolean expand) {
        View view = holder.getExpandView();
        if (view != null) {
            view.setVisibility(expand ? View.VISIBLE : View.GONE);
            view.setAlpha(expand ? 1f : 0f);
        }
        holder.doCustomAnim(expand);
    }

    /**
     * Binds rows to the shared expanded list and flips them on toggle.
     */
    public class KeepOneHolder<VH extends RecyclerView.ViewHolder & Expandable> {
        /**
         * The last row opened through this holder; in one-open mode it is the row that is shown
         * closed when another row opens. bind replaces it whenever it binds an expanded row.
         */
        private VH openHolder;

        public void bind(VH holder, int position) {
            boolean expand = isExpanded(position);
            if (expand) {
                openHolder = holder;
            }
            show(holder, expand);
        }

        public void toggle(VH holder) {
            if (explanedList == null) {
                explanedList = new ArrayList<>();
            }
            // The adapter position at tap time is the key, so it must match the position bind
            // received for the same row.
            String position = String.valueOf(holder.getAdapterPosition());
            if (explanedList.contains(position)) {
                explanedList.remove(position);
                show(holder, false);
                if (openHolder == holder) {
                    openHolder = null;
                }
                return;
            }
            // In one-open mode the clear drops every other position first, then the previous open
            // row is shown closed unless it is the tapped one.
            if (needExplanedOnlyOne) {
                explanedList.clear();
                if (openHolder != null && openHolder != holder) {
                    show(openHolder, false);
                }
            }
            explanedList.add(position);
            openHolder = holder;
            show(holder, true);
        }
    }
}
