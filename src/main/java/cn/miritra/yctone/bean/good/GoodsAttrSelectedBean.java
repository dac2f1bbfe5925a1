/*
 * Pairs one selected attribute id with its goods count; the count is boxed and may be null.
 */
package cn.miritra.yctone.bean.good;

public class GoodsAttrSelectedBean {
    public String goodsAttrId;
    public Integer goodsNum;
}
