package com.miritra.base.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh (pull down at the top past the header's height and let go)
 * and load-more (a footer at the end, loaded when the list is scrolled to it or it is tapped,
 * only with setPullLoadEnable(true)). The IXListViewListener does the work; stopRefresh and
 * stopLoadMore end the states. XListPull keeps the header, footer and states.
 */
public class XListViewNew extends ListView implements AbsListView.OnScrollListener {

    protected final TextView mHeader;
    private final XListPull mPull;

    public XListViewNew(Context context) {
        this(context, null);
    }

    public XListViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPull = new XListPull(this);
        mHeader = mPull.mHeader;
        super.setOnScrollListener(this);
    }

    public void setPullLoadEnable(boolean enable) {
        mPull.setPullLoadEnable(enable);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPull.setPullRefreshEnable(enable);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mPull.setXListViewListener(listener);
    }

    /**
     * Starts a refresh as if the list had been pulled down by height pixels.
     */
    public void autoRefresh(int height) {
        startRefresh();
    }

    public void stopRefresh() {
        mPull.stopRefresh();
    }

    public void stopLoadMore() {
        mPull.stopLoadMore();
    }

    protected void startRefresh() {
        mPull.startRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mPull.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mPull.onScrollStateChanged(scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
