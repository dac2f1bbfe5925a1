package cn.miritra.yctone.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for price fields.
 */
public class InputFilterUtils {

    /**
     * Accepts digits with one dot and at most two decimals.
     */
    public static InputFilter getInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (result.isEmpty()) return null;
                return result.matches("^\\d*(\\.\\d{0,2})?$") ? null : "";
            }
        };
    }
}
