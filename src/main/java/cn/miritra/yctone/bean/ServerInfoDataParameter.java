package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.join.LocationParamsBean;

import java.util.List;

/**
 * Provider application form. innerImages holds several image strings, while carryFlagImage holds
 * only one.
 */
public class ServerInfoDataParameter {

    public String businessName;// 服务商名称
    public String address;// 门店地址
    public String businessHours;// 营业时间
    public String sampleInfo;// 法人身份证II
    public String realName;// 法人姓名  服务商名称
    public String mobile;// 法人电话  服务商名称
    public String areaId;// 区县id

    public String businessType;// 业务类型 汽修行 洗车房
    public String carryFlagImage;// 汽修行  标志牌
    public BusinessLicenseBean businessLicenseBean;// 营业执照
    public List<String> innerImages;// 门新内景图
    public LocationParamsBean location;// 经纬度

    /**
     * idCard and sampleInfo both relate to the legal person's ID card, per their notes.
     */
    public String idCard;// 法人身份证
    public String addressDetail;
    public String nickName;

    // Older form of the store edit: phone and coordinates sent flat
    public String phone;
    public String mapLat;
    public String mapLng;

}
