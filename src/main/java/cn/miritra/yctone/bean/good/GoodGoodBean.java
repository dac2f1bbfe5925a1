/*
 * Goods detail response: a header plus a list of DataBean entries. Each entry describes one goods
 * item with its prices, presale and activity times, gift and attribute lists, stock, supplier,
 * favourite state and a sample of comments. DataBean is static, so it can be built on its own, and
 * GoodDetailInfo refers back to it through preSaleBean. GoodsCommentsBean is an inner class, so
 * each comment object belongs to an enclosing GoodGoodBean instance.
 */
package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.bean.CommImageBean;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.Supplier;

import java.util.ArrayList;
import java.util.List;

public class GoodGoodBean {

    public RHead head;
    public List<DataBean> data;

    /**
     * One user comment on the goods: its text and score, the user and order details, images and
     * reply fields. Because it is non-static, it can only be created directly through a
     * GoodGoodBean instance.
     */
    public class GoodsCommentsBean {
        public String commentId;
        public String content;
        public String createTime;
        public String anonymous;
        public String checkStatus;
        public String score;
        public String status;
        public String ip;
        public String userId;
        public String userType;
        /**
         * Several fields here are typed Object, so their shape is set by whatever fills them, and
         * callers must check the runtime type before they cast.
         */
        public Object users;
        public String _user_avatar_;
        public String _user_nick_name_;
        public String _order_create_time_;
        public Object orderCreateTime;
        public String orderId;
        public String orderGoodsId;
        public String goodsId;
        public String goodsName;
        public String goodsImg;
        public String goodsThumb;
        public String goodsAttrId;
        public String goodsAttrText;
        public String goodsCatId;
        public String goodsCatName;
        public String goodsUnitId;
        public String goodsUnitName;
        public List<CommImageBean> images;
        public Object business;
        public Object reply;
        public Object replyTime;
        public Object sysReply;
        public Object sysReplyTime;
        public String supplierId;
        public String supplierAvatar;
        public String supplierNickName;
    }

    /**
     * This class is static, so GoodDetailInfo can hold one without a GoodGoodBean. Its numeric
     * fields default to zero and its boxed fields to null when absent.
     */
    public static class DataBean {
        public double earnestPrice;
        public String goodsName;
        public String goodsSpec;
        public String priceName;
        public String goodsThumb;
        public double goodsPrice;
        public String commentCount;
        public String depositTimeDesc;
        public String depositStartTimeDesc;
        public String deliverTimeDesc;
        public String presaleDeliverTimeDesc;
        public String presaleActivityTimeDesc;
        public String layoutKey;
        public String layoutName;
        public String giveTypes;
        public String giveStatus;
        public String giveawayName;
        public String giveawayImageUrl;
        public String endTime;
        public String startTime;
        public String activityTypeDesc;
        public String activityTypeSpec;
        public String inPresale;
        public String saleStatus;//presale 预售， shopping 抢购,secondkill 秒杀
        public List<CommImageBean> goodsImages;
        /**
         * This is a raw List, so its element type is not checked at compile time.
         */
        public List attributeNames;
        /**
         * The combined-goods list and the activity spec list both use GiftItem for their entries.
         */
        public List<GiftItem> goodsCombinedSimpleVos;
        public List<GiftItem> activitySpec;
        public ArrayList<GoodAttrItemBean> goodsDetailAttributeVos;
        /**
         * This is a nested detail summary, and its preSaleBean field points to another DataBean.
         */
        public GoodDetailInfo goodsDetailInfoVo;

        public String positiveCommentRate;
        public String positiveCommentCount;
        public String moderateCommentCount;
        public String negativeCommentCount;
        public String imageCount;
        /**
         * My favorite
         */
        public boolean myFavorite;
        public long depositStartTime;
        public long depositEndTime;
        public Supplier supplier;
        public int stock;
        /**
         * Each element is an inner GoodsCommentsBean, tied to an enclosing GoodGoodBean.
         */
        public List<GoodsCommentsBean> goodsComments;
        /**
         * The value is boxed, so null means no value was supplied, which is different from zero.
         */
        public Integer quotaNum;
        public String iconShowPosition;//activity_limit:限购  activity:活动 preferential:促销
        /**
         * 添加购物车
         * F "切换商品属性 加入购物车"
         * T "切购物车"
         */
        public boolean whetherToShoppingCar;
        /**
         * true 显示两个按钮 false 一个
         */
        public boolean whetherCanSelect;
        /**
         * This field is typed Object, like activityFlag below, so check the runtime type before
         * casting.
         */
        public Object giftDesc;
        public double goodsDelPrice;//原价
        public Integer moq;//预售商品数量
        public String subsidyDesc;


        public Object activityFlag;
        public String purchaseLimitType;
        public String activityIcon;

    }
}
