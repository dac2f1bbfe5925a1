/*
 * Row holder for the RecyclerView adapters here: it extends QuickViewHolder with setters for
 * visibility, empty-aware text and images, each returning this for chaining. The visibility and
 * text setters do nothing when getView returns null, while the image setters hand the view
 * straight to BitmapManager.
 */
package cn.miritra.yctone.adapter.recycviewadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.utils.BitmapManager;

import com.miritra.base.adapter.QuickViewHolder;

/**
 * RecyclerView holder of the older adapters: QuickViewHolder plus the setters those adapters use.
 */
public class RcyBaseHolder extends QuickViewHolder {

    public RcyBaseHolder(View itemView) {
        super(itemView);
    }

    public RcyBaseHolder(View itemView, int layoutId) {
        super(itemView, layoutId);
    }

    /**
     * VISIBLE or INVISIBLE (keeps its space).
     */
    public RcyBaseHolder setInVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Sets the text and hides the view when the text is empty.
     */
    public RcyBaseHolder setTextNoCotentGone(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            // Empty text is written as "" and the view is hidden, so a reused row keeps no text
            // from an earlier item. Non-empty text makes the view visible again, undoing a GONE
            // set for another item.
            boolean empty = isEmpty(text == null ? null : text.toString());
            view.setText(empty ? "" : text);
            view.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public RcyBaseHolder setCircleImageUrl(int viewId, String imageUrl, int defaultResId) {
        ImageView view = getView(viewId);
        BitmapManager.displayCircleImageView(view, imageUrl, defaultResId);
        return this;
    }

    public RcyBaseHolder setCircleImageView(int viewId, String imageUrl, int defaultResId) {
        // Another name for setCircleImageUrl.
        return setCircleImageUrl(viewId, imageUrl, defaultResId);
    }

    /**
     * Image with rounded corners (8 px).
     */
    public RcyBaseHolder setRoundedImageUrl(int viewId, String imageUrl, int defaultResId) {
        ImageView view = getView(viewId);
        BitmapManager.displayRoundImageView(view, imageUrl, defaultResId, 8);
        return this;
    }
}
