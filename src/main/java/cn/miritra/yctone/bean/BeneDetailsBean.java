package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

/**
 * 用户返利详情的bean
 */
public class BeneDetailsBean extends BaseBean {


    public RHead head;
    public List<BeneDetailsData> data;

    public class BeneDetailsData {
        /**
         * userType : 3 用户类型
         * rebateFee : 0.01 返利金额
         * businessId : 频道Id
         * avatar : 头像
         * nickName : 频道名称
         */

        public String userType;
        /**
         * rebateFee is a double, for example 0.01, while userType and businessId stay Strings.
         */
        public double rebateFee;
        public String businessId;
        public String avatar;
        public String nickName;
    }
}
