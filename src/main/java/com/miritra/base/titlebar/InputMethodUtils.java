/*
 * Clears, by reflection, View references that the InputMethodManager holds in three fields when
 * those views belong to the given activity. Each field is read in order and set to null if it
 * holds such a View.
 */
package com.miritra.base.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtils {

    /**
     * 内存泄漏
     * 解决InputMethodManager导致内存泄漏，关闭Activity时调用
     *
     * @param activity
     */
    public static void fixInputMethodManagerLeak(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; ++i) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                // Private fields need setAccessible before get and set.
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }

                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // 持有的不是当前activity的View时停止处理
                    if (v_get.getContext() != activity) {
                        // A View from another context ends the whole method, leaving later fields
                        // unchecked.
                        return;
                    }
                    f.set(imm, null);
                }
            } catch (Throwable t) {
                // A failure on one field, such as NoSuchFieldException when it is absent, is
                // printed and the loop moves to the next.
                t.printStackTrace();
            }
        }
    }

}
