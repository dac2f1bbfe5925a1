/*
 * After-sale request data: description, goods count, report flag, refund and return type ids,
 * service type, address id, contact name and phone, and attached images.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

public class ZYAfterSaleData implements Serializable {
    public String description;
    public String goodsNum;
    public int hasReport;
    public String refundTypeId;
    public String returnTypeId;
    public String serviceType;
    public String userAddressId;
    public String userName;
    public String userPhone;
    public List<FeedbackImage> images;
}
