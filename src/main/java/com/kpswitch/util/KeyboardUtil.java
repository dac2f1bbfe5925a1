/*
 * Shows and hides the soft keyboard through InputMethodManager and measures its height from layout
 * passes. attach first sizes the panel from the height kept in shared preferences. On each global
 * layout it then stores any new keyboard height, resizes the panel to match and hides it. It calls
 * the listener only when the showing state flips.
 */
package com.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.kpswitch.widget.KPSwitchPanelLinearLayout;

/**
 * Watches the soft keyboard of an activity: tells when it opens or closes, gives its height to the
 * panel and hides the panel while the keyboard is up.
 */
public class KeyboardUtil {

    private static final String SP_NAME = "kpswitch";
    private static final String KEY_HEIGHT = "keyboard_height";

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    public static void showKeyboard(View view) {
        // Focus comes first, since the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes by window token, so any view attached to the window will do.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard height last seen, or 0 before the keyboard was ever shown.
     */
    public static int getKeyboardHeight(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_HEIGHT, 0);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener attach(final Activity activity, final KPSwitchPanelLinearLayout panel,
                                                                 final OnKeyboardShowingListener listener) {
        final ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Opens the panel at the remembered height before any keyboard appears; refreshHeight
        // ignores the 0 of a first run.
        panel.refreshHeight(getKeyboardHeight(activity));
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastShowing = false;

            @Override
            public void onGlobalLayout() {
                View root = contentView.getRootView();
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // The part of the root below the visible frame. For example, a root 2000 tall with
                // a visible bottom of 1200 gives 800, which is above a quarter (500), so the
                // keyboard counts as showing.
                int keyboardHeight = root.getHeight() - r.bottom;
                // Less than a quarter of the screen is the navigation bar or nothing at all.
                boolean showing = keyboardHeight > root.getHeight() / 4;
                if (showing) {
                    // Writes only on change, so layout passes with an unchanged keyboard cause no
                    // preference write.
                    if (keyboardHeight != getKeyboardHeight(activity)) {
                        activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, keyboardHeight).apply();
                    }
                    panel.refreshHeight(keyboardHeight);
                    if (panel.getVisibility() == View.VISIBLE) {
                        panel.setVisibility(View.GONE);
                    }
                }
                if (showing != lastShowing) {
                    // lastShowing lives in this listener object, so each attach tracks its own
                    // state. It starts false, so a first layout with no keyboard reports nothing.
                    lastShowing = showing;
                    if (listener != null) {
                        listener.onKeyboardShowing(showing);
                    }
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        return globalLayoutListener;
    }
}
