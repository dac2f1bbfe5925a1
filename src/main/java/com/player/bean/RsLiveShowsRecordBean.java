/*
 * Page of a host's past live shows; each item carries time, title, image, and sales and viewing
 * counts.
 */
package com.player.bean;

import com.alibaba.android.arouter.utils.TextUtils;
import com.miritra.base.app.bean.RsPageBean;

import java.util.List;

public class RsLiveShowsRecordBean extends RsPageBean {
    public List<ItemBean> items;

    public static class ItemBean {
        public int showId;
        public long showTime;
        public String showTitle;
        public String showImg;
        public String maxViewerCount;
        public String orderCount;
        public String goodsNum;
        public String orderAmount;
        public String totalPopularity;

        //      直播登场时间
        public long showStarTime;

        /**
         * Produces e.g. "观看人次100/成交订单0/商品5", writing 0 for any count that is missing or empty.
         */
        public String getString() {
           return  "观看人次"+(TextUtils.isEmpty(maxViewerCount)?0:maxViewerCount)+"/成交订单"+(TextUtils.isEmpty(orderCount)?0:orderCount)+"/商品"+(TextUtils.isEmpty(goodsNum)?0:goodsNum);
        }
    }
}
