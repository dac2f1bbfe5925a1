/*
 * Shows a two-stage payment summary, a deposit and a final payment, each with an amount and a
 * date, inside the order detail screen. initView binds the four text views from the layout
 * supplier_order_detail_pre_pay, and setData fills them from a SupplierGoodsDetailBean, so setData
 * must run after the views are bound.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierGoodsDetailBean;

import com.miritra.base.titlebar.view.ViewCreator;
import com.utils.BaseStringUtils;

public class OrderDetailPrePayItem extends ViewCreator {

    private TextView mTvDepositPrice;
    private TextView mTvDepositTime;
    private TextView mTvEndPrice;
    private TextView mTvEndTime;

    public OrderDetailPrePayItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_detail_pre_pay;
    }

    @Override
    public void initView(View contentView) {
        mTvDepositTime = (TextView) findViewById(R.id.tv_deposit_value);
        mTvDepositPrice = (TextView) findViewById(R.id.tv_deposit_price_value);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_value);
        mTvEndPrice = (TextView) findViewById(R.id.tv_end_price_value);
    }

    public void setData(SupplierGoodsDetailBean model) {
        // Amounts go through BaseStringUtils.format and get a "¥" prefix. The two dates are shown
        // exactly as the bean returns them, with no formatting.
        mTvDepositPrice.setText("¥" + BaseStringUtils.format(model.getDepositPayFee()));
        mTvEndPrice.setText("¥" + BaseStringUtils.format(model.getEndPayFee()));
        mTvDepositTime.setText(model.getDepositDate());
        mTvEndTime.setText(model.getEndPayDate());
    }
}
