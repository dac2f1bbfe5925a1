package cn.miritra.yctone.activity.goods.store.bean;

import java.util.List;

/**
 * One goods category of a store; children are its sub categories.
 */
public class RsSupplierGoodsCatsItemBean {
    private int catId;
    private String catName;
    private List<RsSupplierGoodsCatsItemBean> children;

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public List<RsSupplierGoodsCatsItemBean> getChildren() {
        return children;
    }
}
