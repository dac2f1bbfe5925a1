/*
 * Posts a request for a configurable page to the custome.json endpoint under the base URL. The
 * page id is sent as customId inside JsonMapUtils' base map, and the response, typed as
 * ActivityCommData, goes to the caller's callback.
 */
package cn.miritra.yctone.activity.comm;

import android.app.Activity;

import cn.miritra.yctone.bean.ActivityCommData;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class GroupPresenter {
    public static void groupPage(Activity activity, String
            customId, StringCallback<ActivityCommData> callback) {
        String url = Keys.getBaseUrl() + "/mapi/configpage/custome.json";
        OkHttpPresenter.with(activity)
                .post(url, JsonMapUtils.getBaseMapData(new SubjectBean(customId)), callback);
    }

    public static class SubjectBean {
        public String customId;

        public SubjectBean(String customId) {
            this.customId = customId;
        }
    }
}
