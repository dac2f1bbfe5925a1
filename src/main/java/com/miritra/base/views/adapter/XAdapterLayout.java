package com.miritra.base.views.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.miritra.base.views.adapter.adapter.BaseAdapter;

/**
 * What XFlowLayout and XGridLayout share: their children are the views of a BaseAdapter, made
 * again whenever the adapter's data changes. Subclasses lay them out.
 */
public abstract class XAdapterLayout extends ViewGroup {

    private BaseAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }
    };

    public XAdapterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        fillViews();
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * How many of the adapter's count items are shown (all of them unless a subclass limits it).
     */
    protected int getShownCount(int count) {
        return count;
    }

    protected void fillViews() {
        removeAllViews();
        if (mAdapter == null) return;
        int count = getShownCount(mAdapter.getCount());
        for (int i = 0; i < count; i++) {
            addView(mAdapter.getView(i, this));
        }
        requestLayout();
    }
}
