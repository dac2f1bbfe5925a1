/*
 * Queries the order submission status: posts the base request data to the submit-query endpoint
 * for one order and delivers the response to the callback, typed as RsCommitOrderSucceed.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.app.Activity;

import cn.miritra.yctone.activity.goods.commit.bean.RsCommitOrderSucceed;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class GoodsListPresenter {
    public static void commitOrderQuene(Activity mContext, String orderId, StringCallback<RsCommitOrderSucceed> callback) {
        // For example, orderId "123" gives the base URL followed by
        // "/mapi/order/submit/query/123.json".
        String url = Keys.getBaseUrl() + "/mapi/order/submit/query/" + orderId + ".json";
        OkHttpPresenter.with(mContext).post(url, JsonMapUtils.getBaseRequestData(), callback);
    }
}
