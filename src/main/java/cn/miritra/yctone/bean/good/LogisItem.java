package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.adapter.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One shipment holding the express company and number, the tracking result and monitor fields, and
 * the total count. It also lists the order lines split into this shipment and its tracking steps
 * as LogisticsDetailsItemBean entries.
 */
public class LogisItem extends BaseBean implements Serializable {

    public String isComplimentary;
    public String billStatus;
    public String resultCondition;
    public ExpressCompanyBean expressCompany;
    public String resultState;
    public String resultStateStr;
    public String resultCom;
    public String resultMessage;
    public String resultStatus;
    public String monitorMessage;
    public String monitorStatus;
    public String expressNo;
    public int totalNum;
    public List<OrderDeliverSplitsBean> orderDeliverSplits;

    public ArrayList<LogisticsDetailsItemBean> logisticsDetails;


}
