/*
 * Groups an activity, its goods list and a separate presale activity.
 */
package cn.miritra.yctone.bean.good;

import java.util.List;

public class GoodsItemBean {
    public GoodsActBean activity; // 活动
    public List<GoodsListItemBean> goodsList; // 预售商品的数据
    public GoodsActBean presaleActivity;     // 预售活动的数据
}
