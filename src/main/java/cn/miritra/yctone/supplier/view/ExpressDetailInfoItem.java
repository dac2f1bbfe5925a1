/*
 * Shows a shipment's status, carrier name, tracking number and carrier phone in four text fields.
 * initView looks up the fields, and setData copies the matching values from the logistic data, so
 * initView must run before setData.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierLogisticData;

import com.miritra.base.titlebar.view.ViewCreator;

public class ExpressDetailInfoItem extends ViewCreator {

    private TextView mTvState;
    private TextView mTvCompany;
    private TextView mTvExpressNo;
    private TextView mTvPhone;

    public ExpressDetailInfoItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_item_express_info;
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvExpressNo = (TextView) findViewById(R.id.tv_no);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
    }


    /**
     * logisticData must be non-null. Every call overwrites all four fields, with no per-field null
     * check here.
     */
    public void setData(SupplierLogisticData logisticData) {
        mTvState.setText(logisticData.getStatus());
        mTvCompany.setText(logisticData.getExpressCompanyName());
        mTvExpressNo.setText(logisticData.getExpressNo());
        mTvPhone.setText(logisticData.getExpressPhone());
    }


}
