/*
 * Base for single-span items: each item takes one span and is never marked as spanning, so
 * subclasses supply only type and layout.
 */
package com.miritra.base.adapter;

public abstract class XQuickSupport<T> implements XQuickMultiSupport<T> {
    @Override
    public int getSpanSize(T t, int viewType) {
        return 1;
    }

    @Override
    public boolean isSpan(T t) {
        return false;
    }
}
