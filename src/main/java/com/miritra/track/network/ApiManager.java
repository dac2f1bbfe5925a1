/*
 * Static helpers that send tracking data and fetch tracking settings through DataHttpManager, each
 * building a params map and a response callback. upload and autoTrackUpload post a RecordInfo's
 * device, app and network fields plus either events or auto-track records. On a response code of
 * 200, the sent rows are deleted locally in an asynchronous DBFlow transaction. The matching flag
 * (MiriTraConfigure.lock or AutoTrackConfigure.autoLock) is set true after every response, parse
 * failure or error. updateAutoConfig stores server settings in SharedPreferences and applies them
 * to AutoTrackConfigure at once.
 */
package com.miritra.track.network;

import com.miritra.track.configure.AutoTrackConfigure;
import com.miritra.track.configure.MiriTraConfigure;
import com.miritra.track.database.AppDatabase;
import com.miritra.track.database.model.AutoTrackModel;
import com.miritra.track.database.model.BaseInfoModel;
import com.miritra.track.database.model.ExtraInfoModel;
import com.miritra.track.database.model.ExtraInfoModel_Table;
import com.miritra.track.info.ConfigInfo;
import com.miritra.track.info.RecordInfo;
import com.miritra.track.okhttp.DataHttpManager;
import com.miritra.track.okhttp.HttpUtils;
import com.miritra.track.okhttp.callback.DataOkCallback;
import com.miritra.track.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiManager {

    /**
     * Each method appends one of these paths directly to its url argument, with no separator added
     * between them.
     */
    private static final String UPLOAD_API = "/app/code/record";
    private static final String UPDATE_USER_ID_API = "/app/device";
    private static final String AUTO_TRACK_API = "/app/auto/record";
    private static final String AUTO_CONFIG_API = "/app/auto/sdk";

    /**
     * One request tag per endpoint; HttpUtils keeps the tag as the key used when cancelling a
     * request.
     */
    private static final String UPLOAD_TAG = "record";
    private static final String UPDATE_USER_ID_TAG = "device";
    private static final String AUTO_TRACK_TAG = "autoTrackRecord";
    private static final String AUTO_CONFIG_TAG = "autoConfig";

    /**
     * @param url         接口地址
     * @param recordInfo  记录信息
     * @param baseInfoIds 上传成功后需删除的ExtraInfo所属BaseInfo的id
     */
    public static void upload(String url, final RecordInfo recordInfo, final List<Integer> baseInfoIds) {
        // Device, app and network fields are copied one by one; events carries the BaseInfoModel
        // list that is deleted locally once the server accepts it.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", recordInfo.getUserId());
        params.put("deviceId", recordInfo.getDeviceId());
        params.put("sdkType", recordInfo.getSdkType());
        params.put("sdkVer", recordInfo.getSdkVer());
        params.put("osVer", recordInfo.getOsVer());
        params.put("appVer", recordInfo.getAppVer());
        params.put("appCode", recordInfo.getAppCode());
        params.put("wifi", recordInfo.getWifi());
        params.put("networkType", recordInfo.getNetworkType());
        params.put("carrier", recordInfo.getCarrier());
        params.put("country", recordInfo.getCountry());
        params.put("province", recordInfo.getProvince());
        params.put("city", recordInfo.getCity());
        params.put("ipAddr", recordInfo.getIpAddr());
        params.put("device", recordInfo.getDeviceInfo());
        params.put("events", recordInfo.getEvents());

        DataHttpManager.doAction(HttpUtils.RequestType.POST, UPLOAD_TAG, url + UPLOAD_API, params, new DataOkCallback() {
            @Override
            public void onSucceed(String result) {
                try {
                    // A body that cannot be parsed, or a null result that makes data null, throws
                    // into the catch below, which still sets lock.
                    Result data = new Gson().fromJson(result, Result.class);
                    // Only code 200 removes local rows; any other code leaves both BaseInfo and
                    // ExtraInfo records in the database.
                    if (data.getCode() == 200) {
                        // beginTransactionAsync runs the deletes off this thread, so they may
                        // still be in progress after lock is set below.
                        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
                            @Override
                            public void execute(DatabaseWrapper databaseWrapper) {
                                //删除本地BaseInfo记录
                                for (BaseInfoModel baseInfoModel : recordInfo.getEvents()) {
                                    // Deletes exactly the models that were sent in this request,
                                    // not every stored BaseInfo row.
                                    baseInfoModel.delete();
                                }
                                //删除本地ExtraInfo记录
                                for (Integer id : baseInfoIds) {
                                    // ExtraInfo rows are not part of events, so they are removed
                                    // by matching baseInfoId against each given id; an id with no
                                    // rows deletes nothing.
                                    SQLite.delete(ExtraInfoModel.class)
                                            .where(ExtraInfoModel_Table.baseInfoId.eq(id))
                                            .execute();
                                }
                            }
                        }).build().execute();
                    }
                    // Set true whatever the response code, just as in the catch and onError, so
                    // every finished request leaves lock true.
                    MiriTraConfigure.lock = true;
                } catch (Exception e) {
                    MiriTraConfigure.lock = true;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Keeps DataOkCallback's own error handling before setting the flag.
                super.onError(throwable);
                MiriTraConfigure.lock = true;
            }
        });
    }

    /**
     * Sends userId and virtualId with PUT; the response body is ignored, and errors get only
     * DataOkCallback's default handling.
     */
    public static void updateUserId(String url, String userId, String virtualId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("virtualId", virtualId);

        DataHttpManager.doAction(HttpUtils.RequestType.PUT, UPDATE_USER_ID_TAG, url + UPDATE_USER_ID_API, params, new DataOkCallback() {
            @Override
            public void onSucceed(String result) {

            }
        });
    }

    /**
     * Same body as upload, except that autoTracks carries AutoTrackModel rows in place of events.
     */
    public static void autoTrackUpload(String url, final RecordInfo recordInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", recordInfo.getUserId());
        params.put("deviceId", recordInfo.getDeviceId());
        params.put("sdkType", recordInfo.getSdkType());
        params.put("sdkVer", recordInfo.getSdkVer());
        params.put("osVer", recordInfo.getOsVer());
        params.put("appVer", recordInfo.getAppVer());
        params.put("appCode", recordInfo.getAppCode());
        params.put("wifi", recordInfo.getWifi());
        params.put("networkType", recordInfo.getNetworkType());
        params.put("carrier", recordInfo.getCarrier());
        params.put("country", recordInfo.getCountry());
        params.put("province", recordInfo.getProvince());
        params.put("city", recordInfo.getCity());
        params.put("ipAddr", recordInfo.getIpAddr());
        params.put("device", recordInfo.getDeviceInfo());
        params.put("autoTracks", recordInfo.getAutoTracks());

        DataHttpManager.doAction(HttpUtils.RequestType.POST, AUTO_TRACK_TAG, url + AUTO_TRACK_API, params, new DataOkCallback() {
            @Override
            public void onSucceed(String result) {
                try {
                    Result resultBean = new Gson().fromJson(result, Result.class);
                    // Any code other than 200 keeps the AutoTrack rows stored locally.
                    if (resultBean.getCode() == 200) {
                        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
                            @Override
                            public void execute(DatabaseWrapper databaseWrapper) {
                                //删除本地AutoTrack记录
                                for (AutoTrackModel autoTrackModel : recordInfo.getAutoTracks()) {
                                    // Only the records that were sent here are deleted; rows added
                                    // after the RecordInfo was built stay.
                                    autoTrackModel.delete();
                                }
                            }
                        }).build().execute();
                    }
                    // As in upload, autoLock is set true after success, a parse failure or an
                    // error alike.
                    AutoTrackConfigure.autoLock = true;
                } catch (Exception e) {

                    AutoTrackConfigure.autoLock = true;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                AutoTrackConfigure.autoLock = true;
            }
        });
    }

    public static void updateAutoConfig(String url) {
        // The GET carries no parameters, but HttpUtils still receives a non-null map, since its
        // params method calls putAll on it.
        HashMap<String, Object> params = new HashMap<>();

        DataHttpManager.doAction(HttpUtils.RequestType.GET, AUTO_CONFIG_TAG, url + AUTO_CONFIG_API, params, new DataOkCallback() {
            @Override
            public void onSucceed(String result) {
                try {
                    ConfigInfo configInfo = new Gson().fromJson(result, ConfigInfo.class);
                    // Each setting is persisted for later starts and applied immediately. Integer
                    // flags become booleans by != 0: 0 gives false, and 1 or any other value gives
                    // true.
                    SharedPreferencesUtil.putInt(MiriTraConfigure.mApplication, "isUpload", configInfo.getIsUpload());
                    AutoTrackConfigure.getInstance().setUpload(configInfo.getIsUpload() != 0);
                    SharedPreferencesUtil.putInt(MiriTraConfigure.mApplication, "isCache", configInfo.getIsCache());
                    AutoTrackConfigure.getInstance().setCache(configInfo.getIsCache() != 0);
                    SharedPreferencesUtil.putInt(MiriTraConfigure.mApplication, "cacheNumber", configInfo.getCacheNumber());
                    AutoTrackConfigure.getInstance().setMaxUploadSize(configInfo.getCacheNumber());
                    SharedPreferencesUtil.putInt(MiriTraConfigure.mApplication, "seconds", configInfo.getSeconds());
                    // The server gives seconds and the timer wants milliseconds: 30 becomes
                    // 30000L. The long literal stops large values overflowing int.
                    AutoTrackConfigure.getInstance().setTimerInterval(configInfo.getSeconds() * 1000L);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Config errors change no stored or applied setting; only the default error
                // handling runs.
                super.onError(throwable);
            }
        });
    }
}
