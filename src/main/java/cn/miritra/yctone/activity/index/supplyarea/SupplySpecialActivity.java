/*
 * Supplier area page opened by router path, with the supplier id injected into pageId. initData
 * builds two request objects from pageId and the stored user; initNet fetches the page's
 * components, handleData turns them into header adapters followed by a sortable title, then
 * loadMore appends pages of goods beneath them. Scrolling fades the custom title bar in over the
 * first 150dp. mAdapters keeps the header adapters so that any reload starting at page 0 can clear
 * the list and put them back before the goods.
 */
package cn.miritra.yctone.activity.index.supplyarea;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.GoodsPresenter;
import cn.miritra.yctone.activity.goods.list.bean.GoodsListData;
import cn.miritra.yctone.activity.index.activity.base.VBaseAdapter;
import cn.miritra.yctone.activity.index.supplyarea.adapter.LoadMoreTitle;
import cn.miritra.yctone.activity.index.supplyarea.adapter.SupplyAreaAdapterManager;
import cn.miritra.yctone.activity.index.supplyarea.adapter.SupplyAreaEnd;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.adapter.comm.VQuickAdapter;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.ActivityCommData;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.view.vlayout.DelegateAdapter;
import cn.miritra.yctone.view.vlayout.VirtualLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.BaseSPUtils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/goods/b/supplier-areas", extras = 1000)
public class SupplySpecialActivity extends AppActivity {

    /**
     * Header adapters only, built from the components plus the load-more title; re-added to
     * mAdapter whenever goods restart at page 0.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new LinkedList<>();

    private VirtualLayoutManager mLayoutManager;
    private SupplyAreaTitleBar mTitleBar;

    /**
     * Null until ARouter.inject in initData fills it from the route's arguments.
     */
    @Autowired
    public String pageId;

    @Override
    public Object getContentLayout() {
        return R.layout.act_supply_area_v1;
    }

    private int mTotalHeight;
    private FrameLayout mFLLoadingParent;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Injection must come before the lines below that copy pageId into both request objects.
        ARouter.getInstance().inject(this);
        // Scroll distance in pixels over which the title bar fades from transparent to opaque.
        mTotalHeight = DensityUtil.dp2px(150);

