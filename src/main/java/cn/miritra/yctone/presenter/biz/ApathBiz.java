/*
 * Checks the server for a patch package that matches the installed app version and, when there is
 * one, downloads it into the app cache and records the saved file path in shared preferences under
 * "APATCH_FILE_PATH". getApathDataFromNet posts the current version name and checks the reply. It
 * calls loadApath only when the returned version equals the local one, and loadApath decodes the
 * Base64 URL and hands it to the download delegate. Failures at any step are only logged, with no
 * callback to the caller.
 */
package cn.miritra.yctone.presenter.biz;

import android.content.Context;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.utils.Base64;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.io.File;

public class ApathBiz {
    private String TAG = "ApathBiz";
    /**
     * Used for the version name and the cache directory, including from inside the asynchronous
     * callbacks.
     */
    private Context context;

    public ApathBiz(Context context) {
        this.context = context;
    }

    /**
     * 加载apath数据
     */
    public void getApathDataFromNet() {
        String url = Keys.BASE_URL + "/mapi/sys/app/version/apath/getLatestVersionApath.json";
        BaseDataParameter data = new BaseDataParameter();
        data.version = PhoneUtils.getVersionName(context);
        String json = JsonUtils.getBaseData(data);

        LG.e(TAG, url);
        LG.e(TAG, json);
        OkUtils.post(url, json, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LG.e(TAG, "===================onError========================");
            }

            @Override
            public void onResponse(String response) {
                LG.e(TAG, "===================response========================" + response);
                ApathData apathData = GsonUtils.json2Bean(response, ApathData.class);
                // A null bean, a missing head or any bcode other than "1" ends the check silently.
                if (apathData == null || apathData.head == null || !("1".equals((apathData.head.bcode)))) {
                    return;
                }
                LG.e(TAG, "===================response========================");
                ApathBean apathBean = apathData.data;
                if (apathBean == null) return;
                LG.e(TAG, "===================apathBean========================");
                String version = PhoneUtils.getVersionName(context);
                // The versions must match as exact strings, so a patch marked "1.2" is ignored on
                // an app that reports "1.2.0"; a patch is only fetched for the build it names.
                if (version.equals(apathBean.version)) {
                    loadApath(apathBean);
                }
            }
        });
    }

    /**
     * 下载apath数据
     */
    public void loadApath(ApathBean apathBean) {
        // The decoded bytes become a String in the platform default charset; anything not starting
        // with "http" (a prefix that https also has) is dropped before any download starts.
        String url = new String(Base64.decode(apathBean.encryptUrl));
        if (StringUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        OkHttpClientManager.getDownloadDelegate().downloadAsyn(url,
                getCacheFilePath(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LG.e(TAG, "onError===========onError==============");
                    }

                    @Override
                    public void onResponse(String filePath) {
                        LG.e(TAG, "filePath========" + filePath);
                        if (StringUtils.isEmpty(filePath)) return;
                        // The stored path is the one reported by the download callback, and it is
                        // written through the application context from UIUtils rather than the
                        // context field.
                        SPUtils.putString(UIUtils.getContext(),
                                "APATCH_FILE_PATH", filePath);
                    }
                });
    }

    private String getCacheFilePath() {
        // 使用这个路径可以不用获取sdcard的权限
        File file = new File(context.getCacheDir(), "/apath");
        return file.getAbsolutePath();
    }

    /**
     * Shape of the version-check reply: head carries the status codes, and data carries the patch
     * description that loadApath consumes.
     */
    public static class ApathData {
        public RHead head;
        public ApathBean data;
    }

    public static class ApathBean {
        public String apathVersion;
        public String encryptUrl;//Base64编码后的apatch文件url
        public String version; //该apath文件对应的app版本
    }
}
