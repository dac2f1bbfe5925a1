package cn.miritra.yctone.activity.main.shop.bean;

/**
 * 满赠  赠品  -------效果
 */


public class RsCarGroupEnableItemGiftGoodsBean {

    public int type;                    //区分商品ID 还是图片地址还是复合的字体
    public String image;                //图片地址
    public String text;                 //Rselect的名称 如果 是图片类型 可以当做图片标题
    /**
     * Gathered into the gift selection's id set, where duplicates collapse.
     */
    public String goodsId;              //该赠品的商品ID
    public String quantity;             //购物车条数
    public String price;                //当前的售价
}
