/*
 * Static request helpers for the question-and-answer screens. Each one joins Keys.getBaseUrl()
 * with a fixed endpoint path, turns an AskRequest into a parameter map with
 * JsonMapUtils.getBaseMapData, and posts it through OkHttpPresenter bound to the given Activity.
 * No state is kept between calls, and the typed StringCallback passed in receives the result. Some
 * helpers take a request the caller has filled; others build one from a single id or type value
 * and set only that field.
 */
package cn.miritra.yctone.activity.index.ask.presenter;

import android.app.Activity;

import cn.miritra.yctone.bean.RsPayData;
import cn.miritra.yctone.bean.ask.AskBaseData;
import cn.miritra.yctone.bean.ask.AskPayData;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.bean.ask.AskTypeBean;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class AskAnswerPresenter {

    /**
     * 创建问答支付
     *
     * @param context
     * @param request
     * @param callback
     */
    public static void createBbsPay(Activity context, AskRequest request, StringCallback<RsPayData.Data> callback) {
        // The request already carries the order type, pay method and ids set by the caller, as in
        // QuestPayActivity, and is posted unchanged.
        String mapi = Keys.getBaseUrl() + "/mapi/bbsArticle/pay/createBbsPay.json";
        OkHttpPresenter.with(context).post(mapi, JsonMapUtils.getBaseMapData(request), callback);
    }

    /**
     * 删除回答
     *
     * @param context
     * @param replyId
     * @param callback
     */
    public static void delete_reply(Activity context, int replyId, StringCallback<AskBaseData> callback) {
        String mapi = Keys.getBaseUrl() + "/mapi/bbsArticle/delete/delete_reply.json";
        // Only replyId is set; every other field of the new AskRequest keeps its default.
        AskRequest request = new AskRequest();
        request.replyId = replyId;
        OkHttpPresenter.with(context).post(mapi, JsonMapUtils.getBaseMapData(request), callback);
    }

    /**
     * 点赞
     *
     * @param context
     * @param request
     */
    public static void createPraise(Activity context, AskRequest request, final int isPraise,
                                    StringCallback<AskBaseData> callback) {
        // isPraise 1 posts to createPraise; any other value, such as 0, posts the same request to
        // cancelPraise.
        String mapi = Keys.getBaseUrl() + (isPraise == 1 ? "/mapi/bbsArticlePraise/createPraise.json" :
                "/mapi/bbsArticlePraise/cancelPraise.json");

        OkHttpPresenter.with(context).post(mapi, JsonMapUtils.getBaseMapData(request), callback);
    }

    /**
     * 回答详情
     *
     * @param context
     * @param request
     * @param callback
     */
    public static void reply_article_detail(Activity context, AskRequest request,
                                            StringCallback<AskBaseData> callback) {
        String mapi = Keys.getBaseUrl() + "/mapi/bbsArticle/reply/reply_article_detail.json";
        OkHttpPresenter.with(context).post(mapi, JsonMapUtils.getBaseMapData(request), callback);
    }

    /**
     * 提问类型
     *
     * @param context
     * @param articleType
     * @param callback
     */
    public static void to_article_post_ask(Activity context, int articleType, StringCallback<AskTypeBean> callback) {
        String mapi = Keys.getBaseUrl() + "/mapi/bbsArticle/creat/to_article_post_ask.json";
        AskRequest request = new AskRequest();
        // A new request holding only articleType is sent, and the result is parsed as AskTypeBean.
        request.articleType = articleType;
        OkHttpPresenter.with(context).post(mapi, JsonMapUtils.getBaseMapData(request), callback);
    }

    /**
     * 编辑问题
     *
     * @param context
     * @param articleId
     * @param callback
     */
    public static void edit_article_post_ask(Activity context, int articleId, StringCallback<AskTypeBean> callback) {
        String mapi = Keys.getBaseUrl() + "/mapi/bbsArticle/edit/edit_article_post_ask.json";
        AskRequest request = new AskRequest();
        // The edit form is fetched by articleId alone and shares the AskTypeBean result type with
        // to_article_post_ask.
        request.articleId = articleId;
        OkHttpPresenter.with(context).post(mapi, JsonMapUtils.getBaseMapData(request), callback);
    }

    /**
     * 编辑问题提交
     *
     * @param context
     * @param request
     * @param callback
     */
    public static void update_article_post_ask(Activity context, AskRequest request,
                                               StringCallback<AskPayData.AskPayBean> callback) {
        // Update and save take a caller-filled request, share the AskPayData.AskPayBean result
        // type and differ only in endpoint path.
        String mapi = Keys.getBaseUrl() + "/mapi/bbsArticle/edit/update_article_post_ask.json";
        OkHttpPresenter.with(context).post(mapi, JsonMapUtils.getBaseMapData(request), callback);
    }


    /**
     * 保存提问信息
     *
     * @param context
     * @param request
     * @param callback
     */
    public static void save_article_post_ask(Activity context, AskRequest request,
                                             StringCallback<AskPayData.AskPayBean> callback) {
        String mapi = Keys.getBaseUrl() + "/mapi/bbsArticle/creat/save_article_post_ask.json";
        OkHttpPresenter.with(context).post(mapi, JsonMapUtils.getBaseMapData(request), callback);
    }
}
