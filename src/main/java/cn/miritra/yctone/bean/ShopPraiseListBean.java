/*
 * Response envelope whose data carries one page of shop comment entries.
 */
package cn.miritra.yctone.bean;

public class ShopPraiseListBean {

    public BaseHead head;
    public ShopPraiseListData data;

}
