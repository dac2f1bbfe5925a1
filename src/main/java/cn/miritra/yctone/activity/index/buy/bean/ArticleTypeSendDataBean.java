/*
 * Groups one article type with lists of deal, invoice and quotation types and categories, plus a
 * user and a strategy group id.
 */
package cn.miritra.yctone.activity.index.buy.bean;

import java.util.List;

public class ArticleTypeSendDataBean {

    public BbsArticleTypesBean bbsArticleTypes;
    public List<BbsDealTypesBean> bbsDealTypes;
    public List<BbsInvoiceTypesBean> bbsInvoiceTypes;
    public List<BbsQuotationsBean> bbsQuotations;
    public UserBoInfoBean userBoInfo;
    public List<BbsArticleCatsBean> bbsArticleCats;

    public int powerStrategyGroupId;

}
