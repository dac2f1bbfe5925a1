/*
 * Shows an order's delivery address block. initView finds the name, phone and address views.
 * setData fills them from an OrderAddressBean, putting fixed labels before the name and address
 * and showing the phone bare.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.OrderAddressBean;

import com.miritra.base.titlebar.view.ViewCreator;

// 收货地址
public class OrderDetailAddressItem extends ViewCreator {

    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;

    public OrderDetailAddressItem(Activity mAppActivity, ViewGroup viewGroup) {
        super(mAppActivity, viewGroup);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_detail_address;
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
    public void initView(View view) {
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvAddress = findViewById(R.id.tv_address);
    }


    /**
     * Must run after initView has found the views. The labels are joined by concatenation, so a
     * null name or address shows as the text "null".
     */
    public void setData(OrderAddressBean addressInfo) {
        mTvName.setText("收货人："+addressInfo.getUserName());
        mTvPhone.setText(addressInfo.getUserPhone());
        mTvAddress.setText("收货地址："+addressInfo.getAddress());
    }
}
