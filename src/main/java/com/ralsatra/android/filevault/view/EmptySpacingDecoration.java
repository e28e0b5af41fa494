/*
 * Item decoration that gives every RecyclerView item zero offsets, adding no spacing around items.
 */
package com.ralsatra.android.filevault.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptySpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Package-private, so it is built only within this package, as NumberBottomSheet does.
     */
    EmptySpacingDecoration() {
    }

    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        outRect.setEmpty();
    }
}
