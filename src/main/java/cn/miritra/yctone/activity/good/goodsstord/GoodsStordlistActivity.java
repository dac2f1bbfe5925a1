/*
 * Pages through a supplier's goods in a two-column grid, using the BeanSup received from the
 * intent as the request state. A pull refresh resets beanSup.page to 1, and both refresh and
 * load-more call ajson.supplierStoreindex with every filter field in beanSup. netRequestSuccessed
 * then stores the response, advances page to nextPage and turns load-more on or off from
 * hasNextPage. Search and the tab's sort and brand choices write into beanSup and reload through
 * initNet. The list or grid toggle only changes the item types that are already loaded.
 */
package cn.miritra.yctone.activity.good.goodsstord;

import aliyun.oss.BaseActivity;

import android.graphics.Color;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goodsstord.uitls.BeanSup;
import cn.miritra.yctone.activity.good.goodsstord.uitls.GoodsTabView;
import cn.miritra.yctone.activity.good.goodsstord.uitls.PopSelectList;
import cn.miritra.yctone.activity.good.goodsstord.uitls.SearchView;
import cn.miritra.yctone.adapter.normal.GoodListAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.bean.GoodsListBean;
import cn.miritra.yctone.bean.good.GoodStoreBean;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.BadgeView;

import com.utils.LG;

import java.util.List;

public class GoodsStordlistActivity extends BaseActivity implements View.OnClickListener, GoodsTabView.GooodListTabSelectLisenter, SearchView.OnClickListenerSearchView {
    /**
     * Intent key for the BeanSup, written by GoodsStordMoreActivity.startSupplierList.
     */
    public static String GoodsStordActivitybeanSup = "GoodsStordActivitybeanSup";

    private GoodsTabView goods_tab_view_g;
    private BeanSup beanSup;
    private XRecyclerView xRecyclerView;
    private GoodListAdapter xRecyclerAdaptGoodsStord;
    private BadgeView mMsgBadgeView;
    /**
     * Starts true and is updated from each successful response; after the response it decides
     * whether load-more stays enabled.
     */
    private boolean hasNextPage = true;
    /**
     * Data from the last successful response, which the title popup prefers over the intent's
     * store bean.
     */
    private GoodStoreBean.DataBean data;
    /**
     * Current view mode: true maps items to type 1, false maps them to type 100.
     */
    private boolean isList = true;

    @Override
    protected int initLayoutId() {
        return R.layout.stord_goods_list;
    }

