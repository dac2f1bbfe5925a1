/*
 * Serializable store profile: address, map latitude and longitude as strings, business hours,
 * owner name, a licence record, several numbered facade and backside image fields, and
 * serviceIdList held as a single string.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class ShopInfoData implements Serializable {

    public String businessId;
    public String address;
    public String coord_type;
    public String facadeImage1;
    public String serviceIdList;
    public String businessHours;
    public String facadeImage2;
    public String realName;
    public String businessType;
    public String phone;
    public String mapLng;
    public String backsideImage2;
    public String areaId;
    public String sampleInfo;
    public String carryFlagImage;

    public BusinessLicenseBean businessLicense;
    public String businessName;
    public String facadeImage;
    public String mapLat;
    public String backsideImage;
    public String backsideImage1;


}
