/*
 * Holds a paged response of completed rebate records: head is the response header, and data, a
 * PagerBean subclass, carries the rebate rows, each naming the order, the users involved and a
 * numeric rebateFee.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

public class FindRebateCompleteData {
    public Data data;
    public RHead head;

    public class FindRebateCompleteItems extends BaseBean {
        public String orderId;
        public String orderNumber;
        public String userId;
        public String userType;
        public String rebateUserId;
        public String avatar;
        public String nickName;
        public String loginName;
        public double rebateFee;
    }

    public class Data extends PagerBean {
        public List<FindRebateCompleteItems> items;
    }
}
