package cn.miritra.yctone.activity.main.shop.bean;

/**
 * 文字换购头  排除项
 */

public class RsCarGroupEnableItemGiftBean {

    public int type;                    //区分 是文字换购的 预存金 等换购的名称
    public String image;                //必
    public String text;                 //必
    public String description;          //必
    /**
     * RsCarGroupBean.setRqGroupBean copies this as text into giftActivityLevel.
     */
    public int giftRuleId;
    public int activityId;
}
