/*
 * A RecyclerView view holder whose chained setters find child views by id, cache them, and apply
 * text, style, visibility, listener or image changes. Every setter returns the holder so calls can
 * be strung together. Image loading goes through `BitmapManager`. Only some setters skip a missing
 * view; the rest call it directly.
 */
package com.miritra.base.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class QuickViewHolder extends RecyclerView.ViewHolder {
    /**
     * Child views keyed by id, each held through a weak reference.
     */
    private SparseArray<WeakReference<View>> mViews = new SparseArray<>();
    /**
     * -1 when the holder was built without a layout id.
     */
    private int mLayoutId;

    public QuickViewHolder(View view) {
        this(view, -1);
    }

    public QuickViewHolder(View view, int layoutId) {
        super(view);
        mLayoutId = layoutId;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public QuickViewHolder setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    public QuickViewHolder setOnLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Attaches the listener to a child view, not to the whole item. An id with no matching view is
     * skipped.
     */
    public QuickViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        if (view != null) view.setOnClickListener(listener);
        return this;
    }

    public View getView() {
        return itemView;
    }

    /**
     * On the first lookup for an id it searches the item view and caches only a found view, so a
     * missing id is searched again on every call. A cached entry returns `get()`, which is null if
     * the view has been collected, and that id is not searched again. The cast is unchecked, so a
     * wrong type fails with `ClassCastException` where the result is assigned.
     */
    public <T extends View> T getView(int id) {
        WeakReference<View> viewWeakReference = mViews.get(id);
        View view = null;
        if (viewWeakReference == null) {
            // 寻找控件
            view = itemView.findViewById(id);
            if (view != null) {
                // 保存在缓存中
                mViews.put(id, new WeakReference<>(view));
            }
        } else {
            view = viewWeakReference.get();
        }
        return (T) view;
    }

    public QuickViewHolder setText(int id, CharSequence text) {
        TextView textView = getView(id);
        if (textView != null) {
            // Null or empty text shows "". Any other text goes through `"" + text`, which turns it
            // into a plain String, so any styling spans are lost.
            if (TextUtils.isEmpty(text)) {
                textView.setText("");
            } else {
                textView.setText("" + text);
            }
        }
        return this;
    }

    /**
     * 设置提示文案
     */
    public QuickViewHolder setHint(int id, CharSequence text) {
        EditText textView = getView(id);
        if (textView != null) {
            // `"" + text` turns a null text into the hint "null".
            textView.setHint("" + text);
        }
        return this;
    }

    /**
     * 设置文本，文本为空时隐藏
     */
    public QuickViewHolder setTextIsEmptyVisibility(int id, CharSequence text) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setText("" + text);
            // The text is still set before hiding. A null text becomes "null", and `isEmpty`
            // treats that as empty, so the view is hidden.
            textView.setVisibility(isEmpty(text + "") ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /**
     * True for null, "", "null" and "NaN", ignoring case. For example, "nan" gives true, but " "
     * gives false.
     */
    public boolean isEmpty(String content) {
        if (null != content && !"".equalsIgnoreCase(content) && !"null".equalsIgnoreCase(content) && !"NaN".equalsIgnoreCase(content)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置颜色
     */
    public QuickViewHolder setTextColor(int id, int color) {
        TextView textView = getView(id);
        if (textView != null) textView.setTextColor(color);
        return this;
    }

    /**
     * 文字粗体
     */
    public QuickViewHolder setTextBold(int id, boolean isBold) {
        TextView tv_content = getView(id);
        if (tv_content != null) {
            if (isBold) {
                tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        return this;
    }

    /**
     * 文字下划线
     */
    public QuickViewHolder setTextUnderLine(int id, boolean isBold) {
        TextView textView = getView(id);
        if (textView != null) {
            if (isBold) {
                // `isBold` true ORs in the underline flag; false clears only that flag with AND
                // NOT, so other paint flags are kept.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
            } else {
                textView.setPaintFlags(textView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));//取消设置的下划线
            }
            textView.getPaint().setAntiAlias(true);//抗锯齿
        }
        return this;
    }

    /**
     * 文字删除线
     */
    public QuickViewHolder setTextDeleteLine(int id, boolean isBold) {
        TextView textView = getView(id);
        if (textView != null) {
            if (isBold) {
                // Same flag handling as the underline setter, but for strike-through.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            } else {
                textView.setPaintFlags(textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));//取消中划线
            }
            textView.getPaint().setAntiAlias(true);//抗锯齿
        }
        return this;
    }

    public QuickViewHolder setVisible(int id, int visibility) {
        final View view = getView(id);
        if (view != null) view.setVisibility(visibility);
        return this;
    }

    public QuickViewHolder setVisible(int id, boolean visible) {
        final View view = getView(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * True makes the view INVISIBLE, which keeps its layout space, and false makes it VISIBLE.
     * `setVisible(int, boolean)` uses GONE instead.
     */
    public QuickViewHolder setINVisible(int id, boolean visible) {
        final View view = getView(id);
        if (view != null) view.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    public QuickViewHolder setChecked(int id, boolean checked) {
        Checkable view = getView(id);
        // No null check here or in the setters below that lack one, so the id must exist in the
        // item layout.
        view.setChecked(checked);
        return this;
    }

    public QuickViewHolder setBackgroundRes(int id, int backgroundRes) {
        View view = getView(id);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public QuickViewHolder setBackgroundColor(int id, int color) {
        View view = getView(id);
        view.setBackgroundColor(color);
        return this;
    }

    public QuickViewHolder setImageResource(int id, int imageResId) {
        ImageView view = getView(id);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * 设置图片
     */
    public QuickViewHolder setImageResourceVisible(int id, int imageResId) {
        ImageView view = getView(id);
        // -1 hides the image view instead of setting a resource.
        if (imageResId == -1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(imageResId);
        }
        return this;
    }

    public QuickViewHolder setImageBitmap(int id, Bitmap bp) {
        ImageView view = getView(id);
        view.setImageBitmap(bp);
        return this;
    }

    /**
     * 设置圆形图片
     */
    public QuickViewHolder setImageUrlCircle(int id, String imageUrl, int defaultImage) {
        ImageView view = getView(id);
        BitmapManager.displayCircleImageView(view, imageUrl, defaultImage);
        return this;
    }

    /**
     * 加载普通图片
     */
    public QuickViewHolder displayImage(int id, String url, int defaultImage) {
        ImageView view = getView(id);
        BitmapManager.displayImageView(view, url, defaultImage);
        return this;
    }

    public QuickViewHolder displayImage(int id, String url) {
        ImageView view = getView(id);
        BitmapManager.displayImageView(view, url);
        return this;
    }

    public QuickViewHolder displayImage(int id, int defaultImage) {
        ImageView view = getView(id);
        BitmapManager.displayImageView(view, defaultImage);
        return this;
    }

    /**
     * 加载圆形图片
     */
    public QuickViewHolder displayCircleImage(int id, String url, int defaultImage) {
        ImageView view = getView(id);
        // Unlike `setImageUrlCircle`, this skips the load when the id has no view.
        if (view != null) BitmapManager.displayCircleImageView(view, url, defaultImage);
        return this;
    }

    /**
     * 加载圆角图片
     */
    public QuickViewHolder displayRadiusImage(int id, String url, int cornerRadius, int margin) {
        ImageView view = getView(id);
        // `BitmapManager.displayRoundImageView` reverses these two arguments again before passing
        // them to the loader.
        BitmapManager.displayRoundImageView(view, url, cornerRadius, margin);
        return this;
    }

    public QuickViewHolder setSelected(int id, boolean selected) {
        View view = getView(id);
        view.setSelected(selected);
        return this;
    }

    /**
     * 设置网络图片
     */
    public QuickViewHolder setImageUrl(int id, String imageUrl, int defaultImage) {
        ImageView view = getView(id);
        BitmapManager.displayImageView(view, imageUrl, defaultImage);
        return this;
    }

    public QuickViewHolder setImageUrl(int id, String imageUrl) {
        ImageView view = getView(id);
        // `"" + imageUrl` turns a null URL into the string "null" before loading.
        BitmapManager.displayImageView(view, "" + imageUrl);
        return this;
    }

    // 设置图片宽高等
    public QuickViewHolder setImageUrl(int id, String url, int width, int height) {
        ImageView view = getView(id);
        // Width and height are in dp; this goes through the Glide path that resizes to those
        // pixels.
        BitmapManager.displayImageView(view, url, width, height);
        return this;
    }
}