    @Override
    protected String intiTitle() {
        title_tv_name.setVisibility(View.GONE);
        title_search_view.setVisibility(View.VISIBLE);
        title_search_view.setViewOnClickAndEditTextEnabled(true, this).setJudgmentKeyIsNull(false);
        StringUtils.setTextDrawable(this, R.drawable.nav_mores_icon2x, title_tv_name_right, 0);
        title_tv_name_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Before the first response arrives, data is null, so the popup falls back to
                    // the store bean carried in beanSup.
                    PopSelectList.setPop(GoodsStordlistActivity.this, title_tv_name_right
                            , (data != null ? data.stordInstuBean : beanSup.stordInstuBean)
                            , PopSelectList.setData(countMessage));
                } catch (Exception e) {
                    LG.e("CT==GoodsStordActivity== ===============");
                    e.printStackTrace();
                }
            }

        });
        mMsgBadgeView = new BadgeView(getApplication());
        return "";
    }

    @Override
    protected void initDataOrView() {
        // Every later handler reads this without a null check, so the extra must be present.
        beanSup = (BeanSup) getIntent().getSerializableExtra(GoodsStordActivitybeanSup);
        goods_tab_view_g = (GoodsTabView) findViewById(R.id.goods_tab_view_g);
        goods_tab_view_g.setGooodListTabSelectLisenter(this);
        goods_tab_view_g.setViesImage(true);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xrecyce_view);
        xRecyclerView.setBackgroundColor(Color.parseColor("#efefef"));
        xRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        xRecyclerAdaptGoodsStord = new GoodListAdapter(null, null, this);
        xRecyclerView.setIsMultl(true);
        xRecyclerView.setPullRefreshEnabled(true);
        // Load-more stays off until a response reports hasNextPage.
        xRecyclerView.setPullLoadEnable(false);
        xRecyclerView.setAdapter(xRecyclerAdaptGoodsStord);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, and netRequestSuccessed clears the
                // adapter when page is 1.
                beanSup.page = 1;
                setAjson();
            }

            @Override
            public void onLoadMore() {
                // Uses beanSup.page as already advanced by the previous response. For example,
                // after a first response with nextPage "2", this asks for page 2.
                setAjson();
            }

            private void setAjson() {
                // Sends the paging and all filter fields, and the reply arrives through
                // netRequestSuccessed or netRequestFialed.
                ajson.supplierStoreindex(beanSup.supplierId, beanSup.page, beanSup.storeModuleType, beanSup
                        .sortType, beanSup.keyword, beanSup.brandIdList, beanSup.goodsCatId);
            }
        });
        // The loading manager wraps the recycler, with an empty state image and the text 暂无相关搜索.
        setLoadingAndRetryManager(xRecyclerView, R.drawable.null_search_pic2x, "暂无相关搜索", 0);
    }

    @Override
    protected void initNet() {
        // Starts the refresh indicator at 50dp converted to pixels. Search and tab changes call
        // this method to reload.
        xRecyclerView.autoRefresh(UIUtils.dip2px(50));
    }

    @Override
    public void netRequestFialed() {
        // Both indicators are stopped because the failed call may have come from either a refresh
        // or a load-more.
        xRecyclerView.stopRefresh();
        xRecyclerView.stopLoadMore();
        isDismissOrIsShow(false);
        mLoadingAndRetryManager.setNetOrDataFiald(getApplicationContext());
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mLoadingAndRetryManager.showContent();
        if (obj instanceof GoodStoreBean) {
            GoodStoreBean goodStoreBean = (GoodStoreBean) obj;
            // This business code is shown as empty, and data, page and the existing items are left
            // unchanged.
            if ("28203".equals(goodStoreBean.head.bcode)) {
                mLoadingAndRetryManager.showEmpty();
            } else {
                data = goodStoreBean.data;
                goods_tab_view_g.setTargetId(goodStoreBean.data.supplier.supplierId + "");
                List<GoodsListBean.Item> items = goodStoreBean.data.goodsList.items;
                // page still holds the requested page here, because the next line overwrites it
                // with nextPage.
                if (beanSup.page == 1) {
                    xRecyclerAdaptGoodsStord.clear();
                }
                // parseInt throws NumberFormatException on a non-numeric nextPage, and nothing
                // here catches it.
                beanSup.page = Integer.parseInt(goodStoreBean.data.goodsList.nextPage);
                hasNextPage = goodStoreBean.data.goodsList.hasNextPage;
                if (items != null && items.size() > 0) {
                    for (GoodsListBean.Item item : items) {
                        // Each new item is typed to match the current view mode, so items appended
                        // during load-more look the same as the ones already shown.
                        item.type = isList ? 1 : 100;
                        xRecyclerView.setIsMultl(isList);
                        xRecyclerAdaptGoodsStord.add(item);
                    }
                } else {
                    // An empty page shows the empty state, but items already loaded stay in the
                    // adapter unless the request was for page 1.
                    mLoadingAndRetryManager.showEmpty();
                }
            }
        }
        xRecyclerView.stopRefresh();
        xRecyclerView.stopLoadMore();
        // On the 28203 branch, hasNextPage keeps its previous value.
        xRecyclerView.setPullLoadEnable(hasNextPage);
        isDismissOrIsShow(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            mMsgBadgeView.setCTBadgeView(title_tv_name_right, countMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickSearchView(String key, View v) {
        // Keeps the current sort, brand and category, so the search is narrowed by them too.
        beanSup.keyword = key;
        initNet();
    }
    @Override
    public void tabSelectIsList(boolean isList) {
        try {
            // Retypes the loaded items and redraws them without a new request.
            this.isList = isList;
            List<GoodsListBean.Item> datas = xRecyclerAdaptGoodsStord.getDatas();
            for (GoodsListBean.Item data : datas) {
                data.type = isList ? 1 : 100;
            }
            xRecyclerView.setIsMultl(isList);
            xRecyclerAdaptGoodsStord.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            LG.e("CT=====================GoodsStordlistActivity");
        }
    }

    @Override
    public void tabSelect(String sortType, String brandList) {
        try {
            // A non-numeric sortType is caught below, and then neither brandIdList nor the list is
            // updated.
            beanSup.sortType = Integer.parseInt(sortType);
            beanSup.brandIdList = brandList;
            initNet();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            LG.e("CT==GoodsStordActivity=================");
        }
    }

}
