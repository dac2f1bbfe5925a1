/*
 * Per-item contract for a multi-type list adapter: view type, layout, type count and grid span.
 */
package com.miritra.base.adapter;

public interface XQuickMultiSupport<T> {
    int getItemViewType(T t, int position);

    int getLayoutId(T t, int viewType);

    int getViewTypeCount();

    boolean isSpan(T t);

    int getSpanSize(T t, int viewType);
}
