/*
 * Lists orders for after-sale selection. Each order row shows its number, creation time and status
 * name, and holds a nested list of its goods built by an inner adapter. Each good shows its
 * thumbnail, name, after-sale quantity and fee, plus an apply button. The button's look and
 * behavior depend on whether isOrderServiceAllowed equals 1. Only allowed goods open the new
 * after-sale screen, with their order and goods ids.
 */
package cn.miritra.yctone.adapter.normal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.aftersale.NewAfterSaleAct;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.GoodsOrderBean1;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.MyListView;

import java.util.List;

public class AfterSaleListAdapter extends QuickAdapter<GoodsOrderBean1.Item> {

    public AfterSaleListAdapter(Context context, int layoutResId, List<GoodsOrderBean1.Item> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final GoodsOrderBean1.Item item) {
        // Any exception while binding is printed and the rest of that row is left unbound.
        try {
            // 订单号
            helper.setText(R.id.tv_orderNum, item.orderNumber);
            // 订单日期
            helper.setText(R.id.tv_orderTime, StringUtils.getTime(item.createTime, "yyyy-MM-dd HH:mm"));
            // 订单状态
            helper.setText(R.id.tv_orderState, "" + item.statusName);
            MyListView mLvItem = helper.getView(R.id.lv_item);
            // A new nested adapter is built on every bind, so the inner list always shows the
            // goods of the order now bound to this row.
            mLvItem.setAdapter(new AfterSaleGoodItemAdapter(context, R.layout.item_gods_order, item.dealOrderGoods));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class AfterSaleGoodItemAdapter extends QuickAdapter<GoodsOrderBean1.OrderGood> {
        public AfterSaleGoodItemAdapter(Context context, int layoutResId, List<GoodsOrderBean1.OrderGood> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, GoodsOrderBean1.OrderGood orderGood) {
            // 商品icon
            ImageView mIvIcon = helper.getView(R.id.id_iv_icon);
            BitmapManager.displayImageView(mIvIcon, orderGood.goodsThumb, R.drawable.df01);
            // 标题
            helper.setText(R.id.id_tv_title, orderGood.goodsName);
            // 数量
            helper.setText(R.id.id_tv_attr, "数量：x" + orderGood.afsAbleGoodsNum);
            // 价格
            helper.setText(R.id.tv_price, "¥ " + StringUtils.format(Double.valueOf(orderGood.applyableGoodsFee)));
            // 申请售后按钮
            helper.setText(R.id.id_btn_evaluate, "申请售后");
            // 是否可以申请售后
            helper.setBackgroundRes(R.id.id_btn_evaluate, orderGood.isOrderServiceAllowed == 1 ? R.drawable.invoice_type_back_goods_bg : R.drawable.btn_gray_white_bg);
            helper.setTextColor(R.id.id_btn_evaluate, UIUtils.getColor(orderGood.isOrderServiceAllowed == 1 ? R.color.c_66 : R.color.white));
            // 申请售后
            helper.setOnClickListener(R.id.id_btn_evaluate, new ASApplyBtnLisenter(orderGood));
        }
    }

    /**
     * 申请售后
     */
    private class ASApplyBtnLisenter implements View.OnClickListener {
        private GoodsOrderBean1.OrderGood mGoodBean;

        public ASApplyBtnLisenter(GoodsOrderBean1.OrderGood goodBean) {
            mGoodBean = goodBean;
        }

        @Override
        public void onClick(View v) {
            // Clicks on goods that are not allowed do nothing. Allowed goods start NewAfterSaleAct
            // with their orderId and orderGoodsId.
            if (mGoodBean.isOrderServiceAllowed == 1) {
                context.startActivity(new Intent(context, NewAfterSaleAct.class).putExtra("orderId", mGoodBean.orderId).putExtra("orderGoodsId", mGoodBean.orderGoodsId));
            }
        }
    }
}
