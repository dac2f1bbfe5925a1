/*
 * Holds a bill amount and its description text, and tests that text for success or settlement
 * wording.
 */
package cn.miritra.yctone.activity.me.profit.bean;

public class ComBean {
    private String amount;
    private String billRecordDes;

    public ComBean(String amount, String billRecordDes) {
        this.amount = amount;
        this.billRecordDes = billRecordDes;
    }

    public String getBillRecordDes() {
        // Prefixing an empty string turns a null description into the text "null", so callers
        // never get null back.
        return "" + billRecordDes;
    }

    public boolean getContains() {
        // True when the text holds 成功 or 分利结算; a null description reads as "null" and gives false.
        return getBillRecordDes().contains("成功") || getBillRecordDes().contains("分利结算");
    }

    public void setBillRecordDes(String billRecordDes) {
        this.billRecordDes = billRecordDes;
    }

    public String getAmount() {
        // Same null handling as the description: null comes back as "null".
        return "" + amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
