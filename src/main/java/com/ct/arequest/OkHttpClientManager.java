/*
 * Wraps one shared OkHttp 2 client for asynchronous JSON POSTs, multipart uploads and downloads,
 * each tagged with the tag from setTag so canceltest can drop them together. deliveryResult is the
 * common path: onBefore, then the queued call; on OkHttp's thread the body is kept as a String or
 * parsed with Gson into the type the ResultCallback captured, and onResponse or onError, then
 * onAfter, are posted to the main thread. Downloads take the same path but write the body to a
 * file.
 */
package com.ct.arequest;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp (com.squareup.okhttp 2.x) wrapper of the older request code: JSON POST, file upload and
 * download. Callbacks run on the main thread.
 */
public class OkHttpClientManager {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private static OkHttpClientManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;
    private Gson mGson;
    /**
     * Tag put on new requests (the screen now in front); canceltest cancels the requests with it.
     */
    private Object mTag;

    /**
     * Inner, not static, classes: each delegate uses this instance's client, current tag and
     * main-thread delivery.
     */
    private UploadDelegate mUploadDelegate = new UploadDelegate();
    private DownloadDelegate mDownloadDelegate = new DownloadDelegate();

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        // A connect or read taking over 30 seconds fails the call, which reaches the callback as
        // onError.
        mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    /**
     * The lock is taken only while no instance is seen; the second check keeps two threads that
     * both passed the first from building two clients.
     */
    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    public static UploadDelegate getUploadDelegate() {
        return getInstance().mUploadDelegate;
    }

    public static DownloadDelegate getDownloadDelegate() {
        return getInstance().mDownloadDelegate;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * The tag is read when a request is built, so requests already made keep the tag they were
     * given.
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * Cancels the requests made under the current tag.
     */
    public void canceltest() {
        // With no tag set there is nothing to match, so nothing is cancelled.
        if (mTag != null) {
            mOkHttpClient.cancel(mTag);
        }
    }

    /**
     * POST of a JSON body.
     */
    public static void postAsyn(String url, String json, ResultCallback<?> callback) {
        getInstance()._postAsyn(url, json, callback);
    }

    private void _postAsyn(String url, String json, ResultCallback<?> callback) {
        // A null json goes out as an empty body.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json == null ? "" : json);
        Request request = new Request.Builder().url(url).post(body).tag(mTag).build();
        deliveryResult(callback, request);
    }

    private void deliveryResult(final ResultCallback callback, final Request request) {
        if (callback != null) {
            // onBefore runs on the caller's thread, before the call is queued; the other callbacks
            // come later on the main thread.
            callback.onBefore();
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                sendFailedCallback(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String string = response.body().string();
                    // With no callback the reply is still read, then dropped; a String type skips
                    // Gson and passes the raw text.
                    if (callback == null || callback.mType == String.class) {
                        sendSuccessCallback(string, callback);
                    } else {
                        // A reply that does not parse to mType throws here and is reported through
                        // the catch below as an error.
                        Object o = mGson.fromJson(string, callback.mType);
                        sendSuccessCallback(o, callback);
                    }
                } catch (Exception e) {
                    sendFailedCallback(response.request(), e, callback);
                }
            }
        });
    }

    /**
     * Both senders post to the main thread, where onAfter follows the outcome; a null callback
     * makes the posted task do nothing.
     */
    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                    callback.onAfter();
                }
            }
        });
    }

    private void sendSuccessCallback(final Object object, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(object);
                    callback.onAfter();
                }
            }
        });
    }

    /**
     * Looks the type up from the file name's extension, e.g. photo.jpg gives image/jpeg; names
     * with no known type fall back to application/octet-stream.
     */
    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Text after the last slash, e.g. files/a/b.apk gives b.apk; a path with no slash is returned
     * whole.
     */
    private static String getFileName(String path) {
        int separatorIndex = path.lastIndexOf("/");
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1);
    }

    /**
     * Multipart upload.
     */
    public class UploadDelegate {

        public void postAsyn(String url, String fileKey, File file, ResultCallback callback) throws IOException {
            postAsyn(url, new String[]{fileKey}, new File[]{file}, null, callback);
        }

        public void postAsyn(String url, String fileKey, File file, Param[] params, ResultCallback callback) throws IOException {
            postAsyn(url, new String[]{fileKey}, new File[]{file}, params, callback);
        }

        /**
         * fileKeys is paired with files by index, so it needs at least as many entries; a null
         * param value is sent as empty text.
         */
        public void postAsyn(String url, String[] fileKeys, File[] files, Param[] params, ResultCallback callback) {
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (Param param : params) {
                    builder.addFormDataPart(param.key, param.value == null ? "" : param.value);
                }
            }
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String fileName = file.getName();
                    // The file's contents are read when the request body is written, not here.
                    RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);
                    builder.addFormDataPart(fileKeys[i], fileName, fileBody);
                }
            }
            Request request = new Request.Builder().url(url).post(builder.build()).tag(mTag).build();
            deliveryResult(callback, request);
        }
    }

    /**
     * Download of a file into a folder; the callback gets the saved file's path.
     */
    public class DownloadDelegate {

        /**
         * The file is named after the URL's last path segment and overwrites any file of that name
         * in destFileDir.
         */
        public void downloadAsyn(final String url, final String destFileDir, final ResultCallback callback) {
            final Request request = new Request.Builder().url(url).tag(mTag).build();
            if (callback != null) {
                callback.onBefore();
            }
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    sendFailedCallback(request, e, callback);
                }

                @Override
                public void onResponse(Response response) {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    byte[] buf = new byte[2048];
                    int len;
                    try {
                        File dir = new File(destFileDir);
                        // If the folder cannot be made, opening the file below throws and the
                        // failure goes to onError.
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        is = response.body().byteStream();
                        File file = new File(dir, getFileName(url));
                        fos = new FileOutputStream(file);
                        // Copies the body in chunks of up to 2048 bytes until read returns -1.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        sendSuccessCallback(file.getAbsolutePath(), callback);
                    } catch (IOException e) {
                        sendFailedCallback(response.request(), e, callback);
                    } finally {
                        // Each stream is closed on its own so a failed close of one does not skip
                        // the other; close errors are ignored.
                        try {
                            if (is != null) is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null) fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Reply handler; T is String for the raw reply, otherwise the reply is parsed with Gson.
     */
    public static abstract class ResultCallback<T> {
        Type mType;

        public ResultCallback() {
            // getClass() is the concrete subclass, so for new ResultCallback<User>() {...} the
            // constructor finds User.
            mType = getSuperclassTypeParameter(getClass());
        }

        /**
         * The type argument given to ResultCallback itself, looked up through subclasses such as
         * AjsonCallBack; String when it is not a concrete type.
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Class<?> c = subclass;
            // Climbs to the class extending ResultCallback directly; e.g. an anonymous subclass of
            // X, where X extends ResultCallback<List<Item>>, stops at X and yields List<Item>.
            while (c.getSuperclass() != null && c.getSuperclass() != ResultCallback.class) {
                c = c.getSuperclass();
            }
            Type superclass = c.getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                return String.class;
            }
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            // Anything other than a class or parameterized type, such as the T of class X<T>
            // extends ResultCallback<T>, also gets String.
            if (!(type instanceof Class) && !(type instanceof ParameterizedType)) {
                return String.class;
            }
            // canonicalize gives Gson's own form of the type, which fromJson accepts for generic
            // types such as List<Item>.
            return $Gson$Types.canonicalize(type);
        }

        public void onBefore() {
        }

        public void onAfter() {
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public static class Param {
        String key;
        String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
