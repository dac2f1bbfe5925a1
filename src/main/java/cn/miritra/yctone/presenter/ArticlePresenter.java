/*
 * Sends the article-detail query: the caller's ArticleDetailData is wrapped in a BaseRequestBean,
 * turned into JSON by JsonUtils, and posted through the inherited post. That post parses the reply
 * and hands an ArticleDetailBean to the listener.
 */
package cn.miritra.yctone.presenter;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.ArticleDetailBean;
import cn.miritra.yctone.bean.ArticleDetailData;
import cn.miritra.yctone.bean.base.BaseRequestBean;
import cn.miritra.yctone.presenter.base.BasePresenter;
import cn.miritra.yctone.presenter.base.OnNetListener;
import cn.miritra.yctone.utils.JsonUtils;

public class ArticlePresenter extends BasePresenter {


    public void queryArticleDetail(ArticleDetailData data, OnNetListener<ArticleDetailBean> listener) {
        /**
         * 文章详情接口：/mapi/bbsArticle/query/query_article_detail.json
         * 请求方式：post
         * 参数类型：json
         * 参数说明：打包为json字符串
         */
        String url = Keys.BASE_URL + "/mapi/bbsArticle/query/query_article_detail.json";
        // The caller's data becomes the whole payload of the request envelope; nothing else is
        // added here.
        String json = JsonUtils.getBaseRequestData(new BaseRequestBean(data));
        post(url, json, listener);
    }

}
