package cn.miritra.yctone.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ct.utils.CTAutoListViewHigth;

/**
 * ListView that measures all its rows, for use inside a ScrollView (as CTAutoListViewHigth does).
 */
public class MyListView extends CTAutoListViewHigth {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
