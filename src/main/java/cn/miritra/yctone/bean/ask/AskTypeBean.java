/*
 * Data for composing a question: min and max reward bounds as doubles, the question types and
 * categories, and an optional existing article.
 */
package cn.miritra.yctone.bean.ask;

import java.util.List;

public class AskTypeBean {

    public double maxRewarkConfigs;
    public double minRewarkConfigs;

    public List<AskListItemType> askTypes;

    public List bbsArticleCats;

    public String powerStrategyGroupId;

    public AskListItemType bbsArticleTypes;

    // 文章
    public AskListItem bbsArticle;
}
