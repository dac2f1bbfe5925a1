/*
 * Carries the data a withdrawal screen needs: current balance, the default bank card, withdrawal
 * limits, the account mobile and a notice text. The card bean is reachable through two getters
 * that return the same field, and isHasBankCar decides from it whether a usable card exists.
 */
package cn.miritra.yctone.supplier.bean;

import android.text.TextUtils;

import com.utils.BaseStringUtils;

public class SupplierCashOutBean {
    private String balance;
    private SupplierBankBean dafaultUserBankVO;
    /**
     * The three limits are primitive doubles, so an unset value stays 0.0 rather than null.
     */
    private double maxApplyWithdrawAmount;
    private double maxBankWithdrawAmount;
    private double minBankWithdrawAmount;
    private String mobile;//提现账号
    private String withdrawNotice;//提现说明信息

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Returns the same object as getDafaultUserBankVO; both names read dafaultUserBankVO.
     */
    public SupplierBankBean getSupplierBankBean() {
        return dafaultUserBankVO;
    }

    public void setDafaultUserBankVO(SupplierBankBean dafaultUserBankVO) {
        this.dafaultUserBankVO = dafaultUserBankVO;
    }

    public String getMaxApplyWithdrawAmount() {
        // Unlike the bank limits below, which are returned as raw doubles, this limit is handed
        // back as the string produced by BaseStringUtils.format.
        return BaseStringUtils.format(maxApplyWithdrawAmount);
    }

    public void setMaxApplyWithdrawAmount(double maxApplyWithdrawAmount) {
        this.maxApplyWithdrawAmount = maxApplyWithdrawAmount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public boolean isHasBankCar() {
        // Requires both a card object and a non-empty user bank id; TextUtils.isEmpty treats null
        // and the empty string alike, so a card bean without an id counts as no card.
        return dafaultUserBankVO != null && !TextUtils.isEmpty(dafaultUserBankVO.getUserBankId());
    }

    public SupplierBankBean getDafaultUserBankVO() {
        return dafaultUserBankVO;
    }

    public double getMaxBankWithdrawAmount() {
        return maxBankWithdrawAmount;
    }

    public void setMaxBankWithdrawAmount(double maxBankWithdrawAmount) {
        this.maxBankWithdrawAmount = maxBankWithdrawAmount;
    }

    public double getMinBankWithdrawAmount() {
        return minBankWithdrawAmount;
    }

    public void setMinBankWithdrawAmount(double minBankWithdrawAmount) {
        this.minBankWithdrawAmount = minBankWithdrawAmount;
    }

    public String getWithdrawNotice() {
        return withdrawNotice;
    }

    public void setWithdrawNotice(String withdrawNotice) {
        this.withdrawNotice = withdrawNotice;
    }
}
