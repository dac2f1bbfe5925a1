package com.ct.xlistview;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Older name of {@link com.miritra.base.xlistview.XListViewNew}, with the older calls.
 */
public class XListViewNew extends com.miritra.base.xlistview.XListViewNew {

    public XListViewNew(Context context) {
        super(context);
    }

    public XListViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Notes the time of this refresh on the refreshing header.
     */
    public void setRefreshTime() {
        mHeader.setText("正在刷新...  " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }
}
