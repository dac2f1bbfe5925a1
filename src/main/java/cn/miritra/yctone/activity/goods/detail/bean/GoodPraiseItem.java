/*
 * Review entry holding score, text, images, counts and user fields; additionalComments nests a
 * follow-up review of the same type. The attribute text is modelled as a chain of inner classes
 * ending in an attribute name. Two image lists, images and commentImageVos, exist side by side.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

import cn.miritra.yctone.bean.CommImageBean;

import java.util.List;

public class GoodPraiseItem {
    public GoodPraiseItem additionalComments;
    public int score;
    public String text;
    public int commentId;
    public long createTime;
    public GoodsAttrTextBean goodsAttrText;
    public String[] goodsAttrVals;
    public int praiseId;
    public String content;
    public List<CommImageBean> images;
    public List<CommImageBean> commentImageVos;
    public int replyCount;
    public int praiseCount;
    public String _user_avatar_;
    public String _user_nick_name_;
    public long _order_create_time_;

    /**
     * These nested classes are non-static inner classes, so creating one needs an instance of the
     * enclosing class.
     */
    public class GoodsAttrTextBean {
        public List<GoodsAttributeValuesBean> goodsAttributeValues;

        public class GoodsAttributeValuesBean {
            public AttributeItemBean attributeItem;

            public class AttributeItemBean {
                public AttributeBean attribute;
                public String name;

                public class AttributeBean {
                    public String attrName;
                }
            }
        }
    }
}
