/*
 * Builds one display-only goods row from the goods_order_one layout and fills it from a
 * SupplierGoodsBean. addItem creates the creator and appends its content view to the given
 * LinearLayout, and setData is called afterwards to fill that view. The child views are looked up
 * on each setData call rather than kept in fields. isNeedEvent returns false.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.titlebar.view.ViewCreator;

public class ViewCreatorGoods extends ViewCreator {

    private ViewCreatorGoods(Activity act, ViewGroup parentView) {
        super(act, parentView);
    }

    public static ViewCreatorGoods addItem(Activity act, LinearLayout parentView) {
        ViewCreatorGoods mViewCreatorLine = new ViewCreatorGoods(act, parentView);
        parentView.addView(mViewCreatorLine.getContentView());
        return mViewCreatorLine;
    }

    @Override
    public void initView(View contentViewDataView) {
    }

    @Override
    public Object getContentLayout() {
        return R.layout.goods_order_one;
    }

    public void setData(SupplierGoodsBean bean) {
        // 图片
        ImageView iv_img = (ImageView) findViewById(R.id.iv_img);
        BitmapManager.displayImageView(iv_img, bean.getGoodsImage(), R.drawable.f3f3f3);
        TextView tv_top_name = (TextView) findViewById(R.id.tv_top_name);
        tv_top_name.setText("" + bean.getGoodsName());
        TextView tv_btm_attr = (TextView) findViewById(R.id.tv_btm_attr);
        tv_btm_attr.setText("" + bean.getGoodsAttrsStr());
        TextView tv_btm_attr_num = (TextView) findViewById(R.id.tv_btm_attr_num);
        tv_btm_attr_num.setText("" + bean.getGoodsAttrsNum());
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

}
