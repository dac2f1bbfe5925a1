/*
 * Lists the bill items for one month and service, requested through ajson.billtype, with results
 * delivered to netRequestSuccessed or netRequestFialed. Pull-to-refresh resets nextPage to "1"
 * before requesting, which makes the success handler clear the adapter; load-more requests without
 * a reset, so new items are appended. A LoadingAndRetryManager wraps the list and switches between
 * content, empty and retry views. While the fragment is registered on EventBus between onCreate
 * and onDestroy, a posted ServerOrderDetailAct reloads the list.
 */
package cn.miritra.yctone.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.Billdate;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

public class OrderItemCategoryFmt extends BaseFragment {

    private String month;
    private String serviceId;
    private QuickAdapter<Billdate.Itmes> mAdapter;
    private List<Billdate.Itmes> mDatas;
    private XListViewNew mListView;
    private String nextPage = "1";
    private boolean hasNextPage = true;

    //初始化注册EventBus
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are only delivered while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted ServerOrderDetailAct objects here on the main thread. This reloads
     * without resetting nextPage, so rows are cleared only if nextPage is already "1".
     */
    public void onEventMainThread(ServerOrderDetailAct act) {
        if (act != null) {
            fromNet();
        }
    }


    /**
     * month and serviceId are kept only in fields, not in an arguments Bundle.
     */
    public static OrderItemCategoryFmt getInstance(String month, String serviceId) {
        OrderItemCategoryFmt mOrderItemCategoryFmt = new OrderItemCategoryFmt();
        mOrderItemCategoryFmt.setTyepAndServiceId(month, serviceId);
        return mOrderItemCategoryFmt;
    }

    private void setTyepAndServiceId(String month, String serviceId) {
        this.month = month;
        this.serviceId = serviceId;
    }

    @Override
    protected View initRootView() {
        return View.inflate(mContext, R.layout.main_toptab1_listview, null);
    }

    @Override
    protected void initDatas() {
        mDatas = new ArrayList<Billdate.Itmes>();
    }

    @Override
    protected void initViews() {
        mView.findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) mView.findViewById(R.id.x_list_view);

        // Built here rather than in setViewDatas, because setAdapter below needs it; it depends on
        // mDatas from initDatas.
        mAdapter = new QuickAdapter<Billdate.Itmes>(getContext(), R.layout.item_fmt_mine_orders1_mdf, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Billdate.Itmes item) {
                setItemDatas(helper, item);
            }
        };

        mListView.setPullLoadEnable(false);

        mListView.setAdapter(mAdapter);


        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to "1" makes netRequestSuccessed clear the old rows before adding the
                // new ones.
                nextPage = "1";
                fromNet();
            }

            @Override
            public void onLoadMore() {
                fromNet();
            }
        });

        // mManager must exist before any network callback, since both result handlers and the
        // retry button call it.
        mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            @Override
            public void setEmptyEvent(View emptyView) {
                ((ImageView) emptyView.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_order_pic2x);
                ((TextView) emptyView.findViewById(R.id.id_tv_content)).setText("您还没有订单哦");
            }

            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry shows the loading view and calls initNet, which starts the list's
                        // automatic refresh.
                        mManager.showLoading();
                        initNet();
                    }
                });

            }
        });
    }
    private LoadingAndRetryManager mManager;

    @Override
    protected void setViewDatas() {
    }

    protected void setItemDatas(BaseAdapterHelper helper, final Billdate.Itmes item) {

        helper.setText(R.id.m_tv_status, item.status);
        helper.setText(R.id.m_tv_orderno, item.id);
        helper.setText(R.id.m_tv_time, item.date);
        helper.setText(R.id.m_tv_server_name, item.name);
        helper.setText(R.id.m_tv_price, "¥" + item.amount);
        // Tapping a row opens ServerOrderDetailAct, passing the item's serviceId as the sorderId
        // extra.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(item);
            }
        });
    }

    private void itemClick(Billdate.Itmes item) {
        Intent intent = new Intent(getActivity(), ServerOrderDetailAct.class);
        intent.putExtra("sorderId", item.serviceId);
        startActivity(intent);
    }


    @Override
    protected void initEvents() {
    }

    @Override
    public void initNet() {
        // Starts a refresh through the list itself, passing 50dp converted to pixels.
        mListView.autoRefresh(UIUtils.dip2px(50));
    }

    private void fromNet() {
        // Sends month, the fixed type "service" and serviceId; no page number is passed, and
        // paging is decided only from nextPage when results arrive.
        ajson.billtype(month, "service", serviceId);
    }

    @Override
    public void netRequestFialed() {
        // On failure the retry view replaces the list and both the refresh and load-more
        // indicators stop.
        mManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mManager.showContent();
        // Assumes the success result is a Billdate.
        Billdate bean = (Billdate) obj;

        if ("1".equals(nextPage)) {
            mAdapter.clear();
        }
        Billdate.Data data = bean.data;
        // The server's nextPage is stored, so a later load-more appends unless it comes back as
        // "1".
        nextPage = data.nextPage;
        hasNextPage = data.hasNextPage;

        List<Billdate.Itmes> items = data.items;
        if (items != null && items.size() > 0) {
            mAdapter.addAll(items);
        } else {
            // An empty reply shows the empty view even when earlier pages already filled the
            // adapter.
            mManager.showEmpty();
        }

        mListView.stopRefresh();
        mListView.stopLoadMore();

        //是否禁用加载更多
        mListView.setPullLoadEnable(hasNextPage);
    }
}
