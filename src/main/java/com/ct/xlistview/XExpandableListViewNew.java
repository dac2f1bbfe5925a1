package com.ct.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.miritra.base.xlistview.XListPull;

/**
 * The expandable-list form of XListViewNew: pull down at the top to refresh, a footer at the end
 * to load more (with setPullLoadEnable(true)); stopRefresh / stopLoadMore end the states.
 * XListPull keeps the header, footer and states.
 */
public class XExpandableListViewNew extends ExpandableListView implements AbsListView.OnScrollListener {

    private final XListPull mPull;

    public XExpandableListViewNew(Context context) {
        this(context, null);
    }

    public XExpandableListViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPull = new XListPull(this);
        super.setOnScrollListener(this);
    }

    /**
     * Sets the adapter; with isExpandAll every group starts expanded.
     */
    public void setAdapter(boolean isExpandAll, android.widget.ExpandableListAdapter adapter) {
        setAdapter(adapter);
        if (isExpandAll && adapter != null) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandGroup(i);
            }
        }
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

    public void stopRefresh() {
        mPull.stopRefresh();
    }

    public void stopLoadMore() {
        mPull.stopLoadMore();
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

    public interface IXListViewListener extends com.miritra.base.xlistview.XListViewNew.IXListViewListener {
    }
}
