/*
 * Holds one purchased item within an order, with its prices, activity and stage-payment links.
 * getAttrs2 turns its attribute list into a display string.
 */
package cn.miritra.yctone.activity.me.order.bean;

import cn.miritra.yctone.activity.main.shop.bean.ActivityBean;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.GoodsAttributeV2;

import java.io.Serializable;
import java.util.List;

/**
 * 订单商品
 */
public class OrderGood extends BaseBean implements Serializable {
    public String orderGoodsId;// 订单商品ID
    public String orderId;// 订单ID
    public String goodsAttrId;// 商品属性ID
    public String goodsId;// 商品ID
    public String goodsName;// 商品名称
    public String goodsNum;// 商品数量
    public double retailPrice;// 商品零售价
    public double factoryPrice;// 商品出厂价（采购价）
    public double marketPrice;// 商品市场价
    public double rebate;// 返利
    public String brandId;// 品牌ID
    public String brandName;// 品牌名称
    public String goodsImg;// 商品图片
    public String goodsThumb;// 商品缩略图
    public int status;// 订单商品是否已删除
    public String createTime;// 创建时间
    public String updateTime;// 更新时间
    public double deliverFee;// 运费（元）
    public String supplierId;//  供应商ID
    public String goodsCatId;//  商品分类ID
    public int isOrderServiceAllowed;//  当前订单商品是否允许申请售后
    public String originalPrice;// 商品售价
    public double supplyPrice;// 供货价（客户实付）
    public ActivityBean activity;// 商品活动
    public String bargainPrice;// 活动价
    public String groupFloorPrice;// 拼团价
    public OrderPayStageBean orderPayStage;
    public String afsAbleGoodsNum;// 可申请售后数量
    public List<GoodsAttributeV2> goodsAttributeV2;
    public PresaleActivityBean presaleActivity;//预售活动
    public PresaleActivityBean groupPurchaseActivity;// 拼团

    /**
     * Builds bracketed name:value pairs joined by commas. For example, color=red and size=L give
     * "[color:red],[size:L]": each pair is appended with a trailing comma, and the last comma is
     * then deleted. A null or empty list returns "". A null name or value prints as "null". If an
     * exception is thrown, it is printed and the text built so far is returned.
     */
    public String getAttrs2() {
        StringBuffer buffer = new StringBuffer();
        try {
            if (goodsAttributeV2 != null && goodsAttributeV2.size() > 0) {
                for (GoodsAttributeV2 mGoodsAttributeV2 : goodsAttributeV2) {
                    buffer.append("[");
                    buffer.append(mGoodsAttributeV2.attributeName + ":" + mGoodsAttributeV2.attributeItemName);
                    buffer.append("]");
                    buffer.append(",");
                }

                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer + "";
    }

}
