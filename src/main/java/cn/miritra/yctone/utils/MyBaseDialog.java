package cn.miritra.yctone.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Base of the app's own bottom dialogs. When a touch outside closes the dialog,
 * onTouchOutside() is called so the subclass can report its state.
 */
public class MyBaseDialog extends Dialog {
    private boolean mCanceledOnTouchOutside;

    public MyBaseDialog(Context context) {
        super(context);
    }

    public MyBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Any non-zero flag counts as selected.
     */
    public static boolean isRutrun(int i) {
        return (i != 0);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        mCanceledOnTouchOutside = cancel;
    }

    /**
     * Called when a touch outside the dialog closes it.
     */
    public void onTouchOutside() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCanceledOnTouchOutside && isShowing() && event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(event)) {
            onTouchOutside();
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutOfBounds(MotionEvent event) {
        View decorView = getWindow().getDecorView();
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }
}
