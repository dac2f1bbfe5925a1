/*
 * Request payload describing a live show to create, with its goods ids, host details and a summary
 * line built from the first goods name.
 */
package com.player.bean;

import java.io.Serializable;
import java.util.List;

public class RqLiveShowsBean implements Serializable {
    public int showType;
    public String liveShowTitle;
    public List<String> goodsIds;
    public String liveShowImg;
    public Integer showId;
    public String liveRoomId;
    public String liveAuthorUserId;
    public String liveShowStarName;
    public String liveShowStarAvatar;
    public RqLiveShowsBean(List<String> goodsIds,  String firstGoodsName) {
        this.goodsIds=goodsIds;
        this.firstGoodsName= firstGoodsName;
    }
    public RqLiveShowsBean() {
    }
    public String outSidShowAddr;
    /**
     * Returns "" when either the name or the id list is null.
     */
    public String getStringGoodsAndNum() {
        if (firstGoodsName == null) return "";
        if (goodsIds == null)return "";
        // Names of 10 or more chars are cut to their first 9 chars. For example, a 12-char name
        // with 3 ids gives those 9 chars plus "等共3件… >".
        if (firstGoodsName.length() >= 10) {
            return firstGoodsName.substring(0, 9) + "等共" + goodsIds.size() + "件… >";
        } else {
            return firstGoodsName + "等共" + goodsIds.size() + "件… >";
        }
    }
    public String firstGoodsName;

}
