/*
 * Fetches one page of forum articles for an article category, posting a fixed page size of 50
 * through the shared HTTP presenter bound to the caller's activity.
 */
package cn.miritra.yctone.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.index.buy.bean.BBsArticleTypesListBean;
import cn.miritra.yctone.bean.BaseDataParameter;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.Map;

public class StudyPresenter {
    public static void bbsArticlearticleType(Activity mActivity,String artCatId,int currentPage, StringCallback<BBsArticleTypesListBean.Data> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/bbsArticle/articleType/to_bar_index_page.json";
        BaseDataParameter param = new BaseDataParameter();
        // All three values go as strings; a null artCatId becomes the text "null".
        param.artCatId = "" + artCatId;
        param.currentPage = "" + currentPage;
        param.pageSize = "" + 50;
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(param);

        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }
}
