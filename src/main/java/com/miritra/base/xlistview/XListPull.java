/*
 * Adds a hidden text header and footer to the given ListView and drives refresh and load-more
 * through them. A long enough pull from the top, or a call to startRefresh, shows the header and
 * calls onRefresh. A footer tap, or scrolling stopping at the end, calls onLoadMore. mRefreshing
 * and mPullLoading keep a repeat request from starting until stopRefresh or stopLoadMore clears
 * them, and load-more never starts while a refresh runs.
 */
package com.miritra.base.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * What XListViewNew and com.ct.xlistview.XExpandableListViewNew share: the refreshing header and
 * the load-more footer they add to their list, and the pull-to-refresh / load-more states behind
 * them. The list passes its touch and scroll events on.
 */
public class XListPull {

    final TextView mHeader;
    private final TextView mFooter;
    private final ListView mList;
    private XListViewNew.IXListViewListener mListener;
    private boolean mPullLoading;
    private boolean mRefreshing;
    private boolean mEnablePullLoad;
    private boolean mEnablePullRefresh = true;
    /**
     * -1 means no press is recorded, so an ACTION_UP without a prior ACTION_DOWN is ignored; it is
     * reset after every up or cancel.
     */
    private float mDownY = -1;
    private final int mTriggerHeight;

    public XListPull(ListView list) {
        mList = list;
        Context context = list.getContext();
        // 60dp in pixels; for example, density 3 gives 180 px.
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = makeText(context, "正在刷新...");
        mHeader.setVisibility(View.GONE);
        mFooter = makeText(context, "查看更多");
        mFooter.setVisibility(View.GONE);
        mFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Header and footer count as list rows even while GONE, so getCount and positions include
        // them; for example, 10 data rows give a count of 12, with the header at position 0.
        list.addHeaderView(mHeader, null, false);
        list.addFooterView(mFooter, null, false);
    }

    private static TextView makeText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 14dp of vertical padding, converted with the same density as the trigger height.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Also resets the label, since a disable during loading may have left it reading 正在加载....
        mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
        mFooter.setText("查看更多");
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setXListViewListener(XListViewNew.IXListViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        mRefreshing = false;
        // Only hides the header; the listener is not called.
        mHeader.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooter.setText("查看更多");
    }

    private void startLoadMore() {
        // A disabled footer, a load already running, or a refresh in progress blocks a new load.
        if (!mEnablePullLoad || mPullLoading || mRefreshing) return;
        mPullLoading = true;
        mFooter.setText("正在加载...");
        if (mListener != null) mListener.onLoadMore();
    }

    /**
     * Shows the refreshing header and asks the listener to refresh (unless already refreshing).
     */
    public void startRefresh() {
        if (mRefreshing) return;
        mRefreshing = true;
        mHeader.setVisibility(View.VISIBLE);
        if (mListener != null) mListener.onRefresh();
    }

    /**
     * A pull down of more than 60dp, let go while the list shows its top, starts a refresh.
     */
    public void onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example at density 2, so the trigger is 120 px: down at raw y 300 and up at 450
                // gives 150 > 120. A refresh starts if position 0, the header row, is the first
                // visible row.
                if (mEnablePullRefresh && mDownY >= 0 && mList.getFirstVisiblePosition() == 0
                        && ev.getRawY() - mDownY > mTriggerHeight) {
                    startRefresh();
                }
                mDownY = -1;
                break;
            default:
                break;
        }
    }

    /**
     * Scrolling stopped with the last row shown: load more.
     */
    public void onScrollStateChanged(int scrollState) {
        // The footer is the row at getCount() - 1, so this fires once the footer is in view. It
        // also fires on every stop when all rows fit on screen; startLoadMore's guards then
        // decide.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && mList.getLastVisiblePosition() >= mList.getCount() - 1) {
            startLoadMore();
        }
    }
}
