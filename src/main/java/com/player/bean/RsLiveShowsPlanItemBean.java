/*
 * One planned live show entry with schedule time, status, host details and a goods summary. It is
 * Serializable.
 */
package com.player.bean;

import java.io.Serializable;
import java.util.List;

public class RsLiveShowsPlanItemBean implements Serializable {
    public List<String> goodsIds;
    public String goodsName;
    public String showStatusStr;
    public int showId;
    public String showImg;
    public String showTitle;
    public long showNoticeTime;
    public String showStatus;
    public String goodsNum;//商品数量
    public String liveShowStarName;//"liveShowStarName": "直播主题名",  // 主播名字
    public String liveShowStarAvatar;// 主播头像地址
    /**
     * Returns "" for a null name. goodsNum is appended as given rather than counted from goodsIds.
     */
    public String getStringGoodsAndNum() {
        if (goodsName==null)return "";
        // Names of 10 or more chars are cut to 9. For example, "abc" with goodsNum "4" gives
        // "abc等共4件… >".
        if (goodsName.length() >= 10) {
            return goodsName.substring(0, 9) + "等共" + goodsNum + "件… >";
        } else {
            return goodsName + "等共" + goodsNum + "件… >";
        }
    }
}
