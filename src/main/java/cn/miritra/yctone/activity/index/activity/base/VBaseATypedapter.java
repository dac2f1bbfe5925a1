/*
 * Generic base for a single-item list section. The constructor stores the activity, puts the item
 * into a one-element mData list and calls the subclass's initView. initView is expected to call
 * setAdapter, which builds an inner VQuickAdapter over mData that forwards convert and
 * getItemViewType back to the subclass. getAdapter returns null until setAdapter has run.
 */
package cn.miritra.yctone.activity.index.activity.base;

import android.app.Activity;

import cn.miritra.yctone.adapter.comm.VQuickAdapter;
import cn.miritra.yctone.view.vlayout.LayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class VBaseATypedapter<T> {

    public Activity mActivity;
    public VQuickAdapter<T> mAdapter;
    public List<T> mData;

    public VBaseATypedapter(Activity activity, T item) {
        this.mActivity = activity;
        mData = new ArrayList<>();
        mData.add(item);
        // Runs from the constructor before subclass field initializers and constructor bodies, so
        // initView must not depend on subclass fields.
        initView();
    }

    /**
     * 初始化adapter
     */
    public abstract void initView();

    /**
     * 获得adapter  必须封装
     */
    public void setAdapter(LayoutHelper helper, int resLayoutId) {
        // The anonymous subclass delegates both hooks to this outer instance, so subclasses
        // implement them on the section rather than on the adapter; each call replaces mAdapter.
        mAdapter = new VQuickAdapter<T>(mData, helper, resLayoutId) {
            @Override
            public void convert(QuickViewHolder helper, T item, int position) {
                VBaseATypedapter.this.convert(helper, item, position);
            }

            @Override
            public int getItemViewType(int position) {
                return VBaseATypedapter.this.getItemViewType(position);
            }
        };
    }

    /**
     * 返回adapter
     */
    public VQuickAdapter<T> getAdapter() {
        return mAdapter;
    }

    /**
     * 相当于adapter 的getItemViewTyped
     */
    public abstract int getItemViewType(int position);

    public abstract void convert(QuickViewHolder helper, T item, int position);

}
