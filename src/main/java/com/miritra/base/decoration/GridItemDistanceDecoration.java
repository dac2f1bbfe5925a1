/*
 * Adds equal gaps between the cells of a grid RecyclerView and none at its outer edges. Each cell
 * takes a share of the gap on its left and right according to its column, so every column has the
 * same width. Rows after the first get the gap above them.
 */
package com.miritra.base.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps (in dp) between the cells of a grid RecyclerView, none at the outer edges.
 */
public class GridItemDistanceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridItemDistanceDecoration(Context context, int spaceDp) {
        // Converts dp to px with rounding, so 6 dp at a density of 2 gives 12 px.
        mSpace = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Stays 1 for other layout managers, so a vertical list gets no side gaps and a top gap
        // above every row but the first.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // Views that have no adapter position yet (for example while being removed) get no
        // offsets.
        if (position < 0) return;
        int column = position % spanCount;
        // With a span count of 3 and a gap of 9 px, columns 0, 1 and 2 get left 0, 3, 6 and right
        // 6, 3, 0, so each cell gives up 6 px and each inner gap is 9 px.
        outRect.left = column * mSpace / spanCount;
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        // Only positions from the second row on get a top gap, so the first row touches the top
        // edge.
        if (position >= spanCount) outRect.top = mSpace;
    }
}
