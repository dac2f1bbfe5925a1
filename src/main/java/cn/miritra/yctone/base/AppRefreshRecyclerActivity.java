/*
 * Base activity for a refreshable list screen. It binds a recycler inside a refresh layout, sends
 * pull-to-refresh and load-more to the subclass's initNet, and keeps the paging cursor that
 * subclasses read and update. Pull-to-refresh resets the cursor to "1" before loading, while
 * load-more reuses whatever the subclass stored after the previous page. After each response,
 * finishRefreshAndLoadMore stops both indicators and dismisses the dialog, and
 * setRcyQuickAdapterClear drops old rows on a first-page load.
 */
package cn.miritra.yctone.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;

import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.utils.BaseStringUtils;
import com.utils.LG;

public abstract class AppRefreshRecyclerActivity extends AppActivity implements OnLoadMoreListener, OnRefreshListener {
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mAppRefreshLayout;
    /**
     * Both flags stay false in this class, so initView applies refresh and load-more as disabled
     * until they are changed on the layout returned by getAppRefreshLayout.
     */
    private boolean mEnableRefresh = false;
    private boolean mEnableLoadMore = false;
    /**
     * Page cursor held as a string; "1" marks the first page.
     */
    private String mNextPage = "1";
    private boolean mHasNextPage = true;

    @Override
    public Object getContentLayout() {
        return R.layout.refresh_recycler_view;
    }

    @Override
    public void initView(View mContentView) {
        // Any failure, such as a view missing from the layout, is logged and swallowed, and the
        // field is left null.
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

    // 添加刷新的空白布局
    @Override
    public Object getLoadingParentView() {
        // Falls back to the content view when the refresh layout cannot be found.
        return getAppRefreshLayout() == null ? mContentView : getAppRefreshLayout();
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

    @Override
    public void afterBindView() {
        showLoading();
    }

    // ============================方便获取对应控件===============================
    public RecyclerView getRecyclerView() {
        // Lazy lookup. Calling initView again also re-registers both listeners and re-applies the
        // disabled flags to the refresh layout.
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
    }

    // ==========================下拉刷新============
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before initNet so that the request asks for the first page and the adapter-clear
        // step sees page "1".
        mNextPage = "1";
        initNet();
    }

    public void finishRefreshAndLoadMore() {
        if (mAppRefreshLayout != null) {
            mAppRefreshLayout.finishLoadMore();
            mAppRefreshLayout.finishRefresh();
        }
        dismissDialog();
    }

    // ============================adapter clear===============================
    public void setRcyQuickAdapterClear(Object adapter) {
        if (adapter == null) {
            return;
        }
        if (BaseStringUtils.equals(Integer.valueOf(1), getNextPage())) {
            if (adapter instanceof RcyQuickAdapter) {
                ((RcyQuickAdapter) adapter).clear();
            } else if (adapter instanceof XQuickAdapter) {
                ((XQuickAdapter) adapter).clear();
            }
        }
    }
}
