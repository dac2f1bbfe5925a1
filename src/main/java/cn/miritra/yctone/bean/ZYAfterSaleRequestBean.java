/*
 * Carries after-sale request fields. userAddressId defaults to "0" while the other fields start
 * null.
 */
package cn.miritra.yctone.bean;

public class ZYAfterSaleRequestBean {
    public String userAddressId = "0";  //用户地址Id(当时商货且类型为退货时为必填)
    public String remark;               //备注(非必填)
    public String expressId;            //快递公司Id(当时商货且类型为退货时为必填)
    public String expressContactPhone;  //快递联系人手机号(当时商货且类型为退货时为必填)
    public String expressNo;            //快递号(当是商货且类型为退货时为必填)
}
