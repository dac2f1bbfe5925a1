/*
 * Static helpers that resolve resources, inflate layouts and reach the UI thread through the
 * application context from BaseApplication.getApplication, plus small TextView and EditText tweaks
 * and access to the tracked activity list. One Handler bound to the main looper is shared by
 * getHandler and runInMainThread. exit finishes the tracked activities before ending the process.
 */
package cn.miritra.yctone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritra.base.app.utils.BaseActivityUtils;
import com.utils.BaseApplication;

import java.util.List;

/**
 * Context, resource and view helpers of the app.
 */
public class UIUtils {

    /**
     * Bound to the main looper when the class loads, so anything posted through it runs on the UI
     * thread whichever thread first touched the class.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public static int dip2px(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dip * density + 0.5f);
    }

    public static int getColor(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    public static ColorStateList getColorStateList(int colorId) {
        return getContext().getResources().getColorStateList(colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return getContext().getResources().getDrawable(drawableId);
    }

    public static String getString(int stringId) {
        return getContext().getResources().getString(stringId);
    }

    public static String getString(int stringId, Object... formatArgs) {
        return getContext().getResources().getString(stringId, formatArgs);
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(getContext());
    }

    public static View inflate(int layoutId) {
        // With a null root the layout's root element is not attached, and its layout_ attributes
        // have no parent to apply against.
        return getInflater().inflate(layoutId, null);
    }

    /**
     * Runs the task at once on the main thread, otherwise posts it there.
     */
    public static void runInMainThread(Runnable runnable) {
        // Equal loopers mean the caller is already on the main thread, so the task runs
        // synchronously there instead of waiting in the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    private static Drawable bounded(int resId) {
        Drawable d = getDrawable(resId);
        // setCompoundDrawables uses the drawable's bounds as given, so the minimum size is set
        // first; without bounds the icon would not show.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    public static void setDrawableLeft(TextView tv, int resId) {
        tv.setCompoundDrawables(bounded(resId), null, null, null);
    }

    public static void setDrawableTop(TextView tv, int resId) {
        tv.setCompoundDrawables(null, bounded(resId), null, null);
    }

    public static void setDrawableRight(TextView tv, int resId) {
        tv.setCompoundDrawables(null, null, bounded(resId), null);
    }

    /**
     * Clears all four compound drawables, including any set by the other setDrawable helpers.
     */
    public static void setDrawableNull(TextView tv) {
        tv.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Draws a line through the text (an old price).
     */
    public static void setStrikeText(TextView tv) {
        // The new flags are OR-ed onto the existing ones, so other paint flags are kept;
        // anti-aliasing smooths the line.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Shows or hides the password; the eye icon is selected while it is shown. The cursor stays at
     * the end.
     */
    public static void setEditTextPassVisible(EditText et, boolean visible, ImageView eye) {
        et.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (eye != null) eye.setSelected(visible);
        // Placing the selection at the text length puts the cursor after the last character once
        // the text is redrawn.
        et.setSelection(et.getText().length());
    }

    /**
     * The open activities, oldest first (the list kept by ActivityUtils).
     */
    public static List<Activity> getOpenActivitys() {
        return BaseActivityUtils.getInstance().getActivities();
    }

    /**
     * Whether the app already shows a screen besides the one asking.
     */
    public static boolean isOpenAct() {
        // True only when the tracked list holds at least two activities.
        return getOpenActivitys().size() > 1;
    }

    /**
     * Closes every screen and ends the process.
     */
    public static void exit() {
        BaseActivityUtils.getInstance().finishAll();
        // Runs after finishAll, so the activities are told to finish before the process is killed.
        Process.killProcess(Process.myPid());
    }
}
