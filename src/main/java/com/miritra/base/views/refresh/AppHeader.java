/*
 * Pull-down refresh header for the refresh layout: each refresh state sets the text and spinner
 * visibility of AppRefreshView's row, and finishing shows a success or failure text.
 */
package com.miritra.base.views.refresh;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The app's pull-down header: a spinner and a line of text that follows the refresh state.
 */
public class AppHeader extends AppRefreshView implements RefreshHeader {

    public AppHeader(Context context) {
        this(context, null);
    }

    public AppHeader(Context context, AttributeSet attrs) {
        // 14 dp of padding top and bottom and an 18 dp spinner.
        super(context, attrs, 14, 18, "下拉刷新");
    }

    /**
     * For pages drawn under the status bar: the header's top padding grows by the bar's height.
     */
    public void setHeadPadding(Activity activity) {
        int statusBarHeight = 0;
        // Looks up the platform status bar height by resource name; if none is found (id 0) the
        // extra height stays 0.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        }
        // Recomputed from the 14 dp base rather than added to the current padding, so repeated
        // calls do not stack: at density 3, 42 px plus a 72 px bar gives 114 px.
        setPadding(getPaddingLeft(), dp(14) + statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(GONE);
        mTitle.setText(success ? "刷新完成" : "刷新失败");
        // The layout keeps the finished text shown for this many milliseconds.
        return 300;
    }

    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // ReleaseToRefresh changes only the text and leaves the spinner as it was.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mProgress.setVisibility(GONE);
                mTitle.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mTitle.setText("释放立即刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                mProgress.setVisibility(VISIBLE);
                mTitle.setText("正在刷新...");
                break;
            default:
                break;
        }
    }
}
