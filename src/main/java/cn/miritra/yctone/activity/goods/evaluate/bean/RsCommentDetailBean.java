/*
 * Holds one evaluation's detail, its paged replies and related lists, and lays them out as rows of
 * a RcyQuickAdapter, where each row's type number picks its layout. Both builder methods add
 * header rows only when the adapter is empty, that is on the first page. On every call they then
 * append the current page of replies, or a single placeholder row when that page has none.
 * scrollToPosition records the adapter index of the all-comments header so the screen can jump to
 * the replies.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import android.text.TextUtils;

import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.app.bean.CommImage;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：评论详情的bean
 */
public class RsCommentDetailBean {
    public DetailBean detail;
    public RsCommentDetailRepliesBean replies;

    /**
     * Stays -1 until a builder runs on an empty adapter.
     */
    public int scrollToPosition = -1;

    public List<BadCommentBean> badComment;
    public boolean isAbleToAdd;//是否可以追加评价

    /**
     * Extends BaseBean so it can sit in the adapter as the type 1 row.
     */
    public static class DetailBean extends BaseBean {

        public int commentId;//评价id
        public int praiseId;
        public boolean isCollect; //是否收藏
        public int favoriteCount; //收藏数量
        public int goodsId;//商品Id
        public String goodsName;//商品名称
        public String goodsImage;//商品图片
        public List<String> goodsAttrVals;//商品属性
        public long createTime;//创建时间
        public String content;//评价内容
        public int score;//评价分数
        public List<CommImage> images;//评价图片
        public String _user_avatar_;//用户头像
        public String _user_nick_name_;//用户昵称
        public long _order_create_time_;//订单创建时间
        public List<Object> tagsText;
        public AditionalCommentsBean aditionalComments;//追加评价
        public int praiseCount;//点赞数
        public int commentCount;//评论数
        public int isAbleToModify;//是否还可以修改
        public String supplierReply;//供应商回复评价
        //商品
        public List<GoodsBean> mDatasGoodsBean = new ArrayList<>();

