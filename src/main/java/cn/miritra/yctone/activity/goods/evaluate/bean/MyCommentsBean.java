/*
 * Response for the user's review list. commentList carries one page of comments and, through
 * PagerBean, the nextPage and hasNextPage fields that drive paging. It also carries the user's
 * nickname and avatar, the tag list and the goods taking part in photo sharing. Each comment item
 * can turn its goods fields into a GoodsBean list and a comma-joined attribute string.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import android.text.TextUtils;

import cn.miritra.yctone.bean.PagerBean;

import com.miritra.base.app.bean.CommImage;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsBean {
    /**
     * commentList : {"items":[],"page":1,"totalCount":0,"limit":20}
     * nickName :
     * tags : [{"serialNumber":10,"name":"七天无理由退换货"},{"serialNumber":20,"name":"假一赔十"},{"serialNumber":30,"name":"晒图返现"},{"serialNumber":40,"name":"正品保证"},{"serialNumber":50,"name":"购物愉快"},{"serialNumber":60,"name":"恭贺新禧"},{"serialNumber":70,"name":"特色商家"},{"serialNumber":80,"name":"必须好评"},{"serialNumber":90,"name":"良心商家"}]
     * sysCommentGoods : [{"commentAttributeVo":null,"goodsId":"1","commentItemId":17,"goodsName":"4人季阿姆斯瑟夫的烦死啦"}]
     * avatar :
     */

    public CommentListBean commentList;
    public String nickName;
    public String avatar;
    public List<TagsBean> tags;
    public List<SysCommentGoodsBean> sysCommentGoods; //参与关键字的晒图了

    public static class CommentListBean extends PagerBean  {
        public List<ItemsBean> items;

        /**
         * One review of the user. The fragment binds each row from it and updates praiseId and
         * praiseCount in place after a praise toggle.
         */
        public static class ItemsBean {
            /**
             * additionalTrigger : 1 //是否满足追评的权利，1就是满足
             * aditionalComments : {"text":"首次评论后15天可追评","gap":15} //追评的内容，有时候也会空
             *
             */
            public AditionalCommentsBean aditionalComments;
            public List<CommImage > images;//这个评论的图片
            public int additionalTrigger;
            public long _order_create_time_;//订单时间
            public int isAbleToModify;//是否可修改评价
            public int goodsId;
            public String goodsImage;
            public int praiseCount;
            public String _user_nick_name_;
            public String goodsName;//": "山地车",
            public long createTime; //评论时间
            public int score; //得分
            /**
             * Non-zero means the user has praised this comment. The fragment writes 1 or 0 here
             * after a toggle.
             */
            public int praiseId;
            public int commentId;
            public String _user_avatar_;
            public int commentCount;
            public String content;
            public List<Object> tagsText;//大家对次次产品的评价标签
            public List<String> goodsAttrVals;

            /**
             * Wraps this item's goods fields in a new one-element list. Appending "" turns the int
             * goodsId into text (163511 becomes "163511") and a null name or image into "null".
             */
            public List<GoodsBean> getGoods() {
                List<GoodsBean> list = new ArrayList<>();
                GoodsBean bean = new GoodsBean();
                bean.goodsId = goodsId + "";
                bean.goodName = goodsName + "";
                bean.goodImage = goodsImage + "";
                bean.goodAttributes = getAttrs()+"";
                list.add(bean);
                return list;
            }

            /**
             * Joins goodsAttrVals with commas in list order. For example, ["Blue","140cc"] gives
             * "Blue,140cc". A null or empty list gives "".
             */
            public String getAttrs() {
                String attrs = "";
                if (goodsAttrVals != null && goodsAttrVals.size() > 0) {
                    for (String res : goodsAttrVals) {
                        try {
                            if (TextUtils.isEmpty(attrs)) {
                                attrs = res+"";
                            } else {
                                attrs += "," + res;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return attrs;
            }
        }
    }

    public static class SysCommentGoodsBean {
        /**
         * commentAttributeVo : null
         * goodsId : 1
         * commentItemId : 17
         * goodsName : 4人季阿姆斯瑟夫的烦死啦
         */

        public Object commentAttributeVo;
        public String goodsId;
        public int commentItemId;
        public String goodsName;
        public CommImage image;
    }

    public static class TagsBean {
        /**
         * serialNumber : 10
         * name : 七天无理由退换货
         */

        public int serialNumber;
        public String name;
    }


    /**
     * Collects image.sourcePath from each sysCommentGoods entry, in list order. Every entry must
     * have a non-null image, or this call throws. A null or empty list gives an empty result.
     */
    public ArrayList<String> getStringImage() {
        ArrayList<String> stringImage = new ArrayList<>();
        if (sysCommentGoods != null && sysCommentGoods.size() > 0) {
            for (int i = 0; i < sysCommentGoods.size(); i++) {
                stringImage.add(sysCommentGoods.get(i).image.sourcePath);
            }
        }
        return stringImage;
    }
}
