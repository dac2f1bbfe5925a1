/*
 * Models a response that carries what a post editor needs. It holds a head and a data payload. The
 * payload nests the article type with its strategy list, the article with its images and purchase
 * extension, the user, and four option lists: categories, invoice types, deal types and
 * quotations. Every member is a public field with no logic, so whatever fills an instance sets the
 * fields directly. Readers must handle fields that were never set: ints stay 0 and references stay
 * null. All nested types are static, so each can be created on its own without an outer instance.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 发布帖子需要的数据
 */
public class BBsArticleArticleTypeSendEdBean {

    public RHead head;
    public DataBean data;

    /**
     * Payload of the response: three parts are single objects and four are lists, and any of them
     * stays null until assigned.
     */
    public static class DataBean {

        public String receiptAreaAddress;
        public BbsArticleTypesBean bbsArticleTypes;
        public String supplierAreaAddress;
        /**
         * powerStrategyGroupId also appears on BbsArticleTypesBean and BbsArticleBean. The three
         * copies are separate fields, and nothing here keeps them equal.
         */
        public int powerStrategyGroupId;
        public BbsArticleBean bbsArticle;
        public UserBoBean userBo;
        public List<BbsArticleCatsBean> bbsArticleCats;
        public List<BbsInvoiceTypesBean> bbsInvoiceTypes;
        public List<BbsDealTypesBean> bbsDealTypes;
        public List<BbsQuotationsBean> bbsQuotations;

        /**
         * Article type with its own strategy list. Its times are Strings, unlike the long times in
         * BbsArticleBean and BbsQuotationsBean.
         */
        public static class BbsArticleTypesBean {

            public int id;
            public String name;
            public String description;
            public String createTime;
            public String updateTime;
            public int powerStrategyGroupId;
            public int isDelete;
            public List<PowerStrategyListBean> powerStrategyList;

            public static class PowerStrategyListBean {
                public int id;
                public String name;
                public String description;
            }
        }

        /**
         * The article with its counters and flags. Flags such as isBest, isDelete and isMy are
         * ints, not booleans, so checks on them compare numbers.
         */
        public static class BbsArticleBean {

            public int articleId;
            public int articleType;
            public String title;
            public String content;
            public int status;
            public int platformId;
            public int artCatId;
            public int userId;
            public int userType;
            /**
             * Two fields carry one moment, a long and a text form. Nothing here derives one from
             * the other, so they can differ if they are set apart.
             */
            public long createTime;
            public String createTimeString;
            public int isBest;
            public int replyNum;
            public int viewNum;
            public int praiseNum;
            public int favoriteNum;
            public int replyTotalNum;
            public int isArtTypeStrategy;
            public int powerStrategyGroupId;
            public int isDelete;
            public int lastReplyUserType;
            public int isMy;
            public int showStatus;
            public int bizStatus;
            public List<ImageListBean> imageList;
            /**
             * A single nested object that stays null unless assigned, so reading its fields needs
             * a null check first.
             */
            public BbsArticeExtPurchaseBean bbsArticeExtPurchase;

            /**
             * Each chosen option is stored twice, as an id and a name (dealId and dealName,
             * quotationId and quotationName, invoiceId and invoiceName). The class does not tie
             * the two together.
             */
            public static class BbsArticeExtPurchaseBean {

                public int id;
                public int articleId;
                public int dealId;
                public String dealName;
                public int quotationId;
                public String quotationName;
                public int receiptAreaId;
                public String receiptAddress;
                public int supplierAreaId;
                public String supplierAddress;
                public String remark;
                public String phoneNumber;
                public int phoneShowStatus;
                public int invoiceId;
                public String invoiceName;
                /**
                 * Like createTime, the delivery and terminate times come as long and String pairs.
                 * remainDays is a String, not a number.
                 */
                public long expectDeliveryTime;
                public String expectDeliveryTimeString;
                public int isLimitSupplierAddr;
                public long terminateTime;
                public String terminateTimeString;
                public String remainDays;
            }

            /**
             * One image as several path strings. The Totle fields sit beside the plain path fields
             * as separate values.
             */
            public static class ImageListBean {

                public int id;
                public int targetId;
                public String thumbpath;
                public String middlepath;
                public String sourcepath;
                public String middlepathTotle;
                public String sourcepathTotle;
                public int type;
                public int isDelete;
            }
        }


        public static class UserBoBean {

            public int userId;
            public String loginName;
            public int userType;
            public String userTypeName;
            public String userName;
            public String avatar;
        }

        /**
         * Category entry with int counters. allowCreateArticleType is a single String, not a list.
         */
        public static class BbsArticleCatsBean {

            public int catId;
            public int parentId;
            public String catName;
            public String catRemark;
            public String thumbPath;
            public int replyNum;
            public int articleNum;
            public int viewNum;
            public int adGroupId;
            public int powerStrategyGroupId;
            public String allowCreateArticleType;
            public int isShow;
            public int catSort;
            public long createTime;
        }

        /**
         * BbsDealTypesBean and BbsInvoiceTypesBean have the same field set but stay distinct
         * types, so a list of one cannot be assigned to a field of the other.
         */
        public static class BbsDealTypesBean {

            public int id;
            public String name;
            public String description;
            public String createTime;
            public String updateTime;
            public int isDelete;
        }

        public static class BbsInvoiceTypesBean {

            public int id;
            public String name;
            public String description;
            public String createTime;
            public String updateTime;
            public int isDelete;
        }

        /**
         * Unlike the other option types, its times are longs, with createTimeString as the only
         * text form.
         */
        public static class BbsQuotationsBean {

            public int id;
            public String name;
            public String description;
            public long createTime;
            public String createTimeString;
            public long updateTime;
            public int isDelete;
        }
    }
}
