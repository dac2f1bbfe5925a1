package com.miritra.base.views.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the view of one page of a QuickPagerAdapter.
 */
public interface ViewPagerHolder<T> {

    View createView(Context context, ViewGroup parent);

    void onBind(Context context, int position, T data);
}
