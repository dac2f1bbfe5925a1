package com.ct.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that is as high as all its rows, for a list inside another scrolling list.
 */
public class CTAutoListViewHigth extends ListView {

    public CTAutoListViewHigth(Context context) {
        super(context);
    }

    public CTAutoListViewHigth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTAutoListViewHigth(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
