/*
 * Holds the cart response and flattens it for display. The server data gives enabled supplier
 * groups, each with activity groups of goods; setDeaLData walks that tree, fills enabledCT with
 * one DealCarGoodsBean per supplier and one row per goods, and collects every selected variant
 * into goodsAttrSelected as request entries. Both output lists start empty and are only appended
 * to, never cleared, so calling setDeaLData twice on one instance repeats every entry.
 */
package cn.miritra.yctone.bean.car;

import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.bean.RHead;

import java.util.ArrayList;
import java.util.List;

public class RSCarBean {

    public RHead head;
    public DataBean data;

    public static class DataBean {
        public int categories;  // 种类
        public int selected;  // 0 非选中状态   1 选中状态
        public String totalPrice; // 值总计
        public int whetherBlendBuy; // 是否混合购买
        public int makeType; // 结算样式
        public List<DisabledBean> disabled;  // 失效
        public List<EnabledBean> enabled;  // 有效的
        /**
         * Filled by setRequestMap, one entry per selected variant that setDeaLData finds.
         */
        public List<RequestGoodsAttrSelected> goodsAttrSelected = new ArrayList<>();

        /**
         * One DealCarGoodsBean per enabled supplier group, in the same order as enabled.
         */
        public List<DealCarGoodsBean> enabledCT = new ArrayList<>();  // 处理后有效的

        public static class DisabledBean {
            public String disableMsg;  // 失效原因
            public int goodsId;  // 商品id
            public String goodsImage;  // 商品image
            public String goodsName;  // 商品名称
            public Integer[] shoppingCartIds;


            public List<GoodsAttributesBean> goodsAttributes;  // 商品属性

            /**
             * Its only constructor takes the BaseBean type, passed to super, and a disable
             * message.
             */
            public static class GoodsAttributesBean extends BaseBean {
                public String disableMsg;  // 失效原因
                public int goodsAttrId;  // 商品属性id
                public int stock;  // 库存
                public List<AttributeItemBean> attributeItem; // 属性列表

                public GoodsAttributesBean(int type, String disableMsg) {
                    super(type);
                    this.disableMsg = disableMsg;
                }

                public static class AttributeItemBean {
                    public String attributeItemName;
                    public String attributeName;
                }
            }

        }

        public static class EnabledBean {
            public CarSupplierBean supplier;
            public List<RSCarGoodsBean> items;  // 优惠的
        }
    }

    /**
     * Builds one RequestGoodsAttrSelected from the variant, its goods and its supplier, and
     * appends it to data.goodsAttrSelected; arguments follow the constructor order goodsId, id,
     * goodsAttrId, quantity, supplierId.
     */
    private void setRequestMap(CarGoodsBean.GoodsAttributesBeanX goodsAttributesBean, CarSupplierBean supplier, CarGoodsBean goodsBean) {
        int goodsAttrId = goodsAttributesBean.goodsAttrId;
        long quantity = goodsAttributesBean.quantity;
        int goodsId = goodsBean.goodsId;
        int id = goodsAttributesBean.id;
        int supplierId = supplier.supplierId;
        RequestGoodsAttrSelected goodsAttrSelected = new RequestGoodsAttrSelected(goodsId, id, goodsAttrId, quantity, supplierId);
        data.goodsAttrSelected.add(goodsAttrSelected);
    }

    /**
     * For each supplier group a new DealCarGoodsBean is made; every goods in every activity group
     * becomes one row holding that group's activity, the shared isExpanded flag and the goods.
     * Example: a supplier with two activity groups of one and two goods yields one
     * DealCarGoodsBean with three rows.
     */
    public void setDeaLData(int makeType, boolean isExpanded) {
        // Any exception, such as a null list met in the loops, is caught and printed, leaving both
        // output lists with whatever was appended before it.
        try {
            data.makeType = makeType;
            for (DataBean.EnabledBean enabledBean : data.enabled) {
                DealCarGoodsBean carCTOne = new DealCarGoodsBean();
                for (RSCarGoodsBean itemsBean : enabledBean.items) {
                    for (CarGoodsBean goodsBean : itemsBean.goodsList) {
                        for (CarGoodsBean.GoodsAttributesBeanX goodsAttributesBean : goodsBean.goodsAttributes) {
                            // Only variants with selected equal to 1 become request entries;
                            // unselected ones still show through their goods row.
                            if (goodsAttributesBean.selected == 1) { // 只用选中的
                                setRequestMap(goodsAttributesBean, enabledBean.supplier, goodsBean);//放在内层
                            }
                        }
                        DealCarGoodsActivityBean carCTABB = new DealCarGoodsActivityBean();
                        carCTABB.activity = itemsBean.activity;
                        carCTABB.isExpanded = isExpanded;
                        carCTABB.goods = goodsBean;
                        carCTOne.items.add(carCTABB);
                    }
                }
                // The supplier is set after the rows are added, and the group is appended even
                // when it has no rows.
                carCTOne.supplier = enabledBean.supplier;
                data.enabledCT.add(carCTOne);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
