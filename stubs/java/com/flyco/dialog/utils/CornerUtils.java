// Stand-in for FlycoDialog (com.flyco.dialog, not served on Maven Central): drawables for dialog buttons.
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class CornerUtils {

    /**
     * A button background: normalColor, pressColor while pressed, rounded by radius at the bottom-left
     * corner (postion 0), the bottom-right (1), both bottom corners (-1) or all four (any other value).
     */
    public static StateListDrawable btnSelector(float radius, int normalColor, int pressColor, int postion) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, corner(radius, pressColor, postion));
        selector.addState(new int[]{}, corner(radius, normalColor, postion));
        return selector;
    }

    private static Drawable corner(float r, int color, int postion) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float bl = postion == 0 || postion == -1 || postion > 1 || postion < -1 ? r : 0;
        float br = postion == 1 || postion == -1 || postion > 1 || postion < -1 ? r : 0;
        float top = postion > 1 || postion < -1 ? r : 0;
        drawable.setCornerRadii(new float[]{top, top, top, top, br, br, bl, bl});
        return drawable;
    }
}
