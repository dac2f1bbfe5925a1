/*
 * Subclass of BadgeTextView under another name; it adds nothing and offers only the one- and
 * two-argument constructors.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link BadgeTextView}.
 */
public class BadgeView extends BadgeTextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
