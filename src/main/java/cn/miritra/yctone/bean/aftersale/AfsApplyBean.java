/*
 * Describes one ordered goods line that an after-sale request can be raised for: ids, image,
 * prices, counts, the return types offered, and the service options that can still be applied. All
 * nested types are non-static inner classes, so each needs an enclosing instance, and
 * OrderAfsApplyableBean also extends BaseBean, so it can be held wherever a BaseBean is expected.
 */
package cn.miritra.yctone.bean.aftersale;

import cn.miritra.yctone.adapter.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AfsApplyBean {
    public AfsApplyItems items;

    public class AfsApplyItems implements Serializable {
        public String goodsAttrId;
        public String goodsName;
        public String goodsId;
        public double supplyPrice;
        public String orderGoodsId;
        public String goodsImg;
        public String orderId;
        public String rebate;
        public double retailPrice;
        public double factoryPrice;
        public String goodsNum;
        /**
         * Counts such as goodsNum and afsAbleGoodsNum are strings, unlike the double prices, so
         * any arithmetic on them needs parsing first.
         */
        public String afsAbleGoodsNum;
        public double marketPrice;
        public String deliverFee;
        public String goodsThumb;

        public List<OrderGoodsReturnTypesBean> orderGoodsReturnTypes;
        /**
         * Each entry is one service option with its own applyable count as a string and its own
         * nested list of refund types.
         */
        public List<OrderAfsApplyableBean> orderAfsApplyable;

        public class OrderGoodsReturnTypesBean implements Serializable {
            public String orderAfsReturnTypeName;
            public String orderAfsReturnTypeId;
        }

        public class OrderAfsApplyableBean extends BaseBean implements Serializable {
            public List<OrderGoodsRefundTypesBean> orderGoodsRefundTypes;
            public String applyableNum;
            public String serviceName;
            public String serviceType;

            public class OrderGoodsRefundTypesBean implements Serializable {
                public String orderAfsRefundTypeName;
                public String orderAfsRefundTypeId;
            }
        }
    }

}
