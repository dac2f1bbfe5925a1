/*
 * Holds a supplier account's id, balance, deposits, and the in-progress and completed settlement
 * and withdrawal amounts, all as strings. Setters store raw values, but every amount getter
 * returns BaseStringUtils.format of the stored string. Reading an amount back therefore gives its
 * formatted form, not necessarily the value that was set. accountId is the only value returned
 * exactly as stored.
 */
package cn.miritra.yctone.supplier.bean;

import com.utils.BaseStringUtils;

public class SupplierAmountBean {
    private String accountId;
    private String balance;
    private String depositsAmount;
    //结算中
    private String settProgressAmount;
    private String settedAmount;
    //提现中
    private String withdrawProgressAmount;
    private String withdrawSuccessAmount;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * The raw string is kept and formatted on every read, so a newly set balance shows in its
     * formatted form on the next call.
     */
    public String getBalance() {
        return BaseStringUtils.format(balance);
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDepositsAmount() {
        return BaseStringUtils.format(depositsAmount);
    }

    public void setDepositsAmount(String depositsAmount) {
        this.depositsAmount = depositsAmount;
    }

    public String getSettProgressAmount() {
        return BaseStringUtils.format(settProgressAmount);
    }

    public void setSettProgressAmount(String settProgressAmount) {
        this.settProgressAmount = settProgressAmount;
    }

    public String getSettedAmount() {
        return BaseStringUtils.format(settedAmount);
    }

    public void setSettedAmount(String settedAmount) {
        this.settedAmount = settedAmount;
    }

    public String getWithdrawProgressAmount() {
        return BaseStringUtils.format(withdrawProgressAmount);
    }

    public void setWithdrawProgressAmount(String withdrawProgressAmount) {
        this.withdrawProgressAmount = withdrawProgressAmount;
    }

    public String getWithdrawSuccessAmount() {
        return BaseStringUtils.format(withdrawSuccessAmount);
    }

    public void setWithdrawSuccessAmount(String withdrawSuccessAmount) {
        this.withdrawSuccessAmount = withdrawSuccessAmount;
    }
}
