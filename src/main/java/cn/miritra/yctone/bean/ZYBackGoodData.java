/*
 * Models an after-sale return detail response. Data holds the order, goods, price, amount and
 * express fields, plus the user's address and a merchant address. Prices and amounts arrive as
 * strings and most dates as long timestamps. UserAddress.createTime is the exception and is a
 * string.
 */
package cn.miritra.yctone.bean;

public class ZYBackGoodData {


    public RHead head;

    public Data data;

    public class Data {
        /**
         * The underscore-wrapped name matches only a payload key spelled exactly the same way.
         */
        public long _response_server_time_;
        public String serviceType;//退货/退款
        public String orderId;//订单ID
        public String status;//状态
        public String goodsNum; //退货数量
        public String serviceId;//售后申请ID
        public UserAddress userAddress;
        public MerchantAddress merchantAddress;
        public String goodsAttrId;
        public String factoryPrice;//厂购价
        public String orderGoodsId;//订单商货ID
        public long updateTime;//变更日期
        /**
         * Held as a string, so it must be parsed before adding or comparing amounts.
         */
        public String returnAmount;//退货款
        public String expressNo;//快递单号
        public String supplierId;//供应商ID
        public String retailPrice;//建议零售价
        public long createTime;//售后申请 日期
        public String expressCompany;//快递单位
        public String merchantOrderServiceAddressId;
        public String supplyPrice;//供货价
        public String goodsId;//商品ID
        public String description; //退货原因
        public String remark;//买家留言
        /**
         * The flag is held as a string, so it is tested with equals rather than read as a boolean.
         */
        public String hasReport;//Y/N  是否需要检测报告
    }

    public class MerchantAddress {
        public long createTime;//日期
        public String address;//详细地址
        public String userId;
        public String email;//电子邮箱
        public String userTel;//座机
        /**
         * Also a string flag, compared by value with "Y" or "N".
         */
        public String isDefault;//是否默认(Y或N)
        public String userName;//联系人
        public String userPhone;//手机号
        public String postCode;
        public String status;
        public String userType;
        public String orderServiceAddressId;
        public long updateTime;//日期
        public String areaId;
        public String fullPath;//地址全名称
    }

    public class UserAddress {
        public String address;
        public String isDefault;
        public String userId;
        /**
         * The same full area name is called fullPath in MerchantAddress, so code reading either
         * address must pick the matching field.
         */
        public String _area_full_path_; //省市区 地址全名
        public String email;
        public String addressId;
        /**
         * A string here, unlike MerchantAddress.createTime, which is a long.
         */
        public String createTime;
        public String userTel;
        public String userName;
        public String postCode;
        public String areaId;
        public String  userPhone;
        public String status;
        public String userType;
    }
}
