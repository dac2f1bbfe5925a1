/*
 * Shows a paged, sortable list of shops for a city, with a banner above it and a search title that
 * fades in as the header collapses. initData copies the cached city into the shared request
 * parameters. initNet then either requests at once or asks for location permission, locates, and
 * requests. Sort tabs, search, the filter dialog, load-more and event bus messages all edit the
 * single mParameterData object, usually reset page to "1", and call requestData. Its response
 * clears the list on page one, rebuilds the banner, stores the next page and keeps the city id
 * that the filter dialog needs.
 */
package cn.miritra.yctone.activity.index.shopstreet.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.permission.Permission;
import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.shopstreet.adapter.ShopStreetListAdapter;
import cn.miritra.yctone.activity.index.shopstreet.bean.CityBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetData;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetParameterData;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetRootData;
import cn.miritra.yctone.activity.index.shopstreet.presenter.StreetPresenter;
import cn.miritra.yctone.activity.index.shopstreet.uitils.ShopStreetFilterDialog;
import cn.miritra.yctone.activity.index.shopstreet.uitils.ShopStreetTitle;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.base.CommNetListener;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.LocationUtils;
import cn.miritra.yctone.view.SelectTextLayout;

import com.baidu.location.BDLocation;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.LocationBean;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 店铺街
 */
