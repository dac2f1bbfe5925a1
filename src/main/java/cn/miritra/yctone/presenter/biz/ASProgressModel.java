/*
 * Fetches one page of after-sale schedule list data by posting a paging body built from the page
 * argument, and reports through the AFLisenter callbacks: onFailed on a network error, an empty
 * body or a business code other than "1", otherwise onSucceed with the parsed data part.
 */
package cn.miritra.yctone.presenter.biz;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.aftersale.ASListData;
import cn.miritra.yctone.presenter.aftersale.AFLisenter;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.utils.LG;

public class ASProgressModel {

    public void getASPList(final AFLisenter lisenter, String page) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/scheduleList.json";
        LG.e("URL====getASPList=" + url);
        LG.e("json==getASPList===" + JsonUtils.getMore(page));
        OkUtils.post(url, JsonUtils.getMore(page), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                lisenter.onFailed("网络访问失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                LG.e("response=======" + response);
                if (StringUtils.isEmpty(response)) {
                    lisenter.onFailed("获取数据失败，点击屏幕刷新");
                } else {
                    // Gson returns null rather than throwing when the body is a JSON null, which
                    // is why the null check follows.
                    ASListData data = new Gson().fromJson(response, ASListData.class);
                    if (data == null) {
                        lisenter.onFailed("获取数据失败，点击屏幕刷新");
                    } else if (!"1".equals(data.head.bcode)) {
                        lisenter.onFailed("获取数据失败,点击屏幕刷新");
                    } else {
                        lisenter.onSucceed(data.data);
                    }
                }
            }
        });
    }
}
