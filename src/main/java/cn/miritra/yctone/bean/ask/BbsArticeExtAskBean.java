package cn.miritra.yctone.bean.ask;

import java.io.Serializable;

/**
 * Read from both AskListItem.bbsArticeExtAsk and ReplyListBean.bbsArticleReplyAdoptReward.
 */
public class BbsArticeExtAskBean implements Serializable {
//    id	int(10)	主键
//    articleId	int(10)	文章ID
//    askTypeId	int(4)	悬赏类型
//    rewardAmount	decimal(10,2)	悬赏金额
//    isAdopt	int(1)	是否被采纳（0：否，1：是）
    public int id;
    public int articleId;
    public int askTypeId;
    public double rewardAmount;
    public int isAdopt;
    public int isTip;

}
