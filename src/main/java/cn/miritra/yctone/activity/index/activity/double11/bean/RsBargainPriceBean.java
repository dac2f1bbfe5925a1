/*
 * Payment status result holding bargain details as strings behind getters and setters. Most
 * getters return their field unchanged, but getPayResult and getPayResultDesc convert the stored
 * value, so neither returns null.
 */
package cn.miritra.yctone.activity.index.activity.double11.bean;

public class RsBargainPriceBean {
    private String paymentId;
    private String payResult;
    private String bargainAmount;
    private String bargainStatus;
    private String payResultDesc;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * Parses the stored string to an int; when it is null or not numeric, the exception is printed
     * and 100 is returned, so "abc" gives 100 and "0" gives 0.
     */
    public int getPayResult() {
        int payResult = 100;
        try {
            payResult = Integer.parseInt(this.payResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public String getBargainAmount() {
        return bargainAmount;
    }

    public void setBargainAmount(String bargainAmount) {
        this.bargainAmount = bargainAmount;
    }

    public String getBargainStatus() {
        return bargainStatus;
    }

    public void setBargainStatus(String bargainStatus) {
        this.bargainStatus = bargainStatus;
    }

    public String getPayResultDesc() {
        // Concatenating with an empty string turns a null field into the text "null" instead of
        // returning null.
        return payResultDesc + "";
    }

    public void setPayResultDesc(String payResultDesc) {
        this.payResultDesc = payResultDesc;
    }
}
