/*
 * Splits each gap between the cells it touches, so every column and row gap has the same pixel
 * width.
 */
package cn.miritra.yctone.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of the given dp between the cells of a grid (none at the outer edges).
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public GridDividerItemDecoration(Context context, float dp) {
        // dp to pixels, rounded: 8 dp at density 2.75 is 22 + 0.5, which truncates to 22 px.
        mSpace = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no offset.
        if (position < 0) return;
        int spanCount = 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) spanCount = ((GridLayoutManager) lm).getSpanCount();
        // Assumes each item takes one span, so the column is position modulo spanCount.
        int column = position % spanCount;
        // Example with spanCount 3 and mSpace 30: column 0 gets left 0 and right 20, column 1 gets
        // 10 and 10, and column 2 gets 20 and 0. Each gap between cells sums to 30.
        outRect.left = column * mSpace / spanCount;
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        // Only the first row gets no top offset.
        if (position >= spanCount) outRect.top = mSpace;
    }
}
