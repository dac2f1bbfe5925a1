/*
 * Detail of one question: its article, replies split into all, mine and others', and total count.
 */
package cn.miritra.yctone.bean.ask;

import java.util.List;

public class AskDetailBean {
    public List<cn.miritra.yctone.bean.ask.ReplyListBean> replyList;
    public int totalCount;
    public AskListItem bbsArticle;
    public List<ReplyListBean> replyList_my;
    public List<ReplyListBean> replyList_other;

}
