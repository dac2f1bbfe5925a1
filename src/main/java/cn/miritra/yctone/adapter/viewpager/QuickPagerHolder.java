/*
 * Inflates a page layout, then fills its child views through chained setters that find children by
 * id and cache them. onCreateView must run before any setter or getView, since lookups search the
 * inflated root. Image setters hand the found ImageView and URL to BitmapManager.
 */
package cn.miritra.yctone.adapter.viewpager;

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
 * 统一管理视图holder
 */
public class QuickPagerHolder<T> {
    public View mView;
    /**
     * Caches child views by id and is filled lazily by getView, so each id that is found is
     * searched only once.
     */
    public SparseArray<View> mViews = new SparseArray<View>();

    public View onCreateView(Context context, ViewGroup parent, int layoutId) {
        // Passing false as attachToRoot means the view is not added to the parent here.
        mView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return mView;
    }

    public QuickPagerHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        // Null or empty text leaves the current text unchanged instead of clearing it.
        if (view != null && !TextUtils.isEmpty(value))
            view.setText(value);
        return this;
    }

    public QuickPagerHolder setOnClickListener(int viewId, View.OnClickListener l) {
        View view = getView(viewId);
        if (view != null && l != null)
            view.setOnClickListener(l);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (null == view) {
            view = mView.findViewById(viewId);
            // Ids that are not found are not cached, so they are searched again on every call and
            // return null.
            if (null != view) {
                mViews.put(viewId, view);
            }
        }
        return (V) view;
    }

    public QuickPagerHolder setImageUrl(int viewId, String url, int defaultResource) {
        ImageView imageView = getView(viewId);
        BitmapManager.displayImageView(imageView, url, defaultResource);
        return this;
    }

    public QuickPagerHolder setImageUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        BitmapManager.displayImageView(imageView, url);
        return this;
    }

    public QuickPagerHolder setImageUrl(int viewId, String url, int defaultResource, int failResource) {
        ImageView imageView = getView(viewId);
        BitmapManager.displayImageView(imageView, url, defaultResource, failResource);
        return this;
    }

    public QuickPagerHolder displayRadiusImage(int viewId, String value, int defaultResource, int radius) {
        ImageView view = getView(viewId);
        BitmapManager.displayRoundImageView(view, value, defaultResource, radius);
        return this;
    }


    public View getView() {
        return mView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Puts the listener on the whole page root rather than on a child found by id.
        mView.setOnClickListener(onClickListener);
    }
}
