/*
 * Builds the upload payload for a store-joining application from the JoinData the user filled in.
 * setUploadData copies most text fields as strings, takes the location, licence and image lists by
 * reference, and keeps only the selected service IDs. checkTrigger keeps its default unless the
 * caller changes it.
 */
package cn.miritra.yctone.bean.join;

import cn.miritra.yctone.bean.BusinessLicenseBean;

import java.util.ArrayList;
import java.util.List;

public class JoinUploadData {
    public String checkTrigger = "0"; // 默认审核
    public String sampleInfo;// string	不是null	样品提交备注
    public String businessType;// string	不是null	业务类别
    public String businessName;// string	不是null	商家名称
    public String realName;// string	不是null	真实姓名
    public String mobile;// string	不是null	手机号
    public String businessHours;// string	不是null	营业时间
    public String areaId;// string	不是null	城市编号
    public String addressDetail;// string	不是null	详细地址
    public LocationParamsBean location;
    public BusinessLicenseBean businessLicenseBean;
    public List<String> outImages;// string array	门店门头图片
    public List<String> innerImages;// string array	门店内景图片
    public String carryFlagImage;// string	手持身份证与营业执照图片
    public List<String> serviceTypes;//	string array	门店服务ID集合

    /**
     * A null argument leaves every field untouched. Otherwise datas.businessTypeVO, datas.area and
     * datas.serviceTypes must be non-null, because they are dereferenced without checks. The + ""
     * concatenation turns a null source string into the text "null" rather than null.
     */
    public void setUploadData(JoinData datas) {
        if (datas != null) {
            this.sampleInfo = datas.sampleInfo + "";
            this.businessType = datas.businessTypeVO.type + "";
            this.businessName = datas.businessName + "";
            this.realName = datas.realName + "";
            this.mobile = datas.mobile + "";
            this.businessHours = datas.businessHours + "";
            this.areaId = datas.area.areaId + "";
            this.location = datas.location;
            this.addressDetail = datas.addressDetail + "";
            this.businessLicenseBean = datas.businessLicenseBean;
            this.outImages = datas.outImages;
            this.innerImages = datas.innerImages;
            this.carryFlagImage = datas.carryFlagImage + "";

            // The local serviceTypes shadows the field, so the selected IDs go to
            // this.serviceTypes, which is a fresh list on each call. Only beans whose isSelected
            // is exactly "1" are kept; for example, three beans marked "1", "0" and null give a
            // list of one ID.
            serviceTypes = new ArrayList<>();
            List<JoinData.ServiceTypesBean> serviceTypes = datas.serviceTypes;
            for (JoinData.ServiceTypesBean bean : serviceTypes) {
                if ("1".equals(bean.isSelected)) {
                    this.serviceTypes.add(bean.serviceId);
                }
            }

        }
    }

}
