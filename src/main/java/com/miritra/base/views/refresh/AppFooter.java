/*
 * Load-more footer for the refresh layout: it switches the spinner and text of AppRefreshView as
 * the loading state changes and shows a result text on finish. Once setNoMoreData(true) is set,
 * the end-of-data text stays: onStateChanged returns at once and onFinish leaves the text alone,
 * until setNoMoreData(false) restores the initial prompt.
 */
package com.miritra.base.views.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The app's load-more footer: a spinner and a line of text; after setNoMoreData(true) it says
 * there is nothing more.
 */
public class AppFooter extends AppRefreshView implements RefreshFooter {

    private boolean mNoMoreData;

    public AppFooter(Context context) {
        this(context, null);
    }

    public AppFooter(Context context, AttributeSet attrs) {
        // 12 dp of padding top and bottom, a 16 dp spinner and the initial prompt text.
        super(context, attrs, 12, 16, "上拉加载更多");
    }

    public boolean setNoMoreData(boolean noMoreData) {
        // Only a change of value touches the views, so repeated calls do nothing; the method
        // returns true in every case.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            mProgress.setVisibility(GONE);
            mTitle.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        }
        return true;
    }

    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(GONE);
        if (!mNoMoreData) mTitle.setText(success ? "加载完成" : "加载失败");
        // The layout keeps the finished text shown for this many milliseconds.
        return 300;
    }

    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mNoMoreData) return;
        // ReleaseToLoad changes only the text and leaves the spinner as it was; states not listed
        // change nothing.
        switch (newState) {
            case None:
            case PullUpToLoad:
                mProgress.setVisibility(GONE);
                mTitle.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                mTitle.setText("释放立即加载");
                break;
            case Loading:
            case LoadReleased:
                mProgress.setVisibility(VISIBLE);
                mTitle.setText("正在加载...");
                break;
            default:
                break;
        }
    }
}
