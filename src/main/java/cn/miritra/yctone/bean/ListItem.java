/*
 * Article or post entry with navigation ids, counters, flags, author and image list; getTitle
 * shortens long titles for display. Counts such as viewNum and praiseNum are ints while flags like
 * myFavorite and myPraise are strings.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

public class ListItem extends BaseBean implements Serializable {
    public String nextArticleId;        //下一篇文章ID
    public String previousArticleId;    //上一篇
    public String articleId;            //文章ID
    public String isArtTypeStrategy;    //是否是一键攻略这个版块 1是 0否
    public String isBest;
    public String bizStatus;
    public String isDelete;
    public String status;
    public String thumbImg;
    public String middleImg;
    public String _user_nick_name_;
    public String summary;
    public int    viewNum;
    public String artCatId;              //文章类型，3为一键攻略
    public int replyTotalNum;
    public int praiseNum;
    public String powerStrategyGroupId;
    public int replyNum;
    public String myFavorite;
    public String userId;
    public String userType;           //	用户Type
    public String myPraise;
    public String articleType;      //[文章类型]1:文章 2:帖子
    public String content;           //文章类容
    public String title;
    public String createTime;
    public String createTimeString;
    public String lastReplyTime;
    public String lastReplyUserId;
    public String lastReplyUserType;
    public String platformId;
    public String lastReplyContent;
    public String showStatus;
    public String parentId;
    public List<ImageListBean> imageList;
    public User                userBo;

    /**
     * Only the isDelete flag of each image is mapped here.
     */
    public static class ImageListBean {
        public String isDelete;
    }

    /**
     * 标题较长时截取前7个字符并加省略号
     */
    public String getTitle() {
        // Titles of 8 or more characters keep their first 7 and get "...", so "ABCDEFGH" becomes
        // "ABCDEFG..."; a 7-character title is returned whole.
        try {
            if (title != null && title.length() >= 8) {
                return title.substring(0, 7) + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prefixing "" turns a null title into the string "null" rather than returning null.
        return "" + title;
    }

    public static class User implements Serializable {
        public String userName;
        public String userId;
        public String userType;

    }
}
