/*
 * Every public method except download funnels into request. It builds a parameter map and lets the
 * callback's onBefore change it and add headers. It then shapes an OkHttp request by type: query
 * string, JSON body, url-encoded form or multipart. An optional cached copy of the reply is handed
 * over before the call goes out. All calls run on one lazily built shared client and are
 * registered with CallUtil under the presenter's tag while in flight. Results are posted through a
 * main-looper Handler. download takes its own path, streaming the reply to a file and posting
 * progress as bytes arrive.
 */
package com.miritra.base.http;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.core.RequestType;
import com.miritra.base.http.impl.FileCallback;
import com.miritra.base.http.impl.StringCallback;
import com.miritra.base.http.util.CallUtil;
import com.miritra.base.http.util.FieldToJson;
import com.miritra.base.http.util.GsonUtil;
import com.miritra.base.http.util.RequestUtil;
import com.miritra.base.http.util.TagUtils;
import com.utils.BaseSPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP core: OkHttpPresenter.with(activity).post/get/put/delete/form/upload/download.
 * <p>
 * Before sending, the callback's onBefore gets the parameter map and the header map (BeanCallback
 * adds the request head as JSON under AppConst.KEY_S_HEADER there). POST/PUT send the data object
 * as a JSON body (JsonMapUtils builds {"head":...,"data":...}); GET/DELETE send the parameters
 * (a Map, or the fields of a bean) in the query string. Replies and failures are handed to the
 * callback on the main thread; the callbacks call onAfter themselves. Calls made with an activity
 * are filed under its tag, so CallUtil can cancel them when it closes.
 */
public class OkHttpPresenter {

    /**
     * Content type of every POST and PUT body, so the JSON text from Gson is encoded as UTF-8.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread, in the
     * order posted, whichever OkHttp worker thread produced the result.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * One client for all presenters, so connections and the thread pool are reused; getClient
     * creates it on first use.
     */
    private static OkHttpClient sClient;

    /**
     * Tag of the owner (activity) the calls are filed under; null without owner.
     */
    private final String mTag;

    /**
     * The tag is computed once here; with a null context it stays null, and CallUtil.add ignores a
     * null tag, so such calls are never tracked and closing a screen cannot cancel them.
     */
    private OkHttpPresenter(Object context) {
        mTag = context == null ? null : TagUtils.getTag(context);
    }

    public static OkHttpPresenter with() {
        return new OkHttpPresenter(null);
    }

    /**
     * @param context the activity (or other owner) whose closing cancels the requests
     */
    public static OkHttpPresenter with(Object context) {
        return new OkHttpPresenter(context);
    }

    /**
     * Synchronized so two threads asking at once cannot build two clients; connect, read and write
     * timeouts are each 30 seconds.
     */
    static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /* ------------------------------------------------ GET ------------------------------------------------ */

    public void get(String url, StringCallback<?> callback) {
        // A null data object yields an empty parameter map through beanParams, so the url is sent
        // unchanged.
        request(RequestType.GET, url, null, callback, null);
    }

    /**
     * @param params a Map or a bean whose fields become the query parameters
     */
    public void get(String url, Object params, StringCallback<?> callback) {
        request(RequestType.GET, url, params, callback, null);
    }

    /**
     * @param isCache false: the reply is kept under the url (BaseRspBean.getCache(url));
     *                true: in addition the kept reply is handed over first, and the network reply
     *                only when it differs
     */
    public void get(String url, Object params, StringCallback<?> callback, boolean isCache) {
        // A Boolean object lets request tell "no caching" (null, passed by every other overload)
        // apart from false and true.
        request(RequestType.GET, url, params, callback, isCache);
    }

    public void get(String url, String key, Object value, StringCallback<?> callback) {
        // getObjParams drops a pair whose value is null, so the query then carries no such key at
        // all.
        request(RequestType.GET, url, RequestUtil.getObjParams(key, value), callback, null);
    }

    /**
     * @param keyValues query parameters as pairs: "key1", value1, "key2", value2...
     */
    public void get(String url, StringCallback<?> callback, Object... keyValues) {
        // With an odd count the last key has no value and is skipped, e.g. ("a", 1, "b") sends
        // only a=1.
        request(RequestType.GET, url, RequestUtil.getObjParams(keyValues), callback, null);
    }

