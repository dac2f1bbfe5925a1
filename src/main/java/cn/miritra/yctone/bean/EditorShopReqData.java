/*
 * Request body with address, hours and phone, set by the constructor, plus a service list that
 * stays null until assigned. The class implements Serializable.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

public class EditorShopReqData implements Serializable {

    public String address;    //详细地址
    public String businessHours;    //营业时间
    public String phone;

    public List<ServiceList> serviceList;

    public EditorShopReqData(String address, String businessHours, String phone) {
        this.address = address;
        this.businessHours = businessHours;
        this.phone = phone;
    }

}
