/*
 * Serializable summary of an ordered goods line: thumbnail, name, a count held as a string, and
 * several price figures held as doubles.
 */
package cn.miritra.yctone.bean.aftersale;

import java.io.Serializable;

public class OrderGoodsBean implements Serializable {
    public String goodsThumb;
    public String goodsName;
    public double supplyPrice;
    public String goodsNum;
    public double marketPrice;
    public double totalGoodsFee;
    public double retailPrice;
}
