/*
 * Carries one page of listing data: ad entries, the article types and the articles themselves,
 * with a count alongside. Paging fields come from PagerBean. Each ArticlesListBean nests its
 * author as a UserBoInfoBean, its purchase details and its image list; every type here is plain
 * fields with no methods.
 */
package cn.miritra.yctone.activity.index.buy.bean;

import cn.miritra.yctone.bean.PagerBean;
import cn.miritra.yctone.bean.main.AdvList;

import java.util.List;

public class ArticleTypeDataBean extends PagerBean {
    /**
     * count is kept separately from articlesList, and nothing here ties it to the list's size.
     */
    public int count;
    public List<AdvList> adList;
    public List<BbsArticleTypesListBean> bbsArticleTypesList;
    public List<ArticlesListBean> articlesList;

    public static class BbsArticleTypesListBean {
        /// <summary>
        /// 自增ID
        /// </summary>
        public int id;
        /// <summary>
        /// 标题
        /// </summary>
        public String name;
        /// <summary>
        /// 描述
        /// </summary>
        public String description;
        /// <summary>
        /// 1未删除；2已删除
        /// </summary>
        public int isDelete;
        /// <summary>
        /// 创建日期
        /// </summary>
        public String createTime;
        /// <summary>
        /// 修改时间
        /// </summary>
        public String updateTime;
        /// <summary>
        /// 关联的攻略功能分组(tb_customer:PowerStrategyGroups)
        /// </summary>
        public int powerStrategyGroupId;

    }

    public static class ArticlesListBean {

        public int articleId;
        public int artCatId;
        public String title;
        public String content;
        public String thumbImg;
        public String middleImg;
        public String summary;
        public int articleType;
        public int isBest;
        public int platformId;
        public int powerStrategyGroupId;
        public int bizStatus;
        public long createTime;
        public int viewNum;
        public int favoriteNum;
        public int praiseNum;
        public int isDelete;
        public int status;
        public int userId;
        public int replyNum;
        public int replyTotalNum;
        public int lastReplyUserType;
        public int isArtTypeStrategy;
        public int showStatus;
        /**
         * createTime is a long while createTimeString holds a separate text form; neither is
         * derived from the other here.
         */
        public String createTimeString;
        public int isMy;
        public int userType;

        public UserBoInfoBean userBo;

        public BbsArticeExtPurchaseBean bbsArticeExtPurchase;

        public List<ImageListBean> imageList;

        /**
         * This BbsArticeExtPurchaseBean stores expectDeliveryTime and terminateTime as Strings,
         * unlike the same-named nested classes in ArticleTypeQuDataBean and BbsArticleBean, which
         * use longs; the classes are distinct and not interchangeable.
         */
        public static class BbsArticeExtPurchaseBean {
            public int id;
            public int articleId;
            public int quotationId;
            public String expectDeliveryTime;
            public String terminateTime;
            public int receiptAreaId;
            public int supplierAreaId;
            public String supplierAddress;
            public int invoiceId;
            public int dealId;
            public String remark;
            public String phoneNumber;
            public int phoneShowStatus;
            public String receiptAddress;
            public String remainDays;

            public int isLimitSupplierAddr;//是否限制供货地址，0无限制，1限制

        }

        /**
         * Carries only the plain paths and a delete flag, without the Totle paths found in the
         * other image beans.
         */
        public static class ImageListBean {
            public String sourcepath;
            public String thumbpath;
            public String middlepath;
            public int isDelete;
        }
    }
}
