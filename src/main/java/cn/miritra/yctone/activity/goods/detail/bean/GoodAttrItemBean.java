/*
 * Attribute or SKU item that nests child items in attributeItem and goodsDetailAttrItemVos and
 * carries price, stock, cart quantity and deposit fields. The two getters render the attributeItem
 * children as name:value pairs and differ only in the separator they use.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

import android.text.TextUtils;

import cn.miritra.yctone.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodAttrItemBean extends BaseBean implements Serializable {
    public ArrayList<GoodAttrItemBean> attributeItem;
    public String goodsAttrId;
    public String goodsAttrSn;
    public String attributeItemName;
    public String attributeName;
    //商品属性
    public ArrayList<GoodAttrItemBean> goodsDetailAttrItemVos;
    public String selected;
    /**
     * Boxed Integer and Double fields below may be null, unlike the primitive num, stock and
     * earnestPrice fields, which default to zero.
     */
    public Integer attrState;
    //添加购物车json
    public Integer quantity;
    public String attrGoodsImage;
    public Double currentPrice;
    public Double price;
    public int num;
    public int stock;
    /**
     * 定金价格
     */
    public double earnestPrice;

    /**
     * Joins children with newlines: for children Color/Red and Size/L the result is
     * "Color:Red\nSize:L". A null or empty list gives an empty string.
     */
    public String getAttrs2() {
        String s = "";
        if (attributeItem != null && attributeItem.size() > 0) {
            for (GoodAttrItemBean bean : attributeItem) {
                try {
                    // The separator is added only once the accumulated string is non-empty. Each
                    // pair always contains ":", so this holds from the second child on. A null
                    // child throws inside the try, is logged and is skipped, and a null name or
                    // value prints as "null".
                    if (TextUtils.isEmpty(s)) {
                        s = bean.attributeName + ":" + bean.attributeItemName;
                    } else {
                        s = s + "\n" + bean.attributeName + ":" + bean.attributeItemName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }

    /**
     * Same as getAttrs2 but separated by single spaces, so the same input gives "Color:Red
     * Size:L".
     */
    public String getAttrsNoEnter() {
        String s = "";

        if (attributeItem != null && attributeItem.size() > 0) {
            for (GoodAttrItemBean bean : attributeItem) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        s = bean.attributeName + ":" + bean.attributeItemName;
                    } else {
                        s = s + " " + bean.attributeName + ":" + bean.attributeItemName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }
}
