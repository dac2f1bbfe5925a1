/*
 * One question post, used both in lists and as the detail article. It holds title, content and
 * summary, counters and the last reply, the author as an AskUser, the reward extension, images and
 * ads. Several counters are strings (viewNum, replyNum, praiseNum) while replyTotalNum, ids and
 * createTime are numeric, so code reading them must match each type. The flags isBest, isDelete
 * and status are also strings.
 */
package cn.miritra.yctone.bean.ask;

import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.main.AdvList;

import java.util.List;

public class AskListItem extends BaseBean {
    public String lastReplyUserId;
    public String title;
    public String content;
    public String artCatId;
    public String summary;
    public String isArtTypeStrategy;
    public String middleImg;
    public String powerStrategyGroupId;

    public String viewNum;
    public String isBest;
    public String status;
    public String replyNum;
    public String thumbImg;
    public String isDelete;
    public String lastReplyContent;
    public String lastReplyUserName;
    public String lastReplyUserType;
    public String praiseNum;
    public int articleType;
    public String platformId;
    public String showStatus;
    public int replyTotalNum;
    public List imageList;
    public List<AdvList> adList;
    public int userType;
    public int userId;
    public long createTime;
    public int articleId;
    public int bizStatus;
    public int isMy;

    public BbsArticeExtAskBean bbsArticeExtAsk;
    public AskUser userBo;
    public boolean isFirst;

}
