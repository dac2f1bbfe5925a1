/*
 * Holds refund amounts, split into a money part, a red-packet part and a total, plus a list of
 * refund log items. Each amount has a getter that prefixes ¥ to the BaseStringUtils.format result
 * and falls back to ¥ 0.00 if formatting throws. refundFee and moneyRefundFee also keep getters
 * that return the raw value.
 */
package cn.miritra.yctone.supplier.bean;

import com.utils.BaseStringUtils;

import java.util.List;

public class SupplierCashReturnBean {
    private String moneyRefundFee;
    private String redpktRefundFee;
    private String refundFee;

    public String getMoneyRefundFee() {
        return moneyRefundFee;
    }

    public void setMoneyRefundFee(String moneyRefundFee) {
        this.moneyRefundFee = moneyRefundFee;
    }

    public String getRedpktRefundFee() {
        // Any exception from format is caught and replaced by the fixed fallback text, so callers
        // always receive a string; this field has no raw getter.
        try {
            return "¥"+BaseStringUtils.format(redpktRefundFee);
        } catch (Exception e) {
            return "¥ 0.00";
        }
    }

    public void setRedpktRefundFee(String redpktRefundFee) {
        this.redpktRefundFee = redpktRefundFee;
    }

    public String getRefundFee() {

        // Returns the stored value unchanged; getRefundFeeFormat gives the display form.
        return refundFee;
    }

    public String getRefundFeeFormat() {
        try {
            return "¥"+BaseStringUtils.format(refundFee);
        } catch (Exception e) {
            return "¥ 0.00";
        }
    }
    public String getMoneyRefundFeeFormat() {
        try {
            return "¥"+BaseStringUtils.format(moneyRefundFee);
        } catch (Exception e) {
            return "¥ 0.00";
        }
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public List<SOrderRefundRecordItem> getOrderAfsRefundRecordLogVOS() {
        return orderAfsRefundRecordLogVOS;
    }

    public void setOrderAfsRefundRecordLogVOS(List<SOrderRefundRecordItem> orderAfsRefundRecordLogVOS) {
        this.orderAfsRefundRecordLogVOS = orderAfsRefundRecordLogVOS;
    }

    private List<SOrderRefundRecordItem> orderAfsRefundRecordLogVOS;

}
