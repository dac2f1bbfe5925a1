/*
 * Article category reply: a list of categories, each holding ids, name, remark, sort, counts and
 * thumbnail path, all as strings.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class ArticleCatsBean {
    public List<ArticleCatsItemBean> bbsArticleCats;

    /**
     * Non-static inner class, so creating one outside this file needs an enclosing ArticleCatsBean
     * instance.
     */
    public class ArticleCatsItemBean {
        public String  adGroupId;
        public String allowCreateArticleType;
        public String articleNum;
        public String catId;
        public String catName;
        public String catRemark;
        public String catSort;
        public String createTime;
        public String isShow;
        public String parentId;
        public String powerStrategyGroupId;
        public String replyNum;
        public String thumbPath;
        public String viewNum;
    }
}
