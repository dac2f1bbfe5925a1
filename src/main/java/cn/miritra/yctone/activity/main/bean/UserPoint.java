/*
 * Holds a user's point and verification fields as strings and turns them into display text: a
 * verification label from isCheck, and a current point value that is never blank.
 */
package cn.miritra.yctone.activity.main.bean;

import android.text.TextUtils;

public class UserPoint {

    /**
     * 100 已完善基本资料
     */
    public String infoStatus;

    //98-认证中，100-已认证，10-认证失败，其它-未认证
    public String isCheck;

    //当前可用积分
    public String currentPoint;

    //已使用积分
    public String usePoint;

    //完善基本资料可获得的积分
    public String baseInfo;
    //认证店铺信息可获得的积分
    public String certifyInfo;

    /**
     * Maps isCheck through the codes noted above; null or any other value falls through to 未认证.
     */
    public String getAuthenticationStatus() {
        if ("98".equals(isCheck)) {
            return "认证中";
        } else if ("100".equals(isCheck)) {
            return "已认证";
        } else if ("10".equals(isCheck)) {
            return "认证失败";
        } else {
            return "未认证";
        }
    }

    /**
     * Returns "0" when currentPoint is null or empty, so the shown value is never blank.
     */
    public String getCurrentPoint() {
        if (TextUtils.isEmpty(currentPoint)) {
            return "0";
        }
        return currentPoint;
    }

}
