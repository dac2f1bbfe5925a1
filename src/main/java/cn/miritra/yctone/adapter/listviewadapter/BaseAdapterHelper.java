/*
 * Binds one ListView row. get either reuses the helper stored as the recycled row's tag, or
 * inflates the layout into a new row and tags it. getView(id) caches each child in a SparseArray,
 * so a found child is looked up only once per row. The chainable setters all go through that
 * cache, and the image setters leave loading to BitmapManager.
 */
package cn.miritra.yctone.adapter.listviewadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.utils.BitmapManager;

/**
 * Holder of one ListView row: finds child views once and offers setters. Kept as the row view's
 * tag and reused with the row.
 */
public class BaseAdapterHelper {
    /**
     * Child views by id, filled on first use and kept for as long as the row is reused; this holds
     * because a row is only reused for the same layout.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View convertView;
    private final int layoutId;
    /**
     * Package-visible so get can refresh it on reuse; it is -1 when the caller gives no position.
     */
    int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.layoutId = layoutId;
        // The parent supplies layout params but the view is not attached; the ListView attaches
        // the returned row itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this helper again when the row comes back as convertView.
        convertView.setTag(this);
    }

    /**
     * Reuses the row's helper when the recycled view has the same layout, otherwise inflates a new
     * row.
     */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A new row is made when there is nothing to recycle, when the tag is not a helper, or
        // when the recycled row came from another layout, as with several view types. Otherwise
        // the cached children would belong to the wrong layout.
        if (convertView == null || !(convertView.getTag() instanceof BaseAdapterHelper)
                || ((BaseAdapterHelper) convertView.getTag()).layoutId != layoutId) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        BaseAdapterHelper helper = (BaseAdapterHelper) convertView.getTag();
        helper.position = position;
        return helper;
    }

    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // -1 marks the position as unknown.
        return get(context, convertView, parent, layoutId, -1);
    }

    public View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A miss looks the child up and stores it. The unchecked cast means asking for the wrong
        // view class fails with ClassCastException where the caller uses the result.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public int getPosition() {
        return position;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Like every setter here, it returns this so several calls can be chained on one row.
     */
    public BaseAdapterHelper setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * VISIBLE or GONE.
     */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Sets View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public BaseAdapterHelper setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * VISIBLE or INVISIBLE (keeps its space).
     */
    public BaseAdapterHelper setInVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Click on the whole row.
     */
    public BaseAdapterHelper setOnClickListener(View.OnClickListener listener) {
        convertView.setOnClickListener(listener);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl, int defaultResId) {
        ImageView view = getView(viewId);
        BitmapManager.displayImageView(view, imageUrl, defaultResId);
        return this;
    }

    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        ImageView view = getView(viewId);
        BitmapManager.displayImageView(view, imageUrl);
        return this;
    }

    /**
     * Another name for setImageUrl(viewId, imageUrl).
     */
    public BaseAdapterHelper setImageByUrl(int viewId, String imageUrl) {
        return setImageUrl(viewId, imageUrl);
    }

    public BaseAdapterHelper setCircleImageUrl(int viewId, String imageUrl, int defaultResId) {
        ImageView view = getView(viewId);
        BitmapManager.displayCircleImageView(view, imageUrl, defaultResId);
        return this;
    }

    public BaseAdapterHelper setCircleImageView(int viewId, String imageUrl, int defaultResId) {
        // Another name for setCircleImageUrl.
        return setCircleImageUrl(viewId, imageUrl, defaultResId);
    }
}
