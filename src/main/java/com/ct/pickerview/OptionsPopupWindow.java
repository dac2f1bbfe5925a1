package com.ct.pickerview;

import android.content.Context;

/**
 * Older name of {@link com.miritra.base.pickerview.OptionsPopupWindow}.
 */
public class OptionsPopupWindow extends com.miritra.base.pickerview.OptionsPopupWindow {

    public OptionsPopupWindow(Context context) {
        super(context);
    }

    /**
     * The flag of the older API (a full-screen variant) is not used.
     */
    public OptionsPopupWindow(Context context, boolean flag) {
        super(context);
    }
}
