/*
 * One coupon entry on top of BaseBean. The amounts are doubles, the status and category ids are
 * Strings, and useable and reason arrive with the entry.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

/**
 * 优惠券Item
 */
public class CouponItem extends BaseBean {
    public String couponId;

    public String couponSubjectName;

    public double consumption;    //消费金额

    public double bankNote;    //折扣金额

    public String couponCatName;

    public String description;

    public String couponStartTime;

    public String couponEndTime;

    public String useStatus;    //使用状态，1使用，0未使用

    public String couponCatId;    //分类ID，1无条件优惠卷，2有条件优惠卷

    public String ownerUserId;

    public String ownerUserType;

    public String targetDescription;
    //说明内容
    public String readMe;
    //第三方在通用数据接口返回的优惠券集合中，再增加几个属性
    public String resume;
    public boolean useable;
    public String reason;

    /**
     * Starts false on each new instance and is not tied to useStatus or useable, so it only holds
     * whatever the code using the item sets.
     */
    public boolean isChecked = false;

}
