package com.player.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class RsLiveShowsRecommendItemBean implements Serializable {
    public int showStatus;//状态, 0 未开始, 1 直播中, 2 已结束, 3 即将结束
    public int showId;//直播间ID
    public String showStarName;//直播主题名
    public long showNoticeTime;
    public String showStarAvatar;//主播头像地址
    public int positionEntrance;//来源, 1 广告位, 2 操作流
    public String showName;//直播间标题
    public String showImg;//直播间图片地址
    /**
     * Stays -1 until a list position is assigned.
     */
    public int itemPosition = -1;//列表位置

    public String totalPopularity;//本场热度

    /**
     * An empty or null popularity shows as "0".
     */
    public String getTotalPopularity() {
        return TextUtils.isEmpty(totalPopularity)?"0":totalPopularity;
    }
}
