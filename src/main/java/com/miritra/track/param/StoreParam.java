package com.miritra.track.param;

/** Store event: the store and, where chosen, one of its goods. */
public class StoreParam extends StoreGoodsParam {

    private Integer attributeId;

    public Integer getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

}
