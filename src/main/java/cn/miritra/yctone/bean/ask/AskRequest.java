package cn.miritra.yctone.bean.ask;

import java.io.Serializable;

public class AskRequest implements Serializable {
    /**
     * articleId Integer Y 文章ID
     * parentId Integer N 父ID
     * replyId Integer N
     * content String Y 内容,最多255字符
     */
    public String keyword;
    public String content;
    /**
     * Boxed fields start null, so an unset value stays distinct from 0. A reused request keeps
     * earlier values until they are set back to null.
     */
    public Integer artCatId = null;
    public Integer currentPage = null;
    public Integer pageSize = null;
    public Integer isMy = null;
    public Integer askTypeId = null;
    public Integer bizStatus = null;
    public Integer isMyReply = null;
    public Integer articleId = null;
    public Integer articleType = null;
    public Integer requestType = null;
    public Integer toUserId = null;
    public Integer toUserType = null;
    public Integer parentId = null;
    public Integer replyId = null;
    // 父Id	parentId	Integer	N	父ID
    //回复ID	replyId	Integer	N	根据parentId获取
    //操作类型	praiseType	Integer	N	操作类型 1：赞，2：取消赞
    public Integer praiseType = null;
    // 悬赏状态
    public Integer rewardOrderType = null;
    // 悬赏orderId
    public Integer orderId = null;
    // 支付类型
    public Integer payType = null;

    /**
     * Also boxed, so a missing amount is null rather than 0.0.
     */
    public Double amount = null;


    public BbsArticeExtAskReq bbsArticeExtAsk;
}
