/*
 * Holds one product attribute definition, such as its name and content, tied to a category and
 * supplier.
 */
package cn.miritra.yctone.activity.me.order.bean;

import java.io.Serializable;

public class Attribute implements Serializable {

    public String catId;
    public String createTime;
    public String isDelete;
    public String attrId;
    public String attrName;
    public String attrContent;
    public String supplierId;

}
