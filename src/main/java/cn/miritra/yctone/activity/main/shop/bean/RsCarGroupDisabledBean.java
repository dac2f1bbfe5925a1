/*
 * Describes the cart's section of goods that can't be bought, with a head and footer around
 * groups. Each group holds entries with a type, description, image, name and reason text.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import java.util.List;

/**
 * 失效商品列表
 */

public class RsCarGroupDisabledBean {

    public RsCarGroupHeadBean head;                         //如下
    public List<RsCarGroupDisabledItemsBean> items;     //如下
    public RsCarGroupFootBean footer;                       //如下

    public static class RsCarGroupDisabledItemsItemsBean {
        public int type;               //0 == undefined ? yes :200-->单位图片
        public String description;              // 失效的数量多少
        public String image;                    //图片地址
        public String text;                     //商品名称
        public String reason;                   //公告内容
    }

    /**
     * A disabled group. RsCarGroupEnableItemBean keeps these in disabledItems and gives each one a
     * row of view type 109.
     */
    public static class RsCarGroupDisabledItemsBean {
        public String text;                                         //失效商品
        public String image;                                        //图片地址
        public List<RsCarGroupDisabledItemsItemsBean> items;    //如下
    }
}
