package cn.miritra.yctone.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own bottom dialogs.
 */
public class MyBaseDialog extends Dialog {

    public MyBaseDialog(Context context) {
        super(context);
    }

    public MyBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
