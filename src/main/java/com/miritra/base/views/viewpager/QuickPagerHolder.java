/*
 * Inflates one page layout into mView and lets callers fill its child views by id through setters
 * that return this, so calls can be chained. Each child view is looked up once and then cached.
 * onCreateView must run before any lookup, since every search starts from mView. QuickPagerAdapter
 * calls onCreateView, then setPosition, then convert; QuickViewPagerHolder follows the same order
 * through createView and onBind. A setter given an id the layout lacks does nothing.
 */
package com.miritra.base.views.viewpager;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritra.base.adapter.BitmapManager;

/**
 * The view of one pager page and helpers to fill it by view id.
 */
public class QuickPagerHolder<T> {
    public View mView;
    /**
     * Caches found child views by id for the life of this holder. An id that was not found is not
     * stored, so each later call for it searches mView again.
     */
    public SparseArray<View> mViews = new SparseArray<View>();
    protected int mPosition;

    public View onCreateView(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because QuickPagerAdapter.instantiateItem adds the returned view
        // to the container itself; the parent is passed only for layout params.
        mView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return mView;
    }

    /**
     * The data position this page shows.
     */
    public int getLayoutPosition() {
        return mPosition;
    }

    /**
     * QuickPagerAdapter and QuickViewPagerHolder set this before the page is filled, so convert
     * and onBind can already read getLayoutPosition.
     */
    void setPosition(int position) {
        mPosition = position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (null == view) {
            view = mView.findViewById(viewId);
            if (null != view) {
                mViews.put(viewId, view);
            }
        }
        // The cast is unchecked and the caller's target type decides V. Asking for a TextView at
        // an id that holds another view type throws ClassCastException at the call site, not here.
        return (V) view;
    }

    public View getView() {
        return mView;
    }

    public QuickPagerHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        // A null value is shown as an empty string, which clears any old text.
        if (view != null) view.setText(value == null ? "" : value);
        return this;
    }

    public QuickPagerHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        if (view != null) view.setTextColor(color);
        return this;
    }

    public QuickPagerHolder setVisible(int viewId, boolean visible) {
        // false maps to GONE, which also gives up the view's space; use the int overload for
        // INVISIBLE.
        return setVisible(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public QuickPagerHolder setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) view.setVisibility(visibility);
        return this;
    }

    public QuickPagerHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        if (view != null) view.setBackgroundResource(backgroundRes);
        return this;
    }

    public QuickPagerHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        if (view != null) view.setImageResource(imageResId);
        return this;
    }

    public QuickPagerHolder setOnClickListener(int viewId, View.OnClickListener l) {
        View view = getView(viewId);
        if (view != null) view.setOnClickListener(l);
        return this;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Unlike the id-based setters, this sets the listener on the whole page and has no null
        // check, so onCreateView must have run first.
        mView.setOnClickListener(onClickListener);
    }

    public QuickPagerHolder setImageUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        if (imageView != null) BitmapManager.displayImageView(imageView, url);
        return this;
    }

    public QuickPagerHolder setImageUrl(int viewId, String url, int defaultResource) {
        ImageView imageView = getView(viewId);
        if (imageView != null) BitmapManager.displayImageView(imageView, url, defaultResource);
        return this;
    }

    /**
     * Loads the picture at the given target size in pixels.
     */
    public QuickPagerHolder setImageUrl(int viewId, String url, int width, int height) {
        ImageView imageView = getView(viewId);
        if (imageView != null) BitmapManager.displayImageView(imageView, url, width, height);
        return this;
    }

    public QuickPagerHolder displayImage(int viewId, String url) {
        return setImageUrl(viewId, url);
    }

    public QuickPagerHolder displayImage(int viewId, String url, int defaultResource) {
        return setImageUrl(viewId, url, defaultResource);
    }

    /**
     * Shows the placeholder, then the picture with rounded corners of radius pixels.
     */
    public QuickPagerHolder displayRoundImageView(int viewId, String url, int defaultResource, int radius) {
        ImageView imageView = getView(viewId);
        if (imageView != null) {
            imageView.setImageResource(defaultResource);
            BitmapManager.displayRoundImageView(imageView, url, radius, 0);
        }
        return this;
    }
}
