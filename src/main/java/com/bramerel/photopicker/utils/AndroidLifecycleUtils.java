package com.bramerel.photopicker.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Whether an image may still be loaded into a view of this context: not once its activity is
 * finishing or destroyed (Glide refuses such activities).
 */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
