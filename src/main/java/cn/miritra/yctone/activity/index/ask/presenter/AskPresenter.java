/*
 * Static request helpers for question details, question deletion and the question home page. Each
 * posts an AskRequest map to a path under Keys.getBaseUrl() through OkHttpPresenter and hands the
 * result to the given StringCallback.
 */
package cn.miritra.yctone.activity.index.ask.presenter;

import android.app.Activity;

import cn.miritra.yctone.bean.ask.AskBaseData;
import cn.miritra.yctone.bean.ask.AskDetailBean;
import cn.miritra.yctone.bean.ask.AskListBean;
import cn.miritra.yctone.bean.ask.AskRequest;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class AskPresenter {

    /**
     * 问题详情
     *
     * @param context
     * @param request
     * @param callback
     */
    public static void queryArticleDetail(Activity context, AskRequest request, StringCallback<AskDetailBean> callback) {
        String mapi = Keys.getBaseUrl() + "/mapi/bbsArticle/query/query_ask_detail.json";
        OkHttpPresenter.with(context).post(mapi, JsonMapUtils.getBaseMapData(request), callback);
    }

    /**
     * 问题删除
     *
     * @param articleId
     * @param callback
     */
    public static void deleteArticle(int articleId, StringCallback<AskBaseData> callback) {
        String mapi = Keys.getBaseUrl() + "/mapi/bbsArticle/delete/delete_article.json";
        AskRequest request = new AskRequest();
        request.articleId = articleId;
        // This is the only call in these helpers that uses OkHttpPresenter.with() without an
        // Activity, which is why deleteArticle takes no context. The request carries only
        // articleId.
        OkHttpPresenter.with().post(mapi, JsonMapUtils.getBaseMapData(request), callback);
    }

    /**
     * 问答首页
     *
     * @param context
     * @param request
     * @param callback
     */
    public static void bbsArticleAskMain(Activity context, AskRequest request, StringCallback<AskListBean> callback) {
        String mapi = Keys.getBaseUrl() + "/mapi/bbsArticle/articleType/to_cat_index_ask_page.json";
        // The home page request comes filled in from the caller and is posted as it is.
        OkHttpPresenter.with(context).post(mapi, JsonMapUtils.getBaseMapData(request), callback);
    }
}
