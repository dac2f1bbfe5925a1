/*
 * Sends the article-board requests behind the purchase and post-bar screens. Each method builds a
 * URL from Keys.getBaseUrl() plus a fixed /mapi/bbsArticle path and fills a parameter bean from
 * its arguments. JsonMapUtils.getBaseMapData turns that bean into the string map that the
 * inherited mOPresenter posts, together with the class the response should be read as. Most
 * methods wrap the inherited mCallback in ObjectCallback directly. Three methods (bbsArticleCatId,
 * bbsArticledelete and bbsArticlereplyquotation_price_adopt) insert their own IObjectCallback,
 * which filters or reshapes the result before mCallback sees it.
 */
package cn.miritra.yctone.activity.index.buy.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.index.buy.bean.ArticlePriceDataBean;
import cn.miritra.yctone.activity.index.buy.bean.ArticleTypeDataBean;
import cn.miritra.yctone.activity.index.buy.bean.ArticleTypeQuDataBean;
import cn.miritra.yctone.activity.index.buy.bean.ArticleTypeSendDataBean;
import cn.miritra.yctone.activity.index.buy.bean.ArticleTypeSendEdDataBean;
import cn.miritra.yctone.activity.index.buy.bean.ResultMessageBean;
import cn.miritra.yctone.activity.me.coupon.presenter.PresentersNew;
import cn.miritra.yctone.bean.ArticleCatsBean;
import cn.miritra.yctone.bean.ArticleResData;
import cn.miritra.yctone.bean.BaseDataIntParameter;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.SBParameter;
import cn.miritra.yctone.http.ObjectCallback;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.core.IObjectCallback;
import com.utils.Keys;

import java.util.Map;

public class BuyPresenter extends PresentersNew {
    public BuyPresenter(Activity activity, IObjectCallback callback) {
        super(activity, callback);
    }

