/*
 * Holds the same option lists as ArticleTypeSendDataBean plus an existing BbsArticleBean and area
 * address texts; here the user field is named userBo, not userBoInfo.
 */
package cn.miritra.yctone.activity.index.buy.bean;

import java.util.List;

public class ArticleTypeSendEdDataBean {

    public BbsArticleTypesBean bbsArticleTypes;
    public List<BbsDealTypesBean> bbsDealTypes;
    public List<BbsInvoiceTypesBean> bbsInvoiceTypes;
    public List<BbsQuotationsBean> bbsQuotations;
    public List<BbsArticleCatsBean> bbsArticleCats;

    public BbsArticleBean bbsArticle;

    public int powerStrategyGroupId;
    public String receiptAreaAddress;
    public String supplierAreaAddress;
    public UserBoInfoBean userBo;
}
