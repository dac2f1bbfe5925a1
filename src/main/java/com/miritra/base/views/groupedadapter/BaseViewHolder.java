/*
 * Caches child views by id in a SparseArray, so findViewById runs only once for each id that is
 * found. The set... helpers return the holder for chaining and do nothing for ids that are not in
 * the item view.
 */
package com.miritra.base.views.groupedadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a header, footer or child view of a GroupedRecyclerViewAdapter.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller; an id that is not found caches null and is searched again on the next call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public View getView() {
        return itemView;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView view = get(id);
        if (view != null) view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        TextView view = get(id);
        if (view != null) view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisible(int id, boolean visible) {
        // false maps to GONE, so the view takes no space; pass INVISIBLE to the int overload to
        // keep its space.
        return setVisible(id, visible ? View.VISIBLE : View.GONE);
    }

    public BaseViewHolder setVisible(int id, int visibility) {
        View view = get(id);
        if (view != null) view.setVisibility(visibility);
        return this;
    }
}
