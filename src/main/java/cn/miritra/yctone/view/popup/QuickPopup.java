/*
 * Configures a focusable PopupWindow once in its constructor and measures the content right away,
 * so sizes are known before it is shown. Dimming works by setting the activity window's alpha to
 * 0.7 in the show overrides and back to 1 in a dismiss listener installed on the superclass. The
 * public setOnDismissListener only stores the caller's listener, and the installed one forwards to
 * it, so the window is always restored before the caller is told.
 */
package cn.miritra.yctone.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built by QuickPopupBuilder. With dimming on, the activity window is dimmed while
 * the popup shows.
 */
public class QuickPopup extends PopupWindow {

    private final Context mContext;
    /**
     * Dimming also needs an Activity context. With any other Context, setWindowAlpha does nothing.
     */
    private final boolean mDimEnabled;
    /**
     * The caller's listener, called after the window alpha is restored.
     */
    private OnDismissListener mOnDismissListener;

    QuickPopup(Context context, View contentView, int width, int height, boolean dimEnabled,
               boolean outsideTouchable, int animationStyle) {
        // The last argument, true, makes the popup focusable, so it takes key events such as back
        // while shown.
        super(contentView, width, height, true);
        mContext = context;
        mDimEnabled = dimEnabled;
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(outsideTouchable);
        // Zero keeps PopupWindow's default animation.
        if (animationStyle != 0) {
            setAnimationStyle(animationStyle);
        }
        // Measuring here lets getMeasureWidth give a size before the first show. Content without a
        // size of its own is measured at its natural size.
        contentView.measure(makeMeasureSpec(width), makeMeasureSpec(height));
        // This goes to super directly, because the overridden setOnDismissListener would only
        // store it.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * WRAP_CONTENT and MATCH_PARENT become UNSPECIFIED so the content takes its natural size. Any
     * other value is an exact pixel size.
     */
    private static int makeMeasureSpec(int size) {
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT || size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) getContentView().findViewById(viewId);
    }

    /**
     * Width of the content as measured when the popup was built.
     */
    public int getMeasureWidth() {
        // This comes from the measure made in the constructor, so a later layout may report a
        // different width.
        return getContentView().getMeasuredWidth();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Dims after the window is shown.
        setWindowAlpha(0.7f);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Routed through the three-argument override so this form also dims.
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(0.7f);
    }

    /**
     * Dismisses the popup after delayMillis, if it is still showing then.
     */
    public void autoDismiss(long delayMillis) {
        // Posted on the content view, so it runs on that view's thread after the delay.
        getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips dismiss if the popup was already closed, so the dismiss listener does not
                // run a second time.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, delayMillis);
    }

    private void setWindowAlpha(float alpha) {
        // Without dimming or an Activity there is no window to change.
        if (!mDimEnabled || !(mContext instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
