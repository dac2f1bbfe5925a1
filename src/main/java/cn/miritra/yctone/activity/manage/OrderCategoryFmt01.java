/*
 * Shows one paged list of orders filtered by a filter type and a service id, using a
 * pull-to-refresh list with load-more. A refresh resets the page token to "1". Each reply replaces
 * the list when the token was "1" and appends to it otherwise, then stores the server's next token
 * and turns load-more on or off from hasNextPage. A loading, empty and retry wrapper switches the
 * visible state, and an EventBus event from the order detail screen triggers a reload. Tapping a
 * row opens that order's detail.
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
import cn.miritra.yctone.bean.BespeakBean;
import cn.miritra.yctone.bean.BespeakData;
import cn.miritra.yctone.bean.BespeakItem;
import cn.miritra.yctone.bean.SorderService;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

public class OrderCategoryFmt01 extends BaseFragment {
    private XListViewNew mListView;
    private QuickAdapter<BespeakItem> mAdapter;
    private List<BespeakItem> mDatas;
    private String url;
    private LoadingAndRetryManager mManager;
    /**
     * Both values are sent with every list request; they are set only through getInstance.
     */
    private String filterType, serviceId;
    /**
     * Page token sent to the server. "1" means the first page, whose reply clears the list; later
     * values come from each reply.
     */
    private String nextPage = "1";
    private boolean hasNextPage = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 收到订单详情页的事件
    public void onEventMainThread(ServerOrderDetailAct act) {
        // The event payload is the detail activity itself. Any non-null post reissues the request
        // with the current nextPage, without a loading indicator.
        if (act != null) {
            // 重新加载接口
            fromNet();
        }
    }

    /**
     * Factory that stores the filter values directly in fields before the fragment is attached.
     */
    public static OrderCategoryFmt01 getInstance(String filterType, String serviceId) {
        OrderCategoryFmt01 fmt01 = new OrderCategoryFmt01();
        fmt01.setTyepAndServiceId(filterType, serviceId);
        return fmt01;
    }

    private void setTyepAndServiceId(String filterType, String serviceId) {
        this.filterType = filterType;
        this.serviceId = serviceId;
    }

    @Override
    protected View initRootView() {
        return View.inflate(mContext, R.layout.main_toptab1_listview, null);
    }

    @Override
    protected void initDatas() {
        mDatas = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // The shared layout includes a tab strip that this list does not use.
        mView.findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) mView.findViewById(R.id.x_list_view);
        mAdapter = new QuickAdapter<BespeakItem>(getContext(), R.layout.item_fmt_mine_orders1_mdf, mDatas) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final BespeakItem item) {
                setItemDatas(helper, item);
            }
        };
        // 默认关闭上拉加载
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // 第一页
                nextPage = "1";
                fromNet();
            }

            @Override
            public void onLoadMore() {
                fromNet();
            }
        });

        // Wraps the list so it can switch between content, loading, empty and retry layouts; the
        // two callbacks fill in the empty and retry views.
        mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            /**
             * 设置空布局
             *
             * @param emptyView
             */
            @Override
            public void setEmptyEvent(View emptyView) {
                ((ImageView) emptyView.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_order_pic2x);
                ((TextView) emptyView.findViewById(R.id.id_tv_content)).setText("您还没有订单哦");
            }

            /**
             * 设置网络不好重试
             *
             * @param retryView
             */
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry shows the loading layout and then starts a pull refresh through
                        // initNet.
                        mManager.showLoading();
                        initNet();
                    }
                });
            }
        });
        mManager.showContent();
    }

    @Override
    protected void setViewDatas() {

    }

    /**
     * Binds one order row. For example, createTime is formatted as yyyy-MM-dd HH:mm and the fee is
     * shown after a ¥ sign.
     */
    protected void setItemDatas(BaseAdapterHelper helper, final BespeakItem item) {
        helper.setText(R.id.m_tv_orderno, item.orderNumber);
        helper.setText(R.id.m_tv_status, item.status);
        helper.setText(R.id.m_tv_orderno, item.orderNumber);
        // 订单时间：yyyy-MM-dd HH:mm
        String time = StringUtils.getTime(item.createTime, "yyyy-MM-dd HH:mm");
        helper.setText(R.id.m_tv_time, time);
        // 服务名称
        List<SorderService> sorderServices = item.sorderServices;
        // Only the first service's name is shown. When the order has no services, the name field
        // is not set.
        if (sorderServices != null && sorderServices.size() > 0) {
            helper.setText(R.id.m_tv_server_name, sorderServices.get(0).serviceName);
        }

        // serveFee is parsed with Double.valueOf before formatting, so it must hold a number.
        helper.setText(R.id.m_tv_price, "¥" + StringUtils.format(Double.valueOf(item.serveFee)));

        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(item);
            }
        });
    }

    /**
     * item 点击
     *
     * @param item
     */
    private void itemClick(BespeakItem item) {
        // 打开订单详情页面
        Intent intent = new Intent(getActivity(), ServerOrderDetailAct.class);
        // Only the order id is passed; the detail screen loads everything else itself.
        intent.putExtra("sorderId", item.sorderId);
        startActivity(intent);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initNet() {
        // Starts the list's own refresh animation with a 50dp offset instead of calling the
        // request directly.
        mListView.autoRefresh(UIUtils.dip2px(50));
    }

    private void fromNet() {
        // Fetches one page using the current token and both filters.
        ajson.sorderlistByService(nextPage, filterType, serviceId);
    }

    @Override
    public void netRequestFialed() {
        // The retry layout replaces the list, and both refresh and load-more indicators are
        // stopped so the list can be pulled again.
        mManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * @param json
     * @param obj
     */
    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mManager.showContent();
        // The reply is assumed to be a BespeakBean; this fragment issues no other request type.
        BespeakBean bean = (BespeakBean) obj;
        // The first-page check uses the token sent with this request, before it is overwritten
        // below.
        if ("1".equals(nextPage)) {
            mAdapter.clear();
        }
        BespeakData bespeakData = bean.data;
        // The token and flag come from the server and drive the next onLoadMore call.
        nextPage = bespeakData.nextPage;
        hasNextPage = bespeakData.hasNextPage;
        List<BespeakItem> items = bespeakData.items;
        if (items != null && items.size() > 0) {
            mAdapter.addAll(items);
        } else {
            // An empty item list shows the empty layout whichever page was requested.
            mManager.showEmpty();
        }

        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Load-more is enabled only while the server reports more pages.
        mListView.setPullLoadEnable(hasNextPage);
    }
}
