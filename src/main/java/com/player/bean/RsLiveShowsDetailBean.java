/*
 * Detail of one live show, returned by the detail and create calls: ids, status codes, stream
 * addresses, host info and statistics. Counts arrive as strings. The getter methods format them
 * into display text and substitute 0 when a value is missing or empty. getShowId picks whichever
 * of the two id fields is set.
 */
package com.player.bean;

import com.alibaba.android.arouter.utils.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间详细信息
 */
public class RsLiveShowsDetailBean implements Serializable {
    //直播间ID
    public int showId;
    //直播间ID
    public int liveShowId;

    public String chartRoomId;

    public int isSubscribe;// 是否订阅, 0否, 1是, 只针对直播预告
    public int liveShowStatus;// "liveShowStatus": 1, 状态, 2未开始, 3直播中, 4直播结束, 5直播过期
    public String liveShowStatusStr;
    public long liveShowNoticeTime;
    public int showType;//直播间类型, 0 内容为空 1 领取优惠券 2 进入小程序，拉起小程序 	3	进入直播  4	进入页面
    public String goodsNum;// "goodsNum": 0,  // 商品数量
    public String liveShowStarName;// "liveShowStarName": "直播主题名",  // 主播名字

    public int isLike;// "isLike": 0,  // 是否点赞, 0否, 1是
    public String liveShowStarAvatar;// 主播头像地址
    public String pushStreamAddress;// 推流地址
    public String playStreamAddress;// 拉流地址 rtmp
    public String playUrl;// 拉流地址
    public String totalPopularity;//本场热度
    public String maxViewerCount;//观看人数
    public String showRoomName;//直播间名称
    public String showTitle;//直播间标题

    public List<String>  goodsIds;//list[str]	直播间推流的商品id

    /**
     * Returns liveShowId when showId is 0, so a response that fills either id field still yields
     * an id.
     */
    public int getShowId() {
        return showId ==0?liveShowId:showId;
    }

    /**
     * Joins goodsIds with commas, so [a, b, c] gives "a,b,c" and an empty list gives "". goodsIds
     * must not be null.
     */
    public String getGoodsIds() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < goodsIds.size(); i++) {
            buffer.append(""+goodsIds.get(i));
            if (i != goodsIds.size()-1){//不是最后一个，要拼接“,”
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * Builds a stat line such as "120热度|45人数|3商品|0订单", where each missing or empty count becomes
     * 0.
     */
    public String getString(){
         StringBuilder builder = new StringBuilder();
        String totalPopularityStr = TextUtils.isEmpty(totalPopularity) ? 0 + "" : totalPopularity;
        String maxViewerCountStr = TextUtils.isEmpty(maxViewerCount) ? 0 + "" : maxViewerCount;
        String goodsNumStr = TextUtils.isEmpty(goodsNum) ? 0 + "" : goodsNum;
        String orderCountStr = TextUtils.isEmpty(orderCount) ? 0 + "" : orderCount;
        builder.append(totalPopularityStr).append("热度|").append(maxViewerCountStr).append("人数|")
                .append(goodsNumStr ).append("商品|").append(orderCountStr).append("订单");
         return builder.toString();
    }

    public String orderCount;//订单
    /**
     * Puts the count above a label on a second line, e.g. "45\n总观看人数".
     */
    public String getMaxViewerCount() {
        return (TextUtils.isEmpty(maxViewerCount) ? 0 : maxViewerCount) + "\n总观看人数";
    }

    /**
     * Gives e.g. "45观看", or "0观看" when the count is missing.
     */
    public String getString1() {

        return  (TextUtils.isEmpty(maxViewerCount) ? 0 : maxViewerCount) + "观看";
    }
}
