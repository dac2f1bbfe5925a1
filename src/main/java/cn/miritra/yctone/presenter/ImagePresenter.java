/*
 * Uploads images either as file posts through the app's HTTP layer or directly to OSS. The OSS
 * path has two steps. First, ossCreateDir asks the server for an upload policy and fills an
 * OssBean with a unique object key, the local path and an index. Then ossUpload hands the bean to
 * upload, which puts the file under that key and reports the key back. uploadSingleImage chains
 * both steps and maps the result to a CommImgItem for an OnNetListener. uploadImageUpdate posts
 * the stored paths for a bill.
 */
package cn.miritra.yctone.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.collection.ArrayMap;

import cn.miritra.yctone.bean.BusinessImageUploadData;
import cn.miritra.yctone.bean.CommImgItem;
import cn.miritra.yctone.bean.ImageUpLoadBean;
import cn.miritra.yctone.bean.OssImageBean;
import cn.miritra.yctone.presenter.base.BasePresenter;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.OssBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.app.utils.MD5;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.DefaultCallback;
import com.miritra.base.http.impl.StringCallback;
import com.miritra.base.http.util.OnNetListener;
import com.utils.BaseUIUtils;
import com.obvivia.STSGetter;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ImagePresenter<T> {
    /**
     * 上传图片
     *
     * @param url
     * @param filePath
     * @param key
     * @param callback
     */
    public static void uploadImage(Activity activity, String url, String filePath, String key, final StringCallback<List<CommImgItem>> callback) {
        // The map holds a File under the caller's field name, and OkHttpPresenter.upload sends it
        // to url.
        Map<String, Object> map = new ArrayMap<>();
        map.put(key, new File(filePath));
        OkHttpPresenter.with(activity).upload(url, map, callback);
    }

    /************************************************* 图片业务功能 *******************************************************/

    public static void ossCreateDir(Activity activity, final int size, final String path, final int index, final BeanCallback<OssBean> callback) {
        // size is placed in the policy URL path; uploadSingleImage passes 1.
        String url = Keys.getBaseUrl() + "/mapi/ossPostPolicy/getOssPolicy/" + size + ".json";
        Map<String, Object> map = JsonMapUtils.getRequestMap();
        OkHttpPresenter.with(activity).post(url, map, new BeanCallback<OssBean>() {
            @Override
            public void onSucceed(BaseResponseHead head, OssBean bean) {
                LG.e("ImageBean-------->>", "创建DIR成功");
                // Appends a generated id to the directory the server returned, so each upload gets
                // its own object key. upload later stores the file under this key and returns it
                // as imageUrl.
                bean.dir = bean.dir + MD5.getUUIDByRules32Image();
                bean.imageLocal = path;
                // The local path and index ride along in the bean: upload reads the path as the
                // file to send, and the index comes back in OssImageBean so the caller can match
                // the result to its image.
                bean.index = index;
                callback.onSucceed(head, bean);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                LG.e("ImageBean-------->>", "创建DIR失败");
                callback.onError(head, e);
            }
        });
    }

    /**
     * 上传图片到oss服务器
     */
    public static void ossUpload(Context context, OssBean ossBean, BeanCallback<OssImageBean> callback) {
        // imageLocal must already be filled in, as ossCreateDir does, because it is the file that
        // gets sent.
        String imageFile = ossBean.imageLocal;
        upload(context, ossBean, callback, imageFile);
    }

    /**
     * @param ossBean
     * @param callback
     * @param imageFile
     */
    private static void upload(Context context, final OssBean ossBean, final BeanCallback<OssImageBean> callback, String imageFile) {
        // A new client is built for every upload, and STSGetter receives this OssBean as its
        // credential source.
        OSS oss = new OSSClient(context.getApplicationContext(), Keys.AliyunOssEndpoint, new STSGetter(ossBean)
                , STSGetter.getClientConfiguration());
        // The object key is ossBean.dir, so the key built in ossCreateDir is the name the file
        // gets in the configured bucket.
        PutObjectRequest put = new PutObjectRequest(Keys.AliyunOssBucketname, ossBean.dir, imageFile);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                                   long totalSize) {
                // The BeanCallback is used as a DefaultCallback here, which compiles only because
                // BeanCallback is a subtype of it.
                DefaultCallback progressCallback = callback;
                if (progressCallback == null) return;
                float current = currentSize;
                float total = totalSize;
                // Float division keeps small ratios from truncating to zero. For example, 250 of
                // 1000 bytes gives 250 / 1000 × 100 = 25 percent.
                progressCallback.onProgress((int) (1f * current / total * 100f), current, total);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest putRequest, PutObjectResult result) {
                if (callback == null) return;
                try {
                    OssImageBean ossImageBean = new OssImageBean();
                    // imageUrl receives the object key rather than a full address, and that key is
                    // what callers store as sourcePath.
                    ossImageBean.imageUrl = putRequest.getObjectKey();
                    ossImageBean.index = ossBean.index;
                    // head is null because OSS returns no server head. An exception from onSucceed
                    // is caught, so onAfter still runs.
                    callback.onSucceed(null, ossImageBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onAfter();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The toast is shown before the null-callback check, so the user sees the failure
                // even when no callback was given.
                TSUtil.show("上传图片图片失败，请检查网络或者重新上传!");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                }
                if (callback == null) return;
                // The caller gets a generic RuntimeException with the toast text; the client and
                // service exceptions are only printed.
                callback.onError(null, new RuntimeException("上传图片图片失败，请检查网络或者重新上传!"));
                callback.onAfter();
            }
        });
    }


    /**
     * Instance overload with no activity: it posts the image type and source paths for billId and
     * hands an untyped reply to the callback.
     */
    public void uploadImageUpdate(String billId, int imageType, List<String> sourcePath, final StringCallback<Object> callback) {
        String url = Keys.getBaseUrl() + "/mapi/uploadImage/update/" + billId + ".json";
        ImageUpLoadBean bean = new ImageUpLoadBean();
        bean.imageType = imageType;
        bean.sourcePath = sourcePath;
        Map<String, Object> map = JsonMapUtils.getBaseMapData(bean);
        OkHttpPresenter.with().post(url, map, callback);
    }

    /**
     * Static overload of the same request, bound to the activity and parsing the reply into
     * BusinessImageUploadData.
     */
    public static void uploadImageUpdate(Activity activity, String billId, int imageType, List<String> sourcePath, final StringCallback<BusinessImageUploadData> callback) {
        String url = Keys.getBaseUrl() + "/mapi/uploadImage/update/" + billId + ".json";
        ImageUpLoadBean bean = new ImageUpLoadBean();
        bean.imageType = imageType;
        bean.sourcePath = sourcePath;
        Map<String, Object> map = JsonMapUtils.getBaseMapData(bean);
        OkHttpPresenter.with(activity).post(url, map, callback);
    }

    /**
     * Uploads one file under the form field key to url; the reply's data is parsed to the
     * listener's type (older request path, as BasePresenter.post).
     */
    public <D> void uploadNormalImage(String url, String filePath, String key, cn.miritra.yctone.presenter.base.OnNetListener<D> listener) {
        BasePresenter.uploadFile(url, new File(filePath), key, new BasePresenter.CommResultCallback<D>(listener));
    }

    /**
     * Uploads one image to OSS (policy and folder from the server, as ossCreateDir) and answers
     * with the stored object key as sourcePath. key only names the caller in the log.
     */
    public void uploadSingleImage(final String filePath, final String key, final OnNetListener<CommImgItem> listener) {
        LG.e("ImageBean-------->>", "uploadSingleImage " + key);
        // onBefore fires synchronously before the policy request. Each of the three outcomes
        // handled below reports to the listener and then calls onAfter.
        listener.onBefore();
        // No activity is passed to the policy request. size 1 and index 0 describe a single image.
        ossCreateDir(null, 1, filePath, 0, new BeanCallback<OssBean>() {
            @Override
            public void onSucceed(BaseResponseHead head, OssBean bean) {
                // The application context comes from BaseUIUtils because this method receives no
                // Context.
                ossUpload(BaseUIUtils.getContext(), bean, new BeanCallback<OssImageBean>() {
                    @Override
                    public void onSucceed(BaseResponseHead head, OssImageBean image) {
                        CommImgItem item = new CommImgItem();
                        item.sourcePath = image.imageUrl;
                        item.index = image.index;
                        listener.onResponse(head, item);
                        listener.onAfter();
                    }

                    @Override
                    public void onError(BaseResponseHead head, Throwable ex) {
                        listener.onError(head, ex.getMessage());
                        listener.onAfter();
                    }
                });
            }

            @Override
            public void onError(BaseResponseHead head, Throwable ex) {
                // Prefers the server's bmessage when a response head exists, and otherwise uses
                // the exception's message.
                listener.onError(head, head != null ? head.bmessage : ex.getMessage());
                listener.onAfter();
            }
        });
    }

}
