/*
 * A single text row that shows the supplier name. setData only passes the given string to the text
 * view, so it must run after initView has bound that view.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;

public class OrderSupplierItem extends ViewCreator {

    private TextView mTvSupplierName;

    public OrderSupplierItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_supplier;
    }

    @Override
    public void initView(View contentView) {
        mTvSupplierName = (TextView) findViewById(R.id.tv_supplier_name);
    }

    public void setData(String supplierName) {
        mTvSupplierName.setText(supplierName);
    }

    /**
     * Returns true, as OrderDetailTopItem does, while OrderDetailTextTwoItem returns false.
     */
    @Override
    public boolean attachToRoot() {
        return true;
    }
}
