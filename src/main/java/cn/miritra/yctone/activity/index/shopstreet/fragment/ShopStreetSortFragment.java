/*
 * Shows one shop ranking list whose source depends on the centreId argument. Without a centre id
 * it calls queryPartsCentreLookHistory, allows pull-to-refresh and reloads on event 21. With a
 * centre id it calls queryCentreSuppliersRanking and disables refresh. Both modes share
 * requestData, which pages through mParameterData: page "1" clears the list, and each response
 * stores nextPage and enables load-more from hasNextPage.
 */
package cn.miritra.yctone.activity.index.shopstreet.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetData;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetParameterData;
import cn.miritra.yctone.activity.index.shopstreet.presenter.StreetPresenter;
import cn.miritra.yctone.activity.index.shopstreet.uitils.ShopStreetSortAdapter;
import cn.miritra.yctone.presenter.base.CommNetListener;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.utils.BaseStringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * DESC：店铺排行版
 */
public class ShopStreetSortFragment extends AppFragment implements OnRefreshLoadMoreListener {
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mRefreshLayout;
    private ShopStreetSortAdapter mAdapter;
    private StreetPresenter mPresenter = new StreetPresenter();
    private ShopStreetParameterData mParameterData = new ShopStreetParameterData();
    /**
     * Swallows the first event 21, so only later arrivals of that event refresh the list.
     */
    private boolean isFirst = true;
    private LinearLayoutManager mLayoutManager;

    public static ShopStreetSortFragment getInstanceFragment(Integer centreId) {
        ShopStreetSortFragment fragment = new ShopStreetSortFragment();
        Bundle bundle = new Bundle();
        // The id is stored as a string; a null Integer becomes the text "null".
        bundle.putString("centreId", centreId + "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.refresh_recycler_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String centreId = getArguments().getString("centreId");
        // An empty id leaves centreId unset, which selects the history request and the refreshable
        // mode.
        if (!BaseStringUtils.isEmpty(centreId)) {
            mParameterData.centreId = centreId;
        }
    }

    @Override
    public void initView(View contentView) {
        mRecyclerView = findViewById(R.id.recycler_view);

        // The flag tells the adapter whether no centre id is set.
        mAdapter = new ShopStreetSortAdapter(getAppActivity(), BaseStringUtils.isEmpty(mParameterData.centreId));

        mLayoutManager = new LinearLayoutManager(getAppActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more starts off and is turned on only by a response with hasNextPage.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(BaseStringUtils.isEmpty(mParameterData.centreId));
    }

    @Override
    public Object getLoadingParentView() {
        return mRefreshLayout;
    }

    @Override
    public void initNet() {
        // Only this first request shows the loading view; refresh and load-more pass false.
        requestData(true);
    }

    private void requestData(final boolean isShowLoading) {
        CommNetListener<ShopStreetData> listener = new CommNetListener<ShopStreetData>() {
            @Override
            public void onResponse(BaseResponseHead headBean, ShopStreetData bean) {
                if (isFinishing()) {
                    return;
                }
                showContent();
                List<ShopStreetBean> list = bean.items;
                // Page one replaces the list, and an empty first page shows the empty view without
                // updating paging.
                if ("1".equals(mParameterData.page)) {
                    mAdapter.clear();
                    if (list == null || list.size() <= 0) {
                        showEmpty();
                        return;
                    }
                }
                mParameterData.page = bean.nextPage;
                mRefreshLayout.setEnableLoadMore(bean.hasNextPage);
                mAdapter.addAll(list);
            }

            @Override
            public void onAfter() {
                if (isFinishing()) {
                    return;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onBefore() {
                if (isShowLoading) {
                    showLoading();
                }
            }

            @Override
            public void onError(BaseResponseHead headBean, String msg) {
                super.onError(headBean, msg);
                // Errors replace the content with the error view only for the initial load, so a
                // failed refresh or load-more keeps the rows already shown.
                if (isShowLoading) {
                    showNetOrDataError();
                }
            }
        };
        // An empty centre id selects the history query; otherwise the centre's ranking is
        // requested.
        if (BaseStringUtils.isEmpty(mParameterData.centreId)) {
            mPresenter.queryPartsCentreLookHistory(mParameterData, listener);
        } else {
            mPresenter.queryCentreSuppliersRanking(mParameterData, listener);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mParameterData.page = "1";
        requestData(false);
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Only the no-centre list refreshes: it scrolls to the top, then autoRefresh triggers the
        // layout, which calls onRefresh and resets the page.
        if (BaseStringUtils.isEmpty(mParameterData.centreId)) {
            if (mRefreshLayout != null) {
                mLayoutManager.scrollToPosition(0);
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Subscribe
    public void onEvent(EventBean eventBean) {
        try {
            // Event code 21 requests a refresh; the first one received is ignored.
            if (21 == eventBean.mEvent) {
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                autoRefresh();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.unregister();
        }
    }
}
