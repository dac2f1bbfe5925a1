/*
 * Shows the details of one bill record, fetched by its id. startActivity puts the record id and an
 * outgoing flag in the intent. The flag picks the title, and the id drives the single request in
 * initNet. On success each field of SupplierBillInfoBean is written straight to its TextView,
 * while the inherited loading layout handed to PagerCallback covers the waiting state.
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

public class SupplierBillRecordsDetailActivity extends AppActivity {

    /**
     * Intent keys shared by startActivity and the init methods.
     */
    public static final String BILL_RECORD_ID = "billRecordId";
    public static final String IS_OUT = "isOut";

    public static void startActivity(Activity from, String billRecordId, boolean isOut) {
        if (from == null) return;
        Intent intent = new Intent(from, SupplierBillRecordsDetailActivity.class);
        intent.putExtra(BILL_RECORD_ID, billRecordId);
        intent.putExtra(IS_OUT, isOut);
        from.startActivity(intent);
    }

    private String billRecordId;
    private TextView mTvMoney;
    private TextView mTvType;
    private TextView mTvTypeValue;
    private TextView mTvStateValue;
    private TextView mTvOrderNoValue;
    private TextView mTvInTime;
    private TextView mTvCreateTimeValue;
    private TextView mTvInTimeValue;
    private boolean isOut;

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_bill_records_detail;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        // The flag is read here because the title is the only thing it changes. A missing extra
        // defaults to false, which gives the income title.
        isOut = getIntent().getBooleanExtra(IS_OUT, false);
        if (isOut) {
            titleBar.setTitle("支出详情");
        } else {
            titleBar.setTitle("收入详情");
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing extra leaves billRecordId null, and that null is still passed to the
        // presenter.
        billRecordId = getIntent().getStringExtra(BILL_RECORD_ID);
    }

    @Override
    public void initView(View view) {
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvTypeValue = (TextView) findViewById(R.id.tv_type_value);
        mTvStateValue = (TextView) findViewById(R.id.tv_state_value);
        mTvOrderNoValue = (TextView) findViewById(R.id.tv_order_no_value);
        mTvInTime = (TextView) findViewById(R.id.tv_in_time);
        mTvCreateTimeValue = (TextView) findViewById(R.id.tv_create_time_value);
        mTvInTimeValue = (TextView) findViewById(R.id.tv_in_time_value);
    }

    @Override
    public void initNet() {
        // The texts of the mTvType and mTvInTime labels come from the reply, set alongside the
        // values, and are not fixed by the layout.
        SupplierBillPresenter.billRecordDetail(getAppActivity(), billRecordId, new PagerCallback<SupplierBillInfoBean>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierBillInfoBean data) {
                mTvMoney.setText(data.getBillAmountStr());
                mTvType.setText(data.getType());
                mTvTypeValue.setText(data.getFundAllocationTypeStr());
                mTvStateValue.setText(data.getBillStatusStr());
                mTvOrderNoValue.setText(data.getOrderNumber());
                mTvCreateTimeValue.setText(data.getBillRecordTime());
                mTvInTime.setText(data.getInTimeStr());
                mTvInTimeValue.setText(data.getBillRecordSettTime());
            }
        });
    }
}
