/*
 * Carries a typed subset of the goods price figures: cash price, difference price and points
 * price.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import cn.miritra.yctone.bean.BaseBean;

public class CpsgoodsInfoXBean extends BaseBean {
    public double cashPrice;//	double	商品价格
    public double differencePrice;//	double	需补差价
    public int integralPrice;//	int	需抵扣积分

    /**
     * Stores the inherited type along with the three prices, without checking any of the values.
     */
    public CpsgoodsInfoXBean(int type, double cashPrice, double differencePrice, int integralPrice) {
        this.type = type;
        this.cashPrice = cashPrice;
        this.differencePrice = differencePrice;
        this.integralPrice = integralPrice;
    }
}
