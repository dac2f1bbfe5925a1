/*
 * Watches the first RecyclerView child through a scroll listener. On each scroll it works out
 * whether the IStick row has passed above the stick offset. When it has, a separate ViewHolder,
 * created from the same adapter with getStickViewType and bound at getStickPosition, is added as a
 * later child, so it draws over the list, and is shown. Otherwise it is hidden. The pinned holder
 * is made lazily on first show, and it is dropped and rebuilt when the list's adapter changes.
 */
package cn.miritra.yctone.view.stick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * FrameLayout around a RecyclerView whose adapter implements IStick. Once the row at
 * getStickPosition() scrolls above the stick offset, a copy of that row is shown pinned at the
 * offset; it hides again when the row comes back.
 */
public class StickFrameLayout extends FrameLayout {

    private RecyclerView mRecyclerView;
    /**
     * The adapter the observer is registered with and the pinned holder was made from. It is
     * compared with the list's current adapter to spot a swap.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mStickHolder;
    /**
     * The top margin, in pixels, of the pinned row within this layout.
     */
    private int mStickOffset;

    /**
     * Rebinds the pinned copy on a full data change, so it shows the row's current data.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindStickView();
        }
    };

    public StickFrameLayout(Context context) {
        this(context, null);
    }

    public StickFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first RecyclerView child is tracked. Later children, including the pinned row
        // itself, are ignored.
        if (mRecyclerView == null && child instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) child;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    updateStickView();
                }
            });
        }
    }

    /**
     * Distance from the top at which the row is pinned, e.g. the height of a title bar drawn over
     * the list.
     */
    public void setStickOffset(int stickOffset) {
        mStickOffset = stickOffset;
        // An existing pinned row is moved at once. A later one picks up mStickOffset when it is
        // created.
        if (mStickHolder != null) {
            LayoutParams lp = (LayoutParams) mStickHolder.itemView.getLayoutParams();
            lp.topMargin = mStickOffset;
            mStickHolder.itemView.setLayoutParams(lp);
        }
    }

    /**
     * Shows or hides the pinned row directly, e.g. before a programmatic scroll.
     */
    public void setStickyVisibility(int visibility) {
        // Showing first makes sure the pinned row exists. If it cannot be made, nothing happens.
        // Hiding before it exists is a no-op.
        if (visibility == View.VISIBLE && !ensureStickView()) {
            return;
        }
        if (mStickHolder != null) {
            mStickHolder.itemView.setVisibility(visibility);
        }
    }

    private void updateStickView() {
        if (mRecyclerView == null || !(mRecyclerView.getAdapter() instanceof IStick)) {
            return;
        }
        int position = ((IStick) mRecyclerView.getAdapter()).getStickPosition();
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        // With no layout manager, or a stick position outside the list, the pinned row is hidden.
        if (lm == null || position < 0 || position >= mRecyclerView.getAdapter().getItemCount()) {
            setStickyVisibility(View.GONE);
            return;
        }
        View row = lm.findViewByPosition(position);
        boolean passed;
        if (row != null) {
            // The row's top is taken in this layout's coordinates. For example, with the list at
            // top 0 and an offset of 120, a row at top 100 has passed, and one at 130 has not.
            passed = row.getTop() + mRecyclerView.getTop() < mStickOffset;
        } else {
            // Not laid out: it is either above the visible rows (passed) or below them.
            View first = mRecyclerView.getChildCount() > 0 ? mRecyclerView.getChildAt(0) : null;
            // If the first visible row comes after the stick position, the row is above and has
            // passed. With no children, or when it lies below, it has not.
            passed = first != null && mRecyclerView.getChildAdapterPosition(first) > position;
        }
        setStickyVisibility(passed ? View.VISIBLE : View.GONE);
    }

    private boolean ensureStickView() {
        if (mRecyclerView == null || !(mRecyclerView.getAdapter() instanceof IStick)) {
            return false;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // On an adapter swap, the old observer is unregistered and the old pinned view removed.
        // The holder is then rebuilt from the new adapter below.
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mObserver);
            }
            if (mStickHolder != null) {
                removeView(mStickHolder.itemView);
                mStickHolder = null;
            }
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(mObserver);
        }
        int position = ((IStick) adapter).getStickPosition();
        // Out-of-range positions, including an empty list, create no pinned row.
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        if (mStickHolder == null) {
            mStickHolder = adapter.createViewHolder(mRecyclerView, ((IStick) adapter).getStickViewType());
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = mStickOffset;
            // Added after the RecyclerView, so FrameLayout draws it on top.
            addView(mStickHolder.itemView, lp);
            bindStickView();
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void bindStickView() {
        if (mStickHolder == null || mAdapter == null) {
            return;
        }
        // The position is checked again because the data may have shrunk since the holder was
        // made.
        int position = ((IStick) mAdapter).getStickPosition();
        if (position >= 0 && position < mAdapter.getItemCount()) {
            mAdapter.bindViewHolder(mStickHolder, position);
        }
    }
}