    /* ------------------------------------------------ POST ------------------------------------------------ */

    public void post(String url, StringCallback<?> callback) {
        request(RequestType.POST, url, null, callback, null);
    }

    /**
     * @param data sent as JSON body (usually a JsonMapUtils map or a bean)
     */
    public void post(String url, Object data, StringCallback<?> callback) {
        // A bean is sent as its Gson JSON, while onBefore gets a separate map of its non-null
        // fields from beanParams; edits to that map do not reach the body.
        request(RequestType.POST, url, data, callback, null);
    }

    /**
     * @param isCache see {@link #get(String, Object, StringCallback, boolean)}
     */
    public void post(String url, Object data, StringCallback<?> callback, boolean isCache) {
        request(RequestType.POST, url, data, callback, isCache);
    }

    public void post(String url, String key, Object value, StringCallback<?> callback) {
        request(RequestType.POST, url, RequestUtil.getObjParams(key, value), callback, null);
    }

    /* ------------------------------------------------ PUT ------------------------------------------------ */

    public void put(String url, StringCallback<?> callback) {
        request(RequestType.PUT, url, null, callback, null);
    }

    public void put(String url, Object data, StringCallback<?> callback) {
        request(RequestType.PUT, url, data, callback, null);
    }

    public void put(String url, String key, Object value, StringCallback<?> callback) {
        request(RequestType.PUT, url, RequestUtil.getObjParams(key, value), callback, null);
    }

    /* ------------------------------------------------ DELETE ------------------------------------------------ */

    public void delete(String url, StringCallback<?> callback) {
        request(RequestType.DELETE, url, null, callback, null);
    }

    public void delete(String url, String key, Object value, StringCallback<?> callback) {
        request(RequestType.DELETE, url, RequestUtil.getObjParams(key, value), callback, null);
    }

    /* ------------------------------------------------ FORM / UPLOAD ------------------------------------------------ */

    /**
     * POST as an url-encoded form.
     */
    public void form(String url, Map<String, Object> params, StringCallback<?> callback) {
        request(RequestType.FORM, url, params, callback, null);
    }

    /**
     * POST as multipart form: File values (or lists of files) become file parts named by their key,
     * anything else a text part.
     */
    public void upload(String url, Map<String, Object> params, StringCallback<?> callback) {
        request(RequestType.UPLOAD, url, params, callback, null);
    }

    /* ------------------------------------------------ request ------------------------------------------------ */

