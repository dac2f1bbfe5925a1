package cn.miritra.yctone.bean.good;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable node for a goods attribute. It nests lists of its own type for the attribute items
 * and the detail items, and carries the selection state, counts, stock and prices. The boxed
 * Integer and Double fields stay null when absent, while num, stock and earnestPrice default to
 * zero.
 */
public class GoodAttrItemBean implements Serializable {
    public String attributeName;
    public List<GoodAttrItemBean> attributeItem;
    public Integer attrState;
    public String goodsAttrId;
    public List<GoodAttrItemBean> goodsDetailAttrItemVos;
    public String selected;
    public String attributeItemName;
    public String goodsAttrSn;
    public int num;
    public int stock;
    public Double price;
    public Double delPrice;
    public Double currentPrice;
    public Integer quantity;
    public double earnestPrice;

    /**
     * Prints only the item name, num, attributeName, quantity and the nested detail list; the
     * prices, stock and ids are left out. A null detail list prints as empty text rather than
     * "null".
     */
    @Override
    public String toString() {
        return "GoodAttrItemBean{" +
                ", attributeItemName='" + attributeItemName + '\'' +
                ", num=" + num +
                ", attributeName='" + attributeName + '\'' +
                ", quantity=" + quantity +
                ", goodsDetailAttrItemVos=" + (goodsDetailAttrItemVos == null ? "" : goodsDetailAttrItemVos.toString()) +
                '}';
    }
}
