package com.miritra.track.okhttp;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.miritra.track.okhttp.cache.CacheUtil;
import com.miritra.track.okhttp.callback.ICallback;
import com.miritra.track.okhttp.request.IRequest;
import com.miritra.track.okhttp.request.okhttp.CancelUtils;
import com.miritra.track.okhttp.request.okhttp.IRequestOkImpl;

import java.io.File;
import java.util.Map;

/**
 * 网络请求工具类
 */
public class HttpUtils {

  //网络请求类型
  public enum RequestType {
    POST, GET, UPLOAD, DOWNLOAD, PUT
  }

  /**
   * 当前使用的网络请求框架
   */
  private static IRequest mRequest = new IRequestOkImpl();

  /**
   * 切换网络框架，现采用是okhttp，如果需要其他的可以实现IRequest接口后
   * 设置新的框架
   *
   * @param iRequest iRequest
   */
  public static void changeRequest(IRequest iRequest) {
    mRequest = iRequest;
  }

  /**
   * 默认的回调方法
   */
  public static final ICallback mDefCallback = new ICallback() {
    @Override
    public void onBefore(Map<String, Object> params) {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onSucceed(String response) {

    }

    @Override
    public void onSucceed(File file) {

    }

    @Override
    public void onProgress(float total, float current, float progress) {

    }

    @Override
    public void onError(Throwable throwable) {

    }
  };

  private String mUrl;//地址
  private Map<String, Object> mParams;//参数
  private boolean mIsCache;//是否使用缓存
  private String mFileDir;//文件路径
  private String mFileName;//文件名
  private Object mTag;//这次请求的标识
  private RequestType mRequestType = RequestType.POST;//请求类型

  public HttpUtils() {
    // The map starts empty and is owned by this instance. Callers' maps are copied into it, never
    // kept.
    mParams = new ArrayMap<>();
  }

  /**
   * 设置地址
   *
   * @param url url
   * @return HttpUtils
   */
  public HttpUtils url(String url) {
    mUrl = url;
    return this;
  }

  /**
   * 设置参数
   *
   * @param params params
   * @return HttpUtils
   */
  public HttpUtils params(Map<String, Object> params) {
    // Repeated calls merge, and a later value overwrites an earlier one with the same key.
    mParams.putAll(params);
    return this;
  }

  /**
   * 设置参数
   *
   * @param key   key
   * @param value value
   * @return HttpUtils
   */
  public HttpUtils params(String key, Object value) {
    mParams.put(key, value);
    return this;
  }

  /**
   * 缓存请求
   *
   * @param isCache isCache
   * @return HttpUtils
   */
  public HttpUtils cache(boolean isCache) {
    mIsCache = isCache;
    return this;
  }

  /**
   * 设置请求类型
   *
   * @param type type
   * @return HttpUtils
   */
  public HttpUtils type(RequestType type) {
    mRequestType = type;
    return this;
  }

  /**
   * 设置文件存放目录 DOWNLOAD 请求时可能需要
   *
   * @param path path
   * @return HttpUtils
   */
  public HttpUtils fileDir(String path) {
    mFileDir = path;
    return this;
  }

  /**
   * 设置文件保存的名字 DOWNLOAD 请求时可能需要
   *
   * @param name name
   * @return HttpUtils
   */
  public HttpUtils fileName(String name) {
    mFileName = name;
    return this;
  }

  /**
   * 设置这次请求的标签 以便后续可以根据标签进行取消请求
   *
   * @param tag tag
   * @return HttpUtils
   */
  public HttpUtils tag(Object tag) {
    mTag = tag;
    return this;
  }

  /**
   * 使用指定回调执行请求
   *
   * @param callback callback
   */
  public void execute(ICallback callback) {
    // A null type returns silently, and the callback is never invoked.
    if (mRequestType == null) {
      return;
    }

    if (callback == null) {
      callback = mDefCallback;
    }

    // onBefore receives the live parameter map before dispatch, so changes it makes are sent.
    callback.onBefore(mParams);
    switch (mRequestType) {
      case POST:
        mRequest.post(mTag, mUrl, mParams, callback, mIsCache);
        break;
      case GET:
        mRequest.get(mTag, mUrl, mParams, callback, mIsCache);
        break;
      case UPLOAD:
        // UPLOAD ignores the cache flag.
        mRequest.upload(mTag, mUrl, mParams, callback);
        break;
      case DOWNLOAD:
        // DOWNLOAD ignores mParams and uses only fileDir and fileName.
        mRequest.download(mTag, mUrl, mFileDir, mFileName, callback);
        break;
      case PUT:
        mRequest.put(mTag, mUrl, mParams, callback, mIsCache);
        break;
    }
  }

  /**
   * 执行请求
   */
  public void execute() {
    execute(mDefCallback);
  }

  public static void init(Context context) {
    CacheUtil.init(context);
  }

  /**
   * 取消请求
   */
  public void cancel() {
    // Without a tag there is nothing to cancel by, so this does nothing.
    if (mTag != null) {
      CancelUtils.getCancelUtils().cancel(mTag);
    }
  }

}
