/*
 * Shows the after-sales amount in one price view: initView finds the view and setData passes the
 * detail's amount to PriceUtils for display.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierServiceDetailData;
import cn.miritra.yctone.utils.PriceUtils;

import com.miritra.base.titlebar.view.ViewCreator;

public class ServiceDetailMoneyItem extends ViewCreator {

    private TextView mTvPrice;

    public ServiceDetailMoneyItem(Activity appActivity, ViewGroup parent) {
        super(appActivity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_service_detail_money;
    }

    @Override
    public void initView(View contentView) {
        mTvPrice = findViewById(R.id.tv_price);
    }

    public void setData(SupplierServiceDetailData detailData) {
        // How the amount is formatted is left to PriceUtils.setPrice; this must run after initView
        // so mTvPrice is set.
        PriceUtils.setPrice(mTvPrice,detailData.getAmount());
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }
}
