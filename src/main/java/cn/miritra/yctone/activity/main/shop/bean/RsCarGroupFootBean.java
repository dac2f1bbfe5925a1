/*
 * Footer totals for a cart section, with helpers that turn counts and discounts into display text.
 */
package cn.miritra.yctone.activity.main.shop.bean;

public class RsCarGroupFootBean {
    public RsCarGroupSelectBean select;              //RsCarGroupFootBean的选中
    public double minusCrossActivityDiscount;        //跨店满减 活动的钱
    public double supplierDiscount;                  //店铺减免欧元
    public double totalPrice;                        //订单总价
    public double goodsPrice;                        //商品总价
    public double payFee;                            //支付总价
    public int totalNumber;                          //商品总件数
    public int totalCategory;                        //总共种类
    public int giftNumber;                           //赠品数量
    public double couponFee;                         //优惠金额     或者 新帐户优惠
    public int categories;                           //种类
    public String text;                              //不可... 的情况下提示文字

    /**
     * @desc 订单合计总个数 xx种 ,共xxx件商品
     */
    public String getTotalString() {
        String str = "";
        // For example, totalCategory 3, totalNumber 12 and giftNumber 2 give "3种,共12件商品(2件赠品):".
        // With giftNumber 0 the bracket part is left out.
        str += totalCategory + "种,共" + totalNumber + "件商品";
        str += giftNumber != 0 ? "(" + giftNumber + "件赠品)" : "";
        return str + ":";
    }

    public String getTotalMiu() {
        StringBuffer str = new StringBuffer();
        // Each discount is appended only when it is positive. If only supplierDiscount is set, the
        // text starts with two spaces. Doubles print through Double.toString, so 5 shows as 5.0.
        if (minusCrossActivityDiscount > 0) {
            str.append("跨店满减 ¥" + minusCrossActivityDiscount);
        }
        if (supplierDiscount > 0) {
            str.append("  店铺减免 ¥" + supplierDiscount);
        }
        return str.toString();

    }

    /**
     * @desc 合计优惠券文字，目前总是空字符串
     */
    public String getCouponFeeString() {
        String text = "";
        return text;
    }
}
