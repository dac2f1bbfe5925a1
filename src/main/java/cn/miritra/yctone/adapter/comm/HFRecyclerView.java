/*
 * RecyclerView that keeps lists of header and footer views and wraps each adapter it is given in a
 * HeaderFooterAdapter sharing those same lists. Adding a view later only has to refresh the
 * wrapper for the view to appear. getAdapter returns the caller's adapter, so the wrapper stays
 * internal to this view.
 */
package cn.miritra.yctone.adapter.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that shows header views above and footer views below the rows of its adapter
 * (through a HeaderFooterAdapter).
 */
public class HFRecyclerView extends RecyclerView {
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private HeaderFooterAdapter mWrapAdapter;

    public HFRecyclerView(Context context) {
        super(context);
    }

    public HFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HFRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // The wrapper reads this list live, so a refresh is enough; before setAdapter nothing is
        // notified and the views are picked up when the wrapper is built.
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter drops the wrapper too, and getAdapter then returns null.
        mWrapAdapter = adapter == null ? null : new HeaderFooterAdapter(adapter, mHeaderViews, mFooterViews);
        super.setAdapter(mWrapAdapter);
    }

    /**
     * The adapter given to setAdapter (not the wrapper).
     */
    @Override
    public Adapter getAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.getInnerAdapter();
    }
}
