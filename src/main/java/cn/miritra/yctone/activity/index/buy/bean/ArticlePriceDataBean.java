/*
 * Holds one reply to an article together with a price quotation attached to it, as public fields
 * with no behavior. The outer bean wraps a single ReplyBean, and that reply carries the replying
 * user (userBo), the user replied to (toUserBo), a list of images and a BbsQuotationPriceBean with
 * goods name, supplier address, preparation days and invoice choice.
 */
package cn.miritra.yctone.activity.index.buy.bean;

import java.util.List;

public class ArticlePriceDataBean {

    public ReplyBean reply;

    public static class ReplyBean {

        public int replyId;
        public int articleId;
        public int parentId;
        public int toUserId;
        public int toUserType;
        public int userId;
        public int userType;
        public String content;
        public int praiseNum;
        /**
         * ToUserBoBean and UserBoBean declare the same six fields but are separate types, so a
         * value of one cannot be assigned to the other.
         */
        public ToUserBoBean toUserBo;
        public BbsQuotationPriceBean bbsQuotationPrice;
        public UserBoBean userBo;
        public String replyPath;
        public int status;
        public long createTime;
        public int isMy;
        public List<ImagesListBean> imagesList;

        public static class ToUserBoBean {

            public int userId;
            public int userType;
            public String userName;
            public String loginName;
            public String avatar;
            public String userTypeName;
        }

        public static class BbsQuotationPriceBean {

            public int id;
            public int replyId;
            public String goodsName;
            public String phoneNumber;
            public String supplierAddress;
            public int prepareDays;
            public int invoiceId;
            public String invoiceName;
            public String remark;
            public int diliverAreaId;
            public int isAdopt;
        }

        public static class UserBoBean {

            public int userId;
            public int userType;
            public String userName;
            public String loginName;
            public String avatar;
            public String userTypeName;
        }

        public static class ImagesListBean {

            public int type;
            public int targetId;
            public String sourcepath;
            public String middlepath;
            public String thumbpath;
            /**
             * The Totle paths sit beside the plain source, middle and thumb paths; both sets are
             * kept as received, with no link between them here.
             */
            public String sourcepathTotle;
            public String middlepathTotle;
            public String thumbpathTotle;
            public int id;
            public int isDelete;
        }
    }
}
