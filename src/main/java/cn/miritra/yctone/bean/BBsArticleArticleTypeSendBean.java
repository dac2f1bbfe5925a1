/*
 * Response holder whose data has one article type with its permission list, a user record, a
 * powerStrategyGroupId, and lists of article categories, invoice types, deal types and quotations.
 * The invoice type and deal type records have the same fields but are separate classes. Time
 * fields are strings in some records and longs in others, so check each class before reading a
 * time.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class BBsArticleArticleTypeSendBean {

    public RHead head;

    public DataBean data;

    public static class DataBean {

        public BbsArticleTypesBean     bbsArticleTypes;
        public UserBoInfo              userBoInfo;
        public int powerStrategyGroupId;

        public List<BbsArticleCatsBean> bbsArticleCats;

        public List<BbsInvoiceTypesBean> bbsInvoiceTypes;

        public List<BbsDealTypesBean> bbsDealTypes;

        public List<BbsQuotationsBean>   bbsQuotations;

        public static class BbsArticleTypesBean {

            public int    id;
            public String name;
            public String             description;
            public int powerStrategyGroupId;
            public int                isDelete;
            public String             createTime;
            public String             updateTime;
            /**
             * 权限
             */
            public List<PowerStrategyListBean> powerStrategyList;

            /**
             * Each entry is an id with a name and a description.
             */
            public static class PowerStrategyListBean {
                public String description;
                public int    id;
                public String name;
            }
        }

        /**
         * Same user fields as the UserBo types in the other responses, declared again as its own
         * class.
         */
        public static class UserBoInfo {

            public int    userId;
            public String loginName;

            public String userName;

            public int    userType;

            public String avatar;

            public String userTypeName;

        }

        public static class BbsArticleCatsBean {

            public int    catId;
            public String catName;
            public int catSort;
            public int isShow;
            public int adGroupId;
            public String             catRemark;
            public int powerStrategyGroupId;
            public String             thumbPath;
            public int replyNum;
            public int                viewNum;
            /**
             * createTime is a long here, while the article, invoice and deal types keep their
             * times as strings.
             */
            public long               createTime;
            public int                articleNum;
            public int                parentId;
            /**
             * allowCreateArticleType is a plain String and is not parsed here.
             */
            public String             allowCreateArticleType;

        }

        public static class BbsInvoiceTypesBean {

            public int    id;
            public String name;
            public String             description;
            public int                isDelete;
            public String             createTime;
            public String             updateTime;
        }

        /**
         * Has the same fields as BbsInvoiceTypesBean but is kept as a separate type.
         */
        public static class BbsDealTypesBean {

            public int    id;
            public String name;
            public String             description;
            public int                isDelete;
            public String             createTime;
            public String             updateTime;
        }

        public static class BbsQuotationsBean {

            public int    id;
            public int                isDelete;
            public String name;
            public String             description;
            /**
             * Both a long createTime and a separate createTimeString are kept; updateTime has only
             * the long form.
             */
            public long               createTime;
            public String             createTimeString;
            public long               updateTime;
        }
    }
}
