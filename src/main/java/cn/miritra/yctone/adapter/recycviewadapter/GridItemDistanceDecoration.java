package cn.miritra.yctone.adapter.recycviewadapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given dp of space around every grid cell (half on each side of a cell).
 */
public class GridItemDistanceDecoration extends RecyclerView.ItemDecoration {
    private final int mHalf;

    public GridItemDistanceDecoration(Context context, int dp) {
        mHalf = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHalf, mHalf, mHalf, mHalf);
    }
}
