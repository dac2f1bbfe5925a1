/*
 * Wraps three feedback endpoints under the base URL from Keys: listing the user's past feedback,
 * listing the available feedback types, and adding a new entry. Each one posts through
 * OkHttpPresenter and leaves parsing and delivery to the caller's typed StringCallback. The list
 * and types calls send the shared request map, while the add call builds a BaseDataParameter body
 * from its arguments.
 */
package cn.miritra.yctone.activity.me.other.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.me.other.bean.HelpType;
import cn.miritra.yctone.activity.me.other.bean.HelpTypeBack;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.HelpTypeRes;

import com.miritra.base.app.bean.CommImage;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.List;

public class OtherPresenter {

    // 用户反馈记录
    public static void feedBackList(Activity context, StringCallback<List<HelpTypeBack>> stringCallback) {
        String url = Keys.getBaseUrl() + "/mapi/feedback/list.json";
        OkHttpPresenter.with(context)
                .post(url, JsonMapUtils.getRequestMap(), stringCallback);
    }

    // 反馈类型
    public static void feedBackTypes(Activity context, StringCallback<List<HelpType>> stringCallback) {
        String url = Keys.getBaseUrl() + "/mapi/feedback/types.json";
        OkHttpPresenter.with(context)
                .post(url, JsonMapUtils.getRequestMap(), stringCallback);
    }

    // 提交反馈
    public static void feedBackAdd(Activity context, String iphone, String content, List<Integer> typeId, List<CommImage> fileUrl, StringCallback<HelpTypeRes> stringCallback) {
        String url = Keys.getBaseUrl() + "/mapi/feedback/add.json";
        BaseDataParameter bean = new BaseDataParameter() ;
        // Appending "" turns a null phone or content into the text "null" rather than sending
        // null.
        bean.contact = iphone + "";
        bean.content = content + "";
        // Copies the ids into an Integer array for the types field, so typeId must not be null; an
        // empty list gives an empty array, e.g. ids [3, 5] become {3, 5}.
        Integer[] ints = new Integer[typeId.size()];
        for (int i = 0; i < typeId.size(); i++) {
            ints[i] = typeId.get(i);
        }
        bean.types = ints;
        bean.images = fileUrl;

        OkHttpPresenter.with(context)
                .post(url, JsonMapUtils.getBaseMapData(bean), stringCallback);
    }
}
