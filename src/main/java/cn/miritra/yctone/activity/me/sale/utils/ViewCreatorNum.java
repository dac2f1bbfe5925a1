/*
 * Quantity row for an after-sale request, built from the after_sale_quantity layout. initView
 * binds the title, the CustomView quantity stepper and the description text into fields. setData
 * configures the stepper from an AfterSaleInInBean and attaches the caller's callback. Callers
 * then push a value with setCustomViewEditText and read the current value back with getNum.
 * setData uses the bound fields without null checks, so it depends on initView having run; the
 * other two methods check mCustomView first.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.shop.uitils.CustomView;
import cn.miritra.yctone.activity.me.sale.bean.AfterSaleInInBean;

import com.miritra.base.titlebar.view.ViewCreator;

public class ViewCreatorNum extends ViewCreator {

    private ViewCreatorNum(Activity act, ViewGroup parentView) {
        super(act, parentView);
    }

    private TextView mTvName;
    private CustomView mCustomView;
    private TextView tv_ct_view_des;

    public void setCustomViewEditText(long num) {
        if (mCustomView != null) {
            mCustomView.setEditText(num);
        }
    }

    /**
     * Parses the stepper's text as an int. It returns 1 when the stepper is unbound or the text is
     * not an integer; for example "" throws NumberFormatException, which is caught and gives 1,
     * while "3" gives 3.
     */
    public int getNum() {
        try {
            if (mCustomView != null) {
                return Integer.parseInt(mCustomView.getEditText().getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public static ViewCreatorNum addItem(Activity act, LinearLayout parentView) {
        ViewCreatorNum mViewCreatorLine = new ViewCreatorNum(act, parentView);
        parentView.addView(mViewCreatorLine.getContentView());
        return mViewCreatorLine;
    }

    @Override
    public void initView(View contentViewDataView) {
        mTvName = (TextView) findViewById(R.id.tv_title);
        mCustomView = (CustomView) findViewById(R.id.custom_view);
        tv_ct_view_des = (TextView) findViewById(R.id.tv_ct_view_des);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.after_sale_quantity;
    }

    public void setData(AfterSaleInInBean bean, CustomView.CallBack back) {
        mTvName.setText(bean.getTitleName());

        // The bean's limit number is used both as the stock and as the maximum, each with the same
        // label prefix. The stepper starts at bean.getNumber() and reports changes through the
        // supplied callback.
        mCustomView.setStock(bean.getLimitNumber()).setStockStr("可申请数为：")
                .setGoodsMaxNum(bean.getLimitNumber()).setGoodsMaxNumStr("可申请数为：")
                .initView2(getAppActivity(), bean.getNumber())
                .setBackgroundColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F8F8F8"), Color.parseColor("#F0F0F0"))
                .setLayoutParams(23)
                .setCallBack(back);

        tv_ct_view_des.setText(bean.getLimitNumberStr());

    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

}
