/*
 * Sets up an ItemTouchHelper for drag-only reordering. Swiping is switched off, and the allowed
 * drag directions depend on type. Each proposed move is passed to a MenuMoveListener as two
 * adapter positions, and the listener's answer decides whether the drag counts as a move. A held
 * item gets a shadow background while the finger is down. chooseDropTarget replaces the default
 * choice: it picks a neighbour only once the dragged item has moved into it by more than half its
 * own width or height.
 */
package com.dranonix.bcweditablemenu;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MenuTouchCallBack extends ItemTouchHelper.Callback {
    public static final int TYPE_MOVE_DIRECTION_U_D = 0;
    public static final int TYPE_MOVE_DIRECTION_ALL = 1;
    private MenuMoveListener mMenuMoveListener;
    private int type;

    public MenuTouchCallBack(MenuMoveListener menuMoveListener, int type) {
        mMenuMoveListener = menuMoveListener;
        this.type = type;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // TYPE_MOVE_DIRECTION_U_D allows only up and down, and any other type value allows all
        // four directions. Swipe flags are always 0.
        int dragFlags = type == TYPE_MOVE_DIRECTION_U_D ?  ItemTouchHelper.UP | ItemTouchHelper.DOWN : ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcViewHolder, @NonNull RecyclerView.ViewHolder targetViewHolder) {
        // Returns the listener's answer, or false when there is no listener, so ItemTouchHelper
        // treats the drag as a completed move only when the listener accepts the swap.
        synchronized (MenuTouchCallBack.this) {
            //两个ViewHolder交换位置
            boolean handle = false;
            if (mMenuMoveListener != null) {
                handle = mMenuMoveListener.onItemMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
            }
            return handle;
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        //回调给Adapter，做数据的移除
        if (mMenuMoveListener != null) {
            mMenuMoveListener.onItemRemove(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (viewHolder != null && viewHolder.itemView != null) {
            // The shadow shows only while the item is held. When it is released, the background is
            // cleared to no resource at all.
            if (isCurrentlyActive) {
                viewHolder.itemView.setBackgroundResource(R.drawable.bcw_editable_menu_shadow);
            } else {
                viewHolder.itemView.setBackgroundResource(0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
        // curX and curY are the dragged view's current left and top, so right and bottom are its
        // current edges. dX and dY are its offset from the laid-out position, and their signs
        // decide which direction tests run.
        int right = curX + selected.itemView.getWidth();
        int bottom = curY + selected.itemView.getHeight();
        int dX = curX - selected.itemView.getLeft();
        int dY = curY - selected.itemView.getTop();
        RecyclerView.ViewHolder winner = null;
        // Scores from all directions share one maximum, so the qualifying target with the deepest
        // overlap wins. null means no move for now.
        int winnerScore = -1;
        final int dropTargetSize = dropTargets.size();
        for (int i = 0; i < dropTargetSize; i++) {
            RecyclerView.ViewHolder target = dropTargets.get(i);
            final int width = selected.itemView.getWidth() / 2;
            final int height = selected.itemView.getHeight() / 2;
            //向右
            if (dX > 0) {
                // Moving right, a target qualifies when it lies further right and the dragged
                // right edge is closer than half the dragged width to the target's right edge. For
                // example, take a 100px item at left 0 dragged to curX 60, so its right edge is at
                // 160, over a target spanning 100 to 200. diff = 200 - 50 - 160 = -10, so the
                // target wins with score 10. At curX 40 diff is 10, and nothing qualifies.
                int diff = target.itemView.getRight() - width - right;
                if (diff < 0 && target.itemView.getRight() >
                        selected.itemView.getRight() && Math.abs(diff) > winnerScore) {
                    winnerScore = Math.abs(diff);
                    winner = target;
                }
            }
            //向左
            if (dX < 0) {
                // Moving left mirrors this: the dragged left edge must be left of the target's
                // left edge plus half the dragged width.
                int diff = target.itemView.getLeft() + width - curX;
                if (diff > 0 && target.itemView.getLeft() <
                        selected.itemView.getLeft() && Math.abs(diff) > winnerScore) {
                    winnerScore = Math.abs(diff);
                    winner = target;
                }
            }
            //向上
            if (dY < 0) {
                // Up and down use the same tests with tops, bottoms and half the dragged height.
                int diff = target.itemView.getTop() + height - curY;
                if (diff > 0 && target.itemView.getTop() <
                        selected.itemView.getTop() && Math.abs(diff) > winnerScore) {
                    winnerScore = Math.abs(diff);
                    winner = target;
                }
            }
            //向下
            if (dY > 0) {
                int diff = target.itemView.getBottom() - height - bottom;
                if (diff < 0 && target.itemView.getBottom() >
                        selected.itemView.getBottom() && Math.abs(diff) > winnerScore) {
                    winnerScore = Math.abs(diff);
                    winner = target;
                }
            }
        }
        return winner;
    }
}
