/*
 * Lists one page of favourites, either goods (type 1) or stores (type 2), as set by the argument
 * written in getInstance. Requests go through CollectPresenter with the next page, the collection
 * type and the goods sort index. Results return to this fragment's onSuccess or onError, and the
 * class of the response bean decides which row layouts fill the adapter. Deleting a row through
 * the adapter callback asks the presenter to remove the favourite; for goods it also lowers the
 * shared favourite-goods count. An event with code 24 reloads from page 1.
 */
package cn.miritra.yctone.activity.me.collect;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.collect.presenter.CollectPresenter;
import cn.miritra.yctone.activity.me.collect.utils.CollectAdapter;
import cn.miritra.yctone.activity.me.collect.utils.CollectCallBackImp;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.CollectListGoodsBean;
import cn.miritra.yctone.bean.CollectListStoreBean;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.http.core.IObjectCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 我的收藏列表fragment
 */
public class CollectActivityFragment extends AppRefreshRecyclerFragment implements IObjectCallback {
    /**
     * Argument key whose value is the collection type (1 goods, 2 stores), not the pager index.
     */
    private static String COLLECT_POSITION = "collect_position";
    private CollectPresenter mPresenter;
    /**
     * 收藏类型：1-->商品，2-->店铺
     */
    private int sortType = 1;
    /**
     * 排序：0-->默认排序，1-->降价最多，2-->促销优惠，3-->价格降序
     */
    private int sortTypeGoods = 0;
    private CollectAdapter mAdapter;