    /**
     * Posts the fields of data to a URL that has catId inside its path, and reads the reply as a
     * plain String. On success the caller gets back the same data object it passed in, not the
     * server text, so the reply only decides between success and failure.
     */
    public void bbsArticleCatId(final String catId, final ArticleResData data) {
        //拼接url
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/create/artCatId_" + catId + ".json";
        //创建对象，
        Map<String, String> mGetParam = JsonMapUtils.getBaseMapData(data);
        //发送请求
        mOPresenter.post(url, mGetParam, String.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onError(Exception e) throws Exception {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String url, Object o, Class clazz) throws Exception {
                // Any reply other than the "json_error" marker counts as success.
                String result = (String) o;
                //不为正确的json
                if (!result.equals("json_error")) {
                    mCallback.onSuccess(url, data, clazz);
                    return;
                }
                // The marker is reported as an error with a null exception, so the callback's
                // onError must accept null.
                mCallback.onError(null);
            }
        }), false);

    }

    /**
     * Both strings go through Integer.parseInt before anything is sent, so "" or "2a" throws
     * NumberFormatException to the caller and no request is made. isOpenMf is stored in the
     * articleType field.
     */
    public void bbsArticlecreat(String artCatId, String isOpenMf) {
        //拼接url
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/creat/to_article_post_bar.json";
        //创建对象，
        BaseDataParameter repairRequest = new BaseDataParameter();
        repairRequest.catId = Integer.parseInt(artCatId);
        repairRequest.articleType = Integer.parseInt(isOpenMf);
        Map<String, String> mGetParam = JsonMapUtils.getBaseMapData(repairRequest);
        //发送请求
        mOPresenter.post(url, mGetParam, ArticleCatsBean.class, new ObjectCallback(mCallback), false);
    }

    public void saveArticlePostBar(String artCatId, String articleType, String title, String content, String thumbImg) {
        //拼接url
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/creat/save_article_post_bar.json";
        //创建对象，
        BaseDataParameter repairRequest = new BaseDataParameter();
        // Appending "" turns a null argument into the text "null" instead of leaving the field
        // null. title, content and thumbImg are handled the same way.
        repairRequest.artCatId = artCatId + "";
        // articleType must be numeric or the call throws before posting.
        repairRequest.articleType = Integer.parseInt(articleType);
        repairRequest.title = title + "";
        repairRequest.content = content + "";
        // platformId is fixed to "1" for every post saved here.
        repairRequest.platformId = "1";
        repairRequest.thumbImg = thumbImg + "";
        Map<String, String> mGetParam = JsonMapUtils.getBaseMapData(repairRequest);
        //发送请求
        mOPresenter.post(url, mGetParam, ResultMessageBean.class, new ObjectCallback(mCallback), false);
    }


    public void bbsArticleArticleType(int catId, String currentPage, int isMy) {
        //拼接url
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/articleType/to_cat_index_purchase_page.json";
        //创建对象，
        BaseDataParameter repairRequest = new BaseDataParameter();
        repairRequest.artCatId = catId + "";
        // Parsing and then re-stringifying normalizes the page number, so "007" is sent as "7",
        // while non-integer input throws before the request. The page size is fixed at 20.
        repairRequest.currentPage = Integer.parseInt(currentPage) + "";
        repairRequest.pageSize = "20";

        repairRequest.isMy = isMy;
        Map<String, String> mGetParam = JsonMapUtils.getBaseMapData(repairRequest);
        //发送请求
        mOPresenter.post(url, mGetParam, ArticleTypeDataBean.class, new ObjectCallback(mCallback), false);
    }

    public void bbsArticledelete(int articleId) {
        //拼接url
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/delete/delete_article.json";
        //创建对象，
        BaseDataIntParameter dataParameter = new BaseDataIntParameter();
        dataParameter.articleId = articleId;
        Map<String, String> mGetParam = JsonMapUtils.getBaseMapData(dataParameter);
        //发送请求
        mOPresenter.post(url, mGetParam, ResultMessageBean.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onSuccess(String url, Object o, Class clazz) throws Exception {
                // When the delivered object is a String rather than a parsed ResultMessageBean,
                // mCallback is not called at all.
                if (o instanceof String) {
                    return;
                }
                mCallback.onSuccess(url, o, clazz);
            }

            // Failures stop here and are not forwarded, so after an error mCallback gets neither
            // onSuccess nor onError.
            @Override
            public void onError(Exception e) throws Exception {

            }
        }), false);
    }

    public void bbsArticlereplyquotation_price_adopt(int replyId) {
        //拼接url
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/reply/quotation_price_adopt.json";
        //创建对象，
        BaseDataIntParameter dataParameter = new BaseDataIntParameter();
        dataParameter.replyId = replyId;
        Map<String, String> mGetParam = JsonMapUtils.getBaseMapData(dataParameter);
        //发送请求
        mOPresenter.post(url, mGetParam, String.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onSuccess(String url, Object o, Class clazz) throws Exception {
                // The raw reply string itself is forwarded, unless it is one of the two markers
                // below; in that case nothing is called.
                String result = (String) o;
                //报错 或 不为正确的json 时不回调
                if (!result.equals("json_exception") && !result.equals("json_error")) {
                    mCallback.onSuccess(url, o, clazz);
                }
            }

            // As with delete, errors are swallowed and mCallback stays silent.
            @Override
            public void onError(Exception e) throws Exception {

            }
        }), false);
    }

    public void bbsArticlequery(int articleId, int requestType, String currentPage) {
        //拼接url
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/query/query_article_detail.json";
        //创建对象，
        BaseDataIntParameter dataParameter = new BaseDataIntParameter();
        dataParameter.articleId = articleId;
        dataParameter.requestType = requestType;
        // currentPage must parse as an integer; the page size is fixed at 20 rows.
        dataParameter.currentPage = Integer.parseInt(currentPage);
        dataParameter.pageSize = 20;
        Map<String, String> mGetParam = JsonMapUtils.getBaseMapData(dataParameter);
        //发送请求
        mOPresenter.post(url, mGetParam, ArticleTypeQuDataBean.class, new ObjectCallback(mCallback), false);
    }

    public void bbsArticlearticleReply(int replyId) {
        //拼接url
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/reply/quotation_price_detail.json";
        //创建对象，
        BaseDataIntParameter dataParameter = new BaseDataIntParameter();
        dataParameter.replyId = replyId;
        Map<String, String> mGetParam = JsonMapUtils.getBaseMapData(dataParameter);
        //发送请求
        mOPresenter.post(url, mGetParam, ArticlePriceDataBean.class, new ObjectCallback(mCallback), false);
    }

    public void bbsArticleCreatTo_article_post_purchase(int articleType) {
        //拼接url
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/creat/to_article_post_purchase.json";
        //创建对象，
        BaseDataIntParameter dataParameter = new BaseDataIntParameter();
        dataParameter.articleType = articleType;
        Map<String, String> mGetParam = JsonMapUtils.getBaseMapData(dataParameter);
        //发送请求
        mOPresenter.post(url, mGetParam, ArticleTypeSendDataBean.class, new ObjectCallback(mCallback), false);
    }

    public void bbsArticleCreatSave(boolean isEdit, SBParameter dataParameter) {
        //拼接url
        String url = "";
        // isEdit chooses between the update endpoint and the save endpoint. The same SBParameter
        // fields and the same ResultMessageBean response type are used for both.
        if (isEdit) {
            url = Keys.getBaseUrl() + "/mapi/bbsArticle/edit/update_article_post_purchase.json";
        } else {
            url = Keys.getBaseUrl() + "/mapi/bbsArticle/creat/save_article_post_purchase.json";
        }
        Map<String, String> mGetParam = JsonMapUtils.getBaseMapData(dataParameter);
        //发送请求
        mOPresenter.post(url, mGetParam, ResultMessageBean.class, new ObjectCallback(mCallback), false);
    }

    public void bbsArticleedit(int articleId) {
        //拼接url
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/edit/edit_article_post_purchase.json";
        //创建对象，
        BaseDataIntParameter dataParameter = new BaseDataIntParameter();
        // Loads an existing purchase post by articleId and reads it as ArticleTypeSendEdDataBean.
        dataParameter.articleId = articleId;
        Map<String, String> mGetParam = JsonMapUtils.getBaseMapData(dataParameter);
        //发送请求
        mOPresenter.post(url, mGetParam, ArticleTypeSendEdDataBean.class, new ObjectCallback(mCallback), false);
    }
}
