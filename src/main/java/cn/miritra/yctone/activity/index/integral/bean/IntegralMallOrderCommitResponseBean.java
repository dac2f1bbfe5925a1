/*
 * Holds an order confirmation together with the request that produced it, and lays it out as rows
 * for IntegralMallOrderDesActivityAdapt. setDealRecyclerAdapt appends rows in one fixed order: an
 * address row, one row per goods item, three fee rows and a total row. Each row is a BaseBean
 * whose first argument picks the row type.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallOrderDesActivityAdapt;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.UserAddress;

import java.io.Serializable;
import java.util.List;

public class IntegralMallOrderCommitResponseBean implements Serializable {
    public IntegralMallOrdeRequstBean integralMallOrdeRequstBeanCT;//请求过来的信息
    public ConfirOrderVoBean confirOrderVo;

    public static class ConfirOrderVoBean implements Serializable {
        public List<IntegralMallGoodsVoBean> goodsItems;//	商品信息集合
        public String isNeedCashPay;
        public String orderSourceType;
        public String deliverType;
        public UserAddress userAddress;//	用户地址信息
        public String totalGoodsQuantity;//	订单商品总件数
        public String totalPayFee;//	订单最终支付价格
        public String totalFreightPrice;//	订单商品总运费
        public String totalGoodsDifferenceFee;//	订单商品总补差价
        /**
         * Shown with a leading minus sign as the points deducted.
         */
        public int totalIntergralPrice;//	点数

        /**
         * With totalGoodsQuantity "3" this returns "1种,3件商品(含运费)"; a null quantity is printed as
         * "null".
         */
        public String getTotalString() {
            return "1种," + totalGoodsQuantity + "件商品(含运费)";
        }

    }

    /**
     * Needs confirOrderVo and its goodsItems to be non-null, or it throws. The fee strings are
     * built by concatenation, so a null total shows as "null" after the currency sign.
     */
    public void setDealRecyclerAdapt(IntegralMallOrderDesActivityAdapt adapt) {
        adapt.add(new BaseBean(6, confirOrderVo.userAddress));   //地址
        adapt.add(new BaseBean(9));
        for (IntegralMallGoodsVoBean bean : confirOrderVo.goodsItems) //商品
            adapt.add(new BaseBean(10, bean));

        adapt.add(new BaseBean(3));
        adapt.add(new BaseBean(4, "积分", "-" + confirOrderVo.totalIntergralPrice));
        adapt.add(new BaseBean(4, "金额", "＋¥" + confirOrderVo.totalGoodsDifferenceFee));
        adapt.add(new BaseBean(4, "运费", "＋¥" + confirOrderVo.totalFreightPrice));
        adapt.add(new BaseBean(7));

        adapt.add(new BaseBean(8, confirOrderVo.getTotalString(), confirOrderVo.totalPayFee));
        adapt.add(new BaseBean(90));


    }
}
