/*
 * RecyclerView adapter keeping its own copy of a list. With a RcyMultiItemTypeSupport, the support
 * gives each item's view type and the layout for that type; otherwise every row uses one layout
 * and view type 0. onCreateViewHolder inflates the layout into a RcyBaseHolder, and
 * onBindViewHolder passes holder, item and position to convert. The change methods edit the list
 * and refresh everything; a caller that edits the list from getData or getDatas directly must
 * notify the adapter itself.
 */
package cn.miritra.yctone.adapter.recycviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: one layout, or several through a RcyMultiItemTypeSupport.
 * Rows are bound in convert.
 */
public abstract class RcyQuickAdapter<T> extends RecyclerView.Adapter<RcyBaseHolder> {
    /**
     * The given context, or the RecyclerView's context once the first row is made.
     */
    protected Context mAdapterContext;
    private final List<T> mAdapterDatas;
    private int mLayoutId;
    /**
     * When set, mLayoutId is -1 and layouts come only from the support.
     */
    private RcyMultiItemTypeSupport<T> mSupport;

    public RcyQuickAdapter(List<T> datas, int layoutId) {
        this(datas, layoutId, null);
    }

    /**
     * The adapter keeps its own copy of the list; null gives an empty list.
     */
    public RcyQuickAdapter(List<T> datas, int layoutId, Context context) {
        this.mAdapterDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        this.mLayoutId = layoutId;
        this.mAdapterContext = context;
    }

    public RcyQuickAdapter(List<T> datas, RcyMultiItemTypeSupport<T> support) {
        this(datas, support, null);
    }

    public RcyQuickAdapter(List<T> datas, RcyMultiItemTypeSupport<T> support, Context context) {
        this(datas, -1, context);
        this.mSupport = support;
    }

    @Override
    public int getItemViewType(int position) {
        if (mSupport != null) return mSupport.getItemViewType(position, mAdapterDatas.get(position));
        return 0;
    }

    @Override
    public RcyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Filled in on the first row so that convert has a context even when none was given.
        if (mAdapterContext == null) mAdapterContext = parent.getContext();
        // The support maps a view type to a layout, so every type its getItemViewType returns
        // needs a layout here.
        int layoutId = mSupport != null ? mSupport.getLayoutId(viewType) : mLayoutId;
        // Inflated with the parent's context, not mAdapterContext, so the row takes the
        // RecyclerView's theme.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RcyBaseHolder(view, layoutId);
    }

    @Override
    public void onBindViewHolder(RcyBaseHolder holder, int position) {
        convert(holder, mAdapterDatas.get(position), position);
    }

    public abstract void convert(RcyBaseHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return mAdapterDatas.size();
    }

    public T getItem(int position) {
        // Unlike reading the list directly, a position out of range on either side gives null.
        return position >= 0 && position < mAdapterDatas.size() ? mAdapterDatas.get(position) : null;
    }

    public List<T> getDatas() {
        return mAdapterDatas;
    }

    public List<T> getData() {
        return mAdapterDatas;
    }

    public void add(T item) {
        mAdapterDatas.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        mAdapterDatas.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        // A null list adds nothing, but the list is still refreshed.
        if (items != null) mAdapterDatas.addAll(items);
        notifyDataSetChanged();
    }

    public void set(int position, T item) {
        mAdapterDatas.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mAdapterDatas.remove(item);
        notifyDataSetChanged();
    }

    public void removeAll(List<T> items) {
        // Removes every element equal to any in items; a null items list throws
        // NullPointerException before anything is refreshed.
        mAdapterDatas.removeAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mAdapterDatas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list (null clears it).
     */
    public void replaceAll(List<T> items) {
        mAdapterDatas.clear();
        if (items != null) mAdapterDatas.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mAdapterDatas.clear();
        notifyDataSetChanged();
    }
}
