/*
 * Shared request layer for the presenters. It offers file and image upload helpers that go through
 * OkHttpClientManager's upload delegate, and post methods that send a JSON body through OkUtils.
 * The OnNetListener variant of post wraps the listener in CommResultCallback. On a response, that
 * callback parses the envelope, checks the head's bcode, and chooses how to parse data from the
 * type argument found on the listener class's generic superclass. Parsing runs in an Rx map, and
 * onResponse is then delivered on the Android main thread.
 */
package cn.miritra.yctone.presenter.base;

import cn.miritra.yctone.adapter.CustomerSubscriber;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.base.BaseRequestBean;
import cn.miritra.yctone.bean.base.BaseRspBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.view.wheel.LogUtils;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BasePresenter {
    /**
     * 每次请求获取的个数
     */
    public static final String LIMIT = "50";

    /**
     * 上传文件
     *
     * @param url
     * @param file
     * @param fileType
     * @param callback
     * @param <T>
     */
    public static <T> void uploadFile(String url, File file, String fileType, OkHttpClientManager.ResultCallback<T> callback) {
        // A null or empty url skips the upload, and an IOException is only printed; in both cases
        // the callback is never invoked.
        try {
            if (url != null && !"".equals(url)) {
                OkHttpClientManager.getUploadDelegate().postAsyn(url, fileType, file, callback);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传单张图片
     *
     * @param url          上传文件的地址
     * @param imageFileUrl 图片的本地路径
     * @param key          上传图片的保存的文件夹
     * @param callback     上传成功后的回调
     * @param <T>
     */
    public <T> void postSingleImage(String url, String imageFileUrl, String key, OkHttpClientManager.ResultCallback<T> callback) {
        try {
            if (url != null && !"".equals(url)) {
                // The folder key is sent as a parameter named key next to the file, which goes
                // under the part name "image".
                OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("key", key)
                };
                OkHttpClientManager.getUploadDelegate().postAsyn(url, "image", new File(imageFileUrl), params, callback);
            }
        } catch (Exception e) {
            // Any exception is only printed, and the callback is not told about it.
            e.printStackTrace();
        }
    }

    /**
     * 上传多张图片
     *
     * @param url
     * @param images
     * @param key
     * @param callback
     */
    public <T> void postMultiImages(String url, List<String> images, String key, final OkHttpClientManager.ResultCallback<T> callback) {
        // The method returns without any callback when the url is missing or the image list is
        // null or empty, so callers get no error in those cases.
        if (url == null || "".equals(url) || images == null || images.size() <= 0) {
            return;
        }

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("key", key)
        };

        String[] fileKeys = new String[images.size()];
        File[] files = new File[images.size()];

        // Every path becomes one file under the same part name; for example, three paths give
        // three files, all keyed "multiImages".
        for (int i = 0; i < images.size(); i++) {
            fileKeys[i] = "multiImages";
            files[i] = new File(images.get(i));
        }

        // 上传多张
        OkHttpClientManager.getUploadDelegate().postAsyn(url, fileKeys, files, params, callback);
    }

    /**
     * post请求
     *
     * @param url
     * @param json
     * @param callback 回调
     * @param <T>
     */
    public <T> void post(String url, String json, OkHttpClientManager.ResultCallback<T> callback) {
        // This is the plain variant: the callback gets whatever result type it declares, and no
        // envelope parsing is done.
        OkUtils.post(url, json, callback);
    }

    /**
     * post请求
     *
     * @param url
     * @param json
     * @param listener 接口回调，自己解析json
     * @param <T>
     */
    public <T> void post(String url, String json, OnNetListener<T> listener) {
        LG.e("url-->" + url);
        LG.e("json-->" + json);
        // The url and body are logged, then the listener is wrapped so the envelope is parsed
        // before any listener method runs.
        post(url, json, new CommResultCallback<T>(listener));
    }

    /**
     * 基础的json请求体
     *
     * @return
     */
    public String getBaseJson() {
        // An envelope with an empty Object as payload, used here by requests that carry no
        // parameters.
        return JsonUtils.getBaseRequestData(new BaseRequestBean(new Object()));
    }

    /**
     * 请求返回后的处理类
     */
    public static class CommResultCallback<T> extends OkHttpClientManager.ResultCallback<String> {

        private OnNetListener<T> listener;

        public CommResultCallback(OnNetListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(String response) {
            // The raw body is put in an Observable so parsing happens in map, followed by a switch
            // to the main thread before success data is delivered.
            Observable.just(response).map(new Func1<String, BaseRspBean<T>>() {
                @Override
                public BaseRspBean<T> call(String json) {
                    LogUtils.error("call-->" + json);
                    BaseRspBean<T> data = null;
                    // The first pass uses the raw BaseRspBean class, which is enough to read head;
                    // the success branch parses data again with a concrete type.
                    data = GsonUtils.json2Bean(json, BaseRspBean.class);
                    RHead head = data.head;
                    // 失败
                    if (!"1".equals(head.bcode)) {
                        if (listener != null) {
                            listener.onError(head, head.bmessage);
                            listener.onAfter();
                        }
                    } else {// 成功

                        // 从回调的父类取泛型参数
                        Type genType = listener.getClass()
                                .getGenericSuperclass();
                        Type[] params = ((ParameterizedType) genType)
                                .getActualTypeArguments();

                        // 确定泛型
                        Type e = params[0];
                        // 如果数据类型没有泛型
                        if (e instanceof Class) {
                            //父类获取到的泛型对应的class
                            Class entityClass = (Class) params[0];
                            data = BaseRspBean.fromJson(json, entityClass);
                        } else {
                            // 如果数据由泛型，且是集合
                            Type list = ((ParameterizedType) e).getActualTypeArguments()[0];
                            // If that argument is itself parameterized, for example List<List<X>>,
                            // nothing is parsed again and data stays as the first pass left it.
                            if (list instanceof Class) {
                                try {
                                    Class aClass = (Class) list;
                                    // 将Json字符串中的data对应的JSONArray数据解析
                                    JSONObject dataJson = new JSONObject(json);
                                    // getJSONArray throws JSONException when data is missing or is
                                    // not an array; that exception is only printed, and data keeps
                                    // its first-pass value.
                                    JSONArray array = dataJson.getJSONArray("data");
                                    // 再把list数据放入到data
                                    List lists = GsonUtils.fromJsonArray(array.toString(), aClass);
                                    // Unchecked cast: the list of parsed elements is stored as T.
                                    data.data = (T) lists;
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                    }
                    // On failure the first-pass bean is returned as well, and onNext sees its
                    // bcode and stops.
                    return data;
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomerSubscriber<BaseRspBean<T>>() {
                        @Override
                        public void onNext(BaseRspBean<T> data) {
                            RHead head = data.head;
                            if (!"1".equals(head.bcode)) {
                                return;
                            }
                            if (listener != null) {
                                // On the main thread, onResponse and then onAfter run, and only
                                // for bcode "1".
                                listener.onResponse(head, data.data);
                                listener.onAfter();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // This is reached when anything in map throws, for example a missing
                            // head or a non-parameterized listener type; onAfter follows the fixed
                            // message.
                            if (listener != null) {
                                listener.onError(null, "访问数据失败，请重新请求");
                                listener.onAfter();
                            }
                        }

                    });
        }

        @Override
        public void onBefore() {
            if (listener != null) {
                listener.onBefore();
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            // On a transport failure the listener gets a null head and a fixed network message;
            // unlike the response paths, this one does not call onAfter.
            if (listener != null) {
                e.printStackTrace();
                listener.onError(null, "网络访问失败，请检查网络");
            }
        }
    }
}
