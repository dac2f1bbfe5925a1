/*
 * Store info record with contact, identity, safety question, credit and collect count fields,
 * every one held as a string. facadeImage and backsideImage are declared as single strings,
 * although their comments note array content.
 */
package cn.miritra.yctone.bean;

public class ShopInfoDataBean {

    public String infoId;
    public String businessId;
    public String businessName;
    public String lastUpdate;
    public String businessImg;
    public String mapLat;
    public String mapLng;
    public String address;
    public String areaId;
    public String phone;
    public String idCard;
    public String realName;
    public String email;
    public String businessInfo;
    public String sampleInfo;
    public String safetyQuestion;
    public String safetyAnswer;
    public String businessHours;
    public String emailCheck;
    public String credit;
    public String createTime;
    public String businessScope;
    public String collectNum;

    public String facadeImage;//门脸照 array
    public String backsideImage;//营业执照 array

}
