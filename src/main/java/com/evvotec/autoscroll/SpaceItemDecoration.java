/*
 * Sets only the right inset, so it spaces items along a horizontal list and leaves the final item
 * flush with the end.
 */
package com.evvotec.autoscroll;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap of space pixels after every item but the last, along a horizontal list. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item is found by comparing against the state's item count.
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1)
            outRect.right = space;
    }
}
