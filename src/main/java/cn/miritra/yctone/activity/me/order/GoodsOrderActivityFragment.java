/*
 * One order-list tab: a paged, pull-to-refresh list of orders for a single filter code.
 * getInstanceFragment turns a tab position into that code and stores it in the arguments. initData
 * reads the code back and creates an OrderPresenters that reports to this fragment. initNet asks
 * for the next page for that filter. onSuccess either fills the adapter from an RsOrderGoodsBean
 * and updates paging, or handles Boolean results of order actions chosen by tag prefix, reloading
 * the list after a successful cancel, delete or confirm receipt.
 */
package cn.miritra.yctone.activity.me.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.bean.RsOrderGoodsBean;
import cn.miritra.yctone.activity.me.order.presenter.OrderPresenters;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderAdapter;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBackImp;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;

import com.miritra.base.http.core.IObjectCallback;
import com.utils.TSUtil;

import org.greenrobot.eventbus.EventBus;

public class GoodsOrderActivityFragment extends AppRefreshRecyclerFragment implements IObjectCallback {
    /**
     * Argument key shared by getInstanceFragment, which writes it, and initData, which reads it.
     */
    public static final String FilterType = "filterType";
    private GoodsOrderAdapter mAdapter;
    private GoodsOrderActivity mGoodsOrderActivity;
    private int filterType = 1;
    private OrderPresenters mPresenters;

    public static GoodsOrderActivityFragment getInstanceFragment(int position) {
        GoodsOrderActivityFragment fragment = new GoodsOrderActivityFragment();
        Bundle bundle = new Bundle();
        int filterType = 1;

        // Mapping: position 0 gives 1 (all), 1 gives 10 (awaiting payment), 2 gives 21 (awaiting
        // shipment) and 3 gives 22 (awaiting receipt). Any other position, including a negative
        // one, gives 30 (awaiting review).
        switch (position) {
            case 0:
                //全部
                filterType = 1;
                break;
            case 1:
                //待付款
                filterType = 10;
                break;
            case 2:
                //待发货
                filterType = 21;
                break;
            case 3:
                //待收货
                filterType = 22;
                break;
            default:
                //待评价
                filterType = 30;
                break;
        }

        bundle.putInt(FilterType, filterType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The cast requires the host to be a GoodsOrderActivity.
        mGoodsOrderActivity = (GoodsOrderActivity) getAppActivity();
        Bundle bundle = getArguments();
        // getArguments must be non-null here, which getInstanceFragment ensures. A missing key
        // yields 0.
        filterType = bundle.getInt(FilterType, 0);
        mPresenters = new OrderPresenters(getAppActivity(), this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The adapter's action callback wraps the same presenter whose callback is this fragment,
        // so the action tags handled in onSuccess arrive here.
        mAdapter = new GoodsOrderAdapter(getActivity(), new GoodsOrderCallBackImp(mPresenters));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setEnableRefresh(true);
    }

    @Override
    public void setEmptyEventClick(View content) {
        // Replaces the empty view's image and text, and shows its divider.
        content.findViewById(R.id.id_view_line_10_ct).setVisibility(View.VISIBLE);
        ((ImageView) content.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_order_pic2x);
        ((TextView) content.findViewById(R.id.tv_content)).setText("暂无相关订单");
    }

    @Override
    public void initNet() {
        // Asks for the page given by getNextPage for this filter, with an empty keyword argument.
        // onSuccess then stores the next page and whether another one exists.
        mPresenters.order2ListFilterType(getNextPage(), filterType, "");
    }

    /**
     * 网路请求出现异常的时候的回调
     */
    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();

        //刷新完毕
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object t, Class cls) throws Exception {
        // Responses that arrive after the host is finishing are ignored, so no views are touched.
        if (isFinishing()) {
            return;
        }
        showContent();
        dismissDialog();
        if (t instanceof RsOrderGoodsBean) {
            try {
                RsOrderGoodsBean data = (RsOrderGoodsBean) t;
                setRcyQuickAdapterClear(mAdapter);
                // Null or empty items show the empty view, but the paging fields are still read
                // from data below.
                if (data != null && data.items != null && data.items.size() > 0) {
                    data.setDealDataXRecyclerAdaptOrder(mAdapter);
                } else {
                    showEmpty();

                }
                //刷新完毕
                super.setNextPage(data.nextPage);
                super.setHasNextPage(data.hasNextPage);
                finishRefreshAndLoadMore();

                // Load-more stays enabled only while the response reports another page.
                getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
            } catch (Exception e) {
                // Any failure while binding the data is only printed, and the screen stays on the
                // content already shown.
                e.printStackTrace();
            }


        } else if (tag.startsWith("order_Delivers_Remind") && t instanceof Boolean) {
            Boolean data = (Boolean) t;
            if (data) {
                TSUtil.show("催单成功，供应商将收\n到您的提醒尽快安排发货");
                EventBus.getDefault().post("refreshOrder");
            }
        } else if (tag.startsWith("cancel_Order_Id") && t instanceof Boolean) {
            Boolean data = (Boolean) t;
            setStatus(data, "取消订单成功!", "取消订单失败,请联系客服!");
        } else if (tag.startsWith("order_Delete") && t instanceof Boolean) {
            Boolean data = (Boolean) t;
            setStatus(data, "删除订单成功!", "删除订单失败,请联系客服!");
        } else if (tag.startsWith("order_com") && t instanceof Boolean) {
            //收货
            Boolean data = (Boolean) t;
            setStatus(data, "确认收货成功!", "确认收货失败,请联系客服!");
        }
    }

    /**
     * On success this calls the fragment's own onActivityResult with code 200 to reload the list,
     * then shows the success toast. On failure it shows only the failure toast.
     */
    private void setStatus(Boolean data, String success, String Failure) {
        if (data) {
            onActivityResult(200, 200, null);// 刷新商品订单
            TSUtil.show(success);
        } else {
            TSUtil.show(Failure);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 200 comes either from the host activity or from setStatus. It shows a dialog and
        // restarts from a refresh. Other codes are ignored, and super is not called.
        if (requestCode == 200) {
            showDialog();
            super.onRefresh(getAppRefreshLayout());

        }
    }

    @Override
    public void onDestroy() {
        if (mGoodsOrderActivity != null) {
            // Drops the reference to the host activity when the fragment is destroyed.
            mGoodsOrderActivity = null;
        }
        super.onDestroy();
    }
}
