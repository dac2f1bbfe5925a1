/*
 * Maps a paged goods-comment response: GoodsCommetData extends PagerBean and holds comment items,
 * each with user details, the reply and system reply, attached images and the commented attribute
 * combination. GoodsAttrText nests values, items and attributes in the same shape as GoodsBean but
 * as separate types, so GoodsBean's itemId equality does not apply to them.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

public class GoodsCommentBean {

    public RHead head;
    public GoodsCommetData data;
    /**
     * Static, unlike the other nested types here, so comment items can be created without a
     * GoodsCommentBean instance.
     */
    public static class GoodsCommetItem extends BaseBean{

        public String _user_avatar_;
        public String _order_create_time_;
        public String _user_nick_name_;
        public String userType;
        public String userId;
        public String goodsImg;
        public String orderId;
        public String commentId;
        public String orderGoodsId;
        public String content;
        public String createTime;
        public String replyTime;
        public String reply;
        /**
         * anonymous and score stay strings, so any numeric or boolean test needs parsing first.
         */
        public String anonymous;
        public String score;
        public String goodsId;
        public String sysReply;
        public String sysReplyTime;
        public GoodsAttrText goodsAttrText;
        public String goodsThumb;
        public List<Image> images;
    }

    public class GoodsCommetData extends PagerBean {
        public List<GoodsCommetItem> items;
    }

    public class GoodsAttrText {

        public String goodsAttrId;
        public String goodsId;
        public String stock;
        /**
         * Prices here are doubles, while GoodsBean.GoodsAttribute keeps the same prices as
         * strings.
         */
        public double marketPrice;
        public String rebate;
        public double factoryPrice;
        public double supplyPrice;
        public double retailPrice;
        public String goodsSn;
        public String isDelete;
        public List<GoodsAttributeValue> goodsAttributeValues;
    }

    public class Image {

        public String cfid;
        public String commentId;
        public String sourcePath;
        public String thumbPath;
        public String middlePath;
        public String createTime;
        public String updateTime;
    }

    public class GoodsAttributeValue {
        public String attrValId;
        public String itemId;
        public String goodsAttrId;
        public String goodsId;
        public AttributeItem attributeItem;
    }

    public class AttributeItem {

        public String itemId;
        public String name;
        public String attrId;
        public Attribute attribute;
    }

    public class Attribute {
        public String attrName;
        public String attrId;
        public String catId;
        public String supplierId;
        public String isDelete;
        public String createTime;
        public String attrContent;
    }
}
