/*
 * ListView adapter holding its own list of items. getView asks the subclass for a row helper
 * through getAdapterHelper, lets convert fill the row with the item, and returns the helper's
 * view. Without a MultiItemTypeSupport there is one layout and view type 0; with one, it gives
 * each item's type. Every change method edits the list and then calls notifyDataSetChanged, so the
 * list should be changed through them and not through getData.
 */
package cn.miritra.yctone.adapter.listviewadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list: one layout, or several through a MultiItemTypeSupport. Rows are
 * bound in convert.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends BaseAdapter {
    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;
    protected MultiItemTypeSupport<T> mMultiItemSupport;

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    /**
     * The adapter keeps its own copy of the list; null gives an empty list.
     */
    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        // Because the list is copied, later changes to the caller's list are not seen here.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(Context context, List<T> data, MultiItemTypeSupport<T> multiItemSupport) {
        // The layout id is -1 because each row's layout then comes from the support.
        this(context, -1, data);
        this.mMultiItemSupport = multiItemSupport;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // A position past the end gives null instead of throwing; a negative one still throws.
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One more than the support names, as in base-adapter-helper: callers number their types from 1 up to the count.
        if (mMultiItemSupport != null) return mMultiItemSupport.getViewTypeCount() + 1;
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiItemSupport != null) return mMultiItemSupport.getItemViewType(position, data.get(position));
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The helper comes first so a recycled row is reused before the item is bound into it.
        final H helper = getAdapterHelper(position, convertView, parent);
        T item = getItem(position);
        convert(helper, item);
        return helper.getView();
    }

    protected abstract void convert(H helper, T item);

    protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);

    public List<T> getData() {
        return data;
    }

    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    public void add(int index, T elem) {
        data.add(index, elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elems) {
        // A null list adds nothing, but the list is still refreshed.
        if (elems != null) data.addAll(elems);
        notifyDataSetChanged();
    }

    /**
     * indexOf gives -1 when oldElem is absent, and set(-1, …) then throws
     * IndexOutOfBoundsException.
     */
    public void set(T oldElem, T newElem) {
        set(data.indexOf(oldElem), newElem);
    }

    public void set(int index, T elem) {
        data.set(index, elem);
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        // Removes only the first equal element; if none is found the list is unchanged but still
        // refreshed.
        data.remove(elem);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list (null clears it).
     */
    public void replaceAll(List<T> elems) {
        data.clear();
        if (elems != null) data.addAll(elems);
        notifyDataSetChanged();
    }

    public boolean contains(T elem) {
        return data.contains(elem);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
