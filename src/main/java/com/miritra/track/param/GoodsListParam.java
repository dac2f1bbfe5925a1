package com.miritra.track.param;

import java.util.List;

import com.miritra.track.info.GoodsListInfo;

/** Goods list event; goodsListAttrs are saved as extra rows. */
public class GoodsListParam extends GoodsPriceParam {

    private List<GoodsListInfo> goodsListAttrs;

    public List<GoodsListInfo> getGoodsListAttrs() {
        return goodsListAttrs;
    }

    public void setGoodsListAttrs(List<GoodsListInfo> goodsListAttrs) {
        this.goodsListAttrs = goodsListAttrs;
    }

}
