/*
 * Holds the data for applying for after-sale service on one ordered item. items carries the item's
 * ids, image, quantities and prices. It also lists, for each service type that can still be
 * applied for, the allowed quantity and refund methods, plus the return methods that apply to the
 * item as a whole. Quantities and fees are kept as strings, while the four prices are doubles.
 */
package cn.miritra.yctone.activity.me.sale.bean;

import cn.miritra.yctone.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AfsApplyBean {
    public AfsApplyItems items;
    public class AfsApplyItems implements Serializable {
        public String orderGoodsId;
        public String goodsImg;
        public String goodsName;
        public String goodsNum;//购买数量
        public String goodsThumb;//商品缩略图
        public String orderId;
        public String goodsId;
        public String goodsAttrId;
        public String rebate;
        /**
         * Kept as text like goodsNum; nothing here converts it to a number.
         */
        public String afsAbleGoodsNum;
        public String deliverFee;
        public double supplyPrice;//供货价
        public double factoryPrice;//出厂价
        public double marketPrice;//市场价
        public double retailPrice;//零售价
        public List<OrderAfsApplyableBean> orderAfsApplyable;
        public List<OrderGoodsReturnTypesBean> orderGoodsReturnTypes;//退货方式

        /**
         * One entry per service type the item may still use, each with its own allowed quantity
         * and refund choices.
         */
        public class OrderAfsApplyableBean extends BaseBean implements Serializable {
            /**
             * 可申请数量
             */
            public String applyableNum;
            public String serviceType;

            // 解析失败时返回 1
            public int getServiceType(){
                try {
                    // A null serviceType also ends in NumberFormatException here, so it yields 1
                    // as well. In the numbering noted on RqAfterSaleInInBean, 1 is return and
                    // refund.
                    return Integer.parseInt(serviceType);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    return 1;
                }

            }

            /**
             * 服务名称
             */
            public String serviceName;
            /**
             * Refund methods hang under each service type, so the choices offered depend on which
             * service is picked.
             */
            public List<OrderGoodsRefundTypesBean> orderGoodsRefundTypes;//退款方式
        public class OrderGoodsRefundTypesBean implements Serializable {
                public String orderAfsRefundTypeId;
                public String orderAfsRefundTypeName;
            }
        }

        /**
         * Return methods sit on the item itself, shared by every service type.
         */
        public class OrderGoodsReturnTypesBean implements Serializable {
            /**
             * id
             */
            public String orderAfsReturnTypeId;
            /**
             * 名称
             */
            public String orderAfsReturnTypeName;


        }
    }
}
