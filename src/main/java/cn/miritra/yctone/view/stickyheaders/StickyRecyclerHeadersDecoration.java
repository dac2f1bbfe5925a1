/*
 * Reserves a gap above each group's first row in getItemOffsets. onDrawOver then paints headers
 * into those gaps, plus one pinned header for the group at the top of the list. Header views are
 * made with the adapter's header methods, measured and laid out by hand, and cached by header id.
 * They are drawn straight onto the canvas, never added to the list. hasNewHeader decides group
 * starts by comparing a row's id with the previous row's.
 */
package cn.miritra.yctone.view.stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each header group of a vertical list, and keeps the
 * header of the top group pinned at the top until the next group's header pushes it away.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    /**
     * Header id to its laid-out holder. A header keeps the data it was first bound with until
     * invalidateHeaders.
     */
    private final Map<Long, RecyclerView.ViewHolder> mHeaderViews = new HashMap<Long, RecyclerView.ViewHolder>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Rows being removed, or past the adapter's count, get no gap.
        if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) {
            return;
        }
        if (hasNewHeader(position)) {
            // The gap equals the header's measured height, which onDrawOver relies on to place
            // non-pinned headers.
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int childCount = parent.getChildCount();
        if (childCount <= 0 || mAdapter.getItemCount() <= 0) {
            return;
        }
        // The value -1 means no header has been pinned yet on this pass.
        long pinnedId = -1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) {
                continue;
            }
            long headerId = mAdapter.getHeaderId(position);
            if (headerId < 0) {
                continue;
            }
            // The first visible row with a header id gets the pinned header even when it is not
            // its group's first row.
            boolean first = i == 0 || pinnedId == -1;
            if (!first && !hasNewHeader(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            int top;
            if (first) {
                // Pinned header: at the top, pushed up by the next group's header.
                top = Math.max(parent.getPaddingTop(), child.getTop() - header.getHeight());
                int nextTop = nextHeaderTop(parent, i, headerId);
                // For example, with a header 40 high and the next group's header at top 30, top
                // becomes 30 - 40 = -10, so the pinned header slides up 10 pixels.
                if (nextTop >= 0 && nextTop - header.getHeight() < top) {
                    top = nextTop - header.getHeight();
                }
                pinnedId = headerId;
            } else {
                // A group start further down draws in the gap getItemOffsets reserved above its
                // row.
                top = child.getTop() - header.getHeight();
            }
            // Save and restore keep the translation from leaking into later drawing.
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Top of the header of the next group below child index i, or -1.
     */
    private int nextHeaderTop(RecyclerView parent, int i, long headerId) {
        // Only rows below child index i are scanned. The first row that starts a group with a
        // different id wins.
        for (int j = i + 1; j < parent.getChildCount(); j++) {
            View next = parent.getChildAt(j);
            int position = parent.getChildAdapterPosition(next);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) {
                continue;
            }
            if (mAdapter.getHeaderId(position) != headerId && hasNewHeader(position)) {
                return next.getTop() - getHeader(parent, position).getHeight();
            }
        }
        return -1;
    }

    private boolean hasNewHeader(int position) {
        long headerId = mAdapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        // For example, ids 5, 5, 7 start headers at positions 0 and 2. A negative id never starts
        // one.
        return position == 0 || mAdapter.getHeaderId(position - 1) != headerId;
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long headerId = mAdapter.getHeaderId(position);
        // One header view is shared by every row with the same id.
        RecyclerView.ViewHolder holder = mHeaderViews.get(headerId);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            View header = holder.itemView;
            // The header is bound with the position of the row that first asked for it.
            mAdapter.onBindHeaderViewHolder(holder, position);
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Width is the list's inner width. Height is exact when the layout params give a
            // positive size, and natural otherwise.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft()
                    - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            int heightSpec = header.getLayoutParams().height > 0
                    ? View.MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            // A manual layout is needed because the header is never attached to the list, and draw
            // uses this size.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // Before the list has a width the header is measured again next time.
            if (parent.getWidth() > 0) {
                // Uncached headers are made again on every call until the list has a width.
                mHeaderViews.put(headerId, holder);
            }
        }
        return holder.itemView;
    }

    /**
     * Drops the cached header views; call when the data changes.
     */
    public void invalidateHeaders() {
        mHeaderViews.clear();
    }
}
