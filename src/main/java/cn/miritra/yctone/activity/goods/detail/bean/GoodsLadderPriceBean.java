/*
 * Serializable price tier: a quantity range from start to end, a direction code, a price, and
 * display strings for the range and price.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

import java.io.Serializable;

public class GoodsLadderPriceBean implements Serializable {
    public int sectionNumStart; // 阶梯数量起始区间
    public int sectionNumEnd; // 阶梯数量最大区间
    public String priceVariation; // 阶梯价格变动方向,1是降价,2是加价
    /**
     * 显示的标题
     */
    public String grade;
    public Double price; // 价格
    public String id;// 阶梯执行标识
    public String viewSection;    // 阶梯数量区间显示
    public String viewPrice;    // 阶梯价格显示
}
