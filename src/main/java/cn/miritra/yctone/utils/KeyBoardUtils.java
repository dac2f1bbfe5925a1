package cn.miritra.yctone.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * The older spellings of the keyboard helpers of com.miritra.base.utils.KeyBoardUtils.
 */
public class KeyBoardUtils extends com.miritra.base.utils.KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        openKeyBord(editText, context);
    }

    public static void closeKeybord(EditText editText, Context context) {
        closeKeyBord(editText, context);
    }

    public static void closeKeybord(Context context) {
        closeKeyBord(context);
    }

    public static void closeInputMethod(Context context) {
        closeKeyBord(context);
    }
}
