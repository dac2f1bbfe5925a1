/*
 * Paged question list, with paging fields from PagerBean, carrying articles, question type lists,
 * ads, an overall count and counts of the user's own posts and replies.
 */
package cn.miritra.yctone.bean.ask;

import cn.miritra.yctone.bean.PagerBean;
import cn.miritra.yctone.bean.main.AdvList;

import java.util.List;

public class AskListBean extends PagerBean {
    public List subCats;
    public List<AskListItem> articlesList;
    public List<AskListItemType> askTypes;
    public List<AskListItemType> bbsArticleTypesList;
    public List<AdvList> adList;
    public int count;
    public int isMyTotalCount;
    public int isMyReplyTotalCount;
}
