/*
 * Lets rows be dragged up or down to reorder them, but only while canMove is true; swiping is
 * always off. Each drag step is passed to the FGMItemMoveListener, and its boolean answer tells
 * ItemTouchHelper whether the move was accepted. chooseDropTarget decides which row under the
 * dragged one becomes the target, and onChildDraw dims the row while it is held.
 */
package com.dranonix.favoritegroupmodel.add.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FgmItemTouchCallBack extends ItemTouchHelper.Callback {

    /**
     * False by default, so no drag starts until setCanMove(true). It is read whenever
     * ItemTouchHelper asks for movement flags.
     */
    private boolean canMove = false;
    private FGMItemMoveListener mFGMItemMoveListener;

    public FgmItemTouchCallBack(FGMItemMoveListener fGMItemMoveListener) {
        mFGMItemMoveListener = fGMItemMoveListener;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    /**
     * 设置拖拽的方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!canMove) {
            return makeMovementFlags(0, 0);
        } else {
            // Vertical drag flags only; the swipe flags stay 0.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    /**
     * 不允许滑动删除操作
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 当Item被拖拽的时候调用
     * 当Moving时会持续被调用
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Serialises calls to onMove on this callback object, so two listener moves never
        // interleave.
        synchronized (this) {
            boolean isMoving = false;
            if (mFGMItemMoveListener != null) {
                // Without a listener the move is reported as rejected, and the rows stay where
                // they are.
                isMoving = mFGMItemMoveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            }
            return isMoving;
        }
    }

    /**
     * Left empty because isItemViewSwipeEnabled returns false and there are no swipe flags.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    /**
     * 子项的视觉表现
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, float dy, int actionState, boolean isCurrentlyActive) {
        // The base class applies the drag translation first; only the alpha is changed here.
        super.onChildDraw(c, recyclerView, viewHolder, dx, dy, actionState, isCurrentlyActive);
        if(viewHolder == null || viewHolder.itemView == null)return;
        // Alpha goes back to 1 once the row is released, so a dropped row does not stay dimmed.
        if (isCurrentlyActive) {//拖拽时item半透明
            viewHolder.itemView.setAlpha(0.5f);
        } else {
            viewHolder.itemView.setAlpha(1.0F);
        }
    }

    /**
     * 计算出目标移动位置
     */
    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
        // right and bottom are the edges the dragged row would have if its top-left corner were at
        // curX/curY.
        int right = curX + selected.itemView.getWidth();
        int bottom = curY + selected.itemView.getHeight();
        RecyclerView.ViewHolder winner = null;
        // dx and dy are the offset from the row's laid-out position; their signs pick which of the
        // four edge tests run.
        int dx = curX - selected.itemView.getLeft();
        int dy = curY - selected.itemView.getTop();
        int targetsSize = dropTargets.size();
        // Every passing test gives a score of at least 1, so the first target that qualifies beats
        // this starting value.
        int biggestWinnerScore = -1;
        // Each target can pass several direction tests. The target with the largest score overall
        // wins, meaning the one the dragged row has gone furthest past.
        for (int targetIndex = 0; targetIndex < targetsSize; targetIndex++) {
            RecyclerView.ViewHolder target = dropTargets.get(targetIndex);
            int diff = 0;
            int hDiffHalf = selected.itemView.getWidth() / 2;
            int vDiffHalf = selected.itemView.getHeight() / 2;
            if (dx > 0) {
                diff = target.itemView.getRight() - hDiffHalf - right;
                if (diff < 0 && target.itemView.getRight() > selected.itemView.getRight()) {
                    int score = Math.abs(diff);
                    if (score > biggestWinnerScore) {
                        biggestWinnerScore = score;
                        winner = target;
                    }
                }
            }
            if (dx < 0) {
                diff = target.itemView.getLeft() + hDiffHalf - curX;
                if (diff > 0 && target.itemView.getLeft() < selected.itemView.getLeft()) {
                    int score = Math.abs(diff);
                    if (score > biggestWinnerScore) {
                        biggestWinnerScore = score;
                        winner = target;
                    }
                }
            }
            if (dy < 0) {
                diff = target.itemView.getTop() + vDiffHalf - curY;
                if (diff > 0 && target.itemView.getTop() < selected.itemView.getTop()) {
                    int score = Math.abs(diff);
                    if (score > biggestWinnerScore) {
                        biggestWinnerScore = score;
                        winner = target;
                    }
                }
            }

            // Example: rows are 100 high, and the selected row sits at top 0 / bottom 100 and is
            // dragged to curY 60, so bottom is 160. For the row below (bottom 200), diff = 200 -
            // 50 - 160 = -10, so it wins with score 10 once the dragged bottom passes its midline
            // at 150.
            if (dy > 0) {
                diff = target.itemView.getBottom() - vDiffHalf - bottom;
                if (diff < 0 && target.itemView.getBottom() > selected.itemView.getBottom()) {
                    int score = Math.abs(diff);
                    if (score > biggestWinnerScore) {
                        biggestWinnerScore = score;
                        winner = target;
                    }
                }
            }
        }

        // Null when no target has been crossed far enough, so ItemTouchHelper makes no move this
        // step.
        return winner;
    }

    public interface FGMItemMoveListener{
        boolean onItemMove(int srcPos, int targetPos);
    }

}
