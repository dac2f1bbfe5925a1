/*
 * Serializable record of one attribute choice on an ordered goods line, tying order, order goods,
 * attribute and item ids to their names, with long timestamps.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class GoodsAttributeV2 implements Serializable {
    public String id;
    public String orderId;
    public String orderGoodsId;
    public String attributeId;
    public String attributeName;
    public String attributeItemId;
    public String attributeItemName;
    public long   createTime;
    public long   updateTime;
    public String isDelete;
    public String sortIndex;
}
