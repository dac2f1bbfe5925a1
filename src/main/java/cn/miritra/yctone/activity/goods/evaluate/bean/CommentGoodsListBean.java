/*
 * Plain data holder for one goods entry tied to a comment: goods identity, name and images, plus
 * the comment entity and item identifiers.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

public class CommentGoodsListBean {
    public String goodsThumb;//"bf90b23bd90ab2c641c9f93fbce9f59f.jpg"
    public String commentExtType;//commentExtType":"9000",
    public String goodsImg;//goodsImg":"qdfsdfsfsfss"
    public String goodsName;//商品名称
    public int goodsId;//":163511,
    public String commentEntityId;//":"160877",
    public String commentTriggerType;//":"10",
    public String commentEntityType;//":"3000",
    public int commentItemId;//":77
}
