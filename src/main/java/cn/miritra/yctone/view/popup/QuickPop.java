/*
 * Adds nothing to QuickPopup. Its package-private constructor is reached through
 * QuickPopBuilder.create and passes every setting through unchanged.
 */
package cn.miritra.yctone.view.popup;

import android.content.Context;
import android.view.View;

/**
 * Older name of {@link QuickPopup}, built by QuickPopBuilder.
 */
public class QuickPop extends QuickPopup {

    QuickPop(Context context, View contentView, int width, int height, boolean dimEnabled,
             boolean outsideTouchable, int animationStyle) {
        super(context, contentView, width, height, dimEnabled, outsideTouchable, animationStyle);
    }
}
