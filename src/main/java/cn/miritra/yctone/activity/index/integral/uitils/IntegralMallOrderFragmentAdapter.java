/*
 * Binds a points-mall order list in which each order appears as several BaseBean rows: type 1
 * header, type 2 goods line, type 3 bottom action bar, and type 4 divider. convert picks the
 * binding by type and, for types 2 and 3, also by the class of objCT. Goods clicks and bottom-bar
 * actions both go to the GoodsOrderCallBack passed to the constructor. The bottom bar is built by
 * the static setFiveBtm, which takes a flag deciding whether the cash-paid figure is shown.
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallGoodsVoBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderItemsBean;
import cn.miritra.yctone.activity.me.order.bean.OrderTextBean;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderBottomView;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBack;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城列表适配
 */

public class IntegralMallOrderFragmentAdapter extends RcyQuickAdapter<BaseBean> {

    private Context mContext;

    /**
     * Shared by the goods-row click and every bottom-bar button, so one callback instance serves
     * the whole list.
     */
    private GoodsOrderCallBack     mGoodsOrderCallBack;

    public IntegralMallOrderFragmentAdapter(final Context mContext,GoodsOrderCallBack mGoodsOrderCallBack) {
        // Starts empty, and the layout is taken straight from each bean's type. Unknown types use
        // the line_cc_10 default.
        super(null, new RcyMultiItemTypeSupport<BaseBean>() {

            @Override
            public int getItemViewType(int position, BaseBean baseBean) {
                return baseBean.type;
            }

            @Override
            public int getLayoutId(int type) {
                switch (type) {
                    case 1:
                        return R.layout.integral_mall_activity_order_item_1_1;
                    case 2:
                        return R.layout.integral_mall_activity_order_item_1_2;
                    case 3:
                        return R.layout.goods_order_btm;
                    case 4:
                        return R.layout.line_cc_5_w;
                    default:
                        return R.layout.line_cc_10;
                }
            }
        });

        this.mContext = mContext;
        this.mGoodsOrderCallBack=mGoodsOrderCallBack;
    }

    @Override
    public void convert(RcyBaseHolder recyclerViewHolder, BaseBean baseBean, int i) {
        try {
            int type = baseBean.type;
            // The header needs no payload: des becomes the title and extra becomes the status
            // text.
            if (type == 1) {
                recyclerViewHolder.setText(R.id.integral_mall_order_item_1_tv, baseBean.des+"");
                recyclerViewHolder.setText(R.id.integral_mall_order_item_1_tv_stu,baseBean.extra+"");
            }else if (type ==2&& baseBean.objCT instanceof IntegralMallGoodsVoBean){
                //2 内容
                setTWO(recyclerViewHolder,(IntegralMallGoodsVoBean)baseBean.objCT);
            }
            else if (type==3&&baseBean.objCT instanceof IntegralMallOrderItemsBean){
                // Requires the type 3 layout to contain a GoodsOrderBottomView under
                // goods_order_view. This list always passes true, so the cash figure is always
                // shown here.
                setFiveBtm((GoodsOrderBottomView) recyclerViewHolder.getView(R.id.goods_order_view),(IntegralMallOrderItemsBean)baseBean.objCT,mGoodsOrderCallBack,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 2 内容
     */
    private void setTWO(RcyBaseHolder recyclerViewHolder, final IntegralMallGoodsVoBean baseBean) {

        recyclerViewHolder.setImageUrl(R.id.iv_img, baseBean.goodsThumb, R.drawable.df01);
        recyclerViewHolder.setText(R.id.tv_top_name, baseBean.goodsName + "");
        TextView textView=(TextView)recyclerViewHolder.getView(R.id.tv_btm_attr);
        // Builds the same points-plus-cash text as the detail screen. For example, 300 points with
        // differenceFee 0 shows only "300积分".
        BaseStringUtils.setHtmlRedAnd33Text(textView,baseBean.integralPrice+"积分",baseBean.differenceFee > 0 ? "+" + baseBean.differenceFee + "元" : "","");

        recyclerViewHolder.setText(R.id.tv_gift_number,baseBean.goodsQuantity+"");
        recyclerViewHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Unlike the detail screen, this passes mode 2 with the orderId, so a tap
                    // opens the order rather than the product.
                    mGoodsOrderCallBack.onStarActivityDes(view.getContext(), 2, baseBean.orderId + "", "", 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }

            }
        });

    }
    /**
     * Always builds exactly two buttons, from getBottomLeft0 and getBottomLeft1 with indices 0 and
     * 1, both computed from the order's current status. Any failure is printed and leaves the bar
     * as it was.
     */
    public static void setFiveBtm(GoodsOrderBottomView view, final IntegralMallOrderItemsBean  baseBean, final GoodsOrderCallBack callBackListener,boolean isIntegralOrder) {
        try {
            List<OrderTextBean> baseBeans = new ArrayList<>();
            OrderTextBean bottomLeft0 = baseBean.getBottomLeft0(0, baseBean, baseBean.status);
            OrderTextBean bottomLeft1 = baseBean.getBottomLeft1(1, baseBean, baseBean.status);
            baseBeans.add(bottomLeft0);
            baseBeans.add(bottomLeft1);
            GoodsOrderBottomView item_f_btm = view;
            // The callback is set as the bar's listener before the buttons are set, handing button
            // clicks to it.
            item_f_btm.setOnClickListener(callBackListener);
            // When isIntegralOrder is true, a type 1 BaseBean holding cashPayFee as text, for
            // example "12.5", is passed for display. When it is false, null is passed so no cash
            // row is given.
            item_f_btm.setBottomListView(isIntegralOrder ?new BaseBean(1, baseBean.cashPayFee + ""):null, baseBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
