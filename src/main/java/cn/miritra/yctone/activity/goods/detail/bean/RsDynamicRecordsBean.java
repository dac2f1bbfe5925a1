/*
 * Activity record whose getters format values for display. The buy count becomes a sentence, the
 * record time becomes a relative difference through DateUtil, and the user name is never null;
 * bargainFee is returned as stored.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

import cn.miritra.yctone.utils.DateUtil;

public class RsDynamicRecordsBean {
    private String userName;
    private String bargainFee;
    private String buyNum;
    private String recordTime;

    /**
     * Null, non-numeric or non-positive counts all give an empty string, because parseInt throws
     * on null or bad text. "3" yields 购买3件.
     */
    public String getBuyNum() {
        try {
            if (Integer.parseInt(buyNum) <= 0) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return "购买" + buyNum + "件";
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getBargainFee() {
        return bargainFee;
    }

    public void setBargainFee(String bargainFee) {
        this.bargainFee = bargainFee;
    }

    /**
     * Any exception from DateUtil.getTimeDiff2, such as one from a missing or malformed time, is
     * swallowed and an empty string is returned.
     */
    public String getRecordTime() {
        try {
            return DateUtil.getTimeDiff2(recordTime);
        } catch (Exception e) {
        }
        return "";
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getUserName() {
        // A null name renders as "null", not as an empty string.
        return "" + userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