        mAdapterManager = new SupplyAreaAdapterManager(this);
        mMoreParameter = new GoodsListParams();
        // Page 0 tells loadMore to clear and rebuild the list; it is incremented only when the
        // server reports another page.
        mMoreParameter.pageNumber = 0;
        mMoreParameter.pageSize = "20";
        mMoreParameter.pageSort = "1";
        mMoreParameter.targetType = "7";
        mMoreParameter.targetId = pageId;
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        mSupplyData = new BaseDataParameter();
        mSupplyData.userId = userInfo.businessId;
        mSupplyData.userType = userInfo.userType;
        mSupplyData.supplierId = pageId;
    }

    private FrameLayout mFLTitleContent;

    private RecyclerView mRecyclerView;
    private AppRefreshLayout mRefreshLayout;

    @Override
    public void initView(View view) {
        TitleBarUtil.setStatusTranslucent(this);
        mFLTitleContent = (FrameLayout) findViewById(R.id.fl_title_parent);
        mFLLoadingParent = (FrameLayout) findViewById(R.id.fl_loading_parent);
        // The title bar gets pageId so its search opens scoped to this supplier.
        mTitleBar = new SupplyAreaTitleBar(getAppActivity(), mFLTitleContent, pageId);
        mFLTitleContent.addView(mTitleBar.getContentView());


        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
        // initRecyclerView must run first because initEvents reads mLayoutManager and mTitleBar in
        // its listeners.
        initRecyclerView();
        initEvents();
        mTitleBar.setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsManager.getInstance().sendClick("供应商专区_消息");
                    startActivity(MyNewsActivity.class);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because mTitleBar is only created in initView.
        if (mTitleBar != null)
            mTitleBar.setPoint();

    }

    @Override
    public Object getLoadingParentView() {
        // Loading views attach to this frame rather than to the whole content.
        return mFLLoadingParent;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {


    }

    @Override
    public boolean isNeedTitle() {
        // No default title; the custom SupplyAreaTitleBar is added in initView instead.
        return false;
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setBackground(new ColorDrawable(Color.TRANSPARENT));

        mRecyclerView.setItemViewCacheSize(150);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mLayoutManager = new VirtualLayoutManager(getAppActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new DelegateAdapter(mLayoutManager, true);
        mRecyclerView.setAdapter(mAdapter);
    }

    private DelegateAdapter mAdapter;

    private void initEvents() {
        // Pull-to-refresh is off; the layout is used only to trigger loadMore at the bottom.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int offsetToStart = mLayoutManager.getOffsetToStart();
                // Fraction of the fade distance scrolled: with mTotalHeight 300px, an offset of
                // 75px gives 0.25.
                float i = offsetToStart * 1.0f / mTotalHeight;
                // Calls with dy 0 leave the bar unchanged.
                if (dy != 0) {
                    // Past the fade distance the bar is clamped to 1, but setIvCenterAlpha still
                    // receives the unclamped ratio.
                    if (offsetToStart <= mTotalHeight) {
                        mTitleBar.setAlpha(i);
                    } else {
                        mTitleBar.setAlpha(1f);
                    }
                    if (!TextUtils.isEmpty(mMainColor))
                        mTitleBar.setIvCenterAlpha(i, mMainColor);
                }
            }
        });
        // Posted so it runs after the first layout pass, resetting the bar to transparent.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mTitleBar.setAlpha(0f);
            }
        });
    }

    private void loadMore() {
        GoodsPresenter.goodsListByFilter(getAppActivity(), mMoreParameter, new BeanCallback<GoodsListData>() {
            @Override
            public void onSucceed(BaseResponseHead responseHead, GoodsListData goodsListData) {
                // The response can arrive after the page closes, so nothing is touched then.
                if (isFinishing()) return;
                List<IndexItemBean> components = goodsListData.goodsList;
                VQuickAdapter adapter = mAdapterManager.getMoreAdapter(components);

                // Page 0 means a first load or a new sort order: the list is emptied and the
                // header adapters restored before this page is appended.
                if (mMoreParameter.pageNumber == 0) {
                    mAdapter.clear();
                    mAdapter.addAdapters(mAdapters);
                }
                mAdapter.addAdapter(adapter);
                mAdapter.notifyDataSetChanged();

                // The page number advances only when another page exists, so a later call would
                // not skip past the end.
                if (goodsListData.hasNextPage) {
                    mMoreParameter.pageNumber++;
                }
                // 如果没有下一页
                if (!goodsListData.hasNextPage) {
                    // 不能在上拉了
                    mRefreshLayout.setEnableLoadMore(false);
                    // An end footer is appended, and load more stays off until a sort change
                    // re-enables it.
                    VBaseAdapter vbAdapter = new SupplyAreaEnd(getAppActivity(), new IndexItemBean());
                    // 已经到底了
                    mAdapter.addAdapter(vbAdapter.getAdapter());

                    mAdapter.notifyDataSetChanged();
                }
                // Run on success whether or not more pages exist, so the footer spinner and any
                // sort dialog are closed.
                mRefreshLayout.finishLoadMore();
                dismissDialog();
            }

            @Override
            public void onError(BaseResponseHead responseHead, Throwable e) {
                // super.onError runs before the finishing check, so its handling happens even
                // after the page closes.
                super.onError(responseHead, e);
                // Both the spinner and the dialog are closed on failure as well; the page number
                // is unchanged, so a retry requests the same page.
                if (isFinishing()) return;
                mRefreshLayout.finishLoadMore();
                dismissDialog();
            }
        });
    }

    @Override
    public void initNet() {
        SupplyAreaPresenter.supplierSupply(getAppActivity(), mSupplyData, new PagerCallback<ActivityCommData>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead head, ActivityCommData data) {
                // 如果 activity 已经finish 就不做操作处理
                if (isFinishing()) return;
                handleData(data);
            }
        });
    }

    private String mMainColor;

    /**
     * Called once per successful page request; the response is only used if it contains
     * components.
     */
    private void handleData(ActivityCommData data) {
        List<IndexItemBean> components = data.components;
        if (components != null && components.size() > 0) {
            data.supplierId = pageId;
            mMainColor = data.bgColor;
            mTitleBar.setIvCenter(data.logo2);
            mTitleBar.setHit(data.extraName);
            // Both lists are cleared so a repeated response replaces the headers instead of
            // stacking them.
            mAdapters.clear();
            mAdapter.clear();
            mAdapters.addAll(mAdapterManager.getAdapters(data, components));
            // 获得加载更多
            LoadMoreTitle loadMoreTitle = new LoadMoreTitle(this, new IndexItemBean());
            loadMoreTitle.setMainColor(mMainColor);
            loadMoreTitle.setOnSortTypeListener(new LoadMoreTitle.OnSortTypeListener() {
                @Override
                public void onSortType(String pageSort) {
                    // Resetting to page 0 makes loadMore clear the old goods and rebuild from the
                    // headers in the new sort order.
                    mMoreParameter.pageNumber = 0;
                    mMoreParameter.pageSort = pageSort;
                    mRefreshLayout.setEnableLoadMore(true);
                    SupplySpecialActivity.this.showDialog();
                    loadMore();
                }
            });

            // The sort title is the last header, so goods pages always follow it.
            mAdapters.add(loadMoreTitle.getAdapter());
            mAdapter.addAdapters(mAdapters);
            mAdapter.notifyDataSetChanged();
            // The first goods page is requested right after the headers are shown, which is why
            // pageNumber is still 0 here.
            loadMore();

        } else {
            // With null or empty components no goods are requested at all.
            showEmpty();
        }
    }

    private SupplyAreaAdapterManager mAdapterManager;

    private GoodsListParams mMoreParameter;
    private BaseDataParameter mSupplyData;

    /**
     * 用来刷新Adapter的
     */
    @Subscribe
    public void onEventMainThread(EventBean messageEvent) {
        if (messageEvent == null || mAdapter == null) return;
        // Only event code 4 is handled, by redrawing every delegate adapter; other codes are
        // ignored.
        switch (messageEvent.mEvent) {
            case 4:
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
