/*
 * Holds one withdrawal record. The amount is formatted and the create time converted on read, and
 * success is judged from the check-status text.
 */
package cn.miritra.yctone.supplier.bean;

import cn.miritra.yctone.utils.StringUtils;

import com.utils.BaseStringUtils;

public class SupplierListVOSBean {
    private String withdrawId;
    private String withdrawNum;
    private String withdrawAmount;
    private String poundageAmount;
    private String isCheckStr;
    private String createTime;
    private String monthStr;

    public String getWithdrawId() {
        return withdrawId;
    }

    public void setWithdrawId(String withdrawId) {
        this.withdrawId = withdrawId;
    }

    public String getWithdrawNum() {
        return withdrawNum;
    }

    public void setWithdrawNum(String withdrawNum) {
        this.withdrawNum = withdrawNum;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    /**
     * Passes the raw amount through BaseStringUtils.format; getWithdrawAmount still returns it
     * unformatted.
     */
    public String getWithdrawAmountStr() {
        return BaseStringUtils.format(withdrawAmount);
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getPoundageAmount() {
        return poundageAmount;
    }

    public void setPoundageAmount(String poundageAmount) {
        this.poundageAmount = poundageAmount;
    }

    public String getIsCheckStr() {
        return isCheckStr;
    }

    public void setIsCheckStr(String isCheckStr) {
        this.isCheckStr = isCheckStr;
    }

    /**
     * Returns the time converted by StringUtils.getTime, not the raw server value, so passing it
     * back into the setter stores the converted text.
     */
    public String getCreateTime() {
        return StringUtils.getTime(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    /**
     * Success depends on an exact match of the check text "提现成功"; any other wording, or null,
     * gives false.
     */
    public boolean isSucceed() {
        return "提现成功".equals(isCheckStr);
    }
}
