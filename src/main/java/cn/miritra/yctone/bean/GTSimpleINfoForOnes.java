/*
 * Maps a combined-purchase goods response, and SimpleINfoForOneData also serves as an adapter row:
 * response fields such as id, name, images and price sit beside group fields and the row's
 * selection state. The class is static, so GTListByGoods can use it as its goods type without an
 * outer instance.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.bean.good.GoodAttrItemBean;
import cn.miritra.yctone.bean.good.GoodDetailInfo;

import java.util.List;

/**
 * 组合购买接口
 */
public class GTSimpleINfoForOnes {
    public RHead head;
    public List<SimpleINfoForOneData> data;

    public static class SimpleINfoForOneData extends BaseBean {
        /**
         * 1.组合商品id
         */
        public String goodsId;
        /**
         * 2.组合购买商品名字
         */
        public String goodsName;
        /**
         * 3.组合购买商品图片
         */
        public String goodsImg;
        /**
         * 4.组合购买缩略图
         */
        public String goodsThumb;
        /**
         * 5.组合购买关联表 组合id
         */
        public String goodsCombinedRelationId;
        /**
         * 6.组合购买 子商品的价格
         */
        public double price;
        /**
         * These mirror the group fields of GTListByGoods.Data, letting a single row hold its
         * group's id, title and description.
         */
        public String goodsCombinedId;
        public String conbinedName;
        public String combinedDescription;
        public String isShowTitle;

        public int mPosition;
        /**
         * Defaults to the prompt text 请选择商品属性 (please choose goods attributes), so a row shows
         * that text until something assigns a selection.
         */
        public String attr = "请选择商品属性";
        public String totalPrice;
        // 当前已选中的类型
        public List<AttrBean> attrsList;
        // 列表项的属性
        public List<GoodAttrItemBean> attrs;
        // 点击显示的属性弹出
        public GSPopBean popBean;
        /*点击加入购物车的数据源*/
        public GoodDetailInfo goodInfo;
        public List<GoodBean> items;
    }
}
