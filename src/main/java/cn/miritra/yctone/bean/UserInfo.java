/*
 * Holds a user profile, used as the data of RegisResData. Most values, even counts and money, are
 * kept as strings, alongside a list of business types and a Token.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class UserInfo {
    public String score;
    public String hasSixCodePass;
    public boolean priceVisible;
    public String businessId;
    public String loginName;
    public String avatar;
    public String infoStatus;// 状态(0,未认证 1,草稿 2,审核中 3,通过  4,未通过  5,已驳回  6,已撤销)
    public String adminNickName;
    public boolean ableToOrder;
    public String userType;
    public String remark;
    public String status;
    /**
     * String-typed, so a check must compare with "1" rather than the int 1.
     */
    public String isCheck;//是否审核过 （2,审核中  1,通过   得1 可以交易）
    public String referralCode;//推荐码
    public String IMUserPass;
    public String adminUserAvatar;
    /**
     * This field coexists with IMUserPass; name-based mapping fills whichever one matches the
     * payload key's exact case.
     */
    public String imuserPass;
    public String nickName;//名字
    /**
     * Kept as a string, so it must be parsed before any arithmetic.
     */
    public String money;//余额
    public String mobile;
    public String checkName;//实名标记.
    public boolean checkPass;//标记实名
    public String IMUserName;
    public String IMNickName;
    /**
     * This field and imuserName pair with IMNickName and IMUserName the same way; only the one
     * whose case matches the payload key gets filled.
     */
    public String imnickName;
    public String imuserName;
    public String paidGoodsOrderNumber;
    public String adminUserName;

    public List<BusinessTypeBean> businessTypeList;
    public String belongBusinessId;
    public Token userToken;





}
