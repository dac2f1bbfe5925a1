/*
 * One page of the store pager: a two-column XRecyclerView of goods, loaded page by page with the
 * same store-index request the activity makes, using the query held in the BeanSup passed to
 * getInstance. netRequestSuccessed moves beanSup.page to each response's nextPage and turns
 * load-more on while hasNextPage, and onLoadMore calls initNet again for the next page.
 * initNetAfter goes back to page 1 with a new sort and brand filter, so the next response replaces
 * the list. isList switches loaded items between list and grid item types.
 */
package cn.miritra.yctone.activity.good.goodsstord;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goodsstord.uitls.BeanSup;
import cn.miritra.yctone.adapter.normal.GoodListAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.GoodsListBean;
import cn.miritra.yctone.bean.good.GoodStoreBean;
import cn.miritra.yctone.utils.UIUtils;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

public class GoodsStordActivityFragment extends BaseFragment {

    private XRecyclerView xRecyclerView;
    private GoodListAdapter xRecyclerAdaptGoodsStord;
    private boolean isList;
    private boolean hasNextPage = true;
    private BeanSup beanSup;


    private int mType;
    /**
     * Bundle keys used by getInstance and read back in onCreate.
     */
    public static String GoodsStordActivityFragmentTyoe = "GoodsStordActivityFragmentTyoe";
    public static String GoodsStordActivityFragmentbean = "GoodsStordActivityFragmentbean";
    private GoodsStordActivity goodsStordActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be GoodsStordActivity; any other activity makes this cast throw
        // ClassCastException.
        goodsStordActivity = (GoodsStordActivity) activity;
    }

    /**
     * Type and query travel as fragment arguments, so a fragment recreated by the framework reads
     * the same values in onCreate.
     */
    public static GoodsStordActivityFragment getInstance(int Type, BeanSup beanSup) {
        GoodsStordActivityFragment fmt = new GoodsStordActivityFragment();
        Bundle bd = new Bundle();
        bd.putInt(GoodsStordActivityFragmentTyoe, Type);
        bd.putSerializable(GoodsStordActivityFragmentbean, beanSup);
        fmt.setArguments(bd);
        return fmt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getInt(GoodsStordActivityFragmentTyoe, 0);
        beanSup = (BeanSup) getArguments().getSerializable(GoodsStordActivityFragmentbean);
        // storeModuleType 2 starts the page in list mode; every other value starts it in grid
        // mode.
        isList = beanSup.storeModuleType == 2 ? true : false;
    }

    @Override
    protected View initRootView() {

        return View.inflate(mContext, R.layout.main_recycleview_addfoot, null);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {

        xRecyclerView = (XRecyclerView) mView.findViewById(R.id.xrecyce_view);
        xRecyclerView.setBackgroundColor(Color.parseColor("#efefef"));
        // Two spans, so grid items sit two per row.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        xRecyclerAdaptGoodsStord = new GoodListAdapter(null, null, getContext());
        // Multi-column mode is on at first whatever isList holds; each response sets it again from
        // isList.
        xRecyclerView.setIsMultl(true);
        //刷新
        xRecyclerView.setPullRefreshEnabled(false);
        //加载更多
        xRecyclerView.setPullLoadEnable(false);

        xRecyclerView.setAdapter(xRecyclerAdaptGoodsStord);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }


            @Override
            public void onLoadMore() {
                initNet();
            }
        });

        // Builds the empty and retry views around the list, each image with an 80dp top margin;
        // tapping the retry image shows loading and repeats the current query.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(xRecyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setEmptyEvent(View emptyView) {
                try {
                    FrameLayout fl_empty = (FrameLayout) emptyView.findViewById(R.id.fl_empty);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_empty.getLayoutParams();
                    int margin = UIUtils.dip2px(80);
                    params.setMargins(0, margin, 0, 0);

                    ((ImageView) emptyView.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_order_pic2x);
                    ((TextView) emptyView.findViewById(R.id.id_tv_content)).setText("暂无相关商品");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setRetryEvent(View retryView) {
                try {
                    ImageView imageView = ((ImageView) retryView.findViewById(R.id.id_iv_loading));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    int margin = UIUtils.dip2px(80);
                    params.setMargins(0, margin, 0, 0);
                    imageView.setLayoutParams(params);

                    retryView.findViewById(R.id.id_iv_loading).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingAndRetryManager.showLoading();
                            initNet();

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setDataErrorEvent(View retryView) {
                // Data errors reuse the retry view setup.
                setRetryEvent(retryView);
            }
        });
        mLoadingAndRetryManager.showContent();

    }


    @Override
    public void initNet() {
        // Sends beanSup's current fields, so the page requested is whatever the last response
        // stored as nextPage.
        ajson.supplierStoreindex(beanSup.supplierId, beanSup.page, beanSup.storeModuleType, beanSup.sortType, beanSup.keyword, beanSup.brandIdList, null);

    }

    public void initNetAfter(int sortType, String brandIdList) {
        // Page goes back to 1 before the request so netRequestSuccessed clears the adapter before
        // adding the new results.
        beanSup.page = 1;
        isDismissOrIsShow(true);
        beanSup.sortType = sortType;
        beanSup.brandIdList = brandIdList;
        initNet();
    }

    public void isList(boolean isList) {
        try {
            this.isList = isList;
            for (GoodsListBean.Item item : xRecyclerAdaptGoodsStord.getDatas()) {
                // Item type 1 is the list layout and 100 the grid layout; only items already
                // loaded are changed here, and later pages take their type from isList.
                item.type = isList ? 1 : 100;
            }
            xRecyclerView.setIsMultl(isList ? true : false);
            xRecyclerAdaptGoodsStord.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void netRequestFialed() {

        // Stops the load-more spinner so another load can start after a retry.
        xRecyclerView.stopLoadMore();

        isDismissOrIsShow(false);

        mLoadingAndRetryManager.setNetOrDataFiald(getContext());
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {

        mLoadingAndRetryManager.showContent();
        if (obj instanceof GoodStoreBean) {
            GoodStoreBean goodStoreBean = (GoodStoreBean) obj;
            // On bcode "28203" the empty view shows and hasNextPage keeps its previous value.
            if ("28203".equals(goodStoreBean.head.bcode)) {
                mLoadingAndRetryManager.showEmpty();
            } else {

                List<GoodsListBean.Item> items = goodStoreBean.data.goodsList.items;
                // The clear check runs before page is overwritten. A page 1 request whose response
                // has nextPage "2" clears the list, appends its items and sets page to 2, so the
                // next onLoadMore asks for page 2 and appends.
                if (beanSup.page == 1) xRecyclerAdaptGoodsStord.clear();
                // nextPage must be a numeric string; otherwise parseInt throws
                // NumberFormatException.
                beanSup.page = Integer.parseInt(goodStoreBean.data.goodsList.nextPage);
                hasNextPage = goodStoreBean.data.goodsList.hasNextPage;

                if (items != null && items.size() > 0) {

                    for (GoodsListBean.Item item : items) {
                        item.type = (isList ? 1 : 100);
                        xRecyclerView.setIsMultl(isList ? true : false);
                        xRecyclerAdaptGoodsStord.add(item);
                    }
                } else {
                    // A response with no items shows the empty view, on the first page or a later
                    // one.
                    mLoadingAndRetryManager.showEmpty();
                }
            }

        }

        xRecyclerView.stopLoadMore();
        // Load-more is enabled only while the last response reported hasNextPage.
        xRecyclerView.setPullLoadEnable(hasNextPage);

        isDismissOrIsShow(false);
    }

}
