/*
 * Holds logistics and shop scores plus a list of SupplierAppraiseGoodsBean comments.
 */
package cn.miritra.yctone.supplier.bean;

import java.util.List;

public class SupplierAppraiseData {
    /**
     * 物流评分
     */
    private Float logisticsScore;
    /**
     * 店铺评分
     */
    private Float shopScore;
    private List<SupplierAppraiseGoodsBean> orderGoodsComments;

    /**
     * The score is a boxed Float so it can be null before it is set, and this getter turns null
     * into 0, so a missing score reads the same as a real 0. The setter takes a primitive float,
     * so once set, the field is never null again.
     */
    public float getLogisticsScore() {
        if (logisticsScore == null) {
            return 0;
        }
        return logisticsScore;
    }

    public void setLogisticsScore(float logisticsScore) {
        this.logisticsScore = logisticsScore;
    }

    public float getShopScore() {
        if (shopScore == null) {
            return 0;
        }
        return shopScore;
    }

    public void setShopScore(float shopScore) {
        this.shopScore = shopScore;
    }

    public List<SupplierAppraiseGoodsBean> getOrderGoodsComments() {
        return orderGoodsComments;
    }

    public void setOrderGoodsComments(List<SupplierAppraiseGoodsBean> orderGoodsComments) {
        this.orderGoodsComments = orderGoodsComments;
    }
}
