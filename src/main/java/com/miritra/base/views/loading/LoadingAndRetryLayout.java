/*
 * Keeps up to five child views, namely the content and the loading, retry, empty and data-error
 * views; show makes the chosen one VISIBLE and every other present one GONE. The set...View
 * methods replace one state view, removing the old child and adding the new one hidden, so nothing
 * changes on screen until a show... call.
 */
package com.miritra.base.views.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the content view and the loading, retry, empty and data-error views; exactly one of them
 * is visible at a time.
 */
public class LoadingAndRetryLayout extends FrameLayout {

    private View mLoadingView;
    private View mRetryView;
    private View mEmptyView;
    private View mDataErrorView;
    private View mContentView;
    private final LayoutInflater mInflater;

    public LoadingAndRetryLayout(Context context) {
        this(context, null);
    }

    public LoadingAndRetryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
    }

    private void show(View view) {
        // Null entries are skipped; if the chosen view is null, for example showEmpty with no
        // empty view set, every present view is hidden, content included.
        View[] all = {mLoadingView, mRetryView, mEmptyView, mDataErrorView, mContentView};
        for (View v : all) {
            if (v != null) v.setVisibility(v == view ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showRetry() {
        show(mRetryView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showDataError() {
        show(mDataErrorView);
    }

    public void showContent() {
        show(mContentView);
    }

    private View replace(View old, View view) {
        // The old view is removed first, so each state has at most one child.
        if (old != null) removeView(old);
        if (view != null) {
            addView(view);
            // Added hidden; it appears only through a show... call.
            view.setVisibility(View.GONE);
        }
        return view;
    }

    private View inflate(int layoutId) {
        // Inflated against this layout for its LayoutParams but not attached; replace adds it.
        return mInflater.inflate(layoutId, this, false);
    }

    public View setLoadingView(int layoutId) {
        return setLoadingView(inflate(layoutId));
    }

    public View setLoadingView(View view) {
        // Returns the stored view so callers can reach its inner views; passing null removes the
        // current view and leaves that state without one.
        return mLoadingView = replace(mLoadingView, view);
    }

    public View setRetryView(int layoutId) {
        return setRetryView(inflate(layoutId));
    }

    public View setRetryView(View view) {
        return mRetryView = replace(mRetryView, view);
    }

    public View setEmptyView(int layoutId) {
        return setEmptyView(inflate(layoutId));
    }

    public View setEmptyView(View view) {
        return mEmptyView = replace(mEmptyView, view);
    }

    public View setDataErrorView(int layoutId) {
        return setDataErrorView(inflate(layoutId));
    }

    public View setDataErrorView(View view) {
        return mDataErrorView = replace(mDataErrorView, view);
    }

    public View setContentView(View view) {
        // Unlike the state views, the content view keeps its own visibility when added, so it
        // stays visible after being set.
        if (mContentView != null) removeView(mContentView);
        mContentView = view;
        addView(view);
        return view;
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public View getRetryView() {
        return mRetryView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getDataErrorView() {
        return mDataErrorView;
    }

    public View getContentView() {
        return mContentView;
    }
}
