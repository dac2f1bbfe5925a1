/*
 * Converts the server's product-attribute data into the GSPopBean model used by the selection
 * pop-up. It returns null unless both the attribute list and the SKU list (goodsAttributes) are
 * non-empty. With one attribute it builds type 1: a single group holding each SKU whose itemIds
 * equals an item's id. With two or more it builds type 2, using only the first two. The attribute
 * with fewer items becomes the outer list, with one group per outer item. Each group holds the
 * SKUs whose comma-separated itemIds match that item at its position, each named after the other
 * attribute's item.
 */
package cn.miritra.yctone.utils;

import cn.miritra.yctone.bean.AttrBean;
import cn.miritra.yctone.bean.AttrsBean;
import cn.miritra.yctone.bean.GSAttrBean;
import cn.miritra.yctone.bean.GSPopBean;

import java.util.List;

public class GsAttrUtils {

    public static GSPopBean getGSPopBean(GSAttrBean.Data data) {
        GSPopBean popBean = null;
        List<GSAttrBean.GoodsAttribute> goodsAttributes;
        List<GSAttrBean.Attribute> attributes;
        if (data != null) {
            attributes = data.attributes;
            goodsAttributes = data.goodsAttributes;
            if (attributes != null && attributes.size() > 0 && goodsAttributes != null && goodsAttributes.size() > 0) {
                popBean = new GSPopBean(data.goodsId, data.goodsThumb, data.goodsName);
                popBean.minAndMaxPriceDesc = data.minAndMaxPriceDesc;
                // supplierId is turned into a String by concatenation.
                popBean.supplierId = data.supplierId + "";
                popBean.isQuotaGoodsNumber = data.isQuotaGoodsNumber;
                popBean.quotaGoodsNumber = data.quotaGoodsNumber;
                popBean.activityIcon = data.activityIcon;
                // 起批量
                popBean.moq = data.moq;
                popBean.isActivity = data.isActivity;
                // Supplier-level pricing fields stay at their defaults when the supplier is
                // missing.
                if (data.supplier != null) {
                    popBean.isLowestWholesalePriceTrigger = data.supplier.isLowestWholesalePriceTrigger;
                    popBean.lowestWholesalePriceTrigger = data.supplier.lowestWholesalePriceTrigger;
                    popBean.mixPrivilege = data.supplier.mixPrivilege;
                    popBean.nickName = data.supplier.nickName;
                }
                if (attributes.size() == 1) {
                    popBean.type = 1;
                } else {
                    //两条线,选择有效的放在外面
                    popBean.type = 2;
                }
                int pos = 0;
                if (attributes.size() > 1) {
                    // 选择条数少的一方
                    if (attributes.get(0).attrItems.size() < attributes.get(1).attrItems.size()) {
                        pos = 0;
                    } else {
                        pos = 1;
                    }
                }

                // 在外层的信息
                GSAttrBean.Attribute attribute = attributes.get(pos);
                popBean.attName = attribute.attrName;

                if (attributes.size() > 1) {
                    // The other of the first two attributes; any third attribute is never read.
                    int findPos = pos == 0 ? 1 : 0;
                    popBean.attName1 = attributes.get(findPos).attrName;
                }

                // 组装bean

                // 基本一方
                AttrsBean attrsBean = new AttrsBean(attribute.attrName);
                List<GSAttrBean.AttrItem> attrItems = attribute.attrItems;
                // For type 1, all matching SKUs go into the single attrsBean created above. For
                // type 2, a new group replaces it for each outer item.
                for (GSAttrBean.AttrItem attrItem : attrItems) {
                    if (popBean.type == 1) {
                        // 把所有数据赋进去就是
                        for (GSAttrBean.GoodsAttribute goodsAttribute : goodsAttributes) {
                            // 有一条线
                            if (attrItem.itemId.equals(goodsAttribute.itemIds)) {
                                AttrBean bean = new AttrBean();
                                bean.name = attrItem.name;
                                bean.goodsAttrId = goodsAttribute.goodsAttrId;
                                bean.goodSn = goodsAttribute.goodsSn;
                                bean.stock = goodsAttribute.stock;
                                bean.supplyPrice = goodsAttribute.supplyPrice;
                                bean.num = goodsAttribute.quantity;
                                attrsBean.mAttrBeans.add(bean);
                            }
                        }
                    } else {
                        attrsBean = new AttrsBean(attrItem.name);
                        for (GSAttrBean.GoodsAttribute goodsAttribute : goodsAttributes) {
                            // itemIds lists item ids in attribute order. Example: "11,22" with pos
                            // 1 matches the outer item "22", and the SKU is named by looking up
                            // "11" in attribute 0.
                            String[] split = goodsAttribute.itemIds.split(",");
                            try {
                                if (attrItem.itemId.equals(split[pos])) {
                                    AttrBean bean = new AttrBean();
                                    bean.name = getName(split[pos == 0 ? 1 : 0], attributes.get(pos == 0 ? 1 : 0));
                                    bean.goodsAttrId = goodsAttribute.goodsAttrId;
                                    bean.goodSn = goodsAttribute.goodsSn;
                                    bean.stock = goodsAttribute.stock;
                                    bean.supplyPrice = goodsAttribute.supplyPrice;
                                    bean.num = goodsAttribute.quantity;
                                    attrsBean.mAttrBeans.add(bean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 一个类型装完了
                        popBean.mAttrBeans.add(attrsBean);
                    }
                }
                if (popBean.type == 1) {
                    // For type 1 the single group is added once, after all items are filled.
                    popBean.mAttrBeans.add(attrsBean);
                }
            }
        }
        return popBean;
    }

    /**
     * Returns the name of the first item in the attribute whose itemId equals id, or null if none
     * matches.
     */
    private static String getName(String id, GSAttrBean.Attribute attribute) {
        List<GSAttrBean.AttrItem> attrItems = attribute.attrItems;
        String name = null;
        for (GSAttrBean.AttrItem attrItem : attrItems) {
            if (id.equals(attrItem.itemId)) {
                name = attrItem.name;
                break;
            }
        }
        return name;
    }
}
