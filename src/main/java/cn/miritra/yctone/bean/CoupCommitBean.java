/*
 * One goods attribute id and quantity pair, both Strings, set by the constructor.
 */
package cn.miritra.yctone.bean;

/**
 * 查询优惠券提交的bena
 */

public class CoupCommitBean {

    public CoupCommitBean(String goodsAttrId, String quantity) {
        this.goodsAttrId = goodsAttrId;
        this.quantity = quantity;
    }

    public String goodsAttrId;
    public String quantity;

}
