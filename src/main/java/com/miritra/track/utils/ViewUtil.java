/*
 * Flattens a view hierarchy into a list for scanning.
 */
package com.miritra.track.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {

    /**
     * Every descendant of view (depth first), not the view itself.
     */
    public static List<View> getAllChildViews(View view) {
        List<View> allChildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                allChildren.add(child);
                // Each child is added before its own descendants, so a root with children A
                // (holding A1) and B gives A, A1, B; a view that is not a ViewGroup gives an empty
                // list.
                allChildren.addAll(getAllChildViews(child));
            }
        }
        return allChildren;
    }
}
