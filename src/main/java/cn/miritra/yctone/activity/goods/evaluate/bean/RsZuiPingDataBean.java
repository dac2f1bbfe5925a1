package cn.miritra.yctone.activity.goods.evaluate.bean;

/**
 * 文件描述：追评
 */
public class RsZuiPingDataBean {
    public int goodsId; //商品Id
    public String goodsName; //商品名称
    public String goodsThumb; //商品图标
    public String goodsImg; //商品图片
    public int commentTriggerType;//评价情形类型
    /**
     * Sent back as the follow-up item's id in RqZuiPingBean.
     */
    public int commentItemId;//评论项id
    public int commentEntityType;//评价实体类型
    public int commentExtType;//评价辅助实体类型
    public int commentEntityId; //评价实体id

}
