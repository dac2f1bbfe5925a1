/*
 * Summarises one month of bills: the nested SupplierBillInfoData carries the record list, and the
 * three amount getters each wrap a formatted figure in a Chinese label and a yuan suffix, while
 * monthStr is returned as stored.
 */
package cn.miritra.yctone.supplier.bean;

import com.utils.BaseStringUtils;

public class SupplierBillInfoVOS {
    private SupplierBillInfoData billRecordListVOS;
    private String expendAmount;
    private String incomeAmount;
    private String monthStr;
    private String withdrawProgressAmount;

    public SupplierBillInfoData getBillRecordListVOS() {
        return billRecordListVOS;
    }

    public void setBillRecordListVOS(SupplierBillInfoData billRecordListVOS) {
        this.billRecordListVOS = billRecordListVOS;
    }

    public String getExpendAmount() {
        // Builds a display string, not a number: if BaseStringUtils.format yields 12.50, the
        // result is 支出：12.50元, and the income and withdrawing amounts follow the same pattern with
        // their own labels.
        return "支出："+BaseStringUtils.format(expendAmount)+"元";
    }

    public void setExpendAmount(String expendAmount) {
        this.expendAmount = expendAmount;
    }

    public String getIncomeAmount() {
        return "收入："+BaseStringUtils.format(incomeAmount)+"元";
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public String getWithdrawProgressAmount() {
        return "提现中："+BaseStringUtils.format(withdrawProgressAmount)+"元";
    }

    public void setWithdrawProgressAmount(String withdrawProgressAmount) {
        this.withdrawProgressAmount = withdrawProgressAmount;
    }
}
