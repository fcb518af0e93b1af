/*
 * Drives drag-to-reorder for the device sort list through ItemTouchHelper: vertical drags only, no
 * swipes, and only while canMove is set. Each move is handed to the listener as a pair of adapter
 * positions, and the listener's boolean result tells ItemTouchHelper whether the move happened.
 * chooseDropTarget picks the drop target by how far the dragged item's edge has passed each
 * candidate's midline, and onChildDraw dims the item while it is held.
 */
package com.belrotor.selfsort.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DMDeviceManagerTouchCallBack extends ItemTouchHelper.Callback {
    //设备的移动
    private DMDeviceManagerMoveListener deviceManagerMoveListener;
    //是否可以进行移动
    private boolean canMove = false;

    public boolean isCanMove() {
        return canMove;
    }

    /**
     * getMovementFlags reads this value, so a change applies to the next drag that starts.
     */
    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public DMDeviceManagerTouchCallBack(DMDeviceManagerMoveListener deviceManagerMoveListener) {
        this.deviceManagerMoveListener = deviceManagerMoveListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // With canMove false, no drag or swipe direction is granted, so items stay fixed.
        if (!canMove) {
            return makeMovementFlags(0, 0);
        }
        //添加拖拽上下的标识
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Zero swipe flags mean no swipe is requested, which is why onSwiped has nothing to do.
        int swipeFlag = 0;
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        boolean b = false;
        // The listener runs under this callback's lock; with no listener, false is returned and
        // ItemTouchHelper treats the move as not done.
        synchronized (this) {
            if (null != deviceManagerMoveListener) {
                //当屏幕移动时（拖动），通过监听器，回调Adapter的itemMove()
                b = deviceManagerMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }
        }
        return b;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Alpha is 0.5 while the item is held and goes back to 1.0 once it is released.
        if (viewHolder != null && viewHolder.itemView != null) {
            //当该item被触碰或拖动，我们将透明度设置为0.5f，否则恢复为1.0f
            viewHolder.itemView.setAlpha(isCurrentlyActive ? 0.5f : 1.0f);
        }
    }

    /***
     * 选出拖动item的放置目标
     * @param curr 被拖动的item
     * @param dest 可作为目标的item列表
     * @param currX 拖动item当前的左侧横坐标
     * @param currY 拖动item当前的顶部纵坐标
     */
    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder curr, List<RecyclerView.ViewHolder> dest, int currX, int currY) {
        // right and bottom are the dragged item's current edges at its dragged position
        // currX/currY.
        int right = currX + curr.itemView.getWidth();
        int bottom = currY + curr.itemView.getHeight();
        int dropDistance = -1;
        int distance;
        int targetOffsetX = 0;
        int targetOffsetY = 0;
        RecyclerView.ViewHolder target = null;
        // curTop and curLeft are offsets from where the item is laid out; their signs pick the
        // drag direction, and an axis with zero offset is skipped.
        int curTop = currY - curr.itemView.getTop();
        int curLeft = currX - curr.itemView.getLeft();
        //边界判断
        for (int i = 0, size = dest.size(); i < size; i++) {
            final RecyclerView.ViewHolder viewHolder = dest.get(i);
            // Half of the dragged item's own size is used as the midline offset for every
            // candidate.
            targetOffsetX = curr.itemView.getWidth() / 2;
            targetOffsetY = curr.itemView.getHeight() / 2;
            //向右拖动
            if (curLeft > 0) {
                // distance is negative when the dragged right edge has passed the candidate's
                // right edge minus half a width; the candidate must also lie to the right of the
                // dragged item's laid-out position.
                distance = viewHolder.itemView.getRight() - targetOffsetX - right;
                if (distance < 0 && viewHolder.itemView.getRight() > curr.itemView.getRight()) {
                    distance = Math.abs(distance);
                    if (distance > dropDistance) {
                        dropDistance = distance;
                        target = viewHolder;
                    }
                }
            }
            //向左拖动
            if (curLeft < 0) {
                // distance is positive when the dragged left edge is left of the candidate's left
                // edge plus half a width; the candidate must lie to the left of the dragged item's
                // laid-out position.
                distance = viewHolder.itemView.getLeft() + targetOffsetX - currX;
                if (distance > 0 && viewHolder.itemView.getLeft() < curr.itemView.getLeft()) {
                    distance = Math.abs(distance);
                    if (distance > dropDistance) {
                        dropDistance = distance;
                        target = viewHolder;

                    }
                }
            }
            //向上拖动
            if (curTop < 0) {
                distance = viewHolder.itemView.getTop() + targetOffsetY - currY;
                if (distance > 0 && viewHolder.itemView.getTop() < curr.itemView.getTop()) {
                    distance = Math.abs(distance);
                    if (distance > dropDistance) {
                        dropDistance = distance;
                        target = viewHolder;

                    }
                }
            }
            //向下拖动
            if (curTop > 0) {
                // Example: items 100 high, dragged item laid out at 0–100, and currY 160 gives a
                // bottom of 260. The candidate at 100–200 gives 200-50-260=-110, so 110. The
                // candidate at 200–300 gives 10. The larger value wins, so the target is the item
                // at 100–200.
                distance = viewHolder.itemView.getBottom() - targetOffsetY - bottom;
                if (distance < 0 && viewHolder.itemView.getBottom() > curr.itemView.getBottom()) {
                    distance = Math.abs(distance);
                    if (distance > dropDistance) {
                        dropDistance = distance;
                        target = viewHolder;
                    }
                }
            }
        }
        // null when no candidate passed its midline, so no move is made.
        return target;
    }

    /**
     * 不可滑动删除
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    public interface DMDeviceManagerMoveListener {
        /**
         * Returns whether the move between the two adapter positions was applied.
         */
        boolean onItemMove(int start, int end);
    }
}
