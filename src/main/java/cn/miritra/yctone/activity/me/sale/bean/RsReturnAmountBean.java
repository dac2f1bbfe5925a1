/*
 * Estimated refund for one ordered item: its id, the amount and the quantity returned, each with a
 * getter and setter.
 */
package cn.miritra.yctone.activity.me.sale.bean;

public class RsReturnAmountBean {
    /**
     * 订单商品id
     */
    private int orderGoodsId;
    /**
     * 预计退款金额
     */
    private double returnAmount;
    /**
     * 退款商品数量
     */
    private int returnGoodsNum;

    public int getOrderGoodsId() {
        return orderGoodsId;
    }

    public void setOrderGoodsId(int orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    /**
     * Plain double concatenation with no rounding: 12.5 gives 12.5 and 10 gives 10.0.
     */
    public String getReturnAmount() {
        return ""+returnAmount;
    }

    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }

    public int getReturnGoodsNum() {
        return returnGoodsNum;
    }

    public void setReturnGoodsNum(int returnGoodsNum) {
        this.returnGoodsNum = returnGoodsNum;
    }
}
