package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.adapter.BaseBean;

import java.io.Serializable;

/**
 * Serializable part of a split delivery, holding its ids, the ordered and delivered counts as
 * strings, the creation time, and the goods name, attribute text and thumbnail.
 */
public class OrderDeliverSplitsBean extends BaseBean implements Serializable {

    public String orderDeliverId;
    public String orderGoodId;
    public String goodsNum;
    public String line;
    public String deliverNum;
    public long createTime;
    public String orderGoodAttrVal;
    public String orderGoodName;
    public String orderGoodThumb;
    // 赠品标识
    public String isComplimentary;
    public String id;
}
