/*
 * Generic base for title bars built from a Builder that collects a context, optional parent,
 * optional layout id, and texts and click listeners keyed by view id. The constructor immediately
 * runs createTitleBar, which picks a parent, inflates the bar into it at index 0, then replays the
 * stored texts and listeners onto views found by id. Subclasses supply a layout through
 * getLayoutId when the builder gives none.
 */
package com.miritra.base.titlebar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ITitleBar<B extends ITitleBar.Builder> implements IBar {

    private B mBuilder;
    public View titleBar;

    /**
     * The self-typed parameter lets setText and setOnClickListener return the subclass type
     * through an unchecked cast, so chains keep subclass methods.
     */
    public abstract static class Builder<B extends Builder> {

        public Context mContext;
        public ViewGroup mParent;
        public int mLayoutId;
        public SparseArray<CharSequence> mTexts;
        public SparseArray<View.OnClickListener> mClicks;

        public Builder(Context context) {
            this(context, null);
        }

        public Builder(Context context, ViewGroup parent) {
            this(context, parent, 0);
        }

        public Builder(Context context, ViewGroup parent, int layoutId) {
            mContext = context;
            mParent = parent;
            mLayoutId = layoutId;
            mTexts = new SparseArray<>();
            mClicks = new SparseArray<>();
        }

        /**
         * Keyed by view id, so a second call for the same id replaces the first value.
         */
        public B setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return (B) this;
        }


        public B setOnClickListener(int viewId, View.OnClickListener listener) {
            mClicks.put(viewId, listener);
            return (B) this;
        }

        public abstract ITitleBar builder();

    }

    /**
     * createTitleBar is called here, so subclass overrides such as getLayoutId run before the
     * subclass's own constructor body and must not rely on its fields.
     */
    public ITitleBar(B builder) {
        this.mBuilder = builder;
        createTitleBar();
    }

    @Override
    public void createTitleBar() {
        // parent
        if (mBuilder.mParent == null) {
            // With no parent given, an AppCompatActivity context supplies the first child of its
            // window's decor view.
            if (mBuilder.mContext instanceof AppCompatActivity) {
                final ViewGroup decor = (ViewGroup) ((Activity) mBuilder.mContext).getWindow().getDecorView();
                mBuilder.mParent = (ViewGroup) decor.getChildAt(0);
            }
        }

        // Without a parent nothing is inflated and titleBar stays null, so later findViewById
        // calls need a parent to have been found.
        if (mBuilder.mParent == null) return;
        attachParent();
        attachParams(titleBar, mBuilder.mParent);
    }

    @Override
    public void attachParent() {
        // A builder layout id wins over getLayoutId(); one of the two must be nonzero, and the
        // inflated bar is inserted at index 0, ahead of the parent's other children.
        if (mBuilder.mLayoutId != 0) {
            titleBar = LayoutInflater.from(mBuilder.mContext).inflate(
                    mBuilder.mLayoutId, mBuilder.mParent, false);
        } else {
            if (getLayoutId() != 0) {
                titleBar = LayoutInflater.from(mBuilder.mContext).inflate(
                        getLayoutId(), mBuilder.mParent, false);
            }
        }
        // 添加到指定的布局当中
        mBuilder.mParent.addView(titleBar, 0);
    }

    @Override
    public void attachParams(View titleBar, ViewGroup parent) {
        // text
        for (int i = 0, n = mBuilder.mTexts.size(); i < n; i++) {
            setText(mBuilder.mTexts.keyAt(i), (CharSequence) mBuilder.mTexts.valueAt(i));
        }
        // click
        for (int i = 0, n = mBuilder.mClicks.size(); i < n; i++) {
            setOnClickListener(mBuilder.mClicks.keyAt(i), (View.OnClickListener) mBuilder.mClicks.valueAt(i));
        }
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null)
            view.setOnClickListener(listener);
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = findViewById(viewId);
        // Null or empty text is skipped, so this cannot clear a TextView.
        if (view != null && !TextUtils.isEmpty(text))
            view.setText(text);
    }

    public void setVisibility(int viewId, int visibility) {
        View v = findViewById(viewId);
        if (v != null)
            v.setVisibility(visibility);
    }

    /**
     * Searches only inside the inflated bar, so ids elsewhere in the activity return null.
     */
    public <T extends View> T findViewById(int viewId) {
        return titleBar.findViewById(viewId);
    }

    public View getTitleBar() {
        return titleBar;
    }

    public B getBuilder() {
        return mBuilder;
    }

    public int getLayoutId() {
        return 0;
    }
}
