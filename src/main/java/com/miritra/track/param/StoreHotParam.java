package com.miritra.track.param;

/** Store hot-sales event. */
public class StoreHotParam extends StoreGoodsParam {

}