public class ShopStreetFragment extends AppFragment implements View.OnClickListener,
        OnLoadMoreListener, OnRefreshListener {

    private BannerView mBannerView;
    private ShopStreetTitle mStreetTitle;
    private SelectTextLayout mStlSynthesize;
    private SelectTextLayout mStlSales;
    private SelectTextLayout mStlDistance;
    private SelectTextLayout mStlFilter;
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mRefreshLayout;
    /**
     * Shared request state: every trigger edits this one object before calling requestData, and
     * each response writes the next page back into it, so page must be reset to "1" whenever a new
     * query should replace the list.
     */
    private ShopStreetParameterData mParameterData = new ShopStreetParameterData();
    private ShopStreetListAdapter mAdapter;
    private StreetPresenter mPresenter = new StreetPresenter();
    /**
     * Only the first requestData call shows the full loading view; the flag is cleared there.
     */
    private boolean isFirst = true;
    private AppBarLayout mAppBarLayout;
    /**
     * Scroll distance in pixels over which the title fades in; initView sets it to 100 dp and the
     * offset listener divides by it.
     */
    private int mDistance;
    private LocationBean mLocationBean;
    /**
     * City id from the last response or a chosen city; the filter dialog opens only when this is
     * non-null.
     */
    private String mAreaId;

    @Override
    public Object getContentLayout() {
        return R.layout.shop_street;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only a location that reports ok supplies the city name; otherwise cityName stays unset
        // until initNet locates.
        mLocationBean = LocationBean.getLocationBean();
        if (mLocationBean.isOk()) {
            mParameterData.cityName = mLocationBean.getCity();
        }
        // 默认综合排序
        mParameterData.sortType = "0";
    }

    @Override
    public void initView(View contentView) {
        // 初始化标题
        initTitleView();
        mBannerView = findViewById(R.id.banner_view);
        mStlSynthesize = findViewById(R.id.stl_synthesize);
        mStlDistance = findViewById(R.id.stl_distance);
        mStlSales = findViewById(R.id.stl_sales);
        mStlFilter = findViewById(R.id.stl_filter);
        mStlFilter.setOneIcon(true);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is turned off, so the layout drives only load-more even though a refresh
        // listener is registered.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // 距离
        mDistance = DensityUtil.dp2px(100);

        // The composite tab starts checked to match sortType "0" from initData.
        mStlSynthesize.setChecked(true);
        mStlSynthesize.setOnClickListener(this);
        mStlDistance.setOnClickListener(this);
        mStlSales.setOnClickListener(this);
        mStlFilter.setOnClickListener(this);

        // The distance tab maps its selected state to sort code "1" and its deselected state to
        // "2"; the sales tab below uses "3" and "4". onClick only updates checked states for these
        // two tabs, so their requests are made from these listeners.
        mStlDistance.setOnSelectedListener(new SelectTextLayout.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelected) {
                if (isSelected) {
                    mParameterData.sortType = "1";
                } else {
                    mParameterData.sortType = "2";
                }
                // A new sort order replaces the list, so paging restarts at the first page.
                mParameterData.page = "1";
                requestData(true);
            }
        });
        mStlSales.setOnSelectedListener(new SelectTextLayout.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelected) {
                if (isSelected) {
                    mParameterData.sortType = "3";
                } else {
                    mParameterData.sortType = "4";
                }
                mParameterData.page = "1";
                requestData(true);
            }
        });

        initRecyclerView();
    }

    @Override
    public Object getLoadingParentView() {
        return findViewById(R.id.fl_loading);
    }

    // 标题栏
    private void initTitleView() {
        Toolbar toolbar = findViewById(R.id.child_toolbar);
        TitleBarUtil.setToolBarHeight(getAppActivity(), toolbar);
        mStreetTitle = new ShopStreetTitle(getAppActivity(), toolbar);
        // A search replaces the list: page goes back to "1" with the typed name, and the request
        // shows a progress dialog.
        mStreetTitle.setOnSearchListener(new ShopStreetTitle.OnSearchListener() {
            @Override
            public void onSearch(String nickName) {
                mParameterData.page = "1";
                mParameterData.nickName = nickName;
                requestData(true);
            }
        });
        toolbar.addView(mStreetTitle.getContentView());
        // Reads mLocationBean, so initData must already have run when initView calls this.
        mStreetTitle.setCity(mLocationBean.getCity());
        // 滑动过度效果
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Skips fading while the distance is zero, which would divide by zero, or before
                // the title exists.
                if (mDistance == 0 || mStreetTitle == null) {
                    return;
                }
                // The offset is zero when the bar is fully expanded and negative as it collapses.
                // Example: with mDistance 300 px and offset -150, alpha is 0.5; any offset beyond
                // -300 clamps to 1.
                verticalOffset = Math.abs(verticalOffset);
                float alpha;
                if (verticalOffset > mDistance) {
                    alpha = 1.0f;
                } else {
                    alpha = verticalOffset * 1.0f / mDistance;
                }
                alpha = Math.abs(alpha);
                mStreetTitle.setAlpha(alpha);
            }
        });
    }

    // 列表
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAppActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ShopStreetListAdapter(getAppActivity());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.unregister();
        }
    }

    @Override
    public void onClick(View v) {
        // The finally block reports the click to ClickAspect even if a branch throws.
        try {
            // Composite sorting unchecks the other tabs and requests at once with sort code "0".
            if (v == mStlSynthesize) {
                mStlSynthesize.setChecked(true);
                mStlDistance.setChecked(false);
                mStlSales.setChecked(false);
                mStlFilter.setChecked(false);
                mParameterData.page = "1";
                mParameterData.sortType = "0";
                requestData(true);
            } else if (v == mStlDistance) {
                mStlSynthesize.setChecked(false);
                mStlDistance.setChecked(true);
                mStlSales.setChecked(false);
                mStlFilter.setChecked(false);
            } else if (v == mStlSales) {
                mStlSynthesize.setChecked(false);
                mStlDistance.setChecked(false);
                mStlSales.setChecked(true);
                mStlFilter.setChecked(false);
            } else if (v == mStlFilter) {
                // The filter tab is marked checked even when mAreaId is still null and no dialog
                // opens.
                mStlFilter.setChecked(true);
                if (mAreaId != null) {
                    ShopStreetFilterDialog filterDialog = new ShopStreetFilterDialog(getAppActivity(), mAreaId);
                    filterDialog.setOnFilterCommitListener(new ShopStreetFilterDialog.OnFilterCommitListener() {
                        @Override
                        public void onFilterCommit(List<String> selectedServiceList,
                                                   List<Integer> selectedShopStreetList, String supplierName) {
                            mParameterData.page = "1";
                            mParameterData.nickName = supplierName;
                            // Empty selections are sent as null rather than as empty lists. The
                            // supplier name replaces any name from the title search, and sortType
                            // is left as it was.
                            mParameterData.services = (selectedServiceList.size() <= 0) ? null : selectedServiceList;
                            mParameterData.centreIdList = (selectedShopStreetList.size() <= 0) ?
                                    null : selectedShopStreetList;

                            requestData(true);
                        }
                    });
                    filterDialog.show();
                }
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    @Override
    public void initNet() {
        // With a valid cached location the request goes out at once. Otherwise a dialog covers the
        // permission request and locating, and both the success and the denial path end in
        // requestData(false).
        if (mLocationBean.isOk()) {
            requestData(false);
            return;
        }
        showDialog();
        XPermission.with(getAppActivity())
                .permissions(Permission.LOCATION)
                .showSetting(true)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        LocationUtils locationUtils = new LocationUtils(getAppActivity());
                        locationUtils.setOnLocationListener(new LocationUtils.OnLocationListener() {
                            @Override
                            public void onLocation(BDLocation bdLocation) {
                                // The fragment may have finished before the location arrives.
                                if (isFinishing()) {
                                    return;
                                }
                                try {
                                    dismissDialog();
                                    // A null location keeps the earlier cityName, but the request
                                    // is still made.
                                    if (bdLocation != null) {
                                        mParameterData.cityName = bdLocation.getCity();
                                        mStreetTitle.setCity(bdLocation.getCity());
                                    }
                                    requestData(false);
                                } catch (Throwable ignored) {
                                }
                            }
                        });
                        locationUtils.startLocation();
                    }

                    @Override
                    public void onFailed(boolean neverAskAgain) {
                        // Denial still loads the list, just without a located city.
                        TSUtil.show("定位权限被拒绝");
                        dismissDialog();
                        requestData(false);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts paging from the first page.
        mParameterData.page = "1";
        requestData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more reuses the page that the previous response stored from nextPage.
        requestData(false);
    }

    /**
     * isShowDialog controls only the progress dialog in onBefore; which page is loaded depends
     * entirely on mParameterData.page as set by the caller.
     */
    private void requestData(final boolean isShowDialog) {
        if (isFirst) {
            isFirst = false;
            showLoading();
        }
        mPresenter.querySuppliers(mParameterData, new CommNetListener<ShopStreetRootData>() {
            @Override
            public void onResponse(BaseResponseHead headBean, ShopStreetRootData bean) {
                if (isFinishing() || bean == null) {
                    return;
                }
                // Stored before any empty check, so the filter dialog becomes usable after the
                // first non-null response.
                mAreaId = bean.cityId;

                showContent();
                List<ShopStreetBean> list = null;
                ShopStreetData suppliers = bean.suppliers;
                if (suppliers != null) {
                    list = suppliers.items;
                    // Only page one replaces the list. An empty first page shows the empty view
                    // and returns early, skipping the banner and the paging update.
                    if ("1".equals(mParameterData.page)) {
                        mAdapter.clear();
                        if (list == null || list.size() <= 0) {
                            showEmpty();
                            return;
                        }
                    }
                } else if ("1".equals(mParameterData.page)) {
                    showEmpty();
                }
                IndexItemBean banner = bean.banner;
                if (banner != null) {
                    // The banner is rebuilt only for page one, so loading later pages leaves it
                    // unchanged.
                    if ("1".equals(mParameterData.page)) {
                        List<IndexItemBean> dataList = banner.adsBannerDetail;
                        mBannerView.setAdapter(new QuickPagerAdapter<IndexItemBean>(dataList,
                                R.layout.item_store_needs_top_banner_item) {
                            @Override
                            public void convert(QuickPagerHolder holder, final IndexItemBean item, int position) {
                                holder.setImageUrl(R.id.iv_head_icon, item.adFile);
                                holder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            TargetUtil.targetClick(mActivity, item);
                                        } finally {
                                            ClickAspect.aspectOf().afterOnClick(v);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
                if (suppliers != null) {
                    // The server supplies the next page, and load-more is enabled only while
                    // hasNextPage is true.
                    mParameterData.page = suppliers.nextPage;
                    mRefreshLayout.setEnableLoadMore(suppliers.hasNextPage);
                    mAdapter.addAll(list);
                }
            }

            @Override
            public void onError(BaseResponseHead headBean, String msg) {
                showNetOrDataError();
            }

            @Override
            public void onBefore() {
                if (isFinishing()) {
                    return;
                }
                if (isShowDialog) {
                    showDialog(true);
                }
            }

            @Override
            public void onAfter() {
                if (isFinishing()) {
                    return;
                }
                // Both finish calls run after every request, whichever gesture started it, so no
                // refresh or load-more indicator is left spinning.
                dismissDialog();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    // 定位信息更新
    @Subscribe
    public void onEvent(LocationBean locationBean) {
        // A new location clears the chosen city id and mAreaId, so the city name alone selects the
        // area until a response sets mAreaId again. The concatenation turns a null city into the
        // text "null".
        try {
            mLocationBean = locationBean;
            mStreetTitle.setCity(locationBean.getCity());
            mParameterData.cityId = null;
            mAreaId = null;
            mParameterData.page = "1";
            mParameterData.cityName = locationBean.getCity() + "";
            requestData(true);
        } catch (Throwable ignored) {
        }
    }

    // 选中城市
    @Subscribe
    public void onEvent(CityBean cityBean) {
        // Choosing a city switches the query from name to id: cityId and mAreaId take areaId and
        // cityName is cleared. Setting mAreaId here lets the filter dialog open before the
        // response arrives.
        try {
            mStreetTitle.setCity(cityBean.areaName);
            mParameterData.cityId = cityBean.areaId;
            mAreaId = cityBean.areaId;
            mParameterData.cityName = null;
            mParameterData.page = "1";
            requestData(true);
        } catch (Throwable ignored) {
        }
    }
}
