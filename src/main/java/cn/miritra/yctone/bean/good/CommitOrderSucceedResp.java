/*
 * Response after an order is committed: a header plus the total count, the created order ids and
 * the current payment stage with its fees, order type and pay time window.
 */
package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.bean.RHead;

import java.util.ArrayList;

public class CommitOrderSucceedResp {

    public RHead head;
    public CommitOrderSucceedBean data;

    public class CommitOrderSucceedBean {

        public String totalCount;
        public CommitOrderSucceedResp.CurrentPayStage currentPayStage;
        public ArrayList<String> orderIds;

    }

    /**
     * This class is used by CommitOrderSucceedBean. Both are non-static inner classes, so each
     * needs an enclosing CommitOrderSucceedResp when it is created directly.
     */
    public class CurrentPayStage {

        public String id;
        public String batchNo;
        public String paymentStage;
        public String orderId;
        public double payFee;
        public double orderFee;
        public int orderType;
        public String startPayTime;
        public String endPayTime;
        public String isCheckStartTime;
    }
}
