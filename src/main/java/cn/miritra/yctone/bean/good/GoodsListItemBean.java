/*
 * One goods entry with its id, name, image, price, attributes and counts; quotaNum and moq are
 * strings, while goodsNum and giftGoodsNum are ints.
 */
package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

public class GoodsListItemBean extends BaseBean {

    public int goodsNum;
    public int goodsId;
    public String goodsName;
    public String goodsImage;
    public double price;
    public List<GoodAttrItemBean> goodsAttributes;

    public int giftGoodsNum;
    public String quotaNum;
    public String preGoodsName;
    public String moq;


}
