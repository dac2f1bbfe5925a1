/*
 * Names one attribute option and links it to its attribute by attrId and to the full Attribute
 * object.
 */
package cn.miritra.yctone.activity.me.order.bean;

import java.io.Serializable;

public class AttributeItem  implements Serializable {

    public String itemId;
    public String attrId;
    public String name;

    public Attribute attribute;
}
