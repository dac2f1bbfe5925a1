/*
 * Adapts one list of items to both a RecyclerView and a ListView, leaving row binding to
 * subclasses through convert. Without a support every row inflates mLayoutId. With a support,
 * getItemViewType asks it for each item's view type and layout and records the pair in mLayoutIds,
 * and onCreateViewHolder then inflates by view type. The ListView path reuses the same create and
 * bind steps and forwards RecyclerView change notifications to ListView observers. The data
 * methods edit the adapter's own list and then notify.
 */
package com.miritra.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.miritra.base.R;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list for a RecyclerView, and also for a ListView: one layout, or several chosen
 * per item through an XQuickMultiSupport. Rows are bound in convert.
 */
public abstract class XQuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListAdapter {
    /**
     * Layout for rows that have nothing to show.
     */
    public static final int ITEM_COMM_EMPTY = R.layout.item_comm_empty;

    /**
     * Held as an Activity rather than a plain Context so startActivity launches from it directly
     * and getAppActivity can return it.
     */
    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData;
    /**
     * Starts at -1 from the constructors that take no layout, so setLayoutId or a support must be
     * given before the first row is created.
     */
    protected int mLayoutId;
    protected XQuickMultiSupport<T> mSupport;
    /**
     * View type -> layout id, filled in getItemViewType because the support picks a layout per
     * item while onCreateViewHolder only gets the view type.
     */
    private SparseIntArray mLayoutIds = new SparseIntArray();
    /**
     * ListView observers; fed from the RecyclerView notifications once a ListView registers.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    /**
     * Created once, on the first ListView observer, and registered with the RecyclerView
     * observable so every notify call reaches the ListView.
     */
    private RecyclerView.AdapterDataObserver mListObserver;

    public XQuickAdapter(Activity context) {
        this(context, null, -1);
    }

    public XQuickAdapter(Activity context, int layoutId) {
        this(context, null, layoutId);
    }

    public XQuickAdapter(Activity context, List<T> data) {
        this(context, data, -1);
    }

    /**
     * The adapter keeps its own copy of the list; null gives an empty list.
     */
    public XQuickAdapter(Activity context, List<T> data, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        mLayoutId = layoutId;
    }

    public XQuickAdapter(Activity context, XQuickMultiSupport<T> support) {
        this(context, null, support);
    }

    public XQuickAdapter(Activity context, List<T> data, XQuickMultiSupport<T> support) {
        this(context, data, -1);
        mSupport = support;
    }

    public abstract void convert(QuickViewHolder holder, T item, int position);

    public void setSupport(XQuickMultiSupport<T> support) {
        mSupport = support;
    }

    public XQuickMultiSupport<T> getSupport() {
        return mSupport;
    }

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        if (mSupport != null) {
            // Throws for a position outside the list, since this path, unlike getItem, has no
            // range check.
            T item = mData.get(position);
            int viewType = mSupport.getItemViewType(item, position);
            // Overwrites any earlier layout for the same view type, so the support must map each
            // view type to one layout.
            mLayoutIds.put(viewType, mSupport.getLayoutId(item, position));
            return viewType;
        }
        // Without a support, the RecyclerView default gives every row the same view type.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Relies on getItemViewType having run for this view type first; RecyclerView asks for the
        // type before creating a holder, and getView does the same.
        int layoutId = mSupport != null ? mLayoutIds.get(viewType) : mLayoutId;
        View view = mInflater.inflate(layoutId, parent, false);
        // The holder keeps its layout id, so convert can tell which layout it is binding when a
        // support mixes layouts.
        return new QuickViewHolder(view, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to QuickViewHolder holds.
        convert((QuickViewHolder) holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * In a grid, items the support marks as span fill the row; the others take getSpanSize (one column when it is 0).
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only when a GridLayoutManager is already set at the time this
        // adapter is attached.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (mSupport != null && manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    T item = mData.get(position);
                    // For example, with a span count of 3 a span item gets 3, an item whose
                    // getSpanSize is 2 gets 2, and an item whose getSpanSize is 0 gets 1.
                    if (mSupport.isSpan(item)) return gridManager.getSpanCount();
                    int size = mSupport.getSpanSize(item, position);
                    return size > 0 ? size : 1; // 0: the support leaves the cell at one column
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position can be -1 (no position) or beyond the list after a removal, which
        // the next check guards against.
        int position = holder.getLayoutPosition();
        if (mSupport == null || position < 0 || position >= mData.size()) return;
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered grids carry full-span layout params; in other layouts this is skipped.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(mSupport.isSpan(mData.get(position)));
        }
    }

