/*
 * Describes one article category with a parent id, counters, sort order and thumbnail path;
 * allowCreateArticleType is kept as raw text.
 */
package cn.miritra.yctone.activity.index.buy.bean;

public class BbsArticleCatsBean {

    public int catId;
    public String catName;
    public String catRemark;
    public int parentId;
    public int isShow;
    public int adGroupId;
    public int catSort;
    public int viewNum;
    public int replyNum;
    public long createTime;
    public int powerStrategyGroupId;
    public int articleNum;
    public String allowCreateArticleType;
    public String thumbPath;
}
