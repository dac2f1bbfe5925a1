/*
 * Detail of one withdrawal: amounts, fee, card, statuses and a list of CashDetailItem log rows.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class CashDetailBean {
    public String bankStatus;
    public int bankType;
    public List<CashDetailItem> businessWithdrawSLogs;
    public String cardNumber;
    public String createTime;
    public String isCheck;
    /**
     * Boxed Double, so a missing amount stays null rather than 0.0, and unboxing it without a null
     * check throws; the same holds for withdrawAmount.
     */
    public Double poundageAmount;
    public String remark;
    public String status;
    public String userName;
    public Double withdrawAmount;
    public String withdrawId;
    public String withdrawNum;
}
