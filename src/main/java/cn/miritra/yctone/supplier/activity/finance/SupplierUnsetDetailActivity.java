/*
 * Shows the details of one unsettled bill record. A caller opens it with a record id through
 * startActivity, and initData reads that id back from the intent. initView finds the text fields,
 * and initNet fetches the record and fills each field from the returned bean. The request in
 * initNet uses the id read in initData and the views found in initView, so both must be set before
 * the response arrives.
 */
package cn.miritra.yctone.supplier.activity.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierBillInfoBean;
import cn.miritra.yctone.supplier.presenter.SupplierBillPresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

public class SupplierUnsetDetailActivity extends AppActivity {

    /**
     * Intent extra key that startActivity writes and initData reads; changing it on only one side
     * would leave billRecordId null.
     */
    public static final String BILL_RECORD_ID = "billRecordId";
    private TextView mTvMoney;
    private TextView mTvTypeValue;
    private TextView mTvStateValue;
    private TextView mTvOrderNoValue;
    private TextView mTvCreateTimeValue;
    private TextView mTvInTimeValue;
    private TextView mTvGoodsOrderNoValue;
    private TextView mTvTitle;
    private String billRecordId;

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_unset_detail;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("未结算详情");
    }

    public static void startActivity(Activity activity, String billRecordId) {
        // A null caller returns silently, so no screen opens and nothing is thrown.
        if (activity == null) return;

        Intent intent = new Intent(activity, SupplierUnsetDetailActivity.class);
        intent.putExtra(BILL_RECORD_ID, billRecordId);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This is null if the activity was started without the extra, and the null is passed
        // unchanged to the detail request.
        this.billRecordId = getIntent().getStringExtra(BILL_RECORD_ID);
    }

    @Override
    public void initView(View view) {
        mTvMoney = findViewById(R.id.tv_money);
        mTvTypeValue = findViewById(R.id.tv_type_value);
        mTvStateValue = findViewById(R.id.tv_state_value);
        mTvOrderNoValue = findViewById(R.id.tv_order_no_value);
        mTvCreateTimeValue = findViewById(R.id.tv_create_time_value);
        mTvInTimeValue = findViewById(R.id.tv_in_time_value);
        mTvGoodsOrderNoValue = findViewById(R.id.tv_goods_order_no_value);
        mTvTitle = findViewById(R.id.tv_title_value);
    }

    @Override
    public void initNet() {
        // The callback is tied to mLoadingLayout. On success each field gets a display-ready
        // string straight from the bean, with no formatting done here.
        SupplierBillPresenter.billRecordDetail(getAppActivity(), billRecordId, new PagerCallback<SupplierBillInfoBean>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierBillInfoBean bean) {
                mTvMoney.setText(bean.getBillAmountStr());
                mTvTypeValue.setText(bean.getFundAllocationTypeStr());
                mTvStateValue.setText(bean.getPayFundDirectionStr());
                mTvOrderNoValue.setText(bean.getOrderNumber());
                mTvCreateTimeValue.setText(bean.getBillRecordTime());
                mTvInTimeValue.setText(bean.getBillRecordSettTime());
                mTvGoodsOrderNoValue.setText(bean.getBizOrderNumber());
                mTvTitle.setText(bean.getTitle());
            }
        });
    }
}
