/*
 * Holds one product's id, name, brand, unit price and quantity for the ecommerce hits that
 * AnalyticsManager.buyGoods builds.
 */
package cn.miritra.yctone.analytics;

/**
 * desc 谷歌分析商品
 */
public class AnalyticsGoodsBean {
    //商品Id
    public String id;
    //商品名称
    public String name;
    //商品品牌
    public String brand;
    //商品单价
    public double price;
    //商品数量
    public int count;

    public AnalyticsGoodsBean(String goodsId, String goodsTitle, String brand, String goodsOldPrice, long goodsCount) {
        this.id = goodsId;
        this.name = goodsTitle;
        this.brand = brand;
        // A null or non-numeric price is caught here and leaves price at 0.0.
        try {
            this.price = Double.parseDouble(goodsOldPrice);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        this.count = (int) goodsCount;
    }
}
