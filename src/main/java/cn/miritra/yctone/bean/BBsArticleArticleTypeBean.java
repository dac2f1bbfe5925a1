/*
 * Response holder for a list of articles. data extends PagerBean and adds a count, the article
 * list, an ad list and the list of article types. Each article has counters, an author record, its
 * images and an optional purchase extension. Several nested types share names with types in
 * BBsArticleArticleTypeDeBean but differ in their fields and field types, so they cannot be used
 * in place of each other.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.AdvList;

import java.util.List;

public class BBsArticleArticleTypeBean {

    public RHead head;

    public DataBean data;

    /**
     * Paging state comes from PagerBean; count is a separate int that sits next to it.
     */
    public static class DataBean extends PagerBean {
        public int count;

        public List<ArticlesListBean>        articlesList;
        public List<AdvList>                 adList;
        public List<BbsArticleTypesListBean> bbsArticleTypesList;

        public static class ArticlesListBean {

            public int                      artCatId;
            public int                      isBest;
            public int                      isMy;
            public int                      articleId;
            public int                      userId;
            public int                      userType;
            public int                      articleType;
            public int                      isDelete;
            public String                   title;
            public String                   thumbImg;
            public String                   summary;
            /**
             * Time is kept both as a long and as createTimeString; the two are separate fields,
             * and neither is computed from the other here.
             */
            public long                    createTime;
            public String                   createTimeString;
            public int                      status;
            public String                   content;
            public int                      showStatus;
            public int                      replyNum;
            public int                      praiseNum;
            public int                      favoriteNum;
            public int                      viewNum;
            public int                      replyTotalNum;
            public int platformId;
            public String                   middleImg;
            public int lastReplyUserType;
            public int isArtTypeStrategy;
            public int powerStrategyGroupId;

            public List<ImageListBean>       imageList;
            /**
             * These are object references and may be null, so check them before reading their
             * fields.
             */
            public BbsArticeExtPurchaseBean bbsArticeExtPurchase;
            public UserBo userBo;
            public int bizStatus;

            public static class BbsArticeExtPurchaseBean {

                public int    id;
                public int    isLimitSupplierAddr;
                public int    quotationId;
                public int    receiptAreaId;
                /**
                 * terminateTime and expectDeliveryTime are Strings here, while the class of the
                 * same name in BBsArticleArticleTypeDeBean stores them as longs.
                 */
                public String terminateTime;
                public String receiptAddress;
                public int    supplierAreaId;
                public int    dealId;
                public String supplierAddress;
                public String expectDeliveryTime;
                public String phoneNumber;
                public int    invoiceId;
                public String remark;
                public int    articleId;
                /**
                 * remainDays is a String, not a number, so parse it before doing any arithmetic.
                 */
                public String             remainDays;
                public int                phoneShowStatus;
            }


            public static class UserBo {


                public int    userId;
                public String loginName;

                public String userName;

                public int    userType;

                public String avatar;

                public String userTypeName;


            }

            /**
             * Images here have only paths and an isDelete flag, with no id.
             */
            public static class ImageListBean {


                public int    isDelete;

                public String sourcepath;

                public String thumbpath;

                public String middlepath;


            }
        }

        /**
         * Type entries keep createTime and updateTime as strings.
         */
        public static class BbsArticleTypesListBean
        {

            public int    id;
            public String name;
            public String             description;
            public int powerStrategyGroupId;
            public int                isDelete;
            public String             createTime;
            public String             updateTime;
        }
    }
}
