/*
 * Serializable holder for an after-sales record shown in a chat: goods name and image, status,
 * service number, application time, total goods fee and service id, all kept as strings.
 */
package cn.miritra.yctone.activity.chat.bean;

import java.io.Serializable;

public class ChatAfterSalesBean implements Serializable {
    public String goodName;
    public String goodImage;
    public String status;
    public String serviceNumber;
    public String serviceApplyTime;
    public String totalGoodsFee;
    public String serviceId;

    /**
     * Arguments are stored as given, without checks, so a null passed in stays null for readers.
     */
    public ChatAfterSalesBean(String goodName, String goodImage, String status, String serviceNumber, String serviceApplyTime, String totalGoodsFee, String serviceId) {
        this.goodName = goodName;
        this.goodImage = goodImage;
        this.status = status;
        this.serviceNumber = serviceNumber;
        this.serviceApplyTime = serviceApplyTime;
        this.totalGoodsFee = totalGoodsFee;
        this.serviceId = serviceId;
    }
}
