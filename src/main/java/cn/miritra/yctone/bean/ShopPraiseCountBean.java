/*
 * Response envelope that pairs a reply head with the shop's comment counts.
 */
package cn.miritra.yctone.bean;

public class ShopPraiseCountBean {
    public BaseHead head;
    public ShopPraiseCountData data;
}
