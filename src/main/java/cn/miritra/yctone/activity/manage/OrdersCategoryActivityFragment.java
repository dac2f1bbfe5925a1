/*
 * Lists one service's orders, filtered by a status code. It loads them with a POST request and
 * shows each as a card that opens the order detail screen. The getInstance factory stores the
 * filter code and service id that initNetFragmentVisible later puts into the request. initView
 * creates the adapter that the request callback fills. An EventBus event carrying a
 * ServerOrderDetailActivity triggers a fresh load, and an empty result shows the empty view set up
 * in setEmptyEventClick.
 */
package cn.miritra.yctone.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.BespeakData;
import cn.miritra.yctone.bean.BespeakItem;
import cn.miritra.yctone.bean.More;
import cn.miritra.yctone.bean.SorderService;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.Keys;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrdersCategoryActivityFragment extends AppRefreshRecyclerFragment {

    private XQuickAdapter<BespeakItem> mAdapter;
    private String filterType;
    private String serviceId;

    /**
     * Build the fragment through this factory so that filterType and serviceId are set before the
     * first load reads them.
     */
    public static OrdersCategoryActivityFragment getInstance(String type, String serviceId) {
        OrdersCategoryActivityFragment mFrg = new OrdersCategoryActivityFragment();
        mFrg.setTypeAndServiceId(type, serviceId);
        return mFrg;
    }

    /**
     * 设置订单的类型
     */
    private void setTypeAndServiceId(String filterType, String serviceId) {
        this.filterType = filterType;
        this.serviceId = serviceId;
    }

    // 更新数据
    @Subscribe
    public void onEventMainThread(ServerOrderDetailActivity activity) {
        if (activity != null) {
            initNetFragmentVisible(true);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // 订单列表
        mAdapter = new XQuickAdapter<BespeakItem>(getAppActivity(), R.layout.item_fmt_mine_orders1_mdf) {

            @Override
            public void convert(QuickViewHolder holder, final BespeakItem item, int position) {
                holder.setText(R.id.m_tv_orderno, item.orderNumber);
                holder.setText(R.id.m_tv_status, item.status);
                holder.setText(R.id.m_tv_orderno, item.orderNumber);
                holder.setText(R.id.m_tv_time, BaseStringUtils.getTime(item.createTime, "yyyy-MM-dd HH:mm"));

                List<SorderService> sorderServices = item.sorderServices;
                // Only the first service's name is shown. Nothing is set when the list is null or
                // empty.
                if (sorderServices != null && sorderServices.size() > 0) {
                    holder.setText(R.id.m_tv_server_name, sorderServices.get(0).serviceName);
                }
                // serveFee is parsed with Double.valueOf before formatting, so a null or
                // non-numeric value throws during binding. The formatted number is prefixed with
                // the yuan sign.
                holder.setText(R.id.tv_price, "¥" + BaseStringUtils.format(Double.valueOf(item.serveFee)));
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The finally block makes the click-tracking aspect run even when starting
                        // the detail activity throws.
                        try {
                            Intent intent = new Intent(OrdersCategoryActivityFragment.this.getActivity(),
                                    ServerOrderDetailActivity.class);
                            // The detail screen receives only the order id, under the key
                            // "sorderId".
                            intent.putExtra("sorderId", item.sorderId);
                            getAppActivity().startActivity(intent);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }

        };

        // Pull-to-refresh is enabled here. Load-more is switched on only after a response reports
        // a further page.
        getAppRefreshLayout().setEnableRefresh(true);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void setEmptyEventClick(View view) {
        ((ImageView) view.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_order_pic2x);
        ((TextView) view.findViewById(R.id.tv_content)).setText("您还没有订单哦");
    }

    @Override
    public void initNetFragmentVisible(boolean isRefresh) {
        // Only refresh loads send a request. A call with false does nothing here.
        if (isRefresh) {
            String url = Keys.getBaseUrl() + "/mapi/sorder/listByService.json";
            // The page index comes from getNextPage, with a page size of "20". The other More
            // fields are nulled, so only filterType and serviceId narrow the query.
            More more = new More(getNextPage(), "20");
            more.filterType = filterType;
            more.commentType = null;
            more.sortType = null;
            more.userId = null;
            more.userType = null;
            more.serviceId = serviceId;
            OkHttpPresenter.with(getActivity()).post(url, JsonMapUtils.getBaseMapData(more), new PagerCallback<BespeakData>(mLoadingLayout) {

                @Override
                public void onSucceed(BaseResponseHead head, BespeakData data) {
                    setRcyQuickAdapterClear(mAdapter);
                    List<BespeakItem> items = data.items;
                    if (items != null && items.size() > 0) {
                        mAdapter.addAll(items);
                    } else {
                        // An empty or null items list shows the empty view instead of adding rows.
                        showEmpty();
                    }
                    // The paging values from the response decide the next page index and whether
                    // load-more stays enabled.
                    setNextPage(data.nextPage);
                    setHasNextPage(data.hasNextPage);
                    finishRefreshAndLoadMore();
                    getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
                }
            });
        }
    }
}
