/*
 * Abstract item source for custom views: subclasses report an item count and build each item's
 * View, while observers registered here are told through DataSetObservable when
 * notifyDataSetChanged runs so they can rebuild.
 */
package com.miritra.base.views.adapter.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdapter {

    private DataSetObservable mObservable = new DataSetObservable();

    /**
     * 注册监听事件
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        try {
            // DataSetObservable throws on a null or already registered observer, and the catch
            // drops that, so duplicates are ignored.
            mObservable.registerObserver(observer);
        } catch (Throwable e) {
        }
    }

    /**
     * 监听事件解绑
     */
    public void unregisterDataSetObserver(DataSetObserver observer) {
        try {
            mObservable.unregisterObserver(observer);
        } catch (Throwable e) {
        }
    }

    /**
     * 通知监听事件刷新View
     */
    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }


    public abstract int getCount();

    public abstract View getView(int position, ViewGroup parent);


}
