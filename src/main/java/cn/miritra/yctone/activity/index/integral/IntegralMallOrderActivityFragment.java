/*
 * Shows one tab of integral-mall orders as a paged, pull-to-refresh list, filtered by a type code
 * fixed when the fragment is created. getInstanceFragment stores that code in the arguments,
 * initData reads it and creates the presenter, and initNet asks the presenter for the current
 * page; replies come back through onSuccess or onError. Item buttons reach onBottomClick, which
 * chooses an order action from the button index and the order status. When an action succeeds, or
 * when event 28 arrives on the bus, onEventMainThread resets paging to "1" and reloads.
 */
package cn.miritra.yctone.activity.index.integral;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderItemsBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.SussResponseBean;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallOrderFragmentAdapter;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBack;
import cn.miritra.yctone.activity.me.sale.LogisticsActivity;
import cn.miritra.yctone.activity.pay.PayActivity;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.RqAppPayData;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.http.core.IObjectCallback;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class IntegralMallOrderActivityFragment extends AppRefreshRecyclerFragment implements IObjectCallback, GoodsOrderCallBack {
    private static final String STR_FilterType = "FilterType";
    private IntegralMallOrderFragmentAdapter mAdapter;
    private IntegralMallPresenter mPresenter;
    private int mFilterType;

    /**
     * Maps the tab index 0 / 1 / other to the filter type 1 / 20 / 30.
     */
    public static IntegralMallOrderActivityFragment getInstanceFragment(int type) {
        IntegralMallOrderActivityFragment fragment = new IntegralMallOrderActivityFragment();
        Bundle args = new Bundle();
        int filterType = 1;
        switch (type) {
            case 0:
                filterType = 1;
                break;
            case 1:
                filterType = 20;
                break;
            default:
                filterType = 30;
                break;
        }
        args.putInt(STR_FilterType, filterType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is null unless the fragment was built by getInstanceFragment, so other
        // construction paths fail here.
        mFilterType = getArguments().getInt(STR_FilterType);
        mPresenter = new IntegralMallPresenter(getAppActivity(), this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new IntegralMallOrderFragmentAdapter(getContext(), this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setEnableRefresh(true);
    }

    @Override
    public void setEmptyEventClick(View btnEmpty) {
        btnEmpty.findViewById(R.id.id_view_line_10_ct).setVisibility(View.VISIBLE);
        ((ImageView) btnEmpty.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_order_pic2x);
        ((TextView) btnEmpty.findViewById(R.id.tv_content)).setText("暂无记录");
    }

    @Override
    public void initNet() {
        // The filter goes out as a string, for example tab 1 sends "20", with the page token kept
        // by the base class.
        mPresenter.getCpsorderlist(mFilterType + "", getNextPage());
    }

    @Override
    public void onError(Exception mError) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String requestTag, Object obj, Class resultClass) throws Exception {
        dismissDialog();
        if (isFinishing()) return;
        showContent();
        // The adapter is cleared before the item check, so an empty or null items list leaves no
        // rows behind when the empty view is shown.
        if (obj instanceof IntegralMallOrderResponseBean) {
            IntegralMallOrderResponseBean response = (IntegralMallOrderResponseBean) obj;
            //删除List
            setRcyQuickAdapterClear(mAdapter);
            //设置数据
            List<IntegralMallOrderItemsBean> layoutList = response.items;
            if (layoutList == null || layoutList.size() <= 0) {
                showEmpty();
                return;
            }
            response.setDealRecyclerAdapt(mAdapter);
            //加载更多
            super.setNextPage(response.nextPage);
            super.setHasNextPage(response.hasNextPage);
            // Load-more stays enabled only while the server reports another page.
            getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
        } else if (obj instanceof SussResponseBean) {
            // A SussResponseBean is the reply to cancel, confirm or delete; it goes through the
            // same event-28 path as a bus event and reloads from page one.
            onEventMainThread(new EventBean(28));
        }
        finishRefreshAndLoadMore();
    }

    @Override
    public void onStarActivityDes(Context context, int OrderType, String GoodsId, String pic, Integer number, BigDecimal tag) {
        // 跳转到订单详情
        if (OrderType == 2) {
            // Only OrderType 2 opens the detail screen; it is started with request code 200 on the
            // hosting activity.
            IntegralMallOrderDesActivity.startActivityForResult(getAppActivity(), GoodsId + "");
        }
    }

    @Override
    public void onBottomClick(Context context, int ClickType, Object tag) {
        // The tag must be an IntegralMallOrderItemsBean, or the cast throws. Button 0 or 1 with
        // status 0, 60 or 100 picks one action, for example button 1 with status 60 confirms
        // receipt; any other pair does nothing.
        IntegralMallOrderItemsBean itemsBean = (IntegralMallOrderItemsBean) tag;
        if (ClickType == 0 && itemsBean.status == 0) {
            showDialog();
            mPresenter.getCpsorderCancel(itemsBean.orderId + "", itemsBean.status);
            //取消订单
        } else if (ClickType == 0 && itemsBean.status == 60) {
            // 查询物流
            LogisticsActivity.startActivity(getAppActivity(), itemsBean.orderId + "", -1);
        } else if (ClickType == 1 && itemsBean.status == 0) {
            //订单去付款
            RqAppPayData data = new RqAppPayData(itemsBean.orderId + "", itemsBean.cashPayFee + "", "1");
            // The order id and cash fee go as strings, along with the fixed "1" and 3 arguments.
            PayActivity.startActivity(getAppActivity(), data, 3);
        } else if (ClickType == 1 && itemsBean.status == 60) {
            // 确认收货
            showDialog();
            mPresenter.getCpsorderconfirmconfirmReceipt(itemsBean.orderId + "");
        } else if (ClickType == 1 && itemsBean.status == 100) {
            showDialog();
            mPresenter.getCpsorderdelete(itemsBean.orderId + "", itemsBean.status);
            // 删除订单
        }
    }

    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
        // Only code 28 is handled. Setting the page to "1" first makes initNet fetch the first
        // page, not the next one.
        if (eventBean.mEvent == 28) {
            super.setNextPage("1");
            showDialog();
            initNet();
        }
    }

    @Override
    public void onStarActivityChat(Context context, Object tag) {
    }
}
