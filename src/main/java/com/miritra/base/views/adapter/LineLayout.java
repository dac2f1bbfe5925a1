/*
 * A LinearLayout fixed to a horizontal row; all constructors chain to the three-argument one,
 * which sets the orientation after super so it wins over android:orientation in XML.
 */
package com.miritra.base.views.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A horizontal row of items (base of tab-like header rows).
 */
public class LineLayout extends LinearLayout {

    public LineLayout(Context context) {
        this(context, null);
    }

    public LineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
