/*
 * Public-field holder for the logged-in user's profile: business ids and info, login and contact
 * details, account figures, authentication status and a nested Token. Most values, including codes
 * and amounts, are strings; priceVisible, ableToOrder and checkPass are booleans that default to
 * false.
 */
package com.miritra.base.app.bean;

import java.util.List;

public class UserInfo {

    public String belongBusinessId;
    // 是否有价格权限 true 有  false 没有
    public boolean priceVisible;
    public String businessId;
    public String loginName;
    public String userType;
    public String checkName;
    public BusinessInfoData businessInfo;
    public String mobile;
    public String avatar;
    public boolean ableToOrder;
    public String status;
    public String score;
    public String money;
    public String nickName;
    public String remark;
    public String hasSixCodePass;
    // 0未提交 1待审核  2审核通过 3审核不通过 4.未填写信息 5.未提交 6审核打回
    public String authenticationStatus;
    public List<BusinessTypeBean> businessTypeList;
    public String isCheck;
    public String referralCode;
    public Token userToken;
    public boolean checkPass;
    public String infoStatus;
    public String paidGoodsOrderNumber;

}
