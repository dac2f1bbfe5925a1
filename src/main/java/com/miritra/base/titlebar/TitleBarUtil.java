package com.miritra.base.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: a transparent status bar with the title drawn below it (the title gets the
 * status bar height as extra top padding or height), and dark or light status bar text.
 */
public class TitleBarUtil {

    /**
     * Height of the status bar in pixels (0 when unknown).
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Draws the screen below a transparent status bar.
     */
    public static void setStatusTranslucent(Activity activity) {
        setStatusTranslucent(activity, Color.TRANSPARENT);
    }

    /**
     * Transparent status bar, with dark (true) or light text.
     */
    public static void setStatusTranslucent(Activity activity, boolean isDarkFont) {
        setStatusTranslucent(activity);
        setMStateBarFontColor(activity, isDarkFont);
    }

    /**
     * The screen is drawn below the status bar, which gets the given colour.
     */
    public static void setStatusTranslucent(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Status bar of the colour resource bgRes, with dark (true) or light text.
     */
    public static void setStatusTranslucent(Activity activity, int bgRes, boolean isDarkFont) {
        if (activity == null) return;
        setStatusTranslucent(activity, activity.getResources().getColor(bgRes));
        setMStateBarFontColor(activity, isDarkFont);
    }

    /**
     * Dark (true) or light status bar text, from Android 6 on.
     */
    public static void setMStateBarFontColor(Activity activity, boolean isDarkFont) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Adds the status bar height to the top padding of the view (the title below the status bar).
     */
    public static void setTitlePadding(View view) {
        if (view == null) return;
        setTitlePadding(view.getContext(), view, false);
    }

    public static void setTitlePadding(Context context, View view) {
        setTitlePadding(context, view, false);
    }

    /**
     * @param isAddHeight also make a view of fixed height taller by the same amount
     */
    public static void setTitlePadding(Context context, View view, boolean isAddHeight) {
        if (view == null) return;
        int statusHeight = getStatusBarHeight(context);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        if (isAddHeight) {
            addHeight(view, statusHeight);
        }
    }

    /**
     * Makes a title view taller by the status bar height and moves its content below it.
     */
    public static void setTitleHeight(Activity activity, View view) {
        setTitleHeight(activity, view, true);
    }

    /**
     * @param isPadding also move the content down (top padding)
     */
    public static void setTitleHeight(Activity activity, View view, boolean isPadding) {
        if (view == null) return;
        int statusHeight = getStatusBarHeight(activity);
        addHeight(view, statusHeight);
        if (isPadding) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Moves the view down by the status bar height (top margin).
     */
    public static void setTitleHeightCopy(Activity activity, View view) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight(activity);
            view.setLayoutParams(params);
        }
    }

    /**
     * A tool bar below the transparent status bar: taller and padded by its height.
     */
    public static void setToolBarHeight(Activity activity, View toolbar) {
        setTitleHeight(activity, toolbar, true);
    }

    /**
     * A white screen: transparent status bar with dark text, the content view below it.
     */
    public static void whiteStatus(Activity activity, View view) {
        setStatusTranslucent(activity, Color.TRANSPARENT);
        setMStateBarFontColor(activity, true);
        setTitlePadding(activity, view);
    }

    /**
     * From Android 6 on (dark status bar text possible): transparent status bar with dark text and
     * the view below it; older systems keep their normal status bar.
     */
    public static void compatM(Activity activity, View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        whiteStatus(activity, view);
    }

    /**
     * A title bar (e.g. XToolbar) that changes colour while scrolling: its background, and dark
     * (isDarkFont) or light status bar text.
     */
    public static void initTitle(Activity activity, View titleBar, int color, boolean isDarkFont) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
        setMStateBarFontColor(activity, isDarkFont);
    }

    private static void addHeight(View view, int add) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += add;
            view.setLayoutParams(params);
        }
    }
}
