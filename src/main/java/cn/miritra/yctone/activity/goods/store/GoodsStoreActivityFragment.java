/*
 * Shows one store tab's goods in a two-column grid, using GoodsListParams passed in the fragment
 * arguments. On its first load the home tab (module type 1) requests the store index and, once
 * that arrives, chains a goods-list request. Every other tab requests the goods list directly and
 * pages through it, moving pageNumber forward while the server reports a next page. The isFirst
 * flag records whether the index is still pending. When hosted by GoodsStoreMicroActivity, the
 * index name becomes that activity's title.
 */
package cn.miritra.yctone.activity.goods.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.bean.GoodsListData;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierStoreIndexDataBean;
import cn.miritra.yctone.activity.goods.store.presenter.GoodsStorePresenters;
import cn.miritra.yctone.activity.goods.store.uitls.GoodStoreAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.main.IndexItemBean;

import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.http.core.IObjectCallback;
import com.utils.BaseStringUtils;

import java.util.List;

/**
 * 店铺
 */
public class GoodsStoreActivityFragment extends AppRefreshRecyclerFragment implements IObjectCallback {
    private GoodsListParams mParameter;
    private GoodsStorePresenters mPresenters;
    /**
     * Bundle key that getInstance uses to store the parameters and initData uses to read them
     * back.
     */
    private static String GoodsStoreActivityFragmentBean = "GoodsStoreActivityFragmentBean";
    private GoodStoreAdapter mAdapter;
    private GoodsStoreMicroActivity mGoodsStoreMicroActivity;
    /**
     * True when the module type equals 2; it is passed to setDeal to choose the list layout.
     */
    private boolean isList;
    //标记是第一次请求数据
    private boolean isFirst = true;

    public static GoodsStoreActivityFragment getInstance(GoodsListParams mParameter) {
        GoodsStoreActivityFragment sm = new GoodsStoreActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GoodsStoreActivityFragmentBean, mParameter);
        sm.setArguments(bundle);
        return sm;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenters = new GoodsStorePresenters(getAppActivity(), this);
        // Paging is reset on every init: page 0, 20 per page, sort "1".
        mParameter = (GoodsListParams) getArguments().getSerializable(GoodsStoreActivityFragmentBean);
        mParameter.pageNumber = 0;
        mParameter.pageSize = "20";
        mParameter.pageSort = "1";
        isList = BaseStringUtils.equals(mParameter.getStoreModuleType(), 2);
        if (getActivity() instanceof GoodsStoreMicroActivity) {
            mGoodsStoreMicroActivity = (GoodsStoreMicroActivity) getActivity();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setBackgroundResource(R.drawable.bg_white_r15);
        mAdapter = new GoodStoreAdapter(getAppActivity(), 0);
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 2));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void afterBindView() {
        super.afterBindView();
        try {
            mLoadingLayout.mLoadingAndRetryLayout.getDataErrorView().setBackgroundResource(R.drawable.bg_white_r15);
            mLoadingLayout.mLoadingAndRetryLayout.getEmptyView().setBackgroundResource(R.drawable.bg_white_r15);
            mLoadingLayout.mLoadingAndRetryLayout.getLoadingView().setBackgroundResource(R.drawable.bg_white_r15);
            mLoadingLayout.mLoadingAndRetryLayout.getRetryView().setBackgroundResource(R.drawable.bg_white_r15);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEmptyEventClick(View view) {
        try {
            ((ImageView) view.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_order_pic2x);
            ((TextView) view.findViewById(R.id.tv_content)).setText("暂无相关商品");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initNet() {
        // The home tab loads the index only once. Clearing the module type makes the chained
        // request and later refreshes go through supplierGoodsList. Because the type is then
        // empty, onSuccess appends those goods under the index items instead of clearing them.
        if (BaseStringUtils.equals(mParameter.getStoreModuleType(), 1) && isFirst) {
            mParameter.setStoreModuleType(null);
            mPresenters.supplierIndex(mParameter.getGoodsSupplierIds(), mParameter.pageId);
        } else {
            mPresenters.supplierGoodsList(getAppActivity(), mParameter);
        }
    }

    @Override
    public void onError(Exception e) {
        // isFirst turns false only after an index response, so errors are ignored only on the home
        // tab once its index has loaded; other tabs always show the error state.
        if (!isFirst) return;
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object data, Class cls) {
        if (isFinishing()) return;
        showContent();
        dismissDialog();
        if (data instanceof RsSupplierStoreIndexDataBean) {
            // Replaces the adapter contents with the index, marks the first load done, then calls
            // initNet again to fetch the goods list.
            super.setRcyQuickAdapterClear(mAdapter);
            RsSupplierStoreIndexDataBean bean = (RsSupplierStoreIndexDataBean) data;
            bean.setDealData(mAdapter);
            if (mGoodsStoreMicroActivity != null)
                mGoodsStoreMicroActivity.setTitleText(bean.getName());
            isFirst = false;
            initNet();
        } else if (data instanceof GoodsListData) {
            // Only tabs that still have a module type clear the adapter before adding; the home
            // tab's goods are added after its index items.
            if (!BaseStringUtils.isEmpty(mParameter.getStoreModuleType()))
                super.setRcyQuickAdapterClear(mAdapter);

            GoodsListData goodsListData = (GoodsListData) data;
            // 数据回来后刷新状态去掉
            finishRefreshAndLoadMore();
            // 有下一页就可以加载更多
            getAppRefreshLayout().setEnableLoadMore(goodsListData.hasNextPage);
            // 有下一页就把页码加一
            if (goodsListData.hasNextPage)
                mParameter.pageNumber++;
            List<IndexItemBean> data1 = goodsListData.goodsList;
            // A null or empty goods list shows the empty view; the text and image come from
            // setEmptyEventClick.
            if (data1 != null && data1.size() > 0) goodsListData.setDeal(mParameter.getStoreModuleType(), isList, mAdapter);
            else showEmpty();
        }
    }
}
