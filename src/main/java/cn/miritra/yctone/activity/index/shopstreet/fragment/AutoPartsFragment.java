/*
 * Shows a paged list of parts centres for one city under a banner. The title holds a search box
 * and the city name, and it fades in as the app bar collapses. The city comes from one of three
 * sources: a stored LocationBean, a CityBean or LocationBean posted as an event, or a fresh
 * location fix taken after asking for the location permission. At most one of mCityBean and
 * mLocationBean is set at a time. Every load goes through requestData, which sends the shared
 * mParameterData to StreetPresenter. Its page field doubles as the cursor, and "1" marks a first
 * page that clears the list and sets the banner.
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
import cn.miritra.yctone.activity.index.shopstreet.adapter.AutoPartsAdapter;
import cn.miritra.yctone.activity.index.shopstreet.bean.CityBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreBoBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreData;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreRootData;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetParameterData;
import cn.miritra.yctone.activity.index.shopstreet.presenter.StreetPresenter;
import cn.miritra.yctone.activity.index.shopstreet.uitils.ShopStreetTitle;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.base.CommNetListener;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.LocationUtils;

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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;


public class AutoPartsFragment extends AppFragment implements OnRefreshLoadMoreListener {

    /**
     * Collapse distance in pixels over which the title goes from transparent to opaque; 140dp is
     * 420px at 3x density.
     */
    private int mDistance = DensityUtil.dp2px(140);
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mRefreshLayout;
    private AutoPartsAdapter mAdapter;
    private AppBarLayout mAppBarLayout;
    private ShopStreetTitle mStreetTitle;
    private BannerView mBannerView;
    private CityBean mCityBean;
    private LocationBean mLocationBean;

    @Override
    public Object getContentLayout() {
        return R.layout.shop_street_two;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // From here on, the city event handlers apply a new city at once instead of only storing
        // it.
        isCreate = true;
        // A LocationBean or CityBean that arrived by event before creation takes precedence over
        // the stored location.
        if (mLocationBean != null) {
            return;
        }
        if (mCityBean != null) {
            return;
        }
        // Otherwise falls back to the stored location. It is kept even when not usable, in which
        // case initNet asks for a new fix.
        mLocationBean = LocationBean.getLocationBean();
        if (mLocationBean.isOk()) {
            mParameterData.cityName = "" + mLocationBean.getCity();
        }
    }

    @Override
    public Object getLoadingParentView() {
        return findViewById(R.id.fl_loading);
    }

    @Override
    public void initView(View view) {
        initTitleView();

        mBannerView = (BannerView) findViewById(R.id.banner_view);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new AutoPartsAdapter(getAppActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
        // Both gestures start disabled. requestData turns load-more on only while the server
        // reports a next page, and nothing in this class turns refresh back on.
        mRefreshLayout.setEnableRefresh(false).setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void initTitleView() {
        ViewGroup toolbar = (Toolbar) findViewById(R.id.child_toolbar);
        TitleBarUtil.setToolBarHeight(getAppActivity(), toolbar);
        mStreetTitle = new ShopStreetTitle(getAppActivity(), toolbar);

        mStreetTitle.setOnSearchListener(new ShopStreetTitle.OnSearchListener() {
            @Override
            public void onSearch(String text) {
                // Sets the name filter and reloads with the loading dialog, keeping the current
                // city fields.
                mParameterData.name = text;
                requestData(true);
            }
        });

        toolbar.addView(mStreetTitle.getContentView());
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An mDistance of zero would make the division below divide by zero.
                if (mDistance == 0) {
                    return;
                }
                if (mStreetTitle == null) {
                    return;
                }

                // verticalOffset is zero when expanded and negative while collapsing, and the
                // clamp keeps alpha between 0 and 1. With mDistance 420, an offset of -210 gives
                // 0.5 and -600 is clamped to give 1.0.
                int abs = Math.abs(verticalOffset);
                if (abs > mDistance) {
                    abs = mDistance;
                }
                float alpha = abs * 1.f / mDistance;

                mStreetTitle.setAlpha(alpha);
            }
        });

        // Applies whichever city source is already known. Each event clears the other source, and
        // initData loads the stored location only when both are null, so at most one of these
        // branches runs.
        if (mCityBean != null) {
            mStreetTitle.setCity(mCityBean.areaName);
            mParameterData.page = "1";
            // A chosen city is sent by id, so the name is cleared; the location branch below does
            // the reverse.
            mParameterData.cityId = mCityBean.areaId;
            mParameterData.cityName = null;
        }

        if (mLocationBean != null) {
            mStreetTitle.setCity(mLocationBean.getCity());
            mParameterData.page = "1";
            mParameterData.cityId = null;
            mParameterData.cityName = "" + mLocationBean.getCity();
        }
    }

    @Override
    public void initNet() {
        // A chosen city or a usable location is enough to load at once; otherwise the permission
        // and a fresh fix come first.
        if (mCityBean != null) {
            requestData(true);
            return;
        }
        if (mLocationBean != null && mLocationBean.isOk()) {
            requestData(true);
            return;
        }
        // The dialog covers the permission prompt and the location lookup; each outcome below
        // dismisses it before loading.
        showDialog();
        XPermission.with(getAppActivity())
                .permissions(Permission.LOCATION)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        LocationUtils locationUtils = new LocationUtils(getAppActivity());
                        locationUtils.setOnLocationListener(new LocationUtils.OnLocationListener() {
                            @Override
                            public void onLocation(BDLocation baiduLocationBean) {
                                // If isFinishing() reports that the host is closing, the fix is
                                // dropped and nothing is loaded.
                                if (isFinishing()) {
                                    return;
                                }
                                try {
                                    dismissDialog();
                                    // A null fix still loads, using whatever cityName was already
                                    // set.
                                    if (baiduLocationBean != null) {
                                        mParameterData.cityName = "" + baiduLocationBean.getCity();
                                        mStreetTitle.setCity(baiduLocationBean.getCity());
                                    }
                                    requestData(true);
                                } catch (Throwable e) {
                                }
                            }
                        });
                        locationUtils.startLocation();
                    }

                    @Override
                    public void onFailed(boolean never) {
                        // Denial still loads the list after a toast about the refused permission,
                        // using the city parameters already in place.
                        TSUtil.show("定位权限被拒绝");
                        dismissDialog();
                        requestData(true);
                    }
                });
    }

    /**
     * False until initData runs; while it is false, the event handlers only store the city.
     */
    private boolean isCreate;

    private StreetPresenter mPresenter = new StreetPresenter();
    /**
     * One parameter object is shared by every request, and events, search and paging all change it
     * in place.
     */
    private ShopStreetParameterData mParameterData = new ShopStreetParameterData();


    /**
     * Receives a new location from the event bus and replaces any chosen city. Once created, the
     * fragment restarts from page 1, searching by city name with cityId cleared.
     */
    @Subscribe
    public void onEvent(LocationBean baiduLocationBean) {
        if (baiduLocationBean == null) {
            return;
        }
        try {
            mLocationBean = baiduLocationBean;
            mCityBean = null;
            if (!isCreate) {
                return;
            }
            mStreetTitle.setCity(baiduLocationBean.getCity());
            mParameterData.page = "1";
            mParameterData.cityId = null;
            mParameterData.cityName = "" + baiduLocationBean.getCity();
            requestData(true);
        } catch (Throwable e) {
        }
    }


    /**
     * Mirror of the location handler for a picked city: the city is sent by areaId and cityName is
     * cleared.
     */
    @Subscribe
    public void onEvent(CityBean bean) {
        if (bean == null) {
            return;
        }
        try {
            mCityBean = bean;
            mLocationBean = null;
            if (!isCreate) {
                return;
            }
            mStreetTitle.setCity(bean.areaName);
            mParameterData.page = "1";
            mParameterData.cityId = bean.areaId;
            mParameterData.cityName = null;
            requestData(true);
        } catch (Throwable e) {
        }
    }

    private boolean mIsFirst = true;

    /**
     * Refresh restarts from page 1 without the dialog.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mParameterData.page = "1";
        requestData(false);
    }


    /**
     * Continues from the nextPage stored by the previous response, without the dialog.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }


    /**
     * isShowDialog selects a blocking dialog, used for first loads, city changes and search, or
     * none for the pull gestures, which have their own indicators.
     */
    private void requestData(boolean isShowDialog) {
        mPresenter.queryPartsCentre(mParameterData, new CommNetListener<PartsCentreRootData>() {
            @Override
            public void onResponse(BaseResponseHead head, PartsCentreRootData data) {
                try {
                    showContent();
                    // A null data or list throws here and is caught below, leaving the rows as
                    // they were.
                    PartsCentreData centreData = data.list;
                    List<PartsCentreBoBean> items = centreData.items;
                    // Page "1" is a fresh query: old rows are dropped, and the empty state is
                    // shown if nothing came back. A later page with no items just appends nothing.
                    if ("1".equals(mParameterData.page)) {
                        mAdapter.clear();
                        if (items == null || items.size() <= 0) {
                            showEmpty();
                            return;
                        }
                    }
                    IndexItemBean indexItemBean = data.banner;
                    // The banner is set only with a first page; later pages leave it alone.
                    if (indexItemBean != null && "1".equals(mParameterData.page)) {
                        setBannerAdapter(indexItemBean.adsBannerDetail);
                    }
                    // This must come after both first-page checks above. For example, page "1"
                    // answered with nextPage "2" makes the next load-more ask for "2".
                    mParameterData.page = centreData.nextPage;
                    // Load-more stays available only while hasNextPage is true.
                    mRefreshLayout.setEnableLoadMore(centreData.hasNextPage);
                    mAdapter.addAll(items);
                } catch (Throwable throwable) {

                }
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
            public void onError(BaseResponseHead head, String msg) {
                // An error on a first page shows the error state, while an error on a later page
                // keeps the rows already loaded. Since page only advances on success, a failed
                // load-more asks for the same page again.
                if ("1".equals(mParameterData.page)) {
                    showNetOrDataError();
                }
            }

            @Override
            public void onAfter() {
                if (isFinishing()) {
                    return;
                }

                // Closes any dialog and stops both the refresh and load-more indicators, since
                // either gesture may have started this request.
                dismissDialog();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * beans is a raw list expected to hold IndexItemBean entries, one per banner page. Each page
     * shows its adFile image and, when tapped, is routed by TargetUtil.
     */
    private void setBannerAdapter(final ArrayList beans) {
        mBannerView.setAdapter(new QuickPagerAdapter<IndexItemBean>(beans, R.layout.item_store_needs_top_banner_item) {
            @Override
            public void convert(QuickPagerHolder holder, final IndexItemBean data, int position) {
                holder.setImageUrl(R.id.iv_head_icon, data.adFile);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            TargetUtil.targetClick(mActivity, data);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        });
    }
}
