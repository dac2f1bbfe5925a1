/*
 * Serializable goods attribute option: id, name, serial, supply price, stock, plus isFucuse and
 * num.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class AttrBean implements Serializable
{
    public String goodsAttrId;
    public String name;
    public String goodSn;
    public double supplyPrice;
    public int stock; //为0时不能选择

    public boolean isFucuse;
    public int num;

}
