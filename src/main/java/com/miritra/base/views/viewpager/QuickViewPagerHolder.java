/*
 * Lets a subclass give a layout id and a typed bind method. createView inflates getLayoutId()
 * through onCreateView, and onBind stores the position before passing itself to the abstract
 * onBind, so getLayoutPosition is already set there.
 */
package com.miritra.base.views.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page holder that inflates getLayoutId() and fills it in onBind.
 */
public abstract class QuickViewPagerHolder<T> extends QuickPagerHolder<T> implements ViewPagerHolder<T> {

    public abstract int getLayoutId();

    public abstract void onBind(QuickViewPagerHolder<T> holder, Context context, int position, T data);

    @Override
    public View createView(Context context, ViewGroup parent) {
        return onCreateView(context, parent, getLayoutId());
    }

    @Override
    public void onBind(Context context, int position, T data) {
        setPosition(position);
        onBind(this, context, position, data);
    }
}
