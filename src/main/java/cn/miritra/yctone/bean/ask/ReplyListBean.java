/*
 * One reply to a question. bbsArticleReply holds child replies of this same type, so replies form
 * a tree. userBo is the author and toUserBo is the addressed user. bbsArticleReplyAdoptReward
 * carries the adoption reward data.
 */
package cn.miritra.yctone.bean.ask;

import cn.miritra.yctone.bean.BaseBean;

import java.util.List;

public class ReplyListBean extends BaseBean {
    public int articleId;
    public int userType;
    public int userId;
    public long createTime;
    public String content;
    public int toUserId;
    public int status;
    public int parentId;
    public String replyPath;
    public List<ReplyListBean> bbsArticleReply;
    public AskUser toUserBo;
    public AskUser userBo;

    public int replyId;
    public int isMy;
    public int isMyPriase;
    public int praiseNum;

    public BbsArticeExtAskBean bbsArticleReplyAdoptReward;
}
