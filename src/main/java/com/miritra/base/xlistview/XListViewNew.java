package com.miritra.base.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh (pull down at the top past the header's height and let go)
 * and load-more (a footer at the end, loaded when the list is scrolled to it or it is tapped,
 * only with setPullLoadEnable(true)). The IXListViewListener does the work; stopRefresh and
 * stopLoadMore end the states.
 */
public class XListViewNew extends ListView implements AbsListView.OnScrollListener {

    protected final TextView mHeader;
    private final TextView mFooter;
    private IXListViewListener mListener;
    private boolean mPullLoading;
    private boolean mRefreshing;
    private boolean mEnablePullLoad;
    private float mDownY = -1;
    private final int mTriggerHeight;

    public XListViewNew(Context context) {
        this(context, null);
    }

    public XListViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTriggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = makeText(context, "正在刷新...");
        mHeader.setVisibility(GONE);
        mFooter = makeText(context, "查看更多");
        mFooter.setVisibility(GONE);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addHeaderView(mHeader, null, false);
        addFooterView(mFooter, null, false);
        super.setOnScrollListener(this);
    }

    private TextView makeText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
        mFooter.setText("查看更多");
    }

    public void setPullRefreshEnable(boolean enable) {
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * Starts a refresh as if the list had been pulled down by height pixels.
     */
    public void autoRefresh(int height) {
        startRefresh();
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooter.setText("查看更多");
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading || mRefreshing) return;
        mPullLoading = true;
        mFooter.setText("正在加载...");
        if (mListener != null) mListener.onLoadMore();
    }

    protected void startRefresh() {
        if (mRefreshing) return;
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        if (mListener != null) mListener.onRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDownY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - mDownY > mTriggerHeight) {
                    startRefresh();
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
