/*
 * Shows one order's details, found by orderId, in a list plus a bottom action bar. The screen is
 * reached through the "/order/b/detail" route, and startActivityOrForResult delegates to AStart.
 * initData injects orderId and builds the presenter with this activity as callback, then initNet
 * requests the detail. onSuccess passes the detail bean to the adapter, the bottom view and the
 * action callback. It also handles Boolean results of remind, cancel, delete and confirm-receipt
 * actions: successes reload the detail, and a successful delete also closes the screen.
 */
package cn.miritra.yctone.activity.me.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.bean.RsOrderGoodsDesDataBean;
import cn.miritra.yctone.activity.me.order.presenter.OrderPresenters;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderBottomView;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBackImp;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderDesAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.utils.TSUtil;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/order/b/detail", extras = 1000)
public class GoodsOrderDetailActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    private TextView mTvTip;
    private View mTip;
    //订单详情
    private GoodsOrderDesAdapter xRecyclerAdaptOrderDes;
    /**
     * Set by ARouter.inject in initData from the "orderId" extra. It is passed unchanged to
     * orderListV2Detail.
     */
    @Autowired
    public String orderId;
    private RecyclerView mRecyclerView;
    private GoodsOrderBottomView mGoodsOrderBottomView;
    private GoodsOrderCallBackImp mOrderCallBackImp;
    private OrderPresenters mPresenters;

    public static void startActivityOrForResult(Activity act, String id) {
        AStart.orderDetailActivity(act, id);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.goods_order_detail_activity;
    }

    @Override
    public void initTitle(DefTitleBar title) {
        title.setTitle("订单详情");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initNet, which reads orderId.
        ARouter.getInstance().inject(this);
        mPresenters = new OrderPresenters(getAppActivity(), this);
    }

    @Override
    public void initView(View view) {
        mTip = findViewById(R.id.ll_tip);
        mTvTip = (TextView) mTip.findViewById(R.id.tip_tv_content);
        // The tip stays hidden until a response carries a non-empty updateAmountTips.
        mTip.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // One callback instance serves both the list adapter and, through setDealDate, the bottom
        // view, so every action goes through the same presenter.
        mOrderCallBackImp = new GoodsOrderCallBackImp(mPresenters);
        xRecyclerAdaptOrderDes = new GoodsOrderDesAdapter(getAppActivity(), mOrderCallBackImp);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(xRecyclerAdaptOrderDes);
        mGoodsOrderBottomView = (GoodsOrderBottomView) findViewById(R.id.goods_order_view);
    }

    @Override
    public void initNet() {
        mPresenters.orderListV2Detail(orderId);
    }

    @Override
    public void setEmptyEventClick(View content) {
        setEmptyInit(content, R.drawable.null_order_pic2x, "暂无相关订单");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for code 200 show a dialog and reload the detail. Other codes only reach the
        // base class.
        if (requestCode == 200) {
            showDialog();
            initNet();

        }
    }

    /**
     * 网路请求出现异常的时候的回调
     */
    @Override
    public void onError(Exception e) throws Exception {
        showNetOrDataError();
        dismissDialog();

    }

    @Override
    public void onSuccess(String tag, Object t, Class cls) throws Exception {
        // Responses that arrive after the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }
        showContent();
        dismissDialog();

        if (t instanceof RsOrderGoodsDesDataBean) {
            RsOrderGoodsDesDataBean data = (RsOrderGoodsDesDataBean) t;
            //修改提示
            if (!TextUtils.isEmpty(data.updateAmountTips)) {
                mTip.setVisibility(View.VISIBLE);
                mTvTip.setText(data.updateAmountTips);
            }
            data.setDealDate(xRecyclerAdaptOrderDes, mGoodsOrderBottomView, mOrderCallBackImp);
        } else if (tag.startsWith("order_Delivers_Remind") && t instanceof Boolean) {
            Boolean data = (Boolean) t;
            if (data) {
                // A successful remind also posts "refreshOrder" on EventBus; a failed one shows
                // nothing.
                TSUtil.show("催单成功，供应商将收\n到您的提醒尽快安排发货");
                EventBus.getDefault().post("refreshOrder");
            }
        } else if (tag.startsWith("cancel_Order_Id") && t instanceof Boolean) {
            Boolean data = (Boolean) t;
            setStu(data, "取消订单成功!", "取消订单失败,请联系客服!");
        } else if (tag.startsWith("order_Delete") && t instanceof Boolean) {
            Boolean data = (Boolean) t;
            setStu(data, "删除订单成功!", "删除订单失败,请联系客服!");
            // On success, setStu has already started a reload and shown the toast, and finish then
            // closes the page.
            if (data) { //删除成功关闭页面
                finish();
            }
        } else if (tag.startsWith("order_com") && t instanceof Boolean) { //确认收货
            Boolean data = (Boolean) t;
            setStu(data, "确认收货成功!", "确认收货失败,请联系客服!");
        }
    }

    /**
     * On true, shows a dialog and requests the detail again, then shows the success text. On
     * false, it shows only the failure text.
     */
    private void setStu(Boolean data, String success, String Failure) {
        if (data) {
            showDialog();
            initNet();
            TSUtil.show(success);
        } else {
            TSUtil.show(Failure);

        }
    }

}
