/*
 * Holds logistics tracking for one shipment: result and monitor status fields, the waybill number,
 * the express company, and a list of tracking entries, each with its own times, text and area.
 */
package cn.miritra.yctone.bean.aftersale;

import java.util.List;

public class ASLogisListData {

    public String resultStatus;
    public String resultMessage;
    public boolean resultIsCheck;
    public String resultCom;
    public String expressNo; // 运单号
    public String resultState; // 订单状态 0 无信息 1 已发货 2 在途中 3 已签收 4 派件中 5 退收 6 拒签中
    public String resultCondition; // 对应上面的订单status
    public ExpressCompanyBean expressCompany;

    public String monitorStatus;
    public String monitorMessage;
    public String billStatus;

    public List<LogisticsDetailsBean> logisticsDetails;

    /**
     * Non-static inner class, so each instance needs an enclosing ASLogisListData instance to be
     * created.
     */
    public class ExpressCompanyBean {
        public String expressName;
        public String expressKey;
        public int expressId;
        public String telphone;
        public String website;
        public int isDelete; // 0 未删除 1 删除
    }

    /**
     * Each entry repeats its waybill number and adds area, sign status and two times held as long
     * values; this is also a non-static inner class.
     */
    public class LogisticsDetailsBean {
        public int logisticsDetailId;
        public long time;
        public long ftime;
        public String expressNo;
        public String context;
        public String areaName;
        public String areaCode;
        public String signStatus;
    }
}
