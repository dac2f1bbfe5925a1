/*
 * One goods or progress entry of a bill detail, with count, text, time, pay status and type, sale
 * and purchase price, image, name and first/last flags; the prices are boxed Double, so they stay
 * null when never set.
 */
package cn.miritra.yctone.activity.me.profit.bean;

public class BillGoodsDetailItems {
    public int id;
    public int number;
    //  显示内容
    public String desc;
    //  描述时间
    public String time;
    //  支付状态
    public String status;
    //  规格属性值
    public String goodsAttrVal;
    //  售价
    public Double price;
    //  进货价
    public Double goodsPrice;
    //  1-支付宝支付；2-微信支付；6-个人余额支付；7-商家余额支付；13-企业支付
    public int payType;
    public String image;
    public String name;
    public boolean isFirst;
    public boolean isLast;
}