    // ---------------- ListView ----------------

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Called before any inflate so that, with a support, mLayoutIds holds this type's layout
        // when onCreateViewHolder needs it.
        int viewType = getItemViewType(position);
        QuickViewHolder holder;
        if (convertView == null) {
            holder = (QuickViewHolder) onCreateViewHolder(parent, viewType);
            // The tag carries the holder to the next getView call that passes this row back as
            // convertView.
            holder.itemView.setTag(holder);
        } else {
            // A recycled row is assumed to have the same view type, which ListView provides when
            // getViewTypeCount matches the number of types in use.
            holder = (QuickViewHolder) convertView.getTag();
        }
        convert(holder, mData.get(position), position);
        return holder.itemView;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getViewTypeCount() {
        // The support must count every distinct view type it returns, or ListView recycling mixes
        // layouts.
        return mSupport != null ? mSupport.getViewTypeCount() : 1;
    }

    @Override
    public boolean isEmpty() {
        return mData.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Each ListView observer joins the observable; the bridge below is set up once, however
        // many observers register.
        mDataSetObservable.registerObserver(observer);
        if (mListObserver == null) {
            mListObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    mDataSetObservable.notifyChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    mDataSetObservable.notifyChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mDataSetObservable.notifyChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    mDataSetObservable.notifyChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    mDataSetObservable.notifyChanged();
                }
            };
            // From now on, notifyItemInserted, notifyDataSetChanged and the rest also reach
            // ListView observers as a full change.
            registerAdapterDataObserver(mListObserver);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    // ---------------- data ----------------

    public Activity getAppActivity() {
        return mContext;
    }

    public Context getContext() {
        return mContext;
    }

    public void startActivity(Class<?> cls) {
        mContext.startActivity(new Intent(mContext, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public int dp2px(float dp) {
        // Rounds to the nearest pixel; at a density of 1.5, 3 dp gives 3 × 1.5 + 0.5 = 5.0 and so
        // 5 px.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public T getItem(int position) {
        // Out of range gives null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Returns the live list, so edits to it change the adapter's data without notifying.
     */
    public List<T> getData() {
        return mData;
    }

    public int getDataSize() {
        return mData.size();
    }

    /** Whether the position is the last row of the data. */
    public boolean isLast(int position) {
        // With an empty list only -1 matches, because the size minus one is -1.
        return position == mData.size() - 1;
    }

    public void add(T item) {
        mData.add(item);
        // Rebinds every row; addCT notifies only the appended row.
        notifyDataSetChanged();
    }

    /**
     * Appends one row and notifies only that row.
     */
    public void addCT(T item) {
        mData.add(item);
        // The new row's index is the size minus one after the add, for example 4 when the list
        // grows to 5 items.
        notifyItemInserted(mData.size() - 1);
    }

    public void add(int position, T item) {
        // Throws IndexOutOfBoundsException unless 0 ≤ position ≤ size.
        mData.add(position, item);
        notifyDataSetChanged();
    }

    public void addFirst(T item) {
        mData.add(0, item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        // A null list adds nothing but still notifies.
        if (items != null) mData.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The first item, or null when empty.
     */
    public T getFirst() {
        return mData.isEmpty() ? null : mData.get(0);
    }

    /**
     * The last item, or null when empty.
     */
    public T getLast() {
        return mData.isEmpty() ? null : mData.get(mData.size() - 1);
    }

    public void removeAll(List<T> items) {
        // Removes every element equal to any element of items.
        if (items != null) mData.removeAll(items);
        notifyDataSetChanged();
    }

    public void set(int position, T item) {
        mData.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes only the first element equal to item; if there is none, the list is unchanged
        // but the adapter still notifies.
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list (null clears it).
     */
    public void replaceAll(List<T> items) {
        // Clears the adapter's own list and copies into it, so the list returned earlier by
        // getData stays the live list.
        mData.clear();
        if (items != null) mData.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row.
     */
    public void notifyItemsData() {
        notifyDataSetChanged();
    }
}
