/*
 * Top-level cart response made of a head, enabled and disabled sections and a footer. It can
 * report whether every enabled store entry is selected. It can also seed a RqGroupBean: it clears
 * the request, then copies in the selected goods attributes and the gift choices of fully selected
 * goods.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import com.utils.LG;

import java.util.List;

public class RsCarGroupBean {

    public RsCarGroupHeadBean head;                             //如下
    public RsCarGroupEnableBean enabled;                        //如下
    public RsCarGroupDisabledBean disabled;                     //如下
    public RsCarGroupFootBean footer;                           //如下

    // 处理特殊情况 一键下架待中添加了一个No可选的数据
    public boolean isDeleteMake = false;

    /**
     * 可选中的商品是不是均选中
     */
    public boolean isSelectAll(boolean isEdting) {
        //判断可用使用列表
        try {
            // Checks the store-level select of each enabled entry. In edit mode status 50 or 100
            // passes, otherwise only 100 does, and the first entry that fails returns false.
            for (RsCarGroupEnableItemBean item : enabled.items) {
                if (isEdting) {
                    if (!item.select.getSelectStatusOk()) {
                        return false;
                    }
                } else {
                    if (!item.select.getSelectAllOk()) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null enabled section, is printed and the method falls
            // through to true. An empty items list also gives true.
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 生成本地 请求参数的Body的一些默认数据 比如 后台默认选中的赠品
     */
    public void setRqGroupBean(RqGroupBean groupBean) {
        try {
            // Clearing all four collections first makes the request reflect only this response; an
            // empty enabled list then leaves it empty.
            groupBean.getSelectedGoods().clear();
            groupBean.getSelectedGiftGoods().clear();
            groupBean.getDeleteGoodsAttrIdList().clear();
            groupBean.getFavoriteGoodsIdList().clear();

            if (enabled.items == null || enabled.items.size() <= 0) {
                return;
            }
            for (RsCarGroupEnableItemBean item : enabled.items) {
                if (item.items == null || item.items.size() <= 0) {
                    continue;
                }

                for (RsCarGroupEnableItemItemBean itemItem : item.items) {
                    // One gift choice object per promotion group. Each fully selected attribute in
                    // the group writes the same values into it and adds it again, which replaces
                    // the earlier copy because equality is by head ID.
                    RqGroupBean.SelectedGiftGoods selectgoods = new RqGroupBean.SelectedGiftGoods();
                    if (itemItem.productItems == null || itemItem.productItems.size() <= 0) {
                        continue;
                    }
                    for (RsCarGroupProductBean product : itemItem.productItems) {
                        for (RsCarGroupProductAttrBean productAttr : product.items) {
                            // 添加选中的商品
                            if (productAttr.select.getSelectStatusOk()) {
                                // Status 50 or 100 counts as selected. The attribute's status,
                                // goodsAttrId and quantity go in, together with the parent
                                // product's goodsId, name and supplier, replacing any entry with
                                // the same goodsAttrId.
                                groupBean.addSelectedGoods(true, new RqGroupBean.SelectedGoods(productAttr.select.selectStatus, productAttr.goodsAttrId, productAttr.quantity, product.goodsId, product.text, product.supplierId));
                            }
                            // 添加将要处理的一些赠品
                            if (productAttr.select.getSelectAllOk()) {
                                // Gift handling needs status 100 plus both a gift bar and a gift
                                // head type. A group whose attributes all sit at 50 adds goods but
                                // no gift choice.
                                if (itemItem.giftBar != null && itemItem.head.giftHeadType != null) {
                                    selectgoods.giftActivityLevel = "" + itemItem.giftBar.giftRuleId;
                                    selectgoods.activityKey = itemItem.head.activityKey + "";
                                    selectgoods.enabledItemElementHeadType = itemItem.head.giftHeadType.key;
                                    selectgoods.enabledItemElementHeadId = itemItem.head.headId + "";
                                    if (itemItem.giftProductItems != null) {
                                        for (RsCarGroupEnableItemGiftGoodsBean gift : itemItem.giftProductItems) {
                                            // The set drops repeated gift goodsIds, so adding the
                                            // same gifts again for each selected attribute adds
                                            // nothing new.
                                            selectgoods.giftGoodsIds.add(gift.goodsId);
                                        }
                                    }
                                    groupBean.addSelectedGiftGoods(selectgoods);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception, for example from a null product items list, stops the fill partway.
            // Entries already added stay in the request, and only a fixed message is logged.
            LG.e("//Exception->=处理一些默认的请求参数 比如 后台默认选中的赠品");
        }
    }
}
