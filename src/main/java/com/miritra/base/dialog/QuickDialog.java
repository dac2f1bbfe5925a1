package com.miritra.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.miritra.base.R;

/**
 * Dialog whose content is set up through AlertController and which can be placed at screen
 * coordinates relative to an anchor view.
 */
public class QuickDialog extends Dialog {

    private final AlertController mAlert;
    public int widthPixels;
    public int heightPixels;
    /**
     * Copied from the builder params in Builder.create. The centering math in show and
     * showViewCenter treats it as the content width in pixels.
     */
    public int mContentWidth;

    public QuickDialog(Context context, int theme) {
        super(context, theme);
        mAlert = new AlertController(this, getWindow());
        // Screen size is read once, here. Later size changes do not update widthPixels or
        // heightPixels.
        widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        heightPixels = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the focused view still has its window
        // token.
        dismissCloseKeyBord();
        super.dismiss();
    }

    public void dismissCloseKeyBord() {
        // Any failure here is only logged, so dismiss always goes on to close the dialog.
        try {
            View view = getCurrentFocus();
            // Only a focused TextView, which includes EditText, makes the keyboard hide.
            if (view instanceof TextView) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public QuickDialog setText(int viewId, CharSequence text) {
        mAlert.setText(viewId, text);
        return this;
    }

    public @NonNull
    QuickDialog setOnClickListener(int viewId, View.OnClickListener listener) {
        mAlert.setOnClickListener(viewId, listener);
        return this;
    }

    public @Nullable
    <T extends View> T getView(int viewId) {
        return mAlert.getView(viewId);
    }

    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        mAlert.setOnClickListener(listener);
    }

    /**
     * Places the window at absolute coordinates taken from the anchor's position on screen. lp.x
     * and lp.y are applied as offsets for the given gravity.
     */
    public void show(View anchorView, int gravity, int offsetX, int offsetY, boolean toScreenHeight) {
        //获取anchorView在屏幕上的绝对坐标
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        //计算x , y 坐标
        int x = anchorLoc[0] + offsetX;
        //居中显示时水平居中
        if (gravity == Gravity.CENTER) {
            // With CENTER, the anchor's x and offsetX are ignored. For example, widthPixels 1080
            // and content 800 give x = 140.
            x = (widthPixels - mContentWidth) / 2;
        }
        // This puts the top of the dialog just below the anchor, measured below the status bar.
        // For example, anchor top 300, status bar 60, anchor height 100 and offset 0 give y = 340.
        int y = anchorLoc[1] - getStatusBarHeight(getContext()) + anchorView.getHeight() + offsetY;

        //控制windowManage类
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = gravity;
        lp.x = x;
        lp.y = y;

        if (toScreenHeight) {
            // The height runs from y to the screen bottom, with the status bar subtracted again.
            // For example, 2000 - 340 - 60 = 1600.
            lp.height = heightPixels - y - getStatusBarHeight(getContext());
        }
        // Attributes are applied before show() so the window opens already in place.
        win.setAttributes(lp);
        show();
    }

    private int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // Looks up the platform status bar dimension by name. Only a null context returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelOffset(resourceId);
    }

    public void show(View anchorView, boolean toScreenHeight) {
        show(anchorView, Gravity.START | Gravity.TOP, 0, 0, toScreenHeight);
    }

    public void show(View anchorView, int offsetX, int offsetY) {
        show(anchorView, Gravity.START | Gravity.TOP, offsetX, offsetY, false);
    }

    public void show(View anchorView) {
        show(anchorView, 0, 0);
    }

    public void showViewCenter(View anchorView, int offsetX, int offsetY, boolean toScreenHeight) {
        // Only offsetY is converted from dp. offsetX stays in pixels.
        offsetY = dp2px(getContext(), offsetY);
        // Centers the content over the anchor, and offsetX moves it left. For example, content
        // 800, anchor width 200 and offsetX 0 give x = -300.
        int x = -((mContentWidth - anchorView.getWidth()) / 2 + offsetX);
        show(anchorView, Gravity.START | Gravity.TOP, x, offsetY, toScreenHeight);
    }

    public void showViewCenter(View anchorView, boolean toScreenHeight) {
        showViewCenter(anchorView, 0, 0, toScreenHeight);
    }

    public void showViewCenter(View anchorView) {
        showViewCenter(anchorView, false);
    }