        //商品属性
        public String getAttrs() {
            // Joins the values with commas, so ["Red", "XL"] gives "Red,XL". The emptiness check
            // decides the separator, so leading empty values add nothing: ["", "XL"] gives "XL". A
            // null value becomes the text "null", and null or empty goodsAttrVals returns "".
            String goodsAttrs = "";
            if (goodsAttrVals != null && goodsAttrVals.size() > 0) {
                for (String attrVal : goodsAttrVals) {
                    try {
                        if (TextUtils.isEmpty(goodsAttrs)) {
                            goodsAttrs += attrVal + "";
                        } else {
                            goodsAttrs += "," + attrVal;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return goodsAttrs;
        }
    }

    public static class BadCommentBean extends BaseBean {
        public String commentItemId;//评论项id
        public CommImage images;//评论图片
        public String goodsId;//商品id
        public String goodsName;//商品名称
        public String goodsImage;//商品图片
        public List<String> goodsAttrVals;//商品属性

        public String getAttrs() {
            // Same comma joining as DetailBean.getAttrs.
            String goodsAttrs = "";
            if (goodsAttrVals != null && goodsAttrVals.size() > 0) {
                for (String attrVal : goodsAttrVals) {
                    try {
                        if (TextUtils.isEmpty(goodsAttrs)) {
                            goodsAttrs += attrVal + "";
                        } else {
                            goodsAttrs += "," + attrVal;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return goodsAttrs;
        }
    }

    /**
     * 历史上的评论
     */
    public List<BaseBean> setInitGoodsEvaluateSuccessMyActivity(RcyQuickAdapter<BaseBean> adapter) {
        // Row types here are 1 detail, 5 divider, 2 header with the reply total or 0, 3 reply and
        // 4 placeholder. Detail must be non-null on the first load. Each first load appends one
        // more GoodsBean to detail.mDatasGoodsBean, and the concatenation turns null names into
        // "null".
        if (adapter.getDatas().size() == 0) {
            //商品的评论详情
            detail.type = 1;

            //商品信息
            GoodsBean goodsBean = new GoodsBean();
            goodsBean.goodsId = detail.goodsId + "";
            goodsBean.goodName = detail.goodsName + "";
            goodsBean.goodImage = detail.goodsImage + "";
            goodsBean.goodAttributes = detail.getAttrs() + "";

            detail.mDatasGoodsBean.add(goodsBean);

            // With the detail and divider rows added, the adapter holds two rows, so
            // scrollToPosition becomes 2, the index of the header added next.
            adapter.add(detail);

            //评论的分割线
            adapter.add(new BaseBean(5, "", ""));

            //评论的list
            scrollToPosition = adapter.getDatas().size();

            //全部评论
            adapter.add(new BaseBean(2, "全部评论(" + (replies != null ? replies.totalCount : "0") + ")", ""));
        }
        //首次加载和加载更多时都追加回复列表
        if (replies != null && replies.items != null && replies.items.size() > 0) {
            // Replies are retagged with type 3 before insertion, so the same ItemsBean objects use
            // this screen's reply layout.
            for (RsCommentDetailRepliesBean.ItemsBean item : replies.items) {
                item.type = 3;
                adapter.add(item);
            }
        } else {
            // The placeholder is added on any call whose page has no replies, later pages
            // included.
            adapter.add(new BaseBean(4, "", ""));
        }


        return adapter.getDatas();
    }


    /***
     * 商品详情跳转的评价界面
     */
    public List<BaseBean> setInitGoodsDesEvaluateActivityxx(RcyQuickAdapter<BaseBean> adapter) {
        // Row types are 1 detail, 2 text whose third argument is a color, 3 image by source path,
        // 4 attributes and purchase date, 5 goods, 9 divider, 6 header, 7 reply and 8 placeholder.
        // Detail must be non-null on the first load.
        if (adapter.getDatas().size() == 0) {
            //商品的评论详情
            detail.type = 1;

            adapter.add(detail);

            //评论的内容
            adapter.add(new BaseBean(2, detail.content + "", "#333333"));


            //评论图片
            if (detail.images != null && detail.images.size() > 0) {
                for (CommImage comImage : detail.images) {
                    adapter.add(new BaseBean(3, comImage.sourcePath + "", ""));
                }
            }

            //追评评论
            if (detail.aditionalComments != null) {
                // The follow-up's label text and its content each get their own type 2 row, the
                // label in red and the content in the normal text color.
                adapter.add(new BaseBean(2, detail.aditionalComments.text + "", "#DD2828"));

                adapter.add(new BaseBean(2, detail.aditionalComments.content + "", "#333333"));
                //追评图片
                if (detail.aditionalComments.commentImageVos != null && detail.aditionalComments.commentImageVos.size() > 0) {
                    for (CommImage commImage : detail.aditionalComments.commentImageVos) {
                        adapter.add(new BaseBean(3, commImage.sourcePath + "", ""));
                    }
                }
            }

            //商品类型与购买日期
            adapter.add(new BaseBean(4, "类型: " + detail.getAttrs(), "购买日期：" + BaseStringUtils.getTimeYMD(detail._order_create_time_)));

            //商品信息
            GoodsBean goodsBean = new GoodsBean();

            goodsBean.supplierReply = detail.supplierReply;
            goodsBean.isCollect = detail.isCollect;
            goodsBean.favoriteCount = detail.favoriteCount;
            goodsBean.goodsId = detail.goodsId + "";
            goodsBean.goodName = detail.goodsName + "";
            goodsBean.goodImage = detail.goodsImage + "";
            goodsBean.goodAttributes = detail.getAttrs() + "";
            goodsBean.type = 5;
            // With one image and no follow-up, the rows before this are detail, content, image and
            // type/date. Goods lands at index 4 and the divider at 5, so scrollToPosition becomes
            // 6.
            adapter.add(goodsBean);


            //评论的分割线
            adapter.add(new BaseBean(9, "", ""));

            //评论的list
            scrollToPosition = adapter.getDatas().size();

            //全部评论
            adapter.add(new BaseBean(6, "全部评论(" + (replies != null ? replies.totalCount : "0") + ")", ""));
        }
        //首次加载和加载更多时都追加回复列表
        if (replies != null && replies.items != null && replies.items.size() > 0) {
            // Replies take type 7 on this screen, not 3.
            for (RsCommentDetailRepliesBean.ItemsBean item : replies.items) {
                item.type = 7;
                adapter.add(item);
            }
        } else {
            adapter.add(new BaseBean(8, "", ""));
        }
        return adapter.getDatas();
    }
}
