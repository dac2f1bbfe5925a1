/*
 * Response envelope whose data is a single ZYArticleBean.ArticleItem reply.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class ZYArticleReplyBean extends BaseBean {

    public BaseResponseHead head;
    public ZYArticleBean.ArticleItem data;
}
