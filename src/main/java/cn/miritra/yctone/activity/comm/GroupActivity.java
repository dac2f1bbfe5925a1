/*
 * Shows a configurable page identified by pageId: a list of components fetched from the server,
 * with a paged goods feed added after them. initData injects pageId and sets up the shared paging
 * query, initView wires the RecyclerView and a refresh layout that only loads more, and initNet
 * requests the page. When the page has a pager component, its first tab seeds the goods query and
 * starts the first loadMore. Tab clicks and footer pulls call loadMore again with the same
 * mMoreParameter object. Goods items are tracked in mMoreItems so each response can remove and
 * re-add them as one block.
 */
package cn.miritra.yctone.activity.comm;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.GoodsPresenter;
import cn.miritra.yctone.activity.goods.list.bean.GoodsListData;
import cn.miritra.yctone.adapter.GroupAdapter;
import cn.miritra.yctone.adapter.GroupCommAdapter;
import cn.miritra.yctone.bean.ActivityCommData;
import cn.miritra.yctone.bean.main.IndexItemBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/goods/b/custom-pages",
        extras = 1000)
public class GroupActivity extends AppActivity implements GroupAdapter.OnTabClickListener, OnLoadMoreListener {
    /**
     * Opens this screen through AStart, passing pageId.
     */
    public static void startGroupActivity(Context context, String pageId) {
        AStart.groupActivity(context, pageId);
    }

    /**
     * Declared as GroupAdapter but holds a GroupCommAdapter; GroupAdapter provides the tab-click
     * callback and the list operations used here.
     */
    private GroupAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Shared goods query that loadMore sends; onSucceed and onTabClicked change its target and
     * pageNumber before calling loadMore.
     */
    private GoodsListParams mMoreParameter;
    /**
     * Goods currently shown in the adapter, kept so the whole block can be removed before a new or
     * longer list is added back.
     */
    private List<IndexItemBean> mMoreItems = new ArrayList<>();
    private AppRefreshLayout mRefreshLayout;

    @Autowired
    public String pageId;

    @Override
    public Object getContentLayout() {
        return R.layout.layout_app_group;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initNet reads pageId.
        ARouter.getInstance().inject(this);
        mMoreParameter = new GoodsListParams();
        // Page numbers start at 0; loadMore advances this only after a page that reports more
        // data.
        mMoreParameter.pageNumber = 0;
        mMoreParameter.pageSize = "20";
        mMoreParameter.pageSort = "1";
        // This default target type is replaced by the first pager tab's type once the page loads.
        mMoreParameter.setTargetType("5");
    }

    @Override
    public void initView(View view) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new GroupCommAdapter(getAppActivity());
        mLayoutManager = new LinearLayoutManager(getAppActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnTabClickListener(this);

        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);

        mRefreshLayout.setOnLoadMoreListener(this);
        // Pulling down does nothing; because the trigger rate is 0, the footer calls onLoadMore as
        // soon as it appears.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableFooterTranslationContent(false);
        mRefreshLayout.setFooterMaxDragRate(1.0f);
        mRefreshLayout.setFooterTriggerRate(0.0f); //触发加载更多的比率
        mRefreshLayout.setPrimaryColorsId(R.color.bg);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
    }

    /**
     * Pager component from the last page response, or null when the page has none; tab clicks
     * scroll to its itemPosition.
     */
    private IndexItemBean mPagerItemBean;

    @Override
    public void initNet() {
        GroupPresenter.groupPage(getAppActivity(), pageId,
                new PagerCallback<ActivityCommData>(mLoadingLayout) {
                    @Override
                    public void onSucceed(BaseResponseHead head, ActivityCommData data) {
                        // Skips UI updates if the response arrives after the activity started
                        // finishing.
                        if (isFinishing()) {
                            return;
                        }

                        mTitleBar.setTitle(data.name);

                        List<IndexItemBean> components = data.components;
                        mPagerItemBean = data.getPagerItemBean();

                        if (mPagerItemBean != null) {
                            mAdapter.setStackPosition(mPagerItemBean.itemPosition);
                            ArrayList<IndexItemBean> items = mPagerItemBean.items;
                            // Only a non-empty tab list starts the goods feed: the first tab's
                            // type and id become the query, and paging restarts at 0.
                            if (items != null && items.size() > 0) {
                                IndexItemBean indexOuBean0 = items.get(0);
                                mMoreParameter.setTargetType(indexOuBean0.targetType);
                                mMoreParameter.setTargetId(indexOuBean0.targetId);
                                mMoreParameter.pageNumber = 0;
                                loadMore();
                            }
                        }
                        // The components replace the adapter's contents; goods from loadMore are
                        // appended with addAll after whatever the adapter holds.
                        mAdapter.replaceAll(components);
                    }
                });
    }

    private void loadMore() {
        GoodsPresenter.goodsListByFilter(getAppActivity(), mMoreParameter,
                new BeanCallback<GoodsListData>() {

                    @Override
                    public void onSucceed(BaseResponseHead head, GoodsListData goodsListData) {
                        if (isFinishing()) {
                            return;
                        }
                        List<IndexItemBean> goodsList = goodsListData.goodsList;
                        // A null or empty page changes nothing, including the load-more setting.
                        if (goodsList != null && goodsList.size() > 0) {
                            for (IndexItemBean bean : goodsList) {
                                bean.layoutKey = "LOAD_MORE";
                            }

                            // The old goods block is removed first. At pageNumber 0 it is also
                            // cleared, so the new page replaces it; otherwise the new page is
                            // appended to it. Example: page 0 returns 20 items with hasNextPage
                            // true, so pageNumber becomes 1 and the next call adds page 1 after
                            // those 20.
                            mAdapter.removeAll(mMoreItems);

                            if (mMoreParameter.pageNumber == 0) {
                                mMoreItems.clear();
                            }
                            // pageNumber only advances when more data exists, and load-more is
                            // switched off otherwise.
                            if (goodsListData.hasNextPage) {
                                mMoreParameter.pageNumber++;
                            }
                            mRefreshLayout.setEnableLoadMore(goodsListData.hasNextPage);
                            mMoreItems.addAll(goodsList);
                            mAdapter.addAll(mMoreItems);
                        }
                    }

                    @Override
                    public void onError(BaseResponseHead respone, Throwable e) {
                        super.onError(respone, e);
                        if (isFinishing()) {
                            return;
                        }
                        // A failed first page clears the old block, so a new tab does not keep
                        // showing the previous tab's goods; a failure on a later page keeps what
                        // is shown.
                        if (mMoreParameter.pageNumber == 0) {
                            mAdapter.removeAll(mMoreItems);
                            mMoreItems.clear();
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Hides the loading dialog opened in onTabClicked.
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onTabClicked(int position, IndexItemBean bean) {
        // Switching tabs restarts paging at 0 for the new target and scrolls the pager row to the
        // top before loading.
        mMoreParameter.targetType = bean.targetType;
        mMoreParameter.targetId = bean.targetId;
        mMoreParameter.pageNumber = 0;
        if (mPagerItemBean != null) {
            mLayoutManager.scrollToPositionWithOffset(mPagerItemBean.itemPosition, 0);
        }
        showDialog();
        loadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }
}