    /**
     * position must already be the collection type; CollectActivity passes pager index + 1.
     */
    public static CollectActivityFragment getInstance(int position) {
        CollectActivityFragment floorFullFragment = new CollectActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COLLECT_POSITION, position);
        floorFullFragment.setArguments(bundle);
        return floorFullFragment;
    }

    @Override
    public void initData(Bundle bundle) {
        // The presenter gets this fragment as its callback, so every list result and error lands
        // in onSuccess or onError below.
        mPresenter = new CollectPresenter(getAppActivity(), this);
        sortType = getArguments().getInt(COLLECT_POSITION);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new CollectAdapter(getAppActivity(), new CollectCallBackImp(getAppActivity()) {
            @Override
            public void onClickGoods(int tag, String goodsId, String goodsName) throws Exception {
                super.onClickGoods(tag, goodsId, goodsName);
                // Every tag first goes through the base callback; only tag 2 also runs the delete
                // steps here.
                if (tag == 2) {
                    mPresenter.favoriteGoodsIsAddOrDel(goodsId);
                    AJDataAnalysis.getInstance().setAJClickMyCollectProductDelete(goodsId, goodsName);
                    // The shared count is read, lowered by one and written back with
                    // putCountResultData. The guard keeps it at zero or above: for example, 3
                    // becomes 2 but 0 stays 0.
                    CountResultData countResultData = CountResultData.getCommData();
                    int favoriteGoodsCount = countResultData.favoriteGoodsCount;
                    //收藏数减一，不小于0
                    countResultData.favoriteGoodsCount = favoriteGoodsCount > 0 ? favoriteGoodsCount -= 1 : favoriteGoodsCount;
                    //put数据
                    countResultData.putCountResultData();
                    //如果为0，显示空视图
                    if (mAdapter.getDataSize() == 0)
                        showEmpty();
                }
            }

            @Override
            public void onClickStore(int tag, String storeId, String storeName) throws Exception {
                super.onClickStore(tag, storeId, storeName);
                if (tag == 2) {
                    mPresenter.favoriteIsAddOrDel(storeId, false);
                    // storeId is parsed as an int for analytics; a non-numeric id throws
                    // NumberFormatException, which leaves onClickStore through its throws clause.
                    AJDataAnalysis.getInstance().setAJClickMyCollectStoreDelete(Integer.parseInt(storeId), storeName);
                    //如果为0，显示空视图
                    if (mAdapter.getDataSize() == 0)
                        showEmpty();
                }
            }
        });
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setBackgroundColor(Color.TRANSPARENT);
        // Pull-to-refresh is on from the start; load more is switched on or off after each goods
        // or store response.
        getAppRefreshLayout().setEnableRefresh(true);
    }

    @Override
    public void setEmptyEventClick(View rootView) {
        ImageView mIvEmpty = (ImageView) rootView.findViewById(R.id.id_iv_loading);
        mIvEmpty.setImageResource(R.drawable.null_data_pic2x);
        TextView mTvContetn = (TextView) rootView.findViewById(R.id.tv_content);
        mTvContetn.setText("暂无收藏");
    }

    @Override
    public void initNet() {
        // getNextPage comes from the base class and is updated by setNextPage in onSuccess;
        // sortTypeGoods stays 0 until a sort tab is picked.
        mPresenter.favoriteList(getNextPage(), sortType, sortTypeGoods);
    }

    /**
     * 按商品排序类型重新加载
     *
     * @param sortTypeGoods 商品的排序类型
     */
    public void initNet(int sortTypeGoods) {
        // Shows the loading dialog and stores the sort index, so later page loads and refreshes
        // keep using it.
        showDialog();
        this.sortTypeGoods = sortTypeGoods;
        initNet();
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object obj, Class cls) throws Exception {
        // The dialog is dismissed before the isFinishing check, so it closes even when the result
        // is dropped.
        dismissDialog();
        if (isFinishing())
            return;
        showContent();
        if (obj instanceof CollectListGoodsBean) {
            CollectListGoodsBean collectListBean = (CollectListGoodsBean) obj;
            // Existing rows are cleared first, so the adapter then holds only the rows from this
            // response.
            setRcyQuickAdapterClear(mAdapter);
            //设置下一页加载的数据
            setNextPage(collectListBean.nextPage);
            //设置是否加载下一页
            setHasNextPage(collectListBean.hasNextPage);
            //如果商品集合为空
            List<IndexItemBean> items = collectListBean.items;
            // On a missing or empty list it shows the empty view and returns, so the
            // refresh-finishing steps at the end of the method are not run on this path.
            if (items == null || items.size() <= 0) {
                showEmpty();
                return;
            }
            //title数据
            mAdapter.add(new LayoutKeyBean("line_cc_5_w"));
            //商品数据
            for (IndexItemBean item : items) {
                item.resetData();
                // Goods rows in favourites are marked swipeEnable true, while the browsing history
                // list sets the same flag false.
                item.swipeEnable = true;
                mAdapter.add(new LayoutKeyBean("collect_item_goods", item));
            }
        } else if (obj instanceof CollectListStoreBean) {
            // The store branch follows the same steps but uses a "line_cc_10_w" header and
            // "collect_item_store" rows, without resetData or a swipe flag.
            CollectListStoreBean collectListBean = (CollectListStoreBean) obj;
            setRcyQuickAdapterClear(mAdapter);
            //设置下一页加载的数据
            setNextPage(collectListBean.nextPage);
            //设置是否加载下一页
            setHasNextPage(collectListBean.hasNextPage);
            //如果为空
            List<CollectListStoreBean.StoreBean> items = collectListBean.items;
            if (items == null || items.size() <= 0) {
                showEmpty();
                return;
            }
            //title数据
            mAdapter.add(new LayoutKeyBean("line_cc_10_w"));
            //店铺数据
            for (CollectListStoreBean.StoreBean item : items) {
                mAdapter.add(new LayoutKeyBean("collect_item_store", item));
            }
        }
        //结束刷新
        finishRefreshAndLoadMore();
        //是否加载下一页
        getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
    }

    /**
     * The annotation gives no threadMode, so EventBus delivers this on the thread that posted the
     * event.
     */
    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
        switch (eventBean.mEvent) {
            // Event code 24 resets the next page to "1" and reloads with the current type and
            // sort; every other code is ignored.
            case 24:
                //设置需要请求的page
                super.setNextPage("1");
                //显示弹起框
                showDialog();
                //重新下载数据
                initNet();
                break;
            default:
                break;

        }

    }
}
