/*
 * Describes one goods entry in the shopping cart: selection flags, quota checks, presale and
 * activity text, a minimum order quantity, and its attribute variants, each with its own quantity,
 * price, stock, quota, deposit and attribute name pairs.
 */
package cn.miritra.yctone.bean.car;

import java.util.List;

public class CarGoodsBean {
    public int goodsId;
    public String goodsName;
    public double totalPrice;
    public String goodsImage;
    public boolean whetherCanSelect;
    public int selected;
    public int quotaNum;//	目标商品限购数量
    public int quotaNumCheck;//	限购校验	0非限购、1校验状态、2下架状态
    public String preActivityTimeDesc;//	商品活动描述
    public String activityTimeDesc;//	商品活动描述
    public String preGoodsName;//	预售商品名称
    public String endActivityTime;//	活动结束时间
    public int activityType;//活动类型	2预售
    public int moq;
    public List<GoodsAttributesBeanX> goodsAttributes;

    public static class GoodsAttributesBeanX {
        public int id;
        public int goodsAttrId;
        /**
         * Long quantity that RSCarBean passes on as goodsNum of a RequestGoodsAttrSelected.
         */
        public long quantity;
        public String price;
        public int stock;  // 库存
        /**
         * RSCarBean.setDeaLData treats 1 as selected and copies only such variants into its
         * request list.
         */
        public int selected;
        public int quotaNum;//	目标商品限购数量
        public String depositPrice;//	商品预售定金
        public List<AttributeItemBeanX> attributeItem;


        public static class AttributeItemBeanX {
            /**
             * attributeName : 产品分类
             * attributeItemName : 超级分类
             */

            public String attributeName;
            public String attributeItemName;
        }
    }

}
