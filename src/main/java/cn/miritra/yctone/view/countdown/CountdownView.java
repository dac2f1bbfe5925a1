/*
 * Keeps the older package path working: each constructor passes its arguments straight to the base
 * countdown view, adding no state or behaviour.
 */
package cn.miritra.yctone.view.countdown;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.views.countdown.CountdownView}.
 */
public class CountdownView extends com.miritra.base.views.countdown.CountdownView {

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
