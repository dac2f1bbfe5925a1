/*
 * Shows one tab of the supplier after-sales list. The position passed to getInstance maps to a
 * status code stored in mPageData, and every request sends that PageData to
 * SupplierServicePresenter.orderAfs. initNet and pull-to-refresh load page one, while load-more
 * asks for whichever page mPageData holds at that moment. Every response goes through handleData,
 * which replaces or appends rows and advances the page counter.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.SupplierOrderListData;
import cn.miritra.yctone.supplier.bean.SupplierOrderListItem;
import cn.miritra.yctone.supplier.presenter.SupplierServicePresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SupplierServiceItemFragment extends AppFragment implements OnRefreshLoadMoreListener {

    private static final String POSITION = "POSITION";
    private int mPosition;
    private PageData mPageData = new PageData();
    private String mStatus;
    private AppRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SupplierServiceItemAdapter mAdapter;
    private View mFLSearch;

    public static SupplierServiceItemFragment getInstance(int position) {
        SupplierServiceItemFragment fragments = new SupplierServiceItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        fragments.setArguments(bundle);
        return fragments;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_fragment_order_list;
    }

    @Override
    public Object getLoadingParentView() {
        return mRefreshLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fallback is the field's current value, 0, which is used when the key is absent.
        mPosition = getArguments().getInt(POSITION, mPosition);
        // 位置对应状态 0--10 1--20 2--30 3--40
        switch (mPosition) {
            case 0:
                mStatus = "10";
                break;
            case 1:
                mStatus = "20";
                break;
            case 2:
                mStatus = "30";
                break;
            case 3:
                mStatus = "40";
                break;
        }
        mPageData.setStatus(mStatus);
    }

    @Override
    public void initView(View mRootView) {
        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setBackgroundColor(0);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getAppActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SupplierServiceItemAdapter(getAppActivity());
        mRecyclerView.setAdapter(mAdapter);
        mFLSearch = findViewById(R.id.fl_search);
        mFLSearch.setVisibility(View.GONE);
    }

    @Override
    public void afterBindView() {
        showLoading();
    }

    @Override
    public void onRetryClick() {
        initNet();
    }

    @Override
    public void initNet() {
        // The page is reset before the request, so a retry after an error starts again from page
        // one.
        mPageData.resetPage();
        SupplierServicePresenter.orderAfs(getAppActivity(), mPageData, new PagerCallback<SupplierOrderListData>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierOrderListData result) {
                handleData(result);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // There is no reset here, because handleData already advanced mPageData after the last
        // page that was not final.
        onRefreshLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPageData.resetPage();
        onRefreshLoadMore();
    }

    private void onRefreshLoadMore() {
        // Unlike initNet, this callback is not tied to mLoadingLayout, and onAfter stops both the
        // refresh and the load-more indicator, whichever one started the request.
        SupplierServicePresenter.orderAfs(getAppActivity(), mPageData, new BeanCallback<SupplierOrderListData>() {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierOrderListData result) {
                handleData(result);
            }

            @Override
            public void onAfter() {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    private boolean isFirst = true;

    // 处理数据
    private void handleData(SupplierOrderListData result) {
        // Marks that a response has arrived, so later calls to refresh are no longer skipped.
        isFirst = false;
        if (isFinishing()) return;

        // A null result or an empty item list shows the empty view only on page one; on later
        // pages the rows already shown stay in place.
        if (result == null) {
            if (mPageData.isFirstPage()) showEmpty();
            return;
        }

        List<SupplierOrderListItem> items = result.getItems();
        if (items != null && items.size() > 0) {
            showContent();
            // isFirstPage is read before pageAutoAdd runs, so page one replaces all rows. If page
            // one is not the last page, the counter is bumped, and the next load-more response is
            // appended.
            if (mPageData.isFirstPage()) {
                mAdapter.replaceAll(items);
            } else {
                mAdapter.addAll(items);
            }
            if (!result.isLastPage()) mPageData.pageAutoAdd();
            // Load-more stays enabled only while the response reports more pages.
            mRefreshLayout.setEnableLoadMore(!result.isLastPage());
        } else {
            if (mPageData.isFirstPage()) showEmpty();
        }
    }

    public void refresh() {
        // 之前没有加载过数据
        if (isFirst) {
            isFirst = false;
            return;
        }
        if (mRefreshLayout != null) {
            // Scrolls to the top before autoRefresh, which runs onRefresh and so reloads from page
            // one.
            mLayoutManager.scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh();
        }
    }
}
