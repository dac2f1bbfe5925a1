/*
 * Describes one withdrawal request and its progress log. The times and the amount are kept raw and
 * reformatted on read: applyTime and transferTime through BaseStringUtils.getMiniTime, and
 * withdrawAmount through BaseStringUtils.format. The fee, account number and ids come back as
 * stored. The nested WithdrawSlogVOSBean list holds the progress steps, each with its own time
 * formatted by the app's StringUtils.
 */
package cn.miritra.yctone.supplier.bean;

import cn.miritra.yctone.utils.StringUtils;

import com.utils.BaseStringUtils;

import java.util.List;

public class SupplierCashOutDetailBean {
    private String applyTime;//申请时间
    private String poundageAmount;//手续费
    private String transferTime;//转账时间
    private String withdrawAccountNo;//银行账号
    private String withdrawAmount;//提现金额
    private String withdrawId;//提现单id
    private String withdrawNum;//提现单号

    public String getApplyTime() {
        // The conversion runs on each call, while setApplyTime stores the untouched string, so the
        // field and the getter hold different forms.
        return BaseStringUtils.getMiniTime(applyTime);
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getPoundageAmount() {
        return poundageAmount;
    }

    public void setPoundageAmount(String poundageAmount) {
        this.poundageAmount = poundageAmount;
    }

    public String getTransferTime() {
        return BaseStringUtils.getMiniTime(transferTime);
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public String getWithdrawAccountNo() {
        return withdrawAccountNo;
    }

    public void setWithdrawAccountNo(String withdrawAccountNo) {
        this.withdrawAccountNo = withdrawAccountNo;
    }

    public String getWithdrawAmount() {
        // Returns a formatted amount, whereas getPoundageAmount returns the fee exactly as set, so
        // the two strings may not share the same form.
        return BaseStringUtils.format(withdrawAmount);
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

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

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    public List<WithdrawSlogVOSBean> getWithdrawSlogVOS() {
        return withdrawSlogVOS;
    }

    public void setWithdrawSlogVOS(List<WithdrawSlogVOSBean> withdrawSlogVOS) {
        this.withdrawSlogVOS = withdrawSlogVOS;
    }

    /**
     * Declared after the accessors that use them; field order in Java does not affect access, so
     * these belong to the bean just like the fields at the top.
     */
    private String withdrawType;
    private List<WithdrawSlogVOSBean> withdrawSlogVOS;//进度

    /**
     * One entry in the progress list, made up of an action time, a description of the step and its
     * id.
     */
    public static class WithdrawSlogVOSBean {
        private String actionTime;//动作时间
        private String description;//动作
        private String withdrawSlogId;

        public String getActionTime() {
            // Formats the raw time with the explicit pattern MM/dd HH:mm through
            // cn.miritra.yctone.utils.StringUtils, a different helper from the BaseStringUtils
            // used by the outer class.
            return StringUtils.getTime(actionTime, "MM/dd HH:mm");
        }

        public void setActionTime(String actionTime) {
            this.actionTime = actionTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getWithdrawSlogId() {
            return withdrawSlogId;
        }

        public void setWithdrawSlogId(String withdrawSlogId) {
            this.withdrawSlogId = withdrawSlogId;
        }
    }
}
