/*
 * Holds one article with its purchase details and a page of replies, and turns them into lists a
 * screen can show. BbsArticleBean collects thumbnail paths through getImagesList and builds label
 * and value rows from its creation time and purchase bean through getTitleListBean. ReplyListBean,
 * a BaseBean, carries each reply with its quotation and images and has its own getImagesList.
 * Paging fields come from PagerBean.
 */
package cn.miritra.yctone.activity.index.buy.bean;

import android.text.TextUtils;

import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.PagerBean;

import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleTypeQuDataBean extends PagerBean {

    public BbsArticleBean bbsArticle;

    public List<ReplyListBean> replyList;

    public static class BbsArticleBean {
        public int articleId;
        public int artCatId;
        public String title;
        public String content;
        public String thumbImg;
        public String thumbImgTotle;
        public String middleImg;
        public String middleImgTotle;
        public String summary;
        public int articleType;
        public int isBest;
        public int platformId;
        public int powerStrategyGroupId;
        public int bizStatus;
        public long createTime;
        public int viewNum;
        public int praiseNum;
        public int isDelete;
        public int status;
        public int userId;
        public int replyNum;
        public int replyTotalNum;
        public int lastReplyUserType;
        public int isArtTypeStrategy;
        public int showStatus;
        public int lastReplyUserId;
        public String lastReplyContent;
        public String createTimeString;
        public boolean islastSize;
        public int isMy;
        public int userType;

        public UserBoInfoBean userBo;

        public BbsArticeExtPurchaseBean bbsArticeExtPurchase;

        public List<ImageListBean> imageList;

        public static class BbsArticeExtPurchaseBean {
            public int id;
            public int articleId;
            public int quotationId;
            /**
             * Unlike the String fields of the same name in ArticleTypeDataBean, these are longs,
             * each paired with a String field; getTitleListBean shows only the String forms.
             */
            public long expectDeliveryTime;
            public String expectDeliveryTimeString;
            public long terminateTime;//过期时间
            public String terminateTimeString;//过期时间
            public int receiptAreaId;
            public int supplierAreaId;
            public String supplierAddress;
            public int invoiceId;
            public String invoiceName;
            public String quotationName;
            public String dealName;
            public int dealId;
            public String remark;
            public String phoneNumber;
            public int phoneShowStatus;
            public String receiptAddress;
            public String remainDays;
            public int isLimitSupplierAddr;

        }

        public static class ImageListBean {
            public String sourcepath;
            public String thumbpath;
            public String middlepath;
            public int isDelete;
        }

        /**
         * Returns a new list of each image's thumbpath in imageList order; a null or empty
         * imageList yields an empty list, never null.
         */
        public ArrayList<String> getImagesList() {
            ArrayList<String> imageLists_s = new ArrayList<>();
            if (imageList == null || imageList.size() <= 0) {
                return imageLists_s;
            }
            for (int i = 0; i < imageList.size(); i++) {
                // Concatenating with an empty string turns a null thumbpath into the text "null"
                // rather than adding a null entry.
                imageLists_s.add("" + imageList.get(i).thumbpath);
            }
            return imageLists_s;
        }

        // 报价时间	报价截止	期望交货	收货地址	供货地址	发票类型	交易方式	发票要求	联系方式
        public ArrayList<TitleListBean> getTitleListBean() {
            // The order of the add calls is the display order, giving nine rows when isMy is 1 and
            // eight otherwise. bbsArticeExtPurchase is read without a null check, so it must be
            // set before this is called.
            ArrayList<TitleListBean> titleListBeans = new ArrayList<>();
            // The first row formats the article's own createTime through BaseStringUtils.getTime,
            // while the deadline and delivery rows use the String fields as given rather than
            // formatting the long values.
            titleListBeans.add(new TitleListBean("报价时间", BaseStringUtils.getTime(createTime)));
            titleListBeans.add(new TitleListBean("报价截止", bbsArticeExtPurchase.terminateTimeString));
            titleListBeans.add(new TitleListBean("期望交货", bbsArticeExtPurchase.expectDeliveryTimeString));
            //只有自己发布的才显示收货地址
            if (isMy == 1) {
                titleListBeans.add(new TitleListBean("收货地址", bbsArticeExtPurchase.receiptAddress));
            }
            // TextUtils.isEmpty covers both null and empty, so either case shows the "不限" (no
            // limit) text instead of a blank address.
            String address = TextUtils.isEmpty(bbsArticeExtPurchase.supplierAddress) ? "不限" : bbsArticeExtPurchase.supplierAddress;
            titleListBeans.add(new TitleListBean("供货地址", address));
            // These rows pass the names through unchanged, so a null name gives a row whose
            // content is null.
            titleListBeans.add(new TitleListBean("发票类型", bbsArticeExtPurchase.invoiceName));
            titleListBeans.add(new TitleListBean("交易方式", bbsArticeExtPurchase.dealName));
            titleListBeans.add(new TitleListBean("发票要求", bbsArticeExtPurchase.quotationName));
            titleListBeans.add(new TitleListBean("联系方式", bbsArticeExtPurchase.phoneNumber));
            return titleListBeans;
        }

    }

    /**
     * Extends BaseBean, unlike the reply bean in ArticlePriceDataBean, so it also carries whatever
     * BaseBean declares.
     */
    public static class ReplyListBean extends BaseBean {
        public int replyId;
        public int articleId;
        public int parentId;
        public int toUserId;
        public int toUserType;
        public int userId;
        public int userType;
        public String content;
        public int praiseNum;
        public UserBoInfoBean toUserBo;
        public BbsQuotationPriceBean bbsQuotationPrice;
        public UserBoInfoBean userBo;
        public String replyPath;
        public int status;
        public long createTime;
        public int isMy;

        public List<ImagesListBean> imagesList;

        public static class BbsQuotationPriceBean {
            public int id;
            public int replyId;
            public String goodsName;
            public String phoneNumber;
            public String supplierAddress;
            public int prepareDays;
            public int invoiceId;
            public int diliverAreaId;
            public int isAdopt;
        }

        public static class ImagesListBean {
            public String sourcepath;
            public String middlepath;
            public String thumbpath;
            public String sourcepathTotle;
            public String middlepathTotle;
            public String thumbpathTotle;
        }

        /**
         * Same shape as BbsArticleBean.getImagesList but collects thumbpathTotle instead of
         * thumbpath; a null or empty imagesList gives an empty list, and a null path becomes the
         * text "null".
         */
        public ArrayList<String> getImagesList() {
            ArrayList<String> imagesListS = new ArrayList<>();
            if (imagesList == null || imagesList.size() <= 0) {
                return imagesListS;
            }
            for (int i = 0; i < imagesList.size(); i++) {
                imagesListS.add("" + imagesList.get(i).thumbpathTotle);
            }
            return imagesListS;
        }
    }
}
