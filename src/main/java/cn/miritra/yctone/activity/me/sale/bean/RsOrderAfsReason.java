/*
 * Read-only pair of a numeric reason id and its text; there are no setters.
 */
package cn.miritra.yctone.activity.me.sale.bean;

/**
 * One after-sale reason of /order-afs/reasons.
 */
public class RsOrderAfsReason {
    private int reasonId;
    private String reason;

    public int getReasonId() {
        return reasonId;
    }

    public String getReason() {
        return reason;
    }
}
