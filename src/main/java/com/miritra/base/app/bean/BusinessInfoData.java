/*
 * Serializable business profile: contact, type, map coordinates held as strings, storefront
 * images, business scope, hours, area and several address forms, with its gallery held as
 * BusinessImage records.
 */
package com.miritra.base.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessInfoData implements Serializable {
    public int businessId;
    //联系人
    public String mobile;
    public String realName;
    public String businessName;
    public String businessType;
    public String businessTypeName;
    public String mapLng;
    public String mapLat;
    //门店图片
    public String backsideImage;
    public String facadeImage;
    public long createTime;
    //经营范围
    public String businessInfo;
    public String sampleInfo;
    public String businessHours;
    public ArrayList<BusinessImage> businessImages;
    public String email;
    public String phone;
    public int areaId;
    public String addressDetail;
    public String address;//地址带信息
    public String locationAddress;//地址带信息


    public String _area_full_path_;
}
