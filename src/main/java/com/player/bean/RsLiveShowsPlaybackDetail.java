package com.player.bean;

import java.util.List;

/**
 * Playback info. The counts and showId arrive as strings.
 */
public class RsLiveShowsPlaybackDetail {
    public String showId;// 直播间ID
    public String showTime;
    public List<String> showPlaybackAddresses;// 回放地址列表
    public String maxViewerCount;// "maxViewerCount": 10000,  // 最大观看人数
    public String goodsNum;// "goodsNum": 10,  // 商品数量
    public List<String> goodsIds;// 商品id列表
    public String orderCount;// 订单数量
}
