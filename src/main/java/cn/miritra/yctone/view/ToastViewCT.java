/*
 * Shows a custom toast with an icon and a text line, centred on screen. It keeps one shared Toast
 * in a static field, and each new toast cancels the one before it. The static setters change that
 * shared toast only if one exists. The instance method setLongTime calls show on the shared toast
 * once per second to keep it visible longer.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.miritra.yctone.R;

import com.miritra.base.adapter.BitmapManager;
import com.utils.BaseUIUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Toast统一管理类
 */
public class ToastViewCT {

    private Timer timer;
    private int time;
    /**
     * Last toast created, shared by every static and instance method; null until the first
     * showToast.
     */
    public static Toast toast;

    /**
     * A null context is ignored; inflating and showing are handed to runInMainThread.
     */
    public static void showToast(final Context context, final String text, final int drawableId) {
        if (context == null) {
            return;
        }
        BaseUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                View v = LayoutInflater.from(context).inflate(R.layout.taost_view_ct, null);
                ImageView img = (ImageView) v.findViewById(R.id.taost_view_ct_img);
                // If setting the resource throws, the same id is passed to BitmapManager as a
                // fallback.
                try {
                    img.setImageResource(drawableId);
                } catch (Exception e) {
                    BitmapManager.displayImageView(img, drawableId);
                    e.printStackTrace();
                }
                TextView tv = (TextView) v.findViewById(R.id.taost_view_ct_tv);
                // Concatenating with an empty string turns a null text into the word null rather
                // than passing null.
                tv.setText("" + text);

                //先取消上一个Toast，避免叠加显示
                if (toast != null) {
                    toast.cancel();
                }

                toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(v);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Changes only the current toast; the next showToast builds a new one with centre gravity, so
     * these settings do not carry over.
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        if (toast == null) {
            return;
        }
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public static void setDuration(int duration) {
        if (toast == null) {
            return;
        }
        toast.setDuration(duration);
    }

    /**
     * 通过Timer每秒显示一次，直到time用完
     *
     * @param time 总时长（毫秒）
     */
    public void setLongTime(final int time) {
        this.time = time;
        timer = new Timer();
        // Fires at once, then every 1000 ms; each tick with at least 1000 ms left shows the toast
        // and subtracts 1000. For 3500 ms, ticks at 0, 1 and 2 s show it, and the fourth tick sees
        // 500 and cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (ToastViewCT.this.time - 1000 >= 0) {
                    show();
                    ToastViewCT.this.time = ToastViewCT.this.time - 1000;
                } else {
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    public void show() {
        if (toast == null) {
            return;
        }
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
