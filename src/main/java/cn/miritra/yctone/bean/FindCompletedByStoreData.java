/*
 * Response wrapper whose data adds a list of order rows to PagerBean's fields.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

/**
 * 店铺返回数据  Bean
 */

public class FindCompletedByStoreData {


    public RHead head;
    public Data data;

    public class Data extends PagerBean {
        public List<FindCompletedByStoreItems> items;

    }

    public class FindCompletedByStoreItems extends BaseBean {
        public String sorderId;
        public String orderNumber;
        public String status;
        /**
         * A plain String list, not nested objects.
         */
        public List<String> sorderServices;
        public String serveTime;
        public String userNickName;
        public String userLoginName;
        public String userAvatar;
        public double serveFee;
        public double rebateFee;
        public String createTime;
        //1商家待处理，2平台待审核，3维修/保养完成，4客户预支付，5客户未到店服务
        public String storeStatusType;
    }
}
