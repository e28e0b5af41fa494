package com.ralsatra.android.filevault.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every cell right and bottom spacing and adds top and left only on the outer edges, so gaps
 * between cells are never doubled.
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // Get position of the item view

        // Set right and bottom spacing for all items
        outRect.right = spacing;
        outRect.bottom = spacing;
        // Set top spacing for the first row of the grid
        if (position < spanCount) {
            outRect.top = spacing;
        }
        // Set left spacing for the first column of the grid
        if (position % spanCount == 0) {
            outRect.left = spacing;
        }
    }
}
