/*
 * Fragment counterpart of the refreshable list base. It uses a default refresh-recycler layout
 * unless a subclass overrides setContentLayout, binds the recycler and refresh layout, and sends
 * refresh, load-more and retry through initNet followed by initNetFragmentVisible(true). The page
 * cursor starts at "1", is reset to "1" on pull-to-refresh, and otherwise keeps whatever the
 * subclass sets. Unlike the activity version, finishRefreshAndLoadMore dismisses no dialog, and
 * the loading view is always placed in the refresh layout.
 */
package cn.miritra.yctone.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;

import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.utils.LG;

public abstract class AppRefreshRecyclerFragment extends AppFragment implements OnLoadMoreListener, OnRefreshListener {
    // ==========================初始化数据============
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mAppRefreshLayout;
    private boolean mEnableRefresh = false;
    private boolean mEnableLoadMore = false;
    private String mNextPage = "1";
    private boolean mHasNextPage = true;

    /**
     * 自定义布局，返回 -1 时使用默认的刷新列表布局
     */
    public int setContentLayout() {
        // Return a layout id to replace the default. initView binds the recycler and refresh
        // layout only if that layout contains the recycler_view and refresh_layout ids.
        return -1;
    }

    @Override
    public Object getContentLayout() {
        // setContentLayout is called twice, so an override must return the same id on each call.
        if (setContentLayout() == -1) {
            return R.layout.refresh_recycler_view;
        }
        return setContentLayout();
    }

    @Override
    public void initView(View mContentView) {
        // A missing view is logged and swallowed, which leaves the field null and the listeners
        // unset.
        try {
            mRecyclerView = findViewById(R.id.recycler_view);
            mAppRefreshLayout = findViewById(R.id.refresh_layout);
            mAppRefreshLayout.setEnableRefresh(mEnableRefresh)
                    .setEnableLoadMore(mEnableLoadMore)
                    .setOnLoadMoreListener(this)
                    .setOnRefreshListener(this);
        } catch (Exception e) {
            LG.e("CT--AppRefreshRecyclerFragment--initView--");
        }
    }

    @Override
    public void afterBindView() {
        showLoading();
    }

    // 添加刷新的空白布局
    @Override
    public Object getLoadingParentView() {
        // This can return null if the layout has no refresh_layout, because the getter's retry of
        // initView fails the same way.
        return getAppRefreshLayout();
    }

    @Override
    public void onRetryClick() {
        // A retry shows the loading view again before reissuing the request for the current page.
        showLoading();
        initNet();
        initNetFragmentVisible(true);
    }

    public String getNextPage() {
        return mNextPage;
    }

    public void setNextPage(String nextPage) {
        mNextPage = nextPage;
    }

    public boolean getHasNextPage() {
        return mHasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        mHasNextPage = hasNextPage;
    }

    // ============================方便获取对应控件===============================
    public RecyclerView getRecyclerView() {
        if (mRecyclerView == null) {
            initView(null);
        }
        return mRecyclerView;
    }

    public AppRefreshLayout getAppRefreshLayout() {
        if (mAppRefreshLayout == null) {
            initView(null);
        }
        return mAppRefreshLayout;
    }

    // ============================OnRefreshListener===============================
    // ==========================上拉加载============
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        initNet();
        initNetFragmentVisible(true);
    }

    // ==========================下拉刷新============
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The reset to "1" happens before the request and before setRcyQuickAdapterClear checks
        // the page.
        setNextPage("1");
        initNet();
        initNetFragmentVisible(true);
    }

    public void finishRefreshAndLoadMore() {
        if (mAppRefreshLayout != null) {
            mAppRefreshLayout.finishLoadMore();
            mAppRefreshLayout.finishRefresh();
        }
    }

    // ============================adapter clear===============================
    public void setRcyQuickAdapterClear(Object adapter) {
        if (adapter == null) {
            return;
        }
        // Only a first-page load clears the adapter, so refreshed data replaces the old rows while
        // later pages append to them.
        if ("1".equals(getNextPage())) {
            if (adapter instanceof RcyQuickAdapter) {
                ((RcyQuickAdapter) adapter).clear();
            } else if (adapter instanceof XQuickAdapter) {
                ((XQuickAdapter) adapter).clear();
            }
        }
    }
}
