package com.player.bean;

import java.util.List;

/**
 * Playback detail response with a single address, unlike the list in RsLiveShowsPlaybackDetail.
 */
public class RsRecordPlayerBean {
    public String showPlaybackAddress;// 回放地址
    public String showId;// 直播间ID
    public String showTime;// "", 直播时间
    public String maxViewerCount;// "maxViewerCount": 10000,  // 最大观看人数
    public String goodsNum;// "goodsNum": 10,  // 商品数量
    public List<String> goodsIds;// 商品id列表
    public String orderCount;// 订单数量
    public String orderAmount;// 订单金额
}
