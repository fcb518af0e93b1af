/*
 * Spaces and draws separators for a vertical RecyclerView list. getItemOffsets reserves room above
 * each row: the constructor's offset above adapter position 0, and the divider's intrinsic height
 * above every other row. drawVertical then paints the divider drawable into that reserved strip at
 * the top of each visible child. Both steps read mDivider, which starts as the theme's listDivider
 * and can be replaced with setDrawable; while it is null, no space is reserved and nothing is
 * drawn.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.history;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义分割线（Decoration）：在 {@link #getItemOffsets } 中为第一个 item 上方留出固定边距
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-attribute array, so obtainStyledAttributes returns the theme's listDivider at index
     * 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Reused for every child during a draw pass instead of allocating a Rect per row.
     */
    private final Rect bounds = new Rect();
    private Drawable mDivider;
    private final int offset;

    /**
     * offsetHeight is in pixels and is the gap above the first row only. The theme's listDivider
     * serves until setDrawable replaces it.
     */
    public DividerItemDecoration(Context context, int offsetHeight) {
        this.offset = offsetHeight;
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        if (mDivider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this " +
                    "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // The TypedArray must be recycled once the drawable has been read from it.
        styledAttributes.recycle();
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Example: an offset of 30 px and a divider 3 px tall give 30 px above the first row and 3
        // px above each later row. Rows at NO_POSITION, such as ones being removed, fall into the
        // divider-height branch.
        if (adapterPosition == 0) {
            outRect.set(0, offset, 0, 0);
        } else {
            outRect.set(0, mDivider.getIntrinsicHeight(), 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        drawVertical(c, parent);
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding set, dividers are limited to the padded area so they are not drawn
        // under the padding; otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Only a first child that is at adapter position 0 is skipped, since its gap is the
            // plain offset. Once row 0 scrolls away, the first visible child gets a divider too.
            if (i == 0 && parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The bounds include the decoration offsets, so bounds.top is the top of the reserved
            // strip, and the divider fills it downward by its intrinsic height. Adding
            // translationY keeps the divider with its row while the row is animated.
            final int bottom = bounds.top + Math.round(child.getTranslationY());
            final int top = bottom + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, bottom, right, top);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }
}
