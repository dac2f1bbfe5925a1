package com.huawei.weplayer.weplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video view placed in layouts (see BaseWeVideoView for what it stands in for).
 */
public class WeVideoView extends BaseWeVideoView {

    public WeVideoView(Context context) {
        super(context);
    }

    public WeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
