/*
 * Response holder for a single reply: head plus data.reply. The reply has ids, an author record
 * and an addressee record, an optional quotation price record, and a list of images. Its numeric
 * fields are primitive ints, so absent values read as 0 rather than null, while the nested objects
 * and the image list may be null.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class BBsArticleArticlePriceDeBean {

    public RHead head;
    public DataBean data;

    public static class DataBean {

        public ReplyBean reply;

        public static class ReplyBean {
            public            int          articleId;
            public            int          replyId;
            public            int          parentId;
            public            int          userId;
            public            int          userType;
            public            int          toUserId;
            public            int          toUserType;
            public            String       replyPath;
            public            String       content;
            /**
             * createTime is a long, unlike the int ids around it.
             */
            public            long         createTime;
            public            int          status;
            public BbsQuotationPriceBean bbsQuotationPrice;
            /**
             * ToUserBoBean and UserBoBean have the same fields but are separate types, so neither
             * can be assigned to the other.
             */
            public            ToUserBoBean toUserBo;
            public            UserBoBean   userBo;
            public            int          praiseNum;
            public            int          isMy;


            public List<ImagesListBean>   imagesList;

            public static class ToUserBoBean {

                public int    userId;
                public String loginName;

                public String userName;

                public int    userType;

                public String avatar;

                public String userTypeName;
            }

            public static class UserBoBean {

                public int    userId;
                public String loginName;

                public String userName;

                public int    userType;

                public String avatar;

                public String userTypeName;

            }

            /**
             * The quotation record attached to the reply; it has its own replyId, and isAdopt is
             * an int flag.
             */
            public static class BbsQuotationPriceBean {

                public int    id;
                public int    prepareDays;
                public int    diliverAreaId;
                public int    invoiceId;
                public String invoiceName;
                public String goodsName;
                public String supplierAddress;
                public String phoneNumber;
                public String remark;
                public int    replyId;
                public int    isAdopt;

            }

            public static class ImagesListBean {

                public int id;
                public int targetId;
                public int type;
                public int isDelete;
                /**
                 * Each path has a matching ...Totle field, and the two are stored as separate
                 * strings.
                 */
                public String sourcepath;
                public String sourcepathTotle;
                public String thumbpath;
                public String thumbpathTotle;
                public String middlepath;
                public String middlepathTotle;
            }
        }
    }
}
