/*
 * Holds one line of a split delivery: the order good shipped, with its name, thumbnail and
 * attribute text, the amount delivered, and a creation time.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import cn.miritra.yctone.bean.BaseBean;

import java.io.Serializable;

public class OrderDeliverSplitsBean extends BaseBean
        implements Serializable {

    public String deliverNum;
    public String id;
    public String isComplimentary;
    public String line;
    public String orderDeliverId;
    public String orderGoodAttrVal;
    public String orderGoodId;
    public String orderGoodName;
    public String orderGoodThumb;
    public int goodsNum;

    public long createTime;
}
