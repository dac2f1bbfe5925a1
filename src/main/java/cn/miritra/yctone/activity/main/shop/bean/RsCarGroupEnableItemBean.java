/*
 * One store's part of the cart response. It turns the store's data into typed rows for a list
 * adapter and collects its goods as request entries. getChildrenCount rebuilds objects on every
 * call in a fixed order: head bars, then for each promotion group a title, spacer, gift bar,
 * products (with attribute rows in edit mode), gifts and a closing spacer, and finally disabled
 * groups. fromItemSelectedGoodsAttrList turns every attribute of every product into a
 * SelectedGoods.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import cn.miritra.yctone.bean.BaseBean;

import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺列表 head+item+foot
 */

public class RsCarGroupEnableItemBean {

    public RsCarGroupHeadBean head;                             //店铺头  如下
    public List<RsCarGroupEnableItemItemBean> items;      //店铺列表 如下
    public RsCarGroupFootBean footer;                           //店铺脚底  如下
    public RsCarGroupSelectBean select;                         //店铺选中  如下
    // 失效集合
    public List<RsCarGroupDisabledBean.RsCarGroupDisabledItemsBean> disabledItems = new ArrayList<>();

    /**
     * Filled only by getChildrenCount. Each BaseBean pairs a view type number from 101 to 110 with
     * the object its row shows.
     */
    public List<BaseBean> objects = new ArrayList<>();

    /**
     * 把 store上的select 传递给submit 时候当做默认数据。 已在购物车上选中
     */
    public List<RqGroupBean.SelectedGoods> fromItemSelectedGoodsAttrList() {
        List<RqGroupBean.SelectedGoods> selectedGoodsAttrList = new ArrayList<>();
        if (items != null) {
            for (RsCarGroupEnableItemItemBean item : items) {
                // productItems is iterated without a null check, so every group needs a product
                // list. Every attribute is included whatever its own select status.
                for (RsCarGroupProductBean product : item.productItems) {
                    selectedGoodsAttrList.addAll(product.fromGoodsSelectedAttrList());
                }
            }
        }
        return selectedGoodsAttrList;
    }


    /**
     * 根据是否 编辑中返回不同的数据集合用来填充给适配器
     */
    public int getChildrenCount(boolean isEdting) {
        // Clearing first means repeated calls rebuild the list instead of appending to it.
        objects.clear();
        //群组头
        if (head != null && head.bars != null && head.bars.size() > 0) {
            for (RsCarGroupHeadBarsBean bastBean : head.bars) {
                // Only bars with isShow equal to 1 get a type 101 row.
                if (bastBean.isShow == 1) {
                    objects.add(new BaseBean(101, bastBean));
                }
            }
        }
        //群组下面的每一项 用来填充 加换购和商品
        if (items != null && items.size() > 0) {

            for (RsCarGroupEnableItemItemBean item : items) {

                        /*
                        加换购群 title+gift+goods
                         */
                //换购群的 名称
                if (item.head != null && !BaseStringUtils.isEmpty(item.head.text)) {       //文字换购头
                    // Type 102 rows appear only for groups whose head has non-empty text; the 103
                    // spacer that follows is added for every group.
                    objects.add(new BaseBean(102, item));
                }
                //底部加着 美化使用
                objects.add(new BaseBean(103));


                //换购的 名称
                if (item.giftBar != null) {                                             //换购 信息如 没有预存金 陪送全球采 去逛逛活动
                    objects.add(new BaseBean(104, item));
                }


                //订单商品
                for (RsCarGroupProductBean product : item.productItems) {               //普通商品，如 酹江月 厂家减金6件42折扣
                    // Example: a group with head text, a gift bar, 2 products of 3 attributes each
                    // and 1 gift gives 3 + 2×(1+3) + 1 + 1 = 13 rows in edit mode. Outside edit
                    // mode the same group gives 3 + 2 + 1 + 1 = 7 rows.
                    objects.add(new BaseBean(105, product));
                    if (isEdting) {
                        for (RsCarGroupProductAttrBean productAttr : product.items) { //约束数据回显 比如 limit moq moqStep等
                            // Each attribute first takes the product's limit, moq, moqStep,
                            // goodsId, name and supplier, overwriting its own values. Its 106 row
                            // then carries these quantity constraints.
                            productAttr.limit = product.limit;
                            productAttr.moq = product.moq;
                            productAttr.moqStep = product.moqStep;
                            productAttr.goodsId = product.goodsId;
                            productAttr.goodsName = product.text;
                            productAttr.supplierId = product.supplierId;

                            objects.add(new BaseBean(106, productAttr));
                        }
                        if (!BaseStringUtils.isEmpty(product.preSaleActivityTimeDesc)) {
                            // The presale time row follows a product's attribute rows only in edit
                            // mode, and only when the text is non-empty.
                            objects.add(new BaseBean(110, product));
                        }
                    }
                }
                //显示的 是不是赠品，是的话显示
                if (item.giftProductItems != null) {
                    for (RsCarGroupEnableItemGiftGoodsBean enable : item.giftProductItems) {    //订单赠品
                        objects.add(new BaseBean(107, enable));
                    }
                }
                //底部加着 美化使用
                objects.add(new BaseBean(108));
            }
        }
        //失效的群组
        for (RsCarGroupDisabledBean.RsCarGroupDisabledItemsBean disabledItem : disabledItems) {
            // Disabled groups come last, one 109 row each. disabledItems starts empty, so none
            // appear unless a caller fills it.
            objects.add(new BaseBean(109, disabledItem));
        }

        // The count equals the number of rows just built, so it always matches objects.
        return objects.size();
    }
}
