/*
 * Holds a copied list of items and a set of pre-selected positions. setSelectedList, clear, addAll
 * and notifyDataChanged each call the one registered OnDataChangedListener, which TagFlowLayout
 * sets in setAdapter and answers by rebuilding its tags from getCount, getItem and getView. Before
 * a layout is bound, these notifications go nowhere and the data is only kept.
 */
package cn.miritra.yctone.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout. Data changes rebuild the bound layout.
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    /**
     * This same set object is returned by getPreCheckedList, so the layout reads it directly at
     * each rebuild.
     */
    private HashSet<Integer> mCheckedPosList = new HashSet<Integer>();

    /**
     * The list is copied, so later changes go through add/clear/addAll.
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * Holds one listener; binding the adapter to another layout replaces the first.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * Positions shown selected when the tags are (re)built.
     */
    public void setSelectedList(int... poses) {
        // Collected into a set so duplicate positions count once; null or no arguments clear the
        // pre-selection.
        Set<Integer> set = new HashSet<Integer>();
        if (poses != null) {
            for (int pos : poses) {
                set.add(pos);
            }
        }
        mCheckedPosList.clear();
        mCheckedPosList.addAll(set);
        notifyDataChanged();
    }

    HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Returns the internal list itself; changing it directly sends no notification.
     */
    public List<T> getTagDatas() {
        return mTagDatas;
    }

    public void clear() {
        mTagDatas.clear();
        notifyDataChanged();
    }

    /**
     * A null collection adds nothing but still triggers a rebuild.
     */
    public void addAll(Collection<? extends T> datas) {
        if (datas != null) {
            mTagDatas.addAll(datas);
        }
        notifyDataChanged();
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
