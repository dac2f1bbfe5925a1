/*
 * Loads the current business profile. Cached JSON from shared preferences is applied first, then a
 * POST fetches fresh data, and each successful parse copies the fields into preference keys. The
 * URL is built from businessId and kept in a static field that parseBusiInfo reuses for its cache
 * key, so both steps assume the same logged-in business.
 */
package cn.miritra.yctone.modelJsonRequest;

import android.content.Context;
import android.content.SharedPreferences;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BusinessInfoBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

public class BusinessInfoHelper {
    private static String bi_url;

    /**
     * Does nothing when the stored user has no businessId.
     */
    public static void businessInfo(final Context context) {
        if (!StringUtils.isEmpty(SPUtils.getUserInfo().businessId)) {
            bi_url = Keys.BASE_URL + "/mapi/user/business/get/info/" + SPUtils.getUserInfo().businessId + ".json";
            // The cache key is the URL with the businessId appended a second time; for example, id
            // 7 gives ".../get/info/7.json7".
            String json = SPUtils.getString(bi_url + SPUtils.getUserInfo().businessId, "");
            // Cached data is applied before the network call. No try/catch wraps this call, unlike
            // onResponse.
            if (!StringUtils.isEmpty(json)) {
                parseBusiInfo(json, context);
            }
            OkUtils.post(bi_url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String json) {
                    try {
                        parseBusiInfo(json, context);
                    } catch (Exception e) {
                        // Any failure while parsing a fresh reply blanks the cached JSON, so the
                        // next call skips the cached step.
                        SPUtils.putString(bi_url + SPUtils.getUserInfo().businessId, "");
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Only a non-null bean whose head code is "1" counts. The raw JSON is then cached and, when
     * data is present, each field is written to its own key in one editor commit.
     */
    private static void parseBusiInfo(String json, final Context context) {
        LG.i(json);
        BusinessInfoBean bean = GsonUtils.json2Bean(json, BusinessInfoBean.class);
        if (bean == null)
            return;
        if (bean.head == null)
            return;
        if ("1".equals(bean.head.code)) {
            // The reply is cached before data is checked, so a success with null data is still
            // cached.
            SPUtils.putString(bi_url + SPUtils.getUserInfo().businessId, json);
            BusinessInfoBean.BusiData data = bean.data;
            if (data != null) {
                SharedPreferences.Editor edit = SPUtils.getSharedPreferences().edit();
                edit.putString(Keys.businessName, data.businessName);
                edit.putString(Keys.sampleInfo, data.sampleInfo);
                edit.putString(Keys.businessImg, data.businessImg);
                edit.putString(Keys.businessInfo, data.businessInfo);
                edit.putString(Keys.phone, data.phone);
                edit.putString(Keys.businessHours, data.businessHours);
                // Appending "" turns createTime into text for putString.
                edit.putString(Keys.bcreateTime, data.createTime + "");
                edit.putString(Keys.email, data.email);
                edit.putString(Keys.realName, data.realName);
                edit.putString(Keys.facadeImage, data.facadeImage);
                edit.putString(Keys.backsideImage, data.backsideImage);
                // The area path and address are joined with no separator; a null part is written
                // as the text "null".
                edit.putString(Keys.address, data._area_full_path_ + data.address);
                edit.putString(Keys.infoId, data.infoId);
                edit.putString(Keys.businessId, data.businessId);
                edit.commit();
            }
        }
    }

}
