/*
 * One forum category with ids, name, sort, remark, thumbnail, owner, flags and time as strings,
 * plus int counts of articles, views and replies.
 */
package cn.miritra.yctone.bean;

public class ForumCategoryDatum {
    public String catId;
    public String adGroupId;
    public String catName;
    public String parentId;
    public String catSort;
    public String catRemark;
    public String thumbPath;
    public String userId;
    public String userType;
    public String isDelete;
    public String isShow;
    public String createTime;
    public String thumbImg;
    public int replyTotalNum;
    public int replyNum;
    public int viewNum;
    public int articleNum;
}
