/*
 * Shows short messages through one Toast kept in a static field. getToast creates it on first use
 * and afterwards only updates its text and duration. The show methods post that work to the main
 * thread and print any error instead of throwing it.
 */
package cn.miritra.yctone.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class TSUtil {
    public static Toast mToast;

    /**
     * 消失
     */
    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @SuppressLint("ShowToast")
    public static Toast getToast(Context context, CharSequence text, int duration) {
        // Texts over 150 characters are cut to their first 50 plus "...", so a 151-character text
        // becomes 53 characters.
        if (text != null && text.length() > 150) {
            text = text.subSequence(0, 50) + "...";
        }
        if (mToast == null) {
            mToast = Toast.makeText(
                    context,
                    "" + text,
                    duration);
        } else {
            mToast.setText("" + text);
            mToast.setDuration(duration);
        }
        return mToast;
    }

    public static void show(final String tip) {
        if (StringUtils.isEmpty(tip)) {
            return;
        }
        UIUtils.runInMainThread(new Runnable() {
            public void run() {
                try {
                    getToast(UIUtils.getContext(), tip, Toast.LENGTH_SHORT).show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void show() {
        show("网络访问失败，请检查网络");
    }

    /**
     * Unlike show(String), this skips the empty check, so an empty tip still shows a toast.
     */
    public static void show(final String tip, final int duration) {
        UIUtils.runInMainThread(new Runnable() {
            public void run() {
                try {
                    getToast(UIUtils.getContext(), tip, duration).show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
