/*
 * Holds one shipment of an order: its express company, tracking subscription and query results,
 * the split-delivery rows it covers, and its ordered list of tracking events. Most status fields
 * are kept as strings exactly as received. totalNum counts the delivery batches.
 */
package cn.miritra.yctone.activity.me.order.bean;

import cn.miritra.yctone.activity.goods.commit.bean.OrderDeliverSplitsBean;
import cn.miritra.yctone.activity.goods.detail.bean.ExpressCompanyBean;
import cn.miritra.yctone.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RsLogisticsItemBean extends BaseBean implements Serializable {
    public String isComplimentary;// 是否赠品
    public String expressNo;//物流单号
    public ExpressCompanyBean expressCompany;// 快递公司
    public String receiverAddress;//收件地址
    public String resultCondition;//结果状态
    public String billStatus ;//订单状态
    public String resultStatus;// 	结果状态值
    public String resultStateStr;//快递轨迹的运送状态
    public String resultState;//	快递轨迹的运送状态
    public String resultCom;//	订阅的快递公司编码
    public String resultMessage;//	订阅结果
    public String monitorStatus;//查询状态
    public String monitorMessage;// 回调详情
    public List<OrderDeliverSplitsBean> orderDeliverSplits;// 订单配货表
    public ArrayList<RsLogisticsDetailsItemBean> logisticsDetails;// 物流信息明细
    public int totalNum;//分批配货数

}
