/*
 * Posts a subject id to the recsubject endpoint under the base URL and hands the response to the
 * caller's callback.
 */
package cn.miritra.yctone.activity.index.special;

import android.app.Activity;

import cn.miritra.yctone.bean.ActivityCommData;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class SpecialPresenter {
    public static void recSubject(Activity context, String subjectId, StringCallback<ActivityCommData> callback) {
        String url = Keys.getBaseUrl() + "/mapi/configpage/recsubject.json";
        OkHttpPresenter.with(context).post(url, JsonMapUtils.getBaseMapData(new SubjectBean(subjectId)), callback);
    }

    /**
     * Request body object holding only the subject id, wrapped by JsonMapUtils before posting.
     */
    public static class SubjectBean {
        public String subjectId;

        public SubjectBean(String subjectId) {
            this.subjectId = subjectId;
        }
    }


}
