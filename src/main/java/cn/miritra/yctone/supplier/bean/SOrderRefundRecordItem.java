/*
 * Holds one refund record entry: content, a time, and flags marking first and last position.
 */
package cn.miritra.yctone.supplier.bean;

import cn.miritra.yctone.utils.StringUtils;

public class SOrderRefundRecordItem {

    private String recordTime;
    private String content;

    public Boolean getLastItem() {
        return isLastItem;
    }

    public void setLastItem(Boolean lastItem) {
        isLastItem = lastItem;
    }

    public Boolean getFirstItem() {
        return isFirstItem;
    }

    public void setFirstItem(Boolean firstItem) {
        isFirstItem = firstItem;
    }

    /**
     * These are boxed Booleans, so they stay null until set and their getters can return null.
     */
    private Boolean isFirstItem;
    private Boolean isLastItem;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Reformats the stored time through StringUtils.getTime with the pattern "MM/dd HH:mm" on
     * every call; the raw value passed to setRecordTime is never returned.
     */
    public String getRecordTime() {

        return StringUtils.getTime(recordTime, "MM/dd HH:mm");
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
