/*
 * Fetches the start-screen advertisement list. An empty request envelope is posted to the ads
 * endpoint, and the reply's data reaches the listener as ActivityData through the inherited post.
 */
package cn.miritra.yctone.presenter;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.ActivityData;
import cn.miritra.yctone.bean.base.BaseRequestBean;
import cn.miritra.yctone.presenter.base.BasePresenter;
import cn.miritra.yctone.presenter.base.OnNetListener;
import cn.miritra.yctone.utils.JsonUtils;

public class WelcomePresenterct0 extends BasePresenter {


    /**
     * 获取广告列表
     *
     * @param listener
     */
    public void adsListForGroupId(OnNetListener<ActivityData> listener) {
        // 地址：/mapi/advertisement/start/adsListForGroupId.json
        String url = Keys.BASE_URL + "/mapi/advertisement/start/adsListForGroupId.json";
        // This gives the same body as getBaseJson in the base class.
        String json = JsonUtils.getBaseRequestData(new BaseRequestBean(new Object()));
        post(url, json, listener);
    }
}
