/*
 * Static helpers that show or hide the soft keyboard through the InputMethodManager. The overloads
 * that take only a view or an activity find the context themselves and pass it on to the
 * two-argument forms. Null views, contexts and activities are ignored without error.
 */
package com.miritra.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard.
 */
public class KeyBoardUtils {

    /**
     * Shows the keyboard for the edit text and gives it the focus.
     */
    public static void openKeyBord(EditText editText, Context context) {
        if (editText == null || context == null) return;
        // Making the view focusable and giving it focus first lets showSoftInput attach the
        // keyboard to this edit text.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT leaves it to the system whether the keyboard appears.
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void openKeyBord(EditText editText) {
        if (editText == null) return;
        openKeyBord(editText, editText.getContext());
    }

    public static void closeKeyBord(View view, Context context) {
        if (view == null || context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the view's window token, so a view that is not attached to a window gives
        // nothing to hide.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void closeKeyBord(View view) {
        if (view == null) return;
        closeKeyBord(view, view.getContext());
    }

    /**
     * Hides the keyboard of whatever view of the activity holds the focus.
     */
    public static void closeKeyBord(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still gives the activity's window token to hide the
        // keyboard from.
        if (view == null) view = activity.getWindow().getDecorView();
        closeKeyBord(view, activity);
    }

    public static void closeKeyBord(Context context) {
        // Contexts that are not activities have no window to hide the keyboard from and are
        // ignored.
        if (context instanceof Activity) closeKeyBord((Activity) context);
    }

    public static void hideSoftInput(Activity activity) {
        closeKeyBord(activity);
    }
}
