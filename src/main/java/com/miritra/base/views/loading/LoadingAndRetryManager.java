/*
 * The constructor finds the view to wrap and its parent, takes the view out, puts a new
 * LoadingAndRetryLayout at the same index with the same LayoutParams, and makes the old view its
 * content. It then fills each state view from the listener, using a ready View first, else a
 * layout id, else none. Each resulting view, possibly null, goes back to the listener's
 * set...Event method for wiring. The show... methods and the request-result helpers only choose
 * which view the wrapper shows.
 */
package com.miritra.base.views.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.miritra.base.R;
import com.miritra.base.utils.net.NetworkUtils;

/**
 * Wraps a content view (an activity's content, a fragment's view or any attached view) in a
 * LoadingAndRetryLayout, so the page can switch between content, loading, retry (no network),
 * empty and data-error states.
 */
public class LoadingAndRetryManager {

    /**
     * Layout id meaning "no view for this state"; 0 is never a valid Android resource id.
     */
    public static final int NO_LAYOUT_ID = 0;
    /**
     * Public and not final, so changing these alters the defaults for every later listener that
     * keeps the default generate...LayoutId.
     */
    public static int BASE_LOADING_LAYOUT_ID = R.layout.base_views_loading;
    public static int BASE_RETRY_LAYOUT_ID = R.layout.base_views_retry;
    public static int BASE_EMPTY_LAYOUT_ID = R.layout.base_views_empty;
    public static int BASE_DATA_ERROR_LAYOUT_ID = R.layout.base_views_data_error;

    /**
     * The wrapper now in the view tree; public so callers can reach its views directly.
     */
    public LoadingAndRetryLayout mLoadingAndRetryLayout;

    public static LoadingAndRetryManager generate(Object activityOrFragmentOrView, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(activityOrFragmentOrView, listener);
    }

    public LoadingAndRetryManager(Object activityOrFragmentOrView, OnLoadingAndRetryListener listener) {
        // A listener that wires nothing, so the calls below need no null checks.
        if (listener == null) {
            listener = new OnLoadingAndRetryListener() {
                @Override
                public void setRetryEvent(View retryView) {
                }
            };
        }
        ViewGroup contentParent;
        Context context;
        View oldContent;
        if (activityOrFragmentOrView instanceof Activity) {
            Activity activity = (Activity) activityOrFragmentOrView;
            context = activity;
            contentParent = activity.findViewById(android.R.id.content);
            // For an activity, the first child of the android.R.id.content frame is wrapped, so
            // setContentView must already have run.
            oldContent = contentParent.getChildAt(0);
        } else if (activityOrFragmentOrView instanceof Fragment) {
            Fragment fragment = (Fragment) activityOrFragmentOrView;
            context = fragment.getActivity();
            // For a fragment, getView must be non-null and already have a parent ViewGroup.
            oldContent = fragment.getView();
            contentParent = (ViewGroup) oldContent.getParent();
        } else if (activityOrFragmentOrView instanceof View) {
            // A plain view must already have a parent ViewGroup.
            oldContent = (View) activityOrFragmentOrView;
            context = oldContent.getContext();
            contentParent = (ViewGroup) oldContent.getParent();
        } else {
            throw new IllegalArgumentException("the argument's type must be Fragment or Activity or View: " + activityOrFragmentOrView);
        }
        // indexOfChild gives -1 if the view is not found; Math.max turns that into insertion at 0.
        int index = contentParent.indexOfChild(oldContent);
        ViewGroup.LayoutParams lp = oldContent.getLayoutParams();
        // The old view must leave its parent before the wrapper can take it as a child.
        contentParent.removeView(oldContent);
        LoadingAndRetryLayout layout = new LoadingAndRetryLayout(context);
        contentParent.addView(layout, Math.max(index, 0), lp);
        // Content stays visible and the state views added next start GONE, so the page looks
        // unchanged until a show... call.
        layout.setContentView(oldContent);

        View loading = listener.generateLoadingLayout();
        // A ready View wins over a layout id; NO_LAYOUT_ID leaves the state without a view, so its
        // show... hides everything.
        if (loading != null) layout.setLoadingView(loading);
        else if (listener.generateLoadingLayoutId() != NO_LAYOUT_ID) layout.setLoadingView(listener.generateLoadingLayoutId());

        View retry = listener.generateRetryLayout();
        if (retry != null) layout.setRetryView(retry);
        else if (listener.generateRetryLayoutId() != NO_LAYOUT_ID) layout.setRetryView(listener.generateRetryLayoutId());

        View empty = listener.generateEmptyLayout();
        if (empty != null) layout.setEmptyView(empty);
        else if (listener.generateEmptyLayoutId() != NO_LAYOUT_ID) layout.setEmptyView(listener.generateEmptyLayoutId());

        View dataError = listener.generateDataErrorLayout();
        if (dataError != null) layout.setDataErrorView(dataError);
        else if (listener.generateDataErrorLayoutId() != NO_LAYOUT_ID) layout.setDataErrorView(listener.generateDataErrorLayoutId());

        mLoadingAndRetryLayout = layout;
        // Called after every state view is set, so the listener gets the final views, each
        // possibly null.
        listener.setRetryEvent(layout.getRetryView());
        listener.setLoadingEvent(layout.getLoadingView());
        listener.setEmptyEvent(layout.getEmptyView());
        listener.setDataErrorEvent(layout.getDataErrorView());
    }

    public void showLoading() {
        mLoadingAndRetryLayout.showLoading();
    }

    public void showRetry() {
        mLoadingAndRetryLayout.showRetry();
    }

    public void showContent() {
        mLoadingAndRetryLayout.showContent();
    }

    public void showEmpty() {
        mLoadingAndRetryLayout.showEmpty();
    }

    public void showDataError() {
        mLoadingAndRetryLayout.showDataError();
    }

    /**
     * True shows the content; false leaves it for the loading view (a new request starts).
     */
    public void setShowContent(boolean showContent) {
        // Only two outcomes: the content, or the loading view.
        if (showContent) {
            showContent();
        } else {
            showLoading();
        }
    }

    /**
     * A failed request: the retry (no network) view when the device is offline, otherwise the
     * data-error view.
     */
    public void setNetOrDataFiald(Context context) {
        // Offline gives the retry view; online means the request failed for another reason, so the
        // data-error view is shown.
        if (!NetworkUtils.isAvailable(context)) {
            showRetry();
        } else {
            showDataError();
        }
    }

    /**
     * A failed connection: the retry view.
     */
    public void setNetFiald(Context context) {
        // Shows the retry view without checking the network state.
        showRetry();
    }
}
