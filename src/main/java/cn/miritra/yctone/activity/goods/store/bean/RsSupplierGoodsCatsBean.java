/*
 * Holds the list of goods category entries that a supplier store's categories request returns.
 */
package cn.miritra.yctone.activity.goods.store.bean;

import java.util.List;

/**
 * 分类
 */
public class RsSupplierGoodsCatsBean {
    private List<RsSupplierGoodsCatsItemBean> goodsCatList;

    public List<RsSupplierGoodsCatsItemBean> getGoodsCatList() {
        return goodsCatList;
    }

    public void setGoodsCatList(List<RsSupplierGoodsCatsItemBean> goodsCatList) {
        this.goodsCatList = goodsCatList;
    }
}
