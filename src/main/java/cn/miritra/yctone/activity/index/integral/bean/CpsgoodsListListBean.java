/*
 * One entry in a goods list: id, name, thumbnail, difference price, points price and stock, typed
 * through BaseBean.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import cn.miritra.yctone.bean.BaseBean;

public class CpsgoodsListListBean extends BaseBean {
    public String goodsId;//	string	商品ID
    public String goodsName;
    public String goodsThumb;//缩略图
    public double differencePrice;
    public int integralPrice;//	积分
    public int stock;
}
