/*
 * Holds one order's detail, logistics and delivery address, and fills both the detail list and the
 * bottom action bar. setDealRecyclerAdapt adds a header row carrying the whole bean, then one row
 * per goods item, then rows for the order number and the points, amount and freight totals. It
 * shows the bottom bar only for status 0 or 60, and lets
 * IntegralMallOrderFragmentAdapter.setFiveBtm fill its buttons.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import android.view.View;

import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallOrderDesActivityAdapt;
import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallOrderFragmentAdapter;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderBottomView;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBack;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.UserAddress;

public class IntegralMallOrderDesResponseBean {
    public MallLogisticsBean logistics;//	订单物流信息
    public IntegralMallOrderItemsBean orderDetail;//	订单详情
    public UserAddress userAddress;//	收货地址

    /**
     * Requires orderDetail and orderDetail.goodsVOS to be non-null. Rows are only ever appended,
     * so calling this twice on the same adapter repeats every row.
     */
    public void setDealRecyclerAdapt(IntegralMallOrderDesActivityAdapt adapt, GoodsOrderBottomView bottomView, GoodsOrderCallBack callBack) {
        adapt.add(new BaseBean(1, IntegralMallOrderDesResponseBean.this));
        adapt.add(new BaseBean(9));

        for (IntegralMallGoodsVoBean bean : orderDetail.goodsVOS) //商品
            adapt.add(new BaseBean(10, bean));
        adapt.add(new BaseBean(3));

        adapt.add(new BaseBean(4, "订单编号", "" + orderDetail.orderNumber));
        adapt.add(new BaseBean(4, "积分", "-" + orderDetail.totalIntergralPrice));
        adapt.add(new BaseBean(4, "金额", "＋¥" + orderDetail.totalGoodsDifferenceFee));
        adapt.add(new BaseBean(4, "运费", "＋¥" + orderDetail.totalFreightPrice));

        adapt.add(new BaseBean(5));
        adapt.add(new BaseBean(90));

        // Status 0 and 60 are also the only cases for which IntegralMallOrderResponseBean adds a
        // button row in the order list, so both screens offer actions on the same orders.
        if (orderDetail.status == 0 || orderDetail.status == 60) {//待支付和待收货 显示底部
            bottomView.setVisibility(View.VISIBLE);
            IntegralMallOrderFragmentAdapter.setFiveBtm(bottomView, orderDetail, callBack, false);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }
}
