/*
 * Keeps the items in its own list and builds a fresh view for a position on each getView call. It
 * inflates mLayoutId with the parent's params without attaching, wraps the view in an
 * XQuickViewHolder and lets convert fill it. Every mutator except changeAll calls
 * notifyDataSetChanged, which makes a registered XAdapterLayout rebuild all its views.
 */
package com.miritra.base.views.adapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter for XGridLayout / XFlowLayout: one view per item, inflated from the layout id
 * and filled in convert.
 */
public abstract class CommAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Filled by copying the given items in, so later changes to the caller's list do not reach the
     * adapter. getData hands out this live list, and direct edits to it are not announced.
     */
    protected List<T> mData = new ArrayList<>();
    protected int mLayoutId;

    public CommAdapter(Context context, int layoutId) {
        this(context, null, layoutId);
    }

    public CommAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        if (data != null) mData.addAll(data);
    }

    public abstract void convert(XQuickViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        XQuickViewHolder holder = new XQuickViewHolder(view, mLayoutId);
        convert(holder, mData.get(position), position);
        return view;
    }

    public List<T> getData() {
        return mData;
    }

    /** Whether the position is the last row of the data. */
    public boolean isLast(int position) {
        return position == mData.size() - 1;
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // An out-of-range position removes nothing but still notifies.
        if (position >= 0 && position < mData.size()) mData.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> data) {
        // Clear then addAll, so the layout is rebuilt once, not twice.
        mData.clear();
        addAll(data);
    }

    /**
     * Swaps the data without telling the layout; the caller sets the adapter again.
     */
    public void changeAll(List<T> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
    }
}
