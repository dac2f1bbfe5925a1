/*
 * Combo row holding the combo name, description, id and total price, one goods entry with its
 * image and price, the goods list on top, the attribute choices below and the attributes to show.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.activity.goods.detail.bean.GoodAttrItemBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodDetailInfo;

import java.util.List;

/**
 * 套餐Bean
 */
public class SetMealItemBean extends BaseBean {
    /**套餐*/
    public String conbinedName;//套餐名称
    public String combinedDescription;//套餐描述
    public String isShowTitle;//选择样式
    public String goodsCombinedId;//套餐id
    public String totalPrice;//套餐组总价

    public String goodsCombinedRelationId;
    public String goodsName;
    public String goodsImg;//图片
    public String goodsThumb;//缩略图
    public String goodsId;

    public double price;
    public int mPosition;
    public GSPopBean popBean;

    /**Top*/
    public List<GoodBean> items;

    /**底部*/
    public List<GoodAttrItemBean> attrs;
    /**
     * Starts as a fixed prompt string, so unlike the other strings it is never null on a new
     * instance.
     */
    public String attr="请选择商品属性";
    public GoodDetailInfo goodInfo;

    /**显示的属性*/
    public List<AttrBean> attrsList;
}
