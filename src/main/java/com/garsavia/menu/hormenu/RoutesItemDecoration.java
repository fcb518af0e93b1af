/*
 * Gives every cell of the grid the same inset on all four sides. Two neighbouring cells therefore
 * end up 8 dp apart, and an edge cell sits 4 dp from the list's edge.
 */
package com.garsavia.menu.hormenu;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of the two-column route (channel) grid.
 */
public class RoutesItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACE_DP = 4;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Converts dp to pixels; the cast truncates, so at density 2.75 this is 11 px.
        int space = (int) (SPACE_DP * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
