/*
 * Groups the goods listed as gifts with a display string for their count.
 */
package cn.miritra.yctone.bean.good;

import java.util.List;

public class GiftGoodsBean {
    public String giftNumString;
    public List<GoodsListItemBean> goodsList;
}
