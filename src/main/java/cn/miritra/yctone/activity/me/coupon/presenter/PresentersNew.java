/*
 * Base for presenters: keeps the caller's callback and an ObjectPresenter bound to the activity,
 * which subclasses use to post requests whose parsed results reach mCallback.
 */
package cn.miritra.yctone.activity.me.coupon.presenter;

import android.app.Activity;

import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.MoreBean1;
import cn.miritra.yctone.http.ObjectCallback;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.ObjectPresenter;
import com.miritra.base.http.core.IObjectCallback;
import com.utils.Keys;

public class PresentersNew {

    public ObjectPresenter mOPresenter;
    public IObjectCallback mCallback;

    public PresentersNew(Activity activity, IObjectCallback callback) {
        mCallback = callback;
        mOPresenter = ObjectPresenter.with(activity);
    }


    /**
     * Requests a page of also-like goods parsed into MoreBean1, forwarding page and limit as
     * given.
     */
    public void getMoreAlsoLike(String page, String limit) {
        String url = Keys.getBaseUrl() + "/mapi/goods/moreAlsoLike.json";
        BaseDataParameter params = new BaseDataParameter();
        params.page = page + "";
        params.limit = limit + "";
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(params), MoreBean1.class, new ObjectCallback(mCallback));
    }


}
