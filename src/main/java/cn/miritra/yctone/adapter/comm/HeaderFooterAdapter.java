/*
 * Presents an inner adapter with header views before its rows and footer views after them, reading
 * both lists live from the caller. Positions run as headers, then inner rows shifted by the header
 * count, then footers. Each header and footer gets its own view type from a reserved negative
 * range, and the inner adapter's change events are forwarded with the same shift. On a grid,
 * headers and footers take the full row.
 */
package cn.miritra.yctone.adapter.comm;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps a RecyclerView adapter so that the given header views come before its rows and the footer
 * views after them (the lists are read live). Headers and footers span all columns of a grid.
 * Used by HFRecyclerView and XRecyclerView.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets type MIN_VALUE + i and footer j gets MIN_VALUE + 1000 + j, so up to 1000
     * headers keep distinct types; the inner adapter's own types must stay out of these ranges.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final RecyclerView.Adapter mInner;
    private final List<View> mHeaderViews;
    private final List<View> mFooterViews;

    public HeaderFooterAdapter(RecyclerView.Adapter inner, List<View> headerViews, List<View> footerViews) {
        mInner = inner;
        mHeaderViews = headerViews;
        mFooterViews = footerViews;
        // Inner changes are shifted by the current header count; with 1 header, an insert at inner
        // position 2 is announced at position 3. Moves fall back to a full refresh.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInner;
    }

    private boolean isInner(int position) {
        int headers = mHeaderViews.size();
        // With 2 headers and 5 rows, positions 2 to 6 are inner rows and 7 onward are footers.
        return position >= headers && position < headers + mInner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) return TYPE_HEADER + position;
        int inner = mInner.getItemCount();
        if (position < headers + inner) return mInner.getItemViewType(position - headers);
        // With 2 headers and 5 rows, position 8 is footer 1, so it gets type TYPE_FOOTER + 1.
        return TYPE_FOOTER + (position - headers - inner);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type's offset from the start of its range picks the header or footer view. The
        // holder is an empty anonymous subclass because ViewHolder is abstract.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            return new RecyclerView.ViewHolder(prepare(mHeaderViews.get(viewType - TYPE_HEADER))) {
            };
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new RecyclerView.ViewHolder(prepare(mFooterViews.get(viewType - TYPE_FOOTER))) {
            };
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    /**
     * Takes the view out of a former parent; without layout params it gets the full width.
     */
    private View prepare(View view) {
        // RecyclerView throws when given a view that still has a parent, so the view is detached
        // first.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are fixed views with nothing to bind; only inner rows reach the
        // inner adapter, at their unshifted position.
        if (isInner(position)) {
            mInner.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInner.getItemCount() + mFooterViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            // The grid's existing lookup is kept and asked for inner rows with the header shift
            // removed, while headers and footers span every column. This only happens on attach,
            // so it needs the GridLayoutManager to be set before the adapter.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (!isInner(position)) return grid.getSpanCount();
                    return lookup.getSpanSize(position - mHeaderViews.size());
                }
            });
        }
    }
}