    @SuppressWarnings("unchecked")
    private void request(RequestType type, String url, Object data, final StringCallback<?> callback, final Boolean isCache) {
        // Parameter map given to onBefore: for GET/DELETE/FORM/UPLOAD it is what is sent; for
        // POST/PUT it is the body itself when the body is a map.
        final Map<String, Object> params;
        // A Map is used as is, not copied, so onBefore's changes also alter the caller's map and,
        // for POST/PUT, the JSON body.
        if (data instanceof Map) {
            params = (Map<String, Object>) data;
        } else {
            params = beanParams(data);
        }
        // A LinkedHashMap keeps headers in the order onBefore adds them.
        Map<String, String> headers = new LinkedHashMap<>();
        // Created fresh for each request and passed to both onBefore and onSucceed, so options set
        // before sending are visible with the reply.
        final RequestParams extra = new RequestParams();
        try {
            if (callback != null) {
                // Runs before the url is checked, so the callback gets onBefore even for a bad
                // url; anything it throws lands in the catch below and becomes onError.
                callback.onBefore(params, headers, type, extra);
            }

            // HttpUrl.parse returns null for a string that is not a well-formed http or https url,
            // e.g. one without a scheme; that null becomes an IOException so it takes the same
            // onError path.
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IOException("bad url: " + url);
            }
            Request.Builder builder = new Request.Builder();
            switch (type) {
                case GET:
                case DELETE:
                    HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                    // Entries with a null key or value are skipped and the rest become
                    // String.valueOf text, e.g. {page=2, size=null} adds only page=2;
                    // addQueryParameter percent-encodes them.
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    builder.url(urlBuilder.build());
                    if (type == RequestType.DELETE) {
                        builder.delete();
                    } else {
                        builder.get();
                    }
                    break;
                case POST:
                case PUT:
                    // A null data object still sends the JSON "{}", because OkHttp refuses a POST
                    // or PUT without a body.
                    Object body = data == null ? new HashMap<String, Object>() : data;
                    RequestBody jsonBody = RequestBody.create(MEDIA_TYPE_JSON, GsonUtil.getGson().toJson(body));
                    builder.url(httpUrl);
                    if (type == RequestType.PUT) {
                        builder.put(jsonBody);
                    } else {
                        builder.post(jsonBody);
                    }
                    break;
                case FORM:
                    FormBody.Builder form = new FormBody.Builder();
                    // Same null filtering as the query string; FormBody url-encodes names and
                    // values.
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            form.add(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    builder.url(httpUrl).post(form.build());
                    break;
                case UPLOAD:
                    builder.url(httpUrl).post(multipart(params));
                    break;
                default:
                    // DOWNLOAD and any other type end here and are reported through onError;
                    // downloads use download instead.
                    throw new IOException("unsupported request: " + type);
            }
            // header replaces any value already set for the same name rather than appending a
            // second one.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            final Request request = builder.build();
            // Cache key: the url as asked (with query for GET), which MainPresenter reads back.
            final String cacheKey = request.url().toString();
            // Read for both false and true, so the reply can be compared with the kept copy; with
            // isCache null it stays null.
            final String cached = isCache == null ? null : BaseSPUtils.getString(cacheKey, "");
            // Only true hands the kept copy over, reported as a 2xx with code 200, and only when
            // one exists. It is posted before the call is enqueued, so it reaches the callback
            // ahead of the network reply.
            if (Boolean.TRUE.equals(isCache) && !TextUtils.isEmpty(cached)) {
                deliverSucceed(callback, extra, cached, true, 200);
            }

            // Registered before enqueue so a cancel right after still finds the call; both
            // callback branches remove it again first thing.
            final Call call = getClient().newCall(request);
            CallUtil.getInstance().add(mTag, call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    CallUtil.getInstance().remove(mTag, call);
                    // A cancelled call belongs to a closed screen: nobody is told.
                    if (call.isCanceled()) return;
                    deliverError(callback, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    CallUtil.getInstance().remove(mTag, call);
                    String json;
                    try {
                        ResponseBody responseBody = response.body();
                        // string() reads the whole body into memory; a missing body counts as
                        // empty text.
                        json = responseBody == null ? "" : responseBody.string();
                    } catch (IOException e) {
                        if (!call.isCanceled()) deliverError(callback, e);
                        return;
                    } finally {
                        // Releases the connection whether the read succeeded or threw; the return
                        // in the catch still runs this first.
                        response.close();
                    }
                    // Status and code come from the response head, not the body, so they are still
                    // readable after close.
                    boolean successful = response.isSuccessful();
                    // Only a 2xx reply touches the cache, so error pages never replace the kept
                    // copy. With false the reply is always delivered and stored only when it
                    // changed. With true an unchanged reply is dropped because the callback
                    // already has it.
                    if (isCache != null && successful) {
                        if (json.equals(cached)) {
                            // Same as the kept copy, which was already handed over.
                            if (isCache) return;
                        } else {
                            BaseSPUtils.putString(cacheKey, json);
                        }
                    }
                    // Non-2xx replies also reach onSucceed, e.g. a 404 page arrives as its text
                    // with false and 404.
                    deliverSucceed(callback, extra, json, successful, response.code());
                }
            });
        } catch (Exception e) {
            // Any failure before enqueue is reported through onError and nothing is sent. This
            // covers a bad url, onBefore throwing, Gson failing or an unsupported type.
            deliverError(callback, e);
        }
    }

    /**
     * Saves the file at url as fileName in the folder dirName of the external storage.
     */
    public void download(String url, String dirName, final String fileName, final FileCallback callback) {
        // A bad url is reported before any folder is touched or call made.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(callback, new IOException("bad url: " + url));
            return;
        }
        // A null dirName means the storage root itself.
        final File dir = new File(Environment.getExternalStorageDirectory(), dirName == null ? "" : dirName);
        Call call = getClient().newCall(new Request.Builder().url(httpUrl).get().build());
        CallUtil.getInstance().add(mTag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CallUtil.getInstance().remove(mTag, call);
                if (call.isCanceled()) return;
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                CallUtil.getInstance().remove(mTag, call);
                ResponseBody body = response.body();
                try {
                    // Non-2xx or bodyless replies become an IOException, so they share the catch
                    // below with write errors.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed: HTTP " + response.code());
                    }
                    // Checks exists first because mkdirs returns false for a folder that is
                    // already there; mkdirs also creates missing parents.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // A file already at that name is overwritten, since FileOutputStream opens it
                    // truncated.
                    final File file = new File(dir, fileName);
                    // contentLength is -1 when the server gives no length; total is then not above
                    // 0 and no progress is posted.
                    final float total = body.contentLength();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            if (total > 0 && callback != null) {
                                // Each posted Runnable needs the count of its own moment, hence
                                // the final copy; e.g. 4096 of 8192 bytes posts 50.0, 4096, 8192.
                                final float now = current;
                                sHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(now / total * 100f, now, total);
                                    }
                                });
                            }
                        }
                    } finally {
                        // Both streams are closed even when a read or write fails, before the
                        // outer catch reports it.
                        out.close();
                        in.close();
                    }
                    // Without a callback the file is still written; only the notifications are
                    // skipped.
                    if (callback == null) return;
                    // onAfter runs even when onSucceed throws, since that exception is caught and
                    // printed first.
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onSucceed(file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callback.onAfter();
                        }
                    });
                } catch (IOException e) {
                    if (!call.isCanceled()) deliverError(callback, e);
                } finally {
                    // The response is closed in every outcome, including the early throw for a
                    // failed status.
                    response.close();
                }
            }
        });
    }

    /* ------------------------------------------------ helpers ------------------------------------------------ */

    private static void deliverSucceed(final StringCallback<?> callback, final RequestParams extra, final String json,
                                       final boolean successful, final int code) {
        // With no callback the result is dropped; an exception thrown by onSucceed is printed
        // instead of escaping into the main looper.
        if (callback == null) return;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSucceed(extra, json, successful, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes the common base so request and download callbacks share it. Only a FileCallback gets
     * onAfter here; StringCallback subclasses call it themselves.
     */
    private static void deliverError(final com.miritra.base.http.impl.DefaultCallback callback, final Throwable error) {
        if (callback == null) return;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback instanceof FileCallback) {
                    callback.onAfter();
                }
            }
        });
    }

    /**
     * The fields of a parameter bean (inherited ones too) that are not null: as text, or as JSON
     * text when marked FieldToJson.
     */
    private static Map<String, Object> beanParams(Object bean) {
        // Fields keep the order walked: the bean's own class first, then each superclass.
        Map<String, Object> map = new LinkedHashMap<>();
        if (bean == null) return map;
        Class<?> clazz = bean.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Skips static, transient and compiler-made fields such as an inner class's
                // reference to its outer instance.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                // The subclass is visited first, so its value wins over a superclass field of the
                // same name, e.g. Child.id=5 over Base.id=7 gives id=5. When the subclass value is
                // null, nothing was put and the superclass value fills in.
                if (map.containsKey(field.getName())) continue;
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value == null) continue;
                    if (field.isAnnotationPresent(FieldToJson.class)) {
                        // FieldToJson fields become their Gson text, e.g. a list of 1 and 2
                        // becomes "[1,2]".
                        map.put(field.getName(), GsonUtil.getGson().toJson(value));
                    } else {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is only printed and left out of the map.
                    e.printStackTrace();
                }
            }
            clazz = clazz.getSuperclass();
        }
        return map;
    }

    /**
     * Parts follow the map's order; a null key or value adds no part.
     */
    private static RequestBody multipart(Map<String, Object> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (entry.getKey() == null || value == null) continue;
            if (value instanceof File) {
                addFile(builder, entry.getKey(), (File) value);
            } else if (value instanceof List) {
                // Each File in a list becomes its own part under the same key, and non-File items
                // are dropped, e.g. files=[a.jpg, b.png] gives two parts named files.
                for (Object item : (List<?>) value) {
                    if (item instanceof File) {
                        addFile(builder, entry.getKey(), (File) item);
                    }
                }
            } else {
                builder.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        return builder.build();
    }

    private static void addFile(MultipartBody.Builder builder, String key, File file) {
        // The content type is guessed from the file name's extension, falling back to
        // application/octet-stream when the map knows none.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(file.getName());
        if (type == null) type = "application/octet-stream";
        // The file content is read when OkHttp writes the body, not here.
        builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(type), file));
    }
}
