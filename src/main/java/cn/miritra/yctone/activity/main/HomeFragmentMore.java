/*
 * Shows a paged two-column grid of recommended goods loaded through MainPresenter.getMoreAlsoLike,
 * with pull-up paging and no pull-down refresh. mNextPage holds the page to request next: initNet
 * and every load-more send it, a successful response replaces it with the server's nextPage, and
 * autoOnRefresh resets it to "1". A successful response for page "1" clears the adapter first, so
 * a reload replaces the list while later pages are appended. Both request paths end in
 * onOriginAfter, which stops the load-more footer and closes any dialog.
 */
package cn.miritra.yctone.activity.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.GoodStoreAdapter;
import cn.miritra.yctone.activity.main.presenter.MainPresenter;
import cn.miritra.yctone.bean.MoreBean;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 为你推荐的
 */
public class HomeFragmentMore extends AppFragment implements OnLoadMoreListener {

    /**
     * Argument key read in initData. When true, a header item is placed ahead of the first page's
     * goods.
     */
    public static final String IS_OFTEN_BUY = "isOftenBuy";

    private AppRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private GoodStoreAdapter mAdapter;
    /**
     * Page token for the next request. The value "1" marks the first page: a success clears the
     * list, and a failure shows the error view.
     */
    private String mNextPage = "1";
    private boolean isOftenBuy = false;

    @Override
    public Object getContentLayout() {
        return R.layout.app_fragment_main_more;
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Stays false when there is no arguments bundle or the key is absent.
            isOftenBuy = arguments.getBoolean(IS_OFTEN_BUY, false);
        }
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new GridLayoutManager(getAppActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new GoodStoreAdapter(getAppActivity(), 0);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setEnableLoadMore(true);
        // Pull-down is off, so reloading from the start only happens through autoOnRefresh.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initNet() {
        // The first load passes mLoadingLayout to a PagerCallback. Later loads use a plain
        // BeanCallback that has its own onError.
        MainPresenter.getMoreAlsoLike(getAppActivity(), mNextPage, new PagerCallback<MoreBean.Data>(mLoadingLayout) {

            public void onSucceed(BaseResponseHead head, MoreBean.Data result) {
                onOriginSucceed(head, result);
            }

            public void onAfter() {
                super.onAfter();
                onOriginAfter();
            }
        });
    }

    /**
     * 数据成功回调
     *
     * @param head
     * @param result
     */
    private void onOriginSucceed(BaseResponseHead head, MoreBean.Data result) {
        showContent();
        // 加载第一页先清空数据
        if ("1".equals(mNextPage)) {
            mAdapter.clear();
            List<IndexItemBean> items = result.items;
            // On an empty first page the list stays cleared and the empty view is shown. The
            // method returns before nextPage and hasNextPage are read, so mNextPage stays "1".
            if (items == null || items.size() <= 0) {
                showEmpty();
                return;
            }
            // 常购时，有一个头
            if (isOftenBuy) {
                IndexItemBean data = new IndexItemBean("mine_recommond_header");
                mAdapter.add(data);
            }
        }

        // Appended after any rows already present, so page 2 follows page 1 and so on.
        mAdapter.addAll(result.getItems());
        // 缓存下页码
        mNextPage = result.nextPage;
        // 根据是否还有下一页，来判断是否显示上拉加载更多的UI
        mRefreshLayout.setEnableLoadMore(result.hasNextPage);

    }

    private void onOriginAfter() {
        // Runs from onAfter on both request paths, so the footer stops after a success or a
        // failure.
        mRefreshLayout.finishLoadMore();
        dismissDialog();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout smartSwipeRefreshLayout) {
        // Pull-up passes false, so no dialog appears on top of the load-more footer.
        showLoadMore(false);
    }

    /**
     * 上啦加载更多 ，刷新的
     */
    private void showLoadMore(boolean isShowDialog) {
        if (isShowDialog) showDialog();
        MainPresenter.getMoreAlsoLike(getAppActivity(), mNextPage, new BeanCallback<MoreBean.Data>() {
            public void onSucceed(BaseResponseHead head, MoreBean.Data result) {
                onOriginSucceed(head, result);
            }

            public void onAfter() {
                super.onAfter();
                onOriginAfter();
            }

            public void onError(BaseResponseHead head, Throwable throwable) {
                // 加载第一页的时候，显示网络错误、数据异常的
                if ("1".equals(mNextPage)) showNetOrDataError();
            }
        });
    }


    // 定位第一个
    public void scrollToTop() {
        try {
            // An offset of 0 puts item 0 flush with the top of the list.
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        } catch (Throwable e) {
        }
    }

    /**
     * 手动刷新
     */
    public void autoOnRefresh(boolean isShowDialog) {
        try {
            // mAdapter is set in initView, so a call before the views exist does nothing.
            if (mAdapter == null) return;
            // 返回到顶部
            scrollToTop();
            // 又是第一页
            mNextPage = "1";
            // 先局部刷新一次，会直接跳到请求中
            mAdapter.notifyItemsData();
            // A logged-out user gets the empty view and no request is sent, even though mNextPage
            // has already been reset to "1".
            if (StringUtils.isLogin()) {
                showContent();
                showLoadMore(isShowDialog);
            } else {
                showEmpty();
            }
        } catch (Throwable e) {
        }
    }

}
