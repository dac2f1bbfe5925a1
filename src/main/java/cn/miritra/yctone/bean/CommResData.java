/*
 * Counter payload read by CommDataResBean.setDealData. All counts are ints except
 * insuranceOrderCount, which is a String, and unset counts read as 0.
 */
package cn.miritra.yctone.bean;

public class CommResData {
    public int shoppingCartCount;
    public int unPaidOrderCount;
    public int favoriteGoodsCount;
    public int memberCount;
    public int waitingForSendCount;
    public int waitingForDeliveryCount;
    public int waitingPaymentCount;
    public int waitingEvaluationCount;
    public int goodsBrowsingHistoryCount;
    public int unReadMessageCount;
    public int afsOrderCount;
    public String insuranceOrderCount;

}
