/*
 * Sets only the bottom inset, the same for every item, including the last.
 */
package com.evvotec.autoscroll;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap of space pixels under every item of a vertical list. */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration2(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item also gets the gap, which leaves space after the end of the list.
        outRect.bottom = space;
    }
}
