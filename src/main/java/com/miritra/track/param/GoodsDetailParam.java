package com.miritra.track.param;

import java.util.List;

import com.miritra.track.info.GoodsDetailInfo;

/** Goods detail page event; goodsDetailAttrs are saved as extra rows. */
public class GoodsDetailParam extends StoreGoodsParam {

    private List<GoodsDetailInfo> goodsDetailAttrs;

    public List<GoodsDetailInfo> getGoodsDetailAttrs() {
        return goodsDetailAttrs;
    }

    public void setGoodsDetailAttrs(List<GoodsDetailInfo> goodsDetailAttrs) {
        this.goodsDetailAttrs = goodsDetailAttrs;
    }

}
