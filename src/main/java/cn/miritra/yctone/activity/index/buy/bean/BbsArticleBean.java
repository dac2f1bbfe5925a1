/*
 * Describes one article with its counters, flags, images and a nested purchase record, as public
 * fields only; it is the type of the bbsArticle field in ArticleTypeSendEdDataBean.
 */
package cn.miritra.yctone.activity.index.buy.bean;

import java.util.List;

public class BbsArticleBean {

    public String title;
    public int articleId;
    public int artCatId;
    public String content;
    public int isBest;
    public int platformId;
    public int powerStrategyGroupId;

    public int viewNum;
    public int favoriteNum;
    public int praiseNum;
    public int isDelete;
    public int status;
    public int userId;
    public int replyNum;
    public int replyTotalNum;
    public int isArtTypeStrategy;
    public int showStatus;
    /**
     * createTime is a long kept beside the text createTimeString; neither is derived from the
     * other here.
     */
    public long createTime;
    public int isMy;
    public int userType;
    public int articleType;
    public int bizStatus;
    public int lastReplyUserType;

    public String createTimeString;
    public List<ImageListBean> imageList;
    public BbsArticeExtPurchaseBean bbsArticeExtPurchase;

    public static class ImageListBean {
        public int id;
        public int targetId;
        public String sourcepath;
        public String middlepath;
        public String thumbpath;

        /**
         * This ImageListBean has sourcepathTotle and middlepathTotle but no thumbpathTotle, so no
         * Totle thumbnail can be read from it.
         */
        public String sourcepathTotle;
        public String middlepathTotle;

        public int isDelete;
        public int type;
    }

    public static class BbsArticeExtPurchaseBean {
        public int id;
        public int articleId;
        public int quotationId;
        /**
         * Dates appear twice, as text and as longs, matching the fields getTitleListBean reads in
         * ArticleTypeQuDataBean's nested class of the same name; the two classes are still
         * separate types.
         */
        public String expectDeliveryTimeString;
        public String terminateTimeString;
        public long expectDeliveryTime;
        public long terminateTime;
        public int receiptAreaId;
        public int supplierAreaId;
        public String supplierAddress;
        public int invoiceId;
        public int dealId;
        public String dealName;
        public String remark;
        public String phoneNumber;
        public int phoneShowStatus;
        public String receiptAddress;
        public String remainDays;
        public String invoiceName;
        public String quotationName;
        public int isLimitSupplierAddr;//是否限制供货地址，0无限制，1限制

    }
}
