package cn.miritra.yctone.view.vlayout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical layout manager for a DelegateAdapter. All sections here use linear layout helpers, so
 * the rows are laid out one under the other.
 */
public class VirtualLayoutManager extends LinearLayoutManager {

    private int mOffsetToStart;

    public VirtualLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        mOffsetToStart += scrolled;
        return scrolled;
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        super.scrollToPositionWithOffset(position, offset);
        // Unknown until the first row is seen again; a jump to the top resets it.
        if (position == 0) {
            mOffsetToStart = -offset;
        }
    }

    /**
     * How far the list is scrolled from its start, in pixels.
     */
    public int getOffsetToStart() {
        if (getChildCount() > 0) {
            View first = getChildAt(0);
            if (getPosition(first) == 0) {
                mOffsetToStart = getPaddingTop() - getDecoratedTop(first);
            }
        }
        return mOffsetToStart;
    }
}
