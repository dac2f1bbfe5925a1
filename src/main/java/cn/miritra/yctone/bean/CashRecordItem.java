/*
 * One withdrawal row in the record list; it is Serializable, and its amounts are boxed Double
 * values that may be null.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class CashRecordItem extends BaseBean implements Serializable {
    public String createTime;
    public int bankType; // 1 微信：  3 银行卡
    public int appStatusForList; //审核状态 0:审核中 1：审核通过 -1：审核未通过
    public String appStatusValueForList;
    public String withdrawId;
    public Double withdrawAmount;
    public Double monthTotalAmount; // 本月累计提现

}
