/*
 * Shows the detail of one integral-mall order whose id arrives in the launching Intent. initData
 * reads the id and creates the presenter, and initNet fetches the detail. onSuccess hands the
 * response to the adapter and the bottom button bar, which reports taps back through
 * onBottomClick. After an action succeeds, event 28 is posted so that list screens reload. The
 * screen then closes after a delete, or reloads its own detail after any other action.
 */
package cn.miritra.yctone.activity.index.integral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderDesResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderItemsBean;
import cn.miritra.yctone.activity.index.integral.bean.SussResponseBean;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallOrderDesActivityAdapt;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderBottomView;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBack;
import cn.miritra.yctone.activity.me.sale.LogisticsActivity;
import cn.miritra.yctone.activity.pay.PayActivity;
import cn.miritra.yctone.bean.RqAppPayData;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

import java.math.BigDecimal;

public class IntegralMallOrderDesActivity extends AppActivity implements GoodsOrderCallBack, IObjectCallback {
    private RecyclerView mRecyclerView;
    private IntegralMallOrderDesActivityAdapt mAdapter;
    private IntegralMallPresenter mPresenter;
    private String orderId;
    private GoodsOrderBottomView mGoodsOrderBottomView;
    public static final String IntegralMallOrderDesActivityOrderId = "IntegralMallOrderDesActivityOrderId";

    public static void startActivityForResult(Activity activity, String orderId) {
        Intent intent = new Intent(activity, IntegralMallOrderDesActivity.class);
        // Appending "" turns a null id into the text "null", so the extra is never null.
        intent.putExtra(IntegralMallOrderDesActivityOrderId, orderId + "");
        // Request code 200 is the code that onActivityResult below checks before it reloads.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra(IntegralMallOrderDesActivityOrderId);
        mPresenter = new IntegralMallPresenter(this, this);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.goods_order_detail_activity;
    }

    @Override
    public void initTitle(DefTitleBar titlebar) {
        titlebar.setTitle("订单详情");
    }

    @Override
    public void initView(View view) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new IntegralMallOrderDesActivityAdapt(getAppActivity(), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);
        mGoodsOrderBottomView = findViewById(R.id.goods_order_view);
    }

    @Override
    public void afterBindView() {
        // The loading state stays until onSuccess calls showContent or onError calls
        // showNetOrDataError.
        showLoading();
    }

    @Override
    public void initNet() {
        mPresenter.getCpsorderDetail ( orderId);
    }

    @Override
    public void setEmptyEventClick(View btnEmpty) {
        ((ImageView) btnEmpty.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_order_pic2x);
        ((TextView) btnEmpty.findViewById(R.id.tv_content)).setText("暂无相关订单");
    }

    @Override
    public void onStarActivityDes(Context context,int OrderType, String GoodsId, String pic, Integer number, BigDecimal tag) {
        // OrderType 1 opens that goods item's detail; every other value opens the mall home
        // screen.
        if(OrderType == 1) {
            IntegralMallGoodDetailActivity.startActivity(getAppActivity(), GoodsId + "");
        }else{
            IntegralMallActivity.startActivity(getAppActivity());
        }
    }

    @Override
    public void onBottomClick(Context context, int ClickType, Object tag) {
        IntegralMallOrderItemsBean itemsBean = (IntegralMallOrderItemsBean) tag;
        if (ClickType == 0 && itemsBean.status == 0) {
            showDialog();
            mPresenter.getCpsorderCancel( itemsBean.orderId + "", itemsBean.status);
            //取消订单
        } else if (ClickType == 0 && itemsBean.status == 60) {
            // 查询物流
            LogisticsActivity.startActivity(getAppActivity(), itemsBean.orderId + "", -1);
        } else if (ClickType == 1 && itemsBean.status == 0) {
            //订单去付款
            RqAppPayData data = new RqAppPayData(itemsBean.orderId + "", itemsBean.cashPayFee+ "", "1");
            PayActivity.startActivity( getAppActivity(), data, 3);
        } else if (ClickType == 1 && itemsBean.status == 60) {
            // 确认收货
            showDialog();
            mPresenter.getCpsorderconfirmconfirmReceipt( itemsBean.orderId + "");
        } else if (ClickType == 1 && itemsBean.status == 100) {
            showDialog();
            mPresenter.getCpsorderdelete(itemsBean.orderId + "",  itemsBean.status);
            // 删除订单
        }else if (ClickType == 3){
            LogisticsActivity.startActivity(getAppActivity(), itemsBean.orderId + "", -1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs for request code 200 whatever the resultCode, so changes made in a child
        // screen show up on return.
        if (requestCode == 200) {
            initNet();
        }
    }

    @Override
    public void onError(Exception mError) throws Exception {
        dismissDialog();
        // Unlike the list fragment, there is no refresh layout here to finish.
        showNetOrDataError();
    }


    @Override
    public void onSuccess(String requestTag, Object obj, Class resultClass) throws Exception {
        dismissDialog();
        if (isFinishing()) return;
        showContent();
        if (obj instanceof IntegralMallOrderDesResponseBean) {
            IntegralMallOrderDesResponseBean mResponse = (IntegralMallOrderDesResponseBean) obj;
            //删除List
            mAdapter.clear();
            //设置数据
            mResponse.setDealRecyclerAdapt(mAdapter, mGoodsOrderBottomView, this);
        } else if (obj instanceof SussResponseBean) {
            SussResponseBean mResponseBean =(SussResponseBean) obj;
            // Any subscriber that handles code 28, such as the order list fragment, reloads its
            // list from the first page.
            EventBean.width(28).post();
            // With the constant on the left, a null message falls to the reload branch without
            // throwing. Only the delete reply closes the screen, since that order no longer
            // exists.
            if("order_delete_su".equals(mResponseBean.message)){
                finish();
            }else{
                showDialog();
                initNet();
            }
        }
    }

    @Override
    public void onStarActivityChat(Context context, Object tag) {
    }
}
