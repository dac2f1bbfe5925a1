/*
 * Shows the browsed-goods history as a two-column grid. initNet sends mParameterData to the
 * presenter, and results return to onSuccess or onError because this fragment is the callback.
 * mParameterData.page is the shared paging state: onRefresh resets it to "1", and each non-empty
 * goods response sets it to the next page the server returned. Rows reuse CollectAdapter with the
 * goods item layout and swiping turned off.
 */
package cn.miritra.yctone.activity.me.collect;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetParameterData;
import cn.miritra.yctone.activity.me.collect.presenter.CollectPresenter;
import cn.miritra.yctone.activity.me.collect.utils.CollectAdapter;
import cn.miritra.yctone.activity.me.collect.utils.CollectCallBackImp;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.CollectListGoodsBean;
import cn.miritra.yctone.bean.main.IndexItemBean;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.http.core.IObjectCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * @describe 商品浏览记录fragment
 */
public class GoodsBrowsingActivityFragment extends AppRefreshRecyclerFragment
        implements OnRefreshLoadMoreListener, IObjectCallback {
    private CollectPresenter mPresenter;
    /**
     * Carries the page number sent with every history request; it starts from the
     * ShopStreetParameterData defaults.
     */
    private ShopStreetParameterData mParameterData = new ShopStreetParameterData();
    private CollectAdapter mAdapter;

    @Override
    public void initData(Bundle bundle) {
        mPresenter = new CollectPresenter(getAppActivity(), this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        // Load more stays off until a response reports a next page.
        getAppRefreshLayout().setEnableLoadMore(false);
        // Uses the base callback without overrides, so this list has no delete handling of its
        // own.
        mAdapter = new CollectAdapter(getAppActivity(), new CollectCallBackImp(getAppActivity()));
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 2));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        initNet();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to "1" makes a refresh start again from the first page.
        mParameterData.page = "1";
        initNet();
    }

    @Override
    public void initNet() {
        mPresenter.goodsBrowsingHistoryList(mParameterData);
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object obj, Class cls) throws Exception {
        // Returns before showContent and dismissDialog when the host is finishing.
        if (isFinishing())
            return;

        showContent();
        dismissDialog();
        if (obj instanceof CollectListGoodsBean) {
            CollectListGoodsBean collectListBean = (CollectListGoodsBean) obj;
            //清空数据
            super.setRcyQuickAdapterClear(mAdapter);
            //如果商品集合为空
            List<IndexItemBean> items = collectListBean.items;
            // An empty list returns here, before the page, the next-page state and the finishing
            // steps below are updated.
            if (items == null || items.size() <= 0) {
                showEmpty();
                return;
            }
            //遍历商品
            for (IndexItemBean item : items) {
                item.resetData();
                item.swipeEnable = false;
                mAdapter.add(new LayoutKeyBean("collect_item_goods", item));
            }
            //设置page
            mParameterData.page = collectListBean.nextPage;
            //设置下一页加载的数据
            setNextPage(collectListBean.nextPage);
            //设置是否加载下一页
            setHasNextPage(collectListBean.hasNextPage);
            // Load more is set from the response here and again at the end from getHasNextPage,
            // which holds the value just stored.
            getAppRefreshLayout().setEnableLoadMore(collectListBean.hasNextPage);
        }
        //结束刷新
        finishRefreshAndLoadMore();
        //是否加载下一页
        getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
    }
}
