/*
 * Detail response for one article: data holds the article, its reply list, and a set of paging
 * fields placed directly on DataBean. The article has counters, an author, images and a purchase
 * extension whose time fields come both as long values and as separate strings. Each reply has its
 * author and addressee, an optional quotation price record and images. Replies extend BaseBean but
 * the article does not. Primitive fields read as 0 or false when absent, and references read as
 * null.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

public class BBsArticleArticleTypeDeBean {

    public RHead head;

    public DataBean  data;

    public static class DataBean {

        /**
         * The paging fields that follow are plain values, and nothing in this class keeps them
         * consistent with each other.
         */
        public BbsArticleBean bbsArticle;
        public int endRow;
        public boolean lastPage;
        public boolean hasPrePage;
        public int totalCount;
        public int startRow;
        public int nextPage;
        public boolean hasNextPage;
        public int limit;
        public int offset;
        public int totalPages;
        public int page;
        public int prePage;
        public boolean firstPage;
        /**
         * slider holds boxed Integers, and the list itself may be null.
         */
        public List<Integer> slider;

        /**
         * A flat list of replies; unlike ArticleDetailBean, a reply here has no nested child list.
         */
        public List<ReplyListBean> replyList;


        public static class BbsArticleBean {

            public int                      userId;
            public int                      userType;
            public int                      artCatId;
            public int                      isBest;
            public int                      articleId;
            public String                   title;
            public String                   thumbImg;
            /**
             * These are image paths with a ...Totle partner field, stored separately from thumbImg
             * and middleImg.
             */
            public String                   thumbImgTotle;
            public String                   middleImgTotle;
            public String                   summary;
            public long                    createTime;
            public int                      status;
            public int                      showStatus;
            public int                      viewNum;
            public int platformId;
            public String                   middleImg;
            /**
             * Only this detail type has lastReplyUserId and lastReplyContent; the article in
             * BBsArticleArticleTypeBean has only lastReplyUserType.
             */
            public int lastReplyUserId;
            public int isArtTypeStrategy;
            public int powerStrategyGroupId;
            public UserBoBean               userBo;
            public String                   lastReplyContent;
            public int lastReplyUserType;
            public int articleType;
            public int isMy;
            public int isDelete;
            public List<ImageListBean>       imageList;
            public int replyNum;
            public String                    content;
            public int replyTotalNum;
            public String                    createTimeString;
            public int bizStatus;
            public int praiseNum;
            /**
             * islastSize is a boolean that has no matching field in the list response's article
             * type.
             */
            public boolean islastSize;
            /**
             * This may be null, so read its fields only after checking it.
             */
            public BbsArticeExtPurchaseBean  bbsArticeExtPurchase;

            public static class UserBoBean {

                public int    userId;
                public String loginName;

                public String userName;
                public int    userType;
                public String avatar;
                public String userTypeName;
            }


            public static class ImageListBean {

                public int    isDelete;
                public String sourcepath;
                public String thumbpath;
                public String middlepath;
            }

            public static class BbsArticeExtPurchaseBean {

                public int    id;
                public int    isLimitSupplierAddr;
                public int    quotationId;
                public int    receiptAreaId;
                /**
                 * Times are longs here, each paired with a ...String field; the two forms are
                 * stored independently.
                 */
                public long   terminateTime;
                public String receiptAddress;
                public int    supplierAreaId;
                public int    dealId;
                public String supplierAddress;
                public long   expectDeliveryTime;
                public String phoneNumber;
                public int    invoiceId;
                public String remark;
                public int    articleId;
                /**
                 * remainDays stays a String, as in the list response.
                 */
                public String             remainDays;
                public int                phoneShowStatus;
                public String             terminateTimeString;
                public String             expectDeliveryTimeString;
                public String             dealName;
                public String             quotationName;
                public String             invoiceName;
            }
        }

        /**
         * Extends BaseBean, so it carries BaseBean's members as well as the fields below.
         */
        public static class ReplyListBean extends BaseBean{

            public int                      replyId;
            public int                      articleId;
            /**
             * createTime is a long, while the ids are ints.
             */
            public long createTime;
            public int                      parentId;
            public int                      userId;
            public int                      userType;
            public int                      toUserId;
            public int                      toUserType;
            public String                   replyPath;
            public String                   content;
            public int status;
            public int                      praiseNum;

            /**
             * The reference fields below may be null when absent.
             */
            public BbsQuotationPriceBean bbsQuotationPrice;
            public ToUserBoBean             toUserBo;


            /**
             * UserBoBeanX and ToUserBoBean have the same fields but are separate types.
             */
            public UserBoBeanX userBo;
            public int isMy;


            public List<ImagesListBean>      imagesList;

            public static class UserBoBeanX {


                public int    userId;
                public String loginName;

                public String userName;

                public int    userType;

                public String avatar;

                public String userTypeName;

            }

            public static class ToUserBoBean {

                public int    userId;
                public String loginName;

                public String userName;

                public int    userType;

                public String avatar;

                public String userTypeName;

            }

            /**
             * This quotation type has no invoiceName or remark, which the class of the same name
             * in BBsArticleArticlePriceDeBean does have.
             */
            public static class BbsQuotationPriceBean {

                public int    id;
                public int    prepareDays;
                public int    diliverAreaId;
                public int    invoiceId;
                public String goodsName;
                public String supplierAddress;
                public String             phoneNumber;
                public int                replyId;
                public int                isAdopt;

            }

            /**
             * Reply images have no isDelete flag, unlike the article's ImageListBean.
             */
            public static class ImagesListBean {


                public String sourcepath;
                public String                   sourcepathTotle;
                public String                   thumbpath;
                public String                   thumbpathTotle;
                public String                   middlepath;
                public String                   middlepathTotle;
            }
        }
    }
}