    public static int dp2px(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5, which
        // is 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Collects settings in AlertParams. Each create() builds a new dialog from the same params.
     */
    public static class Builder {
        private final AlertController.AlertParams P;
        private final int mTheme;

        /**
         * Creates a builder for a dialog that uses the default {@code R.style.Theme_Dialog} theme.
         *
         * @param context the parent context
         */
        public Builder(@NonNull Context context) {
            this(context, R.style.Theme_Dialog);
        }

        /**
         * Creates a builder for a dialog that uses an explicit theme resource.
         *
         * @param context    the parent context
         * @param themeResId the resource ID of the theme against which to inflate this dialog
         */
        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            P = new AlertController.AlertParams(context, themeResId);
            mTheme = themeResId;
        }

        public Builder setContentView(@LayoutRes int layoutResId) {
            // A layout id and a view are mutually exclusive, and the last call wins.
            P.mView = null;
            P.mViewLayoutResId = layoutResId;
            return this;
        }

        public Builder setContentView(View view) {
            P.mView = view;
            P.mViewLayoutResId = 0;
            return this;
        }

        public Builder setContentViewBgColor(int color) {
            P.mBgColor = color;
            return this;
        }

        public Builder isSetBg(boolean isSetBg) {
            P.isSetBg = isSetBg;
            return this;
        }

        /**
         * A null drawable is ignored. A non-null one also turns isSetBg on.
         */
        public Builder bgDrawable(GradientDrawable gradientDrawable) {
            if (gradientDrawable != null) {
                P.isSetBg = true;
                P.mBgDrawable = gradientDrawable;
            }
            return this;
        }

        public Builder setContentViewBgRadius(int radius) {
            P.mBgRadius = radius;
            return this;
        }

        public Builder setIsDimEnabled(boolean isEnabled) {
            P.isDimEnabled = isEnabled;
            return this;
        }

        public Builder setWidthScale(float scale) {
            P.mScale = scale;
            return this;
        }

        public Builder fullWidth() {
            P.mScale = 1f;
            return this;
        }

        public Builder fullHeight() {
            // -1 is the value of WindowManager.LayoutParams.MATCH_PARENT.
            P.mHeight = -1;
            return this;
        }

        /**
         * Gravity is always set. The animation changes only when the flag is true, otherwise any
         * earlier animation stays.
         */
        public Builder fromBottom(boolean isAnimation) {
            if (isAnimation)
                P.mAnimation = R.style.Anim_Dialog_Bottom;
            P.mGravity = Gravity.BOTTOM;
            return this;
        }

        public Builder fromTop(boolean isAnimation) {
            if (isAnimation)
                P.mAnimation = R.style.Anim_Dialog_Top;
            P.mGravity = Gravity.TOP;
            return this;
        }

        public Builder fromRight(boolean isAnimation) {
            if (isAnimation)
                P.mAnimation = R.style.anim_pop_right_in;
            // RIGHT, not END, so the side does not flip in right-to-left layouts.
            P.mGravity = Gravity.RIGHT;
            return this;
        }

        public Builder setAnimation(int resId) {
            P.mAnimation = resId;
            return this;
        }

        public Builder setWidthAndHeight(int mWidth, int mHeight) {
            P.mWidth = mWidth;
            P.mHeight = mHeight;
            return this;
        }

        public Builder setHeight(int mHeight) {
            P.mHeight = mHeight;
            return this;
        }

        public Builder setWidth(int mWidth) {
            P.mWidth = mWidth;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable.
         * <p>
         * If {@code cancelable} is {@code false}, the dialog must be explicitly
         * dismissed.
         *
         * @param cancelable {@code true} if the dialog is cancelable, {@code false}
         *                   otherwise
         * @return this {@link Builder} object for chaining calls
         */
        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        /**
         * Sets the listener to be called when the dialog is canceled.
         * <p>
         * This will only be invoked when the dialog is canceled, if the creator
         * needs to know when it is dismissed in general, use
         * {@link #setOnDismissListener}.
         *
         * @param onCancelListener the listener to call when the dialog is canceled
         * @return this {@link Builder} object for chaining calls
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            P.mOnCancelListener = onCancelListener;
            return this;
        }

        /**
         * Sets the listener to be called when the dialog is dismissed.
         *
         * @param onDismissListener the listener to call when the dialog is dismissed
         * @return this {@link Builder} object for chaining calls
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            P.mOnDismissListener = onDismissListener;
            return this;
        }

        /**
         * Sets the callback that will be called if a key is dispatched to the
         * dialog.
         *
         * @param onKeyListener the key listener to call when a key is dispatched to
         *                      the dialog
         * @return this {@link Builder} object for chaining calls
         */
        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            P.mOnKeyListener = onKeyListener;
            return this;
        }

        @MainThread
        public Builder setText(@IdRes int viewId, CharSequence text) {
            P.setText(viewId, text);
            return this;
        }

        @MainThread
        public @NonNull
        Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            P.setOnClickListener(viewId, listener);
            return this;
        }

        /**
         * Creates a {@link QuickDialog} with the arguments supplied to this
         * builder.
         * <p>
         * Calling this method does not display the dialog. If no additional
         * processing is needed, {@link #show()} may be called instead to both
         * create and display the dialog.
         */
        public QuickDialog create() {
            final QuickDialog dialog = new QuickDialog(P.mContext, mTheme);
            P.apply(dialog.mAlert);
            dialog.setCancelable(P.mCancelable);
            // Cancel on outside touch follows the same cancelable flag, and the builder has no
            // separate setting for it.
            dialog.setCanceledOnTouchOutside(P.mCancelable);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            // The key listener is set only when non-null. The cancel and dismiss listeners are set
            // even when null.
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }

            // Copied after P.apply so the anchored show methods can use it.
            dialog.mContentWidth = P.mContentWidth;
            return dialog;
        }

        public QuickDialog show() {
            final QuickDialog dialog = create();
            // An exception from show is only logged. The dialog is returned whether or not it is
            // showing.
            try {
                dialog.show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return dialog;
        }
    }
}
