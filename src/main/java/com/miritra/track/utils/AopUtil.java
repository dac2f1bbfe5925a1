/*
 * Two view helpers: traverseView flattens the visible text of a view tree into one dash-joined
 * string, and getActivityFromContext finds the Activity behind a context by unwrapping
 * ContextWrapper layers, falling back to the view's own context.
 */
package com.miritra.track.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AopUtil {

    /**
     * Appends the text of every TextView under root, each followed by "-", and returns it all.
     */
    public static String traverseView(StringBuilder stringBuilder, ViewGroup root) {
        if (root == null) {
            return stringBuilder.toString();
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Skipping a non-visible child also skips its whole subtree, so text inside a hidden
            // or gone container never appears.
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof ViewGroup) {
                // The recursion writes into the same builder, so nested text lands in place in
                // depth-first order; e.g. a row with a TextView "Buy" followed by a group holding
                // "Now" gives "Buy-Now-".
                traverseView(stringBuilder, (ViewGroup) child);
            } else if (child instanceof TextView) {
                CharSequence text = ((TextView) child).getText();
                if (!TextUtils.isEmpty(text)) {
                    stringBuilder.append(text).append("-");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The activity the context (or else the view's context) belongs to, or null.
     */
    public static Activity getActivityFromContext(Context context, View view) {
        Activity activity = unwrap(context);
        if (activity == null && view != null) {
            activity = unwrap(view.getContext());
        }
        return activity;
    }

    private static Activity unwrap(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
