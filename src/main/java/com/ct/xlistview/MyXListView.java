package com.ct.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link XListViewNew} (pull-to-refresh list).
 */
public class MyXListView extends XListViewNew {

    public MyXListView(Context context) {
        super(context);
    }

    public MyXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the refreshing header and asks the listener to refresh.
     */
    public void autoRefresh() {
        startRefresh();
    }
}
