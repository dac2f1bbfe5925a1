/*
 * Carries one goods entry's display data (name, thumbnail, price, stock, play URL) plus selection
 * state. It is Serializable.
 */
package com.player.bean;

import java.io.Serializable;

public class PlayerGoodsBean implements Serializable {
    public int customType;
    public boolean customTypeIsSelected;
    /**
     * Builds a marker entry that sets only customType and its selected flag; the goods fields stay
     * null.
     */
    public PlayerGoodsBean(int startOrLoadMore, boolean isFirstStart) {
        this.customType = startOrLoadMore;
        this.customTypeIsSelected = isFirstStart;
    }
    /**
     * Sets only showId; all other fields keep their defaults.
     */
    public PlayerGoodsBean(int testSize) {
        this.showId = testSize;
    }
    public boolean isSelect;
    public String id;
    public String name;
    public String thumbnail;
    public String playUrl;
    public String actualPrice;
    public String moq;
    public String stock;
    public int showId ;
}
