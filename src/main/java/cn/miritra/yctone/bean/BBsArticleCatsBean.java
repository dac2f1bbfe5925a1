/*
 * Response wrapper whose data holds a list of category entries. Every entry field, counts and ids
 * included, is a String, so numbers must be parsed before arithmetic or comparison.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 论坛分类
 */
public class BBsArticleCatsBean {

    public RHead head;
    public Data data;

    public class Data {
        public List<bbsArticleCatsS> bbsArticleCats;

    }

    /**
     * Non-static inner class, so creating one with new needs an outer instance.
     */
    public class bbsArticleCatsS {
        public String catId;
        public String catName;
        public String parentId;
        public String catRemark;
        public String thumbPath;
        public String replyNum;
        public String articleNum;
        public String viewNum;
        public String adGroupId;
        public String powerStrategyGroupId;
        public String allowCreateArticleType;
        public String isShow;
        public String catSort;
        public String createTime;
    }
}
