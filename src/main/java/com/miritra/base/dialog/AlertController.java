/*
 * Binds a QuickDialog to its content view and window. A controller caches the content's child
 * views by id, and the text and click calls go through that cache. AlertParams gathers the
 * Builder's settings, and apply pushes them in order: it first builds and sets the content view,
 * then applies the texts and click listeners by id, and last sizes and styles the window. The
 * texts and listeners take effect only after the content view is set, because lookups return null
 * before that.
 */
package com.miritra.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Holds a QuickDialog's content view: finds child views by id (cached), sets their text and
 * click listeners. AlertParams collects the Builder settings and applies them to the window.
 */
public class AlertController {
    private final QuickDialog mDialog;
    private final Window mWindow;
    private View mContentView;
    /**
     * Weak references let the cache hold views without keeping them alive; a cleared entry is
     * found again through findViewById.
     */
    private final SparseArray<WeakReference<View>> mViews = new SparseArray<>();

    public AlertController(QuickDialog dialog, Window window) {
        mDialog = dialog;
        mWindow = window;
    }

    public QuickDialog getDialog() {
        return mDialog;
    }

    public Window getWindow() {
        return mWindow;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
        // Also sets the view on the dialog, so the dialog shows whatever this controller looks
        // views up in.
        mDialog.setContentView(contentView);
    }

    public View getContentView() {
        return mContentView;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        // An id that is not in the content view is skipped quietly.
        if (textView != null) textView.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) view.setOnClickListener(listener);
    }

    /**
     * Listener for a click on the whole content view.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        if (mContentView != null) mContentView.setOnClickListener(listener);
    }

    public <T extends View> T getView(int viewId) {
        // Before setContentView every lookup gives null, so setText and setOnClickListener do
        // nothing.
        if (mContentView == null) return null;
        WeakReference<View> reference = mViews.get(viewId);
        View view = reference != null ? reference.get() : null;
        if (view == null) {
            view = mContentView.findViewById(viewId);
            if (view != null) mViews.put(viewId, new WeakReference<>(view));
        }
        // The cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment.
        return (T) view;
    }

    public static class AlertParams {
        public final Context mContext;
        public final int mThemeResId;
        public View mView;
        /**
         * Inflated only when mView is null.
         */
        public int mViewLayoutResId;
        /**
         * Background of the content view: mBgDrawable if given, else mBgColor with corners of
         * mBgRadius dp. Not applied when isSetBg is false.
         */
        public boolean isSetBg = true;
        public int mBgColor = Color.WHITE;
        /**
         * In dp, converted with QuickDialog.dp2px when the drawable is built.
         */
        public int mBgRadius = 8;
        public GradientDrawable mBgDrawable;
        public boolean isDimEnabled = true;
        /**
         * Share of the screen width, used unless mWidth is set.
         */
        public float mScale = 0.8f;
        /**
         * 0 means the width comes from mScale; any other value, including the MATCH_PARENT or
         * WRAP_CONTENT constants, is used as the window width.
         */
        public int mWidth;
        public int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 0 keeps the theme's window animations.
         */
        public int mAnimation;
        public int mGravity = Gravity.CENTER;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        /**
         * Width given to the window in apply, in px.
         */
        public int mContentWidth;
        /**
         * Kept by view id and applied in apply, after the content view exists.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();
        private final SparseArray<View.OnClickListener> mClickListeners = new SparseArray<>();

        public AlertParams(Context context, int themeResId) {
            mContext = context;
            mThemeResId = themeResId;
        }

        public void setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
        }

        public void setOnClickListener(int viewId, View.OnClickListener listener) {
            mClickListeners.put(viewId, listener);
        }

        public void apply(AlertController alert) {
            View contentView = mView;
            if (contentView == null) {
                // Inflated with no parent, so the layout root's own size attributes are not
                // applied; the window size set below decides the size.
                contentView = LayoutInflater.from(mContext).inflate(mViewLayoutResId, null);
            } else if (contentView.getParent() instanceof ViewGroup) {
                // A view reused by a second create() must leave the old dialog first.
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            if (isSetBg) {
                if (mBgDrawable != null) {
                    contentView.setBackground(mBgDrawable);
                } else {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(mBgColor);
                    drawable.setCornerRadius(QuickDialog.dp2px(mContext, mBgRadius));
                    contentView.setBackground(drawable);
                }
            }
            // Must come before the text and listener loops, which look views up in this content
            // view.
            alert.setContentView(contentView);

            for (int i = 0; i < mTexts.size(); i++) {
                alert.setText(mTexts.keyAt(i), mTexts.valueAt(i));
            }
            for (int i = 0; i < mClickListeners.size(); i++) {
                alert.setOnClickListener(mClickListeners.keyAt(i), mClickListeners.valueAt(i));
            }

            Window window = alert.getWindow();
            window.setGravity(mGravity);
            // The theme's animation is replaced only when one was given.
            if (mAnimation != 0) window.setWindowAnimations(mAnimation);
            if (isDimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // Without this the dialog theme's insets keep a full-width dialog off the edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, on a screen 1080 px wide with mWidth 0 and mScale 0.8, the window is
            // 864 px wide.
            mContentWidth = mWidth != 0 ? mWidth
                    : (int) (mContext.getResources().getDisplayMetrics().widthPixels * mScale);
            lp.width = mContentWidth;
            lp.height = mHeight;
            window.setAttributes(lp);
        }
    }
}
