/*
 * Builds the study forum's article and category requests on the base URL and posts them through
 * the inherited request helper, with results going to the callback given to the constructor. The
 * three article list calls share one path pattern, a fixed page size of 20 and the stored user's
 * business id and type; they differ only in sort values and in the bean the response is mapped to.
 * The two category calls ask for the raw JSON, check it in an anonymous callback, then parse it
 * and hand the caller the bean or an error with null. Favoriting picks its endpoint from a flag
 * and sends only the article id.
 */
package cn.miritra.yctone.activity.index.study.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.index.study.bean.RsCarNewsBean;
import cn.miritra.yctone.activity.me.coupon.presenter.PresentersNew;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.ForumCategoryBean;
import cn.miritra.yctone.bean.StuListBean;
import cn.miritra.yctone.bean.StudyTopBean;
import cn.miritra.yctone.http.ObjectCallback;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.utils.GsonUtils;
import com.utils.BaseSPUtils;
import com.utils.Keys;

public class HPresenter extends PresentersNew {
    public HPresenter(Activity activity, IObjectCallback callback) {
        super(activity, callback);
    }

    /**
     * 根据类型ID获取文章列表
     */
    public void bbsArticleListArtCatId(String page, String artCatId) {
        // The category id goes straight into the path: artCatId "5" gives
        // ".../list/artCatId_5.json", and a null id gives "artCatId_null".
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/list/artCatId_" + artCatId + ".json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.page = page;
        parameter.limit = "20";
        parameter.userId = BaseSPUtils.getUserInfo().businessId;
        parameter.userType = BaseSPUtils.getUserInfo().userType;

        // Both sort keys are fixed at "1" here; bbsArticleListArtCatId_ lets the caller choose
        // them.
        parameter.sortType = "1";
        parameter.cardSortType = "1";

        // Same URL and parameters as bbsArticleListCatId, but the response is mapped to
        // RsCarNewsBean instead of StuListBean.
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter),
                RsCarNewsBean.class, new ObjectCallback(mCallback), false);
    }

    public void bbsArticleCatListUserCat() {
        String url = Keys.getBaseUrl() + "/mapi/bbsArticleCat/listUserCat.json";
        // String.class hands the raw JSON to onSuccessCopy; the callback is built with null, so
        // the result reaches the caller only through the explicit HPresenter.this.mCallback calls
        // below.
        mOPresenter.post(url, JsonMapUtils.getBaseRequestData(),
                String.class, new ObjectCallback(null) {
                    @Override
                    public void onSuccessCopy(String resultJson, Object extras, Class clazz) throws Exception {
                        if (onAutoSuccess(resultJson)) {
                            ForumCategoryBean bean = GsonUtils.json2Bean(resultJson, ForumCategoryBean.class);
                            // The caller gets the raw JSON as the first argument and the parsed
                            // bean as the second.
                            HPresenter.this.mCallback.onSuccess(resultJson, bean, clazz);
                        } else {
                            // A failed check reports an error with null, so the caller gets no
                            // response body or message.
                            HPresenter.this.mCallback.onError(null);
                        }
                    }
                }, false);
    }

    public void bbsArticleCatListParent_2() {
        // Same check-then-parse pattern as bbsArticleCatListUserCat, but on the fixed parent_2
        // path and parsed into StudyTopBean.
        String url = Keys.getBaseUrl() + "/mapi/bbsArticleCat/list/parent_2.json";
        mOPresenter.post(url, JsonMapUtils.getBaseRequestData(),
                String.class, new ObjectCallback(null) {
                    @Override
                    public void onSuccessCopy(String resultJson, Object extras, Class clazz) throws Exception {
                        if (onAutoSuccess(resultJson)) {
                            StudyTopBean bean = GsonUtils.json2Bean(resultJson, StudyTopBean.class);
                            HPresenter.this.mCallback.onSuccess(resultJson, bean, clazz);
                        } else {
                            HPresenter.this.mCallback.onError(null);
                        }
                    }
                }, false);
    }

    /**
     * 根据类型ID获取文章列表
     */
    public void bbsArticleListArtCatId_(String page, String artCatId, String sortType, String cardSortType) {
        // Same endpoint as the other list calls; the caller supplies both sort keys and the
        // response is mapped to StuListBean.
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/list/artCatId_" + artCatId + ".json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.page = page;
        parameter.limit = "20";
        parameter.userId = BaseSPUtils.getUserInfo().businessId;
        parameter.userType = BaseSPUtils.getUserInfo().userType;
        parameter.sortType = sortType;
        parameter.cardSortType = cardSortType;

        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter),
                StuListBean.class, new ObjectCallback(mCallback), false);
    }

    /**
     * 根据类型ID获取文章列表
     */
    public void bbsArticleListCatId(String page, String artCatId) {
        // Equivalent to bbsArticleListArtCatId_ with sortType and cardSortType both "1".
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/list/artCatId_" + artCatId + ".json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.page = page;
        parameter.limit = "20";
        parameter.userId = BaseSPUtils.getUserInfo().businessId;
        parameter.userType = BaseSPUtils.getUserInfo().userType;
        parameter.sortType = "1";
        parameter.cardSortType = "1";

        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter),
                StuListBean.class, new ObjectCallback(mCallback), false);
    }

    /**
     * 收藏/取消收藏文章
     */
    public void bbsArticleFavorite(boolean isCollect, String articleId) {
        String url;
        // true posts to the favorite endpoint and false to the disFavorite endpoint; the
        // parameters are the same either way.
        if (isCollect) {
            url = Keys.getBaseUrl() + "/mapi/bbsArticleFavorite/favorite.json";
        } else {
            url = Keys.getBaseUrl() + "/mapi/bbsArticleFavorite/disFavorite.json";
        }
        BaseDataParameter parameter = new BaseDataParameter();
        // Concatenating with "" turns a null id into the text "null".
        parameter.articleId = "" + articleId;

        // The response is passed to the caller as a raw String, unparsed.
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter),
                String.class, new ObjectCallback(mCallback), false);
    }


}
