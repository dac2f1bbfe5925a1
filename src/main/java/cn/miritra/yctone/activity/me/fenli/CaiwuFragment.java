/*
 * Shows one of two paged income lists in a load-more RecyclerView, picked by the tab index passed
 * through getInstance's arguments. Index 0 lists completed store orders with their rebate fee, and
 * any other index lists rebate users with avatar, nickname, phone and fee. initNet asks the
 * matching ajson endpoint for the page held in nextPage. netRequestSuccessed casts the reply to
 * that index's type, clears the adapter when the page was "1", appends the items, stores the
 * server's next-page token and turns load-more on or off. A LoadingAndRetryManager switches the
 * list between its content, empty and retry views.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.FindCompletedByStoreData;
import cn.miritra.yctone.bean.FindRebateCompleteData;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

public class CaiwuFragment extends BaseFragment {

    private XRecyclerView mListView;
    private RcyQuickAdapter<BaseBean> mAdapter;
    private List<BaseBean> mDatas;
    /**
     * Tab index read from the arguments in initDatas. It chooses the endpoint in initNet and the
     * cast in both convert and netRequestSuccessed, so all three stay in step.
     */
    int position;
    /**
     * Page token sent to the server. The string "1" marks the first page and makes the next good
     * reply clear the adapter before adding rows; after each valid reply it takes the server's
     * nextPage.
     */
    private String nextPage = "1";
    private boolean hasNextPage;

    /**
     * Stores the tab index under the key that initDatas reads. A fragment built with the plain
     * constructor has no arguments, so getArguments() in initDatas would return null.
     */
    public static CaiwuFragment getInstance(int position) {
        CaiwuFragment fmt = new CaiwuFragment();
        Bundle bd = new Bundle();
        bd.putInt("C_caiwuFragment_position", position);
        fmt.setArguments(bd);
        return fmt;
    }

    @Override
    protected View initRootView() {
        return UIUtils.inflate(R.layout.main_recycleview);
    }

    @Override
    protected void initDatas() {
        position = getArguments().getInt("C_caiwuFragment_position");
    }

    @Override
    protected void initViews() {
        mListView = (XRecyclerView) findView(R.id.xrecyce_view);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RcyQuickAdapter<BaseBean>(mDatas, R.layout.c_caiwu_item) {
            @Override
            public void convert(RcyBaseHolder helper, BaseBean item, int position) {
                // Uses the outer tab index, not the row position parameter, so every row in one
                // fragment is cast to the same item type; an item of the other type would throw
                // ClassCastException.
                if (CaiwuFragment.this.position == 0) {
                    FindCompletedByStoreData.FindCompletedByStoreItems bean = (FindCompletedByStoreData.FindCompletedByStoreItems) item;
                    helper.setVisible(R.id.cw_img, false);
                    helper.setText(R.id.tv_caiwu_item_1, "订单号:" + bean.orderNumber);
                    helper.setText(R.id.tv_caiwu_item_2, StringUtils.getMiniTime(bean.serveTime) + "消费");
                    // rebateFee goes through Double.valueOf before formatting, so a null fee
                    // throws NullPointerException and a non-numeric one throws
                    // NumberFormatException while the row binds.
                    helper.setText(R.id.tv_caiwu_item_3, "+" + StringUtils.format(Double.valueOf(bean.rebateFee)));
                } else {
                    FindRebateCompleteData.FindRebateCompleteItems bean = (FindRebateCompleteData.FindRebateCompleteItems) item;
                    helper.setVisible(R.id.cw_img, true);
                    helper.setCircleImageView(R.id.cw_img, bean.avatar, R.drawable.icon_team);
                    helper.setText(R.id.tv_caiwu_item_1, bean.nickName);
                    helper.setText(R.id.tv_caiwu_item_2, (StringUtils.getPhone(bean.loginName)));
                    helper.setText(R.id.tv_caiwu_item_3, "+" + StringUtils.format(Double.valueOf(bean.rebateFee)));
                }
            }
        };
        // Pull-to-refresh is off, so only load-more at the bottom calls initNet, which fetches
        // whatever page nextPage holds.
        mListView.setPullRefreshEnabled(false);
        mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                initNet();
            }
        });
        mListView.setAdapter(mAdapter);
        mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading view is shown first, then the same nextPage is requested
                        // again, since a failure does not change it.
                        mManager.showLoading();
                        initNet();
                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                ((ImageView) emptyView.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.caiwu_wushouru_icon2x);
                ((TextView) emptyView.findViewById(R.id.id_tv_content)).setText("暂无收入");
            }
        });
        // The list starts visible; the empty and retry views appear only after a reply.
        mManager.showContent();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    public void initNet() {
        if (position == 0) {
            ajson.findCompletedByStore(nextPage);
        } else {
            ajson.findRebateCompleteInfoWithCustomerInfoForRebateUser(nextPage);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void netRequestFialed() {
        // nextPage is left as it was, so a retry or a later load-more asks for the same page
        // again.
        mManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    private LoadingAndRetryManager mManager;

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // Content is shown first and is then replaced by the empty view when the reply has an
        // error code or no items.
        mManager.showContent();
        if (position == 0) {
            FindCompletedByStoreData bean = (FindCompletedByStoreData) obj;
            List<FindCompletedByStoreData.FindCompletedByStoreItems> items = bean.data.items;
            // A head code other than "1", or a missing item list, shows the server's message and
            // the empty view, and the paging state is kept.
            if (!"1".equals(bean.head.code) || items == null) {
                TSUtil.show(bean.head.message);
                mManager.showEmpty();
            } else {
                // The clear must happen before nextPage is overwritten, because the check needs
                // the page that was just requested.
                if ("1".equals(nextPage)) mAdapter.clear();
                nextPage = bean.data.nextPage;
                hasNextPage = bean.data.hasNextPage;
                if (items != null && items.size() > 0) {
                    for (FindCompletedByStoreData.FindCompletedByStoreItems item : items) {
                        mAdapter.add(item);
                    }
                } else mManager.showEmpty();
            }

        } else {
            FindRebateCompleteData bean = (FindRebateCompleteData) obj;
            List<FindRebateCompleteData.FindRebateCompleteItems> items = bean.data.items;
            if (!"1".equals(bean.head.code) || items == null) {
                TSUtil.show(bean.head.message);
                mManager.showEmpty();
            } else {
                if ("1".equals(nextPage)) mAdapter.clear();
                nextPage = bean.data.nextPage;
                hasNextPage = bean.data.hasNextPage;
                if (items != null && items.size() > 0) {
                    for (FindRebateCompleteData.FindRebateCompleteItems item : items) {
                        mAdapter.add(item);
                    }
                } else mManager.showEmpty();
            }

        }
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Load-more stays on only while the server reports more pages. After a rejected reply,
        // hasNextPage keeps its last value.
        mListView.setPullLoadEnable(hasNextPage);
    }

}
