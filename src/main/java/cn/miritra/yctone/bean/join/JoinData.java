/*
 * Form data for a merchant joining: identity and contact details, address, region and map
 * location, business type, license and image lists, and offered services. The yes/no flags are
 * strings where 1 means yes and 2 means no. ServiceTypesBean is Serializable even though JoinData
 * itself is not.
 */
package cn.miritra.yctone.bean.join;

import cn.miritra.yctone.bean.BusinessLicenseBean;
import cn.miritra.yctone.bean.Cityinfo;

import com.miritra.base.app.bean.BusinessImage;
import com.miritra.base.app.bean.BusinessTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JoinData {


    public String businessId;// F商家编号
    public String businessName;// 商家名称
    public String businessHours;// 营业时间
    public String idCard;// 法人身份证号码
    public String addressDetail;// 详细地址
    public List<String> innerImages;// 内景图
    public String carryFlagImage;// 随时携带俩个店招资质照片
    public String mobile;// 手机号码
    public String sampleInfo;// 联合创始人
    public Cityinfo area;// 所属地区
    public BusinessTypeBean businessTypeVO;//商家业务类型
    public ArrayList<BusinessTypeBean> businessTypeList;//滚动的列表
    public LocationParamsBean location;//地图中的位置信息
    public BusinessLicenseBean businessLicenseBean;
    public String isSelfRegist ;// 是否自行注册 1是，2不是
    public String isCheck ;// 是否审核通过 1是，2不是
    public ArrayList<BusinessImage> businessImages;
    public String realName;// 真实姓名
    public List<String> outImages;// 门店门头图片
    public List<ServiceTypesBean> serviceTypes;// 门店服务


    /**
     * isSelected is a string, so code checks it against "1" rather than treating it as a boolean.
     */
    public static class ServiceTypesBean implements Serializable {
        public String serviceId;//webservice编号,唯一id
        public String serviceName;// webservice名称
        public String isSelected;//1 是
    }

}
