/*
 * Shows the order-confirm screen for a points-mall purchase and submits the order. The confirm
 * response comes in serialized in the Intent, and initNet passes it straight to onSuccess, which
 * fills the list through the bean and sets the total on the bottom bar. Address picks arrive at
 * the @Subscribe handler, which replaces the first row and records userAddressId. The bottom bar's
 * click copies that id into the stored request and asks the presenter to create the order, and the
 * create response routes to a success screen or a payment screen before this screen finishes.
 */
package cn.miritra.yctone.activity.index.integral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.CpsorderCreateResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderCommitResponseBean;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallOrderDesActivityAdapt;
import cn.miritra.yctone.activity.main.shop.uitils.CarShopBtmView;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBack;
import cn.miritra.yctone.activity.pay.PayActivity;
import cn.miritra.yctone.activity.pay.PaySuccessActivity;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.RqAppPayData;
import cn.miritra.yctone.bean.UserAddress;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;

public class IntegralMallGoodsOrderCommitActivity extends AppActivity implements IObjectCallback, CarShopBtmView.CallBack, GoodsOrderCallBack {

    private IntegralMallPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private IntegralMallOrderDesActivityAdapt mAdapter;
    private CarShopBtmView mCarShopBtmView;
    /**
     * Null until an address event arrives; onClick copies it into the request even while it is
     * still null.
     */
    public String userAddressId;
    public String remarks;
    public static final String IntegralMallOrderCommitBeanString = "IntegralMallOrderCommitResponse";
    /**
     * Holds the confirm response from the Intent; onClick sends its integralMallOrdeRequstBeanCT
     * as the create-order request.
     */
    private IntegralMallOrderCommitResponseBean responseBean;

    public static void startActivity(Activity activity, IntegralMallOrderCommitResponseBean responseBean) {
        Intent mIntent = new Intent(activity, IntegralMallGoodsOrderCommitActivity.class);
        mIntent.putExtra(IntegralMallGoodsOrderCommitActivity.IntegralMallOrderCommitBeanString, responseBean);
        // The screen is started for a result with request code 200.
        activity.startActivityForResult(mIntent, 200);
    }

    @Override
    public void initData(Bundle data) {
        // Null if the extra is missing; onSuccess then matches neither branch, so the content
        // state is shown with no rows.
        responseBean = (IntegralMallOrderCommitResponseBean) getIntent().getSerializableExtra(IntegralMallOrderCommitBeanString);
        mPresenter = new IntegralMallPresenter(this, this);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.integral_mall_activity_commit;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("确认订单");
    }

    @Override
    public void initView(View view) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new IntegralMallOrderDesActivityAdapt(getAppActivity(),this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);
        mCarShopBtmView = (CarShopBtmView) findViewById(R.id.btm_car);
        // setCallBack returns the bar itself, which starts hidden; its click comes back to onClick
        // because this activity is passed as the callback.
        mCarShopBtmView.setCallBack(false, 3, this).setVisibility(View.GONE);
    }

    @Override
    public void initNet() {
        try {
            showDialog();
            // The confirm response was passed in by the caller, so render it directly
            onSuccess("", responseBean, String.class);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    @Override
    public void onError(Exception error) throws Exception {
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String url, Object result, Class clazz) throws Exception {
        // The dialog from initNet or onClick is dismissed before the finishing check, so it never
        // outlives the response.
        dismissDialog();
        if (isFinishing()) {
            return;
        }
        showContent();
        if (result instanceof IntegralMallOrderCommitResponseBean) {
            IntegralMallOrderCommitResponseBean responseBean = (IntegralMallOrderCommitResponseBean) result;
            // Rows are rebuilt from scratch; onEventMainThread later treats index 0 as the address
            // row.
            mAdapter.clear();
            responseBean.setDealRecyclerAdapt(mAdapter);
            // Example: a totalPayFee of "12.50" shows 12.5 on the bottom bar. A string that is not
            // numeric throws NumberFormatException out of onSuccess, and on the first render
            // initNet catches it and logs it.
            mCarShopBtmView.setDataView(Double.parseDouble(responseBean.confirOrderVo.totalPayFee), "", 0);
            mCarShopBtmView.setDataViewBtm(4);
        } else if (result instanceof CpsorderCreateResponseBean) {
            CpsorderCreateResponseBean responseBean = (CpsorderCreateResponseBean) result;
            // When isNeedCashPay is 0 the success screen opens directly; otherwise the order id,
            // total fee and pay stage are turned into strings for the payment screen. Either way,
            // this screen finishes afterwards.
            if (responseBean.cpsPayVO.isNeedCashPay == 0) {
                PaySuccessActivity.startActivity(getAppActivity(), null, 2);
            } else {
                RqAppPayData rqAppPayData = new RqAppPayData(responseBean.cpsPayVO.orderId + "", responseBean.cpsPayVO.totalFee + "", responseBean.cpsPayVO.orderPayStage + "");
                PayActivity.startActivity(getAppActivity(), rqAppPayData, 2);
            }
            finish();
        }
    }

    @Override
    public void onStarActivityDes(Context context,int orderType, String url, String name, Integer count, BigDecimal price) {
        // orderType 1 reopens the goods detail with url used as the goods id; any other type opens
        // the mall home.
        if (orderType == 1) {
            IntegralMallGoodDetailActivity.startActivity(getAppActivity(), url + "");
        } else {
            IntegralMallActivity.startActivity(getAppActivity());
        }
    }

    @Override
    public void onBottomClick(Context context,int position, Object object) {

    }

    @Override
    public void onStarActivityChat(Context context,Object object) {

    }


    /**
     * Receives every posted object, but only a UserAddress is used: it replaces row 0 and sets
     * userAddressId. Any exception, such as one from row handling, is logged and dropped.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        try {
            if (mAdapter != null) {
                if (object instanceof UserAddress) {
                    UserAddress userAddress = (UserAddress) object;
                    mAdapter.remove(0);
                    mAdapter.add(0, new BaseBean(6, userAddress));
                    userAddressId = userAddress.addressId + "";
                }
            }
        } catch (Exception mE) {
            mE.printStackTrace();
        }

    }

    @Override
    public void onClick(int position, boolean isSelelect) throws Exception {
        // The chosen address is written into the stored request before it is sent; the reply comes
        // back to onSuccess as a CpsorderCreateResponseBean.
        responseBean.integralMallOrdeRequstBeanCT.userAddressId = userAddressId;
        showDialog();
        mPresenter.getCpsordercreate(responseBean.integralMallOrdeRequstBeanCT);
    }
}
