/*
 * Records analytics events for an Android app and uploads them to a server in batches. Each public
 * send method turns an event key plus an optional EventInfo or Param into a JSONObject of
 * properties, merged with a shared set of common properties. saveAndUpload persists that object in
 * a DBFlow transaction, as one BaseInfoModel row plus one ExtraInfoModel row per list item.
 * checkAndUpload then gates on network availability, the configured network policy and the static
 * lock flag, loads every stored row and hands them to ApiManager inside a single reused
 * RecordInfo. init(Application, String) must run first, because getInstance returns null until
 * then and DBFlow is initialised there.
 */
package com.miritra.track.configure;

import android.app.Application;
import android.text.TextUtils;

import com.miritra.track.callbacks.MiriTraDateCallbacks;
import com.miritra.track.database.AppDatabase;
import com.miritra.track.database.model.BaseInfoModel;
import com.miritra.track.database.model.ExtraInfoModel;
import com.miritra.track.database.model.ExtraInfoModel_Table;
import com.miritra.track.enums.AutoKeyEnum;
import com.miritra.track.enums.EventKeyEnum;
import com.miritra.track.enums.NetworkEnum;
import com.miritra.track.enums.PropertiesKeyEnum;
import com.miritra.track.info.AddressInfo;
import com.miritra.track.info.DeviceInfo;
import com.miritra.track.info.EventInfo;
import com.miritra.track.info.GoodsDetailInfo;
import com.miritra.track.info.GoodsListInfo;
import com.miritra.track.info.GoodsOrderInfo;
import com.miritra.track.info.RecordInfo;
import com.miritra.track.info.ShoppingCartInfo;
import com.miritra.track.network.ApiManager;
import com.miritra.track.param.AfterSaleParam;
import com.miritra.track.param.BrandParam;
import com.miritra.track.param.CategoryParam;
import com.miritra.track.param.GoodsDetailParam;
import com.miritra.track.param.GoodsListParam;
import com.miritra.track.param.GoodsOrderParam;
import com.miritra.track.param.GoodsParam;
import com.miritra.track.param.MyCollectParam;
import com.miritra.track.param.MyServiceParam;
import com.miritra.track.param.OrderSubmitParam;
import com.miritra.track.param.Param;
import com.miritra.track.param.ShoppingCartParam;
import com.miritra.track.param.StoreHotParam;
import com.miritra.track.param.StoreParam;
import com.miritra.track.timer.TimerEvent;
import com.miritra.track.utils.AddressUtil;
import com.miritra.track.utils.DataUtil;
import com.miritra.track.utils.DateUtil;
import com.miritra.track.utils.DeviceUtil;
import com.miritra.track.utils.IdUtil;
import com.miritra.track.utils.NetworkUtil;
import com.miritra.track.utils.SharedPreferencesUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MiriTraConfigure {

    /**
     * Set only by the first init call; used for shared preferences, network and carrier lookups,
     * and address lookup during upload.
     */
    public static Application mApplication;

    /**
     * Server base address handed to every ApiManager call; like mApplication, later init calls
     * never change it.
     */
    public static String mServerUrl;

    /**
     * Upload gate: checkAndUpload proceeds only while this is true and clears it before starting.
     * Within this class it is set back to true only on the path where the stored batch is below
     * maxUploadSize.
     */
    public static volatile boolean lock = true;

    /**
     * Singleton built once by init; it stays null, and getInstance returns null, until init has
     * run.
     */
    private static MiriTraConfigure instance;

    /**
     * Properties attached to every event. Calls without their own properties pass this object
     * straight through, and calls with properties have it merged into their own object.
     */
    private JSONObject mCommonProperties = new JSONObject();

    /**
     * Filled once in the constructor by initStaticInfo and attached to the record at every upload.
     */
    private DeviceInfo deviceInfo = new DeviceInfo();

    /**
     * One shared record reused for every upload: the constructor sets its static fields, and
     * checkAndUpload overwrites its user, network, location and event fields each time.
     */
    private RecordInfo recordInfo = new RecordInfo();

    /**
     * Running timers keyed by event type, read and written only inside blocks synchronized on the
     * map itself.
     */
    private final Map<String, TimerEvent> mTimerMap = new HashMap<>();

    /**
     * Row count that a non-immediate upload check needs before it sends anything; setMaxUploadSize
     * accepts only positive values.
     */
    private Integer maxUploadSize = 10;

    /**
     * Accepted network types, stored as the names concatenated into one string and matched by
     * substring in isInNetworkPolicy.
     */
    private String networkPolicy = NetworkEnum.NET_4G.getName() + NetworkEnum.NET_WIFI.getName();

    private static final String OS = "Android";
    private static final String SDK_TYPE = "Android";
    private static final String SDK_VER = "1.3.5";

    /**
     * Private so that init is the only way to build the instance; init assigns mApplication and
     * mServerUrl before calling it.
     */
    private MiriTraConfigure() {
        initStaticInfo();
        initDynamicInfo();
    }

    /**
     * Only the first call has any effect: later calls skip the whole block, keep the first
     * Application and URL, and return the existing instance. DBFlow is initialised here, so no
     * event can be saved before init.
     */
    public static MiriTraConfigure init(Application application, String serverUrl) {
        if (null == instance) {
            mApplication = application;
            mServerUrl = serverUrl;
            instance = new MiriTraConfigure();
            MiriTraDateCallbacks.init(application);
            FlowManager.init(application);
        }
        return instance;
    }

    /**
     * Returns null if init has not run yet, so callers that chain straight off it need init first.
     */
    public static MiriTraConfigure getInstance() {
        return instance;
    }

    /**
     * 设置自定义网络策略
     * 目前的网络状态枚举类型有 NET_4G、NET_WIFI
     *
     * @param networkPolicy 网络策略
     * @return 配置实例
     */
    public MiriTraConfigure setNetworkPolicy(String networkPolicy) {
        // A null or empty policy is ignored and the previous one, by default 4G plus Wi-Fi, stays
        // in force.
        if (!TextUtils.isEmpty(networkPolicy)) {
            this.networkPolicy = networkPolicy;
        }
        // Returns the singleton rather than this; both are the same object once init has run,
        // which makes the setter chainable.
        return instance;
    }

    /**
     * 判断当前网络状态是否在网络策略范围内
     *
     * @param networkType 目前的网络状态
     * @return 是否在范围内
     */
    public boolean isInNetworkPolicy(String networkType) {
        // Without a network type nothing can match, so an unknown type blocks the upload.
        if (TextUtils.isEmpty(networkType)) {
            return false;
        }
        // The match is a substring test on the concatenated names, so a type is accepted if its
        // name appears anywhere in the policy string, not only as a whole entry.
        return this.networkPolicy.contains(networkType);
    }

    /**
     * 设置本地最大批量数
     *
     * @param maxUploadSize 数量
     * @return 配置实例
     */
    public MiriTraConfigure setMaxUploadSize(Integer maxUploadSize) {
        // Null, zero and negative sizes are ignored, so the threshold stays at least 1 and keeps
        // its default of 10 until a valid value is given.
        if (maxUploadSize != null && maxUploadSize > 0) {
            this.maxUploadSize = maxUploadSize;
        }
        return instance;
    }

    /**
     * 登录 uid 修正 并 发送关联接口
     *
     * @param userId 重写后的用户id
     */
    public void login(String userId) {
        // An empty id is ignored and the anonymous id stays in use.
        if (!TextUtils.isEmpty(userId)) {
            reviseUserId(userId);
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The logout event is sent with immediate upload, and auto-tracking is told about it,
        // before the stored login id is removed.
        sendEvent(EventKeyEnum.APP_LOGOUT, true);
        AutoTrackConfigure.getInstance().autoTrack(AutoKeyEnum.APP_LOGOUT, null, Boolean.TRUE);
        // With both the login id and, since login, the anonymous id gone, the next getUserId call
        // generates and stores a fresh anonymous id.
        SharedPreferencesUtil.remove(mApplication, PropertiesKeyEnum.USER_ID.getKey());
    }

    /**
     * 添加公共的属性
     *
     * @param properties 公共的属性
     */
    public void addCommonProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        // Null input is ignored; otherwise the caller's keys are merged with the shared set that
        // later events carry.
        DataUtil.mergeJSONObject(properties, mCommonProperties);
    }

    /**
     * 获取公共的属性
     *
     * @return 公共的属性
     */
    public JSONObject getCommonProperties() {
        // Returns the live shared object, so changes the caller makes to it affect every later
        // event.
        return mCommonProperties;
    }

    /**
     * 删除公共属性指定的key属性
     *
     * @param key 指定的key
     */
    public void removeCommonProperties(String key) {
        // An empty key is ignored; an existing key is removed from the live shared object, so
        // later events no longer carry it.
        if (!TextUtils.isEmpty(key)) {
            mCommonProperties.remove(key);
        }
    }

    /**
     * 开始计时
     *
     * @param event 事件
     */
    public void sendTimerEventStart(EventKeyEnum event) {
        // Starts a timer measured in seconds; starting the same event type again replaces the
        // earlier timer, so the duration counts from the latest start.
        putToTimerMap(event.getType(), TimeUnit.SECONDS);
    }

    /**
     * 开始计时
     *
     * @param event    事件
     * @param timeUnit 单位
     */
    public void sendTimerEventStart(EventKeyEnum event, TimeUnit timeUnit) {
        // Same as the seconds version with the caller's unit; the TimerEvent created here is the
        // one that later computes the duration.
        putToTimerMap(event.getType(), timeUnit);
    }

    /**
     * 停止计时
     *
     * @param event 事件
     */
    public void sendTimerEventFinish(EventKeyEnum event) {
        sendTimerEvent(event, null);
    }

    /**
     * 停止计时
     *
     * @param event 事件
     * @param info  参数
     */
    public void sendTimerEventFinish(EventKeyEnum event, EventInfo info) {
        // With no info the event is finished with no extra properties and takes only the duration,
        // if a timer was running.
        if (info == null) {
            sendTimerEvent(event, null);
            return;
        }
        JSONObject properties = new JSONObject();
        // Only the non-empty info fields are written, so the properties hold just what the caller
        // set.
        initEventInfo(info, properties);
        sendTimerEvent(event, properties);
    }

    /**
     * 停止计时
     *
     * @param event 事件
     * @param param 参数
     */
    public void sendTimerEventFinish(EventKeyEnum event, Param param) {
        if (param == null) {
            sendTimerEvent(event, null);
            return;
        }
        // initParam builds a fresh object, so the duration added by sendTimerEvent never touches
        // the caller's Param.
        sendTimerEvent(event, initParam(param));
    }

    /**
     * 发送事件
     *
     * @param event 事件
     */
    public void sendEvent(EventKeyEnum event) {
        // Passes the shared common object itself as the event properties, so the stored row takes
        // only common fields.
        saveAndUpload(event, mCommonProperties, false);
    }

    /**
     * 发送事件
     *
     * @param event          事件
     * @param isImmediately  是否立刻上传
     */
    public void sendEvent(EventKeyEnum event, boolean isImmediately) {
        saveAndUpload(event, mCommonProperties, isImmediately);
    }

    /**
     * 发送业务事件
     *
     * @param event 事件
     * @param info  参数
     */
    public void sendEvent(EventKeyEnum event, EventInfo info) {
        if (info == null) {
            saveAndUpload(event, mCommonProperties, false);
            return;
        }
        JSONObject properties = new JSONObject();
        initEventInfo(info, properties);
        // Goes through the private overload so the common properties are merged into the info
        // properties before saving.
        sendEvent(event, properties, false);
    }

    /**
     * 发送业务事件
     *
     * @param event          事件
     * @param info           参数
     * @param isImmediately 是否立刻上传
     */
    public void sendEvent(EventKeyEnum event, EventInfo info, boolean isImmediately) {
        if (info == null) {
            saveAndUpload(event, mCommonProperties, isImmediately);
            return;
        }
        JSONObject properties = new JSONObject();
        initEventInfo(info, properties);
        // Same path as the non-immediate version, with the caller's flag passed on to
        // saveAndUpload.
        sendEvent(event, properties, isImmediately);
    }

    /**
     * 发送自定义事件
     *
     * @param event 事件
     * @param param 参数
     */
    public void sendEvent(EventKeyEnum event, Param param) {
        if (param == null) {
            saveAndUpload(event, mCommonProperties, false);
            return;
        }
        // The Param subclass decides which keys initParam writes; an unknown subclass gives only
        // the three common fields.
        sendEvent(event, initParam(param), false);
    }

    /**
     * 发送自定义事件
     *
     * @param event          事件
     * @param param          参数
     * @param isImmediately 是否立刻上传
     */
    public void sendEvent(EventKeyEnum event, Param param, boolean isImmediately) {
        if (param == null) {
            saveAndUpload(event, mCommonProperties, isImmediately);
            return;
        }
        sendEvent(event, initParam(param), isImmediately);
    }

    /**
     * 发送混合自定义事件 业务事件-自定义事件
     *
     * @param event 事件
     * @param info  参数
     * @param param 参数
     */
    public void sendEvent(EventKeyEnum event, EventInfo info, Param param) {
        // Picks a path by which arguments are null. For example, info set and param null goes to
        // sendEvent(event, info), and both null sends only the common properties.
        if (info == null && param == null) {
            sendEvent(event);
        } else if (info != null && param == null) {
            sendEvent(event, info);
        } else if (info == null && param != null) {
            sendEvent(event, param);
        } else {
            // Param keys are written first and info keys are then added to the same object, so one
            // properties object carries both.
            JSONObject properties = initParam(param);
            initEventInfo(info, properties);
            sendEvent(event, properties, false);
        }
    }

    /**
     * 发送混合自定义事件 业务事件-自定义事件
     *
     * @param event          事件
     * @param info           参数
     * @param param          参数
     * @param isImmediately 是否立刻上传
     */
    public void sendEvent(EventKeyEnum event, EventInfo info, Param param, boolean isImmediately) {
        // Same four-way choice as the non-immediate version, with the flag passed on along every
        // path.
        if (info == null && param == null) {
            sendEvent(event, isImmediately);
        } else if (info != null && param == null) {
            sendEvent(event, info, isImmediately);
        } else if (info == null && param != null) {
            sendEvent(event, param, isImmediately);
        } else {
            JSONObject properties = initParam(param);
            initEventInfo(info, properties);
            sendEvent(event, properties, isImmediately);
        }
    }

    /**
     * 发送事件
     *
     * @param event      事件
     * @param properties 事件参数
     */
    private void sendEvent(EventKeyEnum event, JSONObject properties, boolean isImmediately) {
        // Common properties are merged into this event's own object rather than into the shared
        // one, so per-event keys do not leak into later events.
        DataUtil.mergeJSONObject(mCommonProperties, properties);
        saveAndUpload(event, properties, isImmediately);
    }

    /**
     * 保存数据并上传
     *
     * @param event           事件
     * @param properties      业务属性
     * @param isImmediately  是否立刻上传
     */
    private void saveAndUpload(final EventKeyEnum event, final JSONObject properties, final boolean isImmediately) {
        // 保存数据库
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Runs on DBFlow's asynchronous transaction, so the save happens after the send
                // method has returned and the final captured values are read only here.
                BaseInfoModel baseInfoModel = new BaseInfoModel();
                // type is kept in a local because the APP_END check below compares against it
                // after the row is saved.
                String type = baseInfoModel.type = event.getType();
                baseInfoModel.content = event.getContent();
                // The timestamp is taken when the transaction runs, not when the send method was
                // called.
                baseInfoModel.date = DateUtil.getStringDateTime();

                // Returns null when a property cannot be read as its column type, and in that case
                // the row was not saved.
                Integer baseId = saveBaseInfoModel(baseInfoModel, properties);

                // Extra rows need the saved base row id as their link, so they are written only
                // after a successful base save.
                if (baseId != null) {
                    saveExtraInfoModel(baseId, properties);
                }

                // Every saved event except APP_END starts an upload check with the size threshold
                // bypassed; an APP_END row stays stored until a later check picks it up.
                if (!TextUtils.equals(type, EventKeyEnum.APP_END.getType())) {
                    checkAndUpload(true);
                }
            }
        }).build().execute();

    }

    /**
     * 检验上传条件，并上传
     *
     * @param isImmediately 是否立刻上传
     */
    private void checkAndUpload(final boolean isImmediately) {
        // With no network the method returns before touching lock, so the gate stays open for the
        // next event.
        if (!NetworkUtil.isNetworkAvailable(mApplication)) {
            return;
        }

        // Checked before the lock as well, so a network outside the policy never leaves lock
        // cleared.
        if (!isInNetworkPolicy(NetworkUtil.networkType(mApplication))) {
            return;
        }

        // Check-and-clear on the volatile flag: the first caller clears it and proceeds, and any
        // caller that finds it false returns without uploading.
        if (lock) {
            lock = false;
        } else {
            return;
        }

        // The read and upload run in a second asynchronous transaction, while lock stays cleared.
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Loads every stored base row, not only the rows from this event, so an upload
                // carries the whole backlog.
                List<BaseInfoModel> baseInfoModelList = SQLite.select().from(BaseInfoModel.class).queryList();
                LinkedList<Integer> baseInfoIdList = new LinkedList<>();

                // A non-immediate check with fewer stored rows than maxUploadSize reopens the gate
                // and waits; with the default of 10, 9 rows wait and 10 rows upload.
                if (!isImmediately && baseInfoModelList.size() < maxUploadSize) {
                    lock = true;
                    return;
                }

                // The id is read at upload time, so each upload is tagged with whichever user is
                // current then, not when the events were saved.
                String userId = getUserId();
                recordInfo.setUserId(userId);

                String networkType = NetworkUtil.networkType(mApplication);
                recordInfo.setNetworkType(networkType);
                // The Wi-Fi flag is true only when the current type equals the Wi-Fi name exactly.
                recordInfo.setWifi(NetworkEnum.NET_WIFI.getName().equals(networkType));
                recordInfo.setCarrier(DeviceUtil.getCarrier(mApplication));
                AddressInfo addressInfo = AddressUtil.build(mApplication).getAddress();
                recordInfo.setCountry(addressInfo.getCountry());
                recordInfo.setProvince(addressInfo.getProvince());
                recordInfo.setCity(addressInfo.getCity());
                recordInfo.setIpAddr(NetworkUtil.getIPAddress(mApplication));

                // The device info gathered once at construction is attached to every upload.
                recordInfo.setDeviceInfo(deviceInfo);
                // Each base row gets its own query for linked extra rows; rows with none keep
                // their extra list unset.
                for (BaseInfoModel baseInfoModel : baseInfoModelList) {
                    Integer baseId = baseInfoModel.id;
                    List<ExtraInfoModel> extraInfoModelList = SQLite.select().from(ExtraInfoModel.class).where(ExtraInfoModel_Table.baseInfoId.eq(baseId)).queryList();
                    // Only ids of base rows that have at least one extra row go into
                    // baseInfoIdList, while every base row goes into the events list.
                    if (extraInfoModelList.size() > 0) {
                        baseInfoIdList.add(baseId);
                        baseInfoModel.extraInfoList = extraInfoModelList;
                    }
                }
                // The loaded rows are placed in the shared record, replacing the events of any
                // earlier upload.
                recordInfo.setEvents(baseInfoModelList);
                // Hands the record and the collected ids to ApiManager; nothing in this class sets
                // lock back to true after this point.
                ApiManager.upload(mServerUrl, recordInfo, baseInfoIdList);
            }
        }).build().execute();
    }

    /**
     * 获取用户id
     *
     * @return 用户id
     */
    public String getUserId() {
        // Lookup order: the login id first, then the stored anonymous id, and only when both are
        // empty a newly generated one.
        String userId = SharedPreferencesUtil.getString(mApplication, PropertiesKeyEnum.USER_ID.getKey(), "");
        if (TextUtils.isEmpty(userId)) {
            userId = SharedPreferencesUtil.getString(mApplication, PropertiesKeyEnum.VIRTUAL_USER_ID.getKey(), "");
            if (TextUtils.isEmpty(userId)) {
                // The generated id is stored at once, so later calls return the same anonymous id
                // until login removes it.
                userId = IdUtil.getId();
                SharedPreferencesUtil.putString(mApplication, PropertiesKeyEnum.VIRTUAL_USER_ID.getKey(), userId);
            }
        }
        return userId;
    }

    /**
     * 设置登录用户id + 关联
     *
     * @param userId 用户id
     */
    private void reviseUserId(String userId) {
        // The login id is stored first, so getUserId returns it from now on whether or not the
        // association call below happens.
        SharedPreferencesUtil.putString(mApplication, PropertiesKeyEnum.USER_ID.getKey(), userId);
        String virtualUserId = SharedPreferencesUtil.getString(mApplication, PropertiesKeyEnum.VIRTUAL_USER_ID.getKey(), "");
        // Only the first login after anonymous use has a virtual id to link. It is removed before
        // the call, so a second login does not send the association again.
        if (!TextUtils.isEmpty(virtualUserId)) {
            SharedPreferencesUtil.remove(mApplication, PropertiesKeyEnum.VIRTUAL_USER_ID.getKey());
            ApiManager.updateUserId(mServerUrl, userId, virtualUserId);
        }
    }

    private void sendTimerEvent(EventKeyEnum event, JSONObject properties) {
        TimerEvent timerEvent = null;
        // An event with an empty type skips the lookup and is sent without a duration.
        if (!TextUtils.isEmpty(event.getType())) {
            synchronized (mTimerMap) {
                timerEvent = mTimerMap.get(event.getType());
                // get and remove happen in one synchronized block, so a timer is used at most once
                // even if two finishes race.
                mTimerMap.remove(event.getType());
            }
        }

        if (timerEvent != null) {
            // The duration comes from the TimerEvent and its unit chosen at start; with no running
            // timer the event is still sent, just without this key.
            String duration = timerEvent.computeDuration();
            if (properties == null) {
                // A finish call without properties gets a new object here, so the duration has
                // somewhere to go.
                properties = new JSONObject();
            }
            try {
                properties.put(PropertiesKeyEnum.DURATION.getKey(), duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Timed events are never sent as immediate uploads.
        sendEvent(event, properties, false);
    }

    private void putToTimerMap(String eventId, TimeUnit timeUnit) {
        synchronized (mTimerMap) {
            // Replaces any timer already running for the same event type.
            mTimerMap.put(eventId, new TimerEvent(timeUnit));
        }
    }

    /**
     * Values that do not change while the process runs, gathered once when the instance is built.
     */
    private void initStaticInfo() {
        deviceInfo.setModel(DeviceUtil.getModel());
        deviceInfo.setManufacturer(DeviceUtil.getManufacturer());
        deviceInfo.setOs(OS);
        deviceInfo.setScreenHeight(DeviceUtil.getScreenHeight());
        deviceInfo.setScreenWidth(DeviceUtil.getScreenWidth());
    }

    /**
     * Version and identity fields of the record; they are set once here and are not rewritten by
     * checkAndUpload.
     */
    private void initDynamicInfo() {
        recordInfo.setDeviceId(DeviceUtil.getDeviceId());
        recordInfo.setSdkType(SDK_TYPE);
        recordInfo.setSdkVer(SDK_VER);
        recordInfo.setOsVer(DeviceUtil.getOsVersion());
        recordInfo.setAppVer(DeviceUtil.getAppVersionName());
        recordInfo.setAppCode(DeviceUtil.getAppVersionCode());
    }

    /**
     * Copies only the non-empty string fields, so an EventInfo with nothing set adds no keys; a
     * JSONException is printed and ends the copy early.
     */
    private void initEventInfo(EventInfo info, JSONObject properties) {
        try {
            if (!TextUtils.isEmpty(info.getPageName())) {
                properties.put(PropertiesKeyEnum.PAGE_NAME.getKey(), info.getPageName());
            }
            if (!TextUtils.isEmpty(info.getPageTitle())) {
                properties.put(PropertiesKeyEnum.PAGE_TITLE.getKey(), info.getPageTitle());
            }
            if (!TextUtils.isEmpty(info.getElementId())) {
                properties.put(PropertiesKeyEnum.ELEMENT_ID.getKey(), info.getElementId());
            }
            if (!TextUtils.isEmpty(info.getElementType())) {
                properties.put(PropertiesKeyEnum.ELEMENT_TYPE.getKey(), info.getElementType());
            }
            if (!TextUtils.isEmpty(info.getElementContent())) {
                properties.put(PropertiesKeyEnum.ELEMENT_CONTENT.getKey(), info.getElementContent());
            }
            if (!TextUtils.isEmpty(info.getTargetId())) {
                properties.put(PropertiesKeyEnum.TARGET_ID.getKey(), info.getTargetId());
            }
            if (!TextUtils.isEmpty(info.getTargetContent())) {
                properties.put(PropertiesKeyEnum.TARGET_CONTENT.getKey(), info.getTargetContent());
            }
            if (!TextUtils.isEmpty(info.getTargetValue())) {
                properties.put(PropertiesKeyEnum.TARGET_VALUE.getKey(), info.getTargetValue());
            }
            if (!TextUtils.isEmpty(info.getSectionId())) {
                properties.put(PropertiesKeyEnum.SECTION_ID.getKey(), info.getSectionId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject initParam(Param param) {
        // The subclass checks run in this order and the first match wins, so if one Param type
        // extends another, the one listed first decides which keys are written.
        JSONObject properties = new JSONObject();
        try {
            // 此处是根据 param 对象去初始化 properties 的自定义属性
            if (param instanceof AfterSaleParam) {
                AfterSaleParam afterSaleParam = (AfterSaleParam) param;
                // SUB_CLASS records which Param branch built the object; an unknown subclass gets
                // no SUB_CLASS at all.
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "AfterSaleParam");
                properties.put(PropertiesKeyEnum.GOODS_ID.getKey(), afterSaleParam.getGoodsId());
                properties.put(PropertiesKeyEnum.GOODS_NAME.getKey(), afterSaleParam.getGoodsName());
                properties.put(PropertiesKeyEnum.ORDER_ID.getKey(), afterSaleParam.getOrderId());
            } else if (param instanceof BrandParam) {
                BrandParam brandParam = (BrandParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "BrandParam");
                properties.put(PropertiesKeyEnum.SUPPLIER_ID.getKey(), brandParam.getSupplierId());
                properties.put(PropertiesKeyEnum.SUPPLIER_NAME.getKey(), brandParam.getSupplierName());
            } else if (param instanceof GoodsDetailParam) {
                GoodsDetailParam goodsDetailParam = (GoodsDetailParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "GoodsDetailParam");
                properties.put(PropertiesKeyEnum.GOODS_ID.getKey(), goodsDetailParam.getGoodsId());
                properties.put(PropertiesKeyEnum.GOODS_NAME.getKey(), goodsDetailParam.getGoodsName());
                properties.put(PropertiesKeyEnum.PRICE.getKey(), goodsDetailParam.getPrice());
                properties.put(PropertiesKeyEnum.QUANTITY.getKey(), goodsDetailParam.getQuantity());
                properties.put(PropertiesKeyEnum.SUPPLIER_ID.getKey(), goodsDetailParam.getSupplierId());
                properties.put(PropertiesKeyEnum.SUPPLIER_NAME.getKey(), goodsDetailParam.getSupplierName());
                // The attribute list is stored as the Java List object, not as a JSON array;
                // saveExtraInfoModel casts it back when it writes the extra rows.
                properties.put(PropertiesKeyEnum.GOODS_DETAIL_ATTRS.getKey(), goodsDetailParam.getGoodsDetailAttrs());
            } else if (param instanceof GoodsListParam) {
                GoodsListParam goodsListParam = (GoodsListParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "GoodsListParam");
                properties.put(PropertiesKeyEnum.GOODS_ID.getKey(), goodsListParam.getGoodsId());
                properties.put(PropertiesKeyEnum.GOODS_NAME.getKey(), goodsListParam.getGoodsName());
                properties.put(PropertiesKeyEnum.PRICE.getKey(), goodsListParam.getPrice());
                properties.put(PropertiesKeyEnum.QUANTITY.getKey(), goodsListParam.getQuantity());
                properties.put(PropertiesKeyEnum.GOODS_LIST_ATTRS.getKey(), goodsListParam.getGoodsListAttrs());
            } else if (param instanceof GoodsParam) {
                GoodsParam goodsParam = (GoodsParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "GoodsParam");
                properties.put(PropertiesKeyEnum.GOODS_ID.getKey(), goodsParam.getGoodsId());
                properties.put(PropertiesKeyEnum.GOODS_NAME.getKey(), goodsParam.getGoodsName());
            } else if (param instanceof MyCollectParam) {
                MyCollectParam myCollectParam = (MyCollectParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "MyCollectParam");
                properties.put(PropertiesKeyEnum.GOODS_ID.getKey(), myCollectParam.getGoodsId());
                properties.put(PropertiesKeyEnum.GOODS_NAME.getKey(), myCollectParam.getGoodsName());
                properties.put(PropertiesKeyEnum.SUPPLIER_ID.getKey(), myCollectParam.getSupplierId());
                properties.put(PropertiesKeyEnum.SUPPLIER_NAME.getKey(), myCollectParam.getSupplierName());
            } else if (param instanceof MyServiceParam) {
                MyServiceParam myServiceParam = (MyServiceParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "MyServiceParam");
                properties.put(PropertiesKeyEnum.PRICE.getKey(), myServiceParam.getPrice());
                properties.put(PropertiesKeyEnum.SERVICE_PROJECT.getKey(), myServiceParam.getServiceProject());
            } else if (param instanceof OrderSubmitParam) {
                OrderSubmitParam orderSubmitParam = (OrderSubmitParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "OrderSubmitParam");
                properties.put(PropertiesKeyEnum.GOODS_ID.getKey(), orderSubmitParam.getGoodsId());
                properties.put(PropertiesKeyEnum.AMOUNT.getKey(), orderSubmitParam.getAmount());
                properties.put(PropertiesKeyEnum.PRICE.getKey(), orderSubmitParam.getPrice());
                properties.put(PropertiesKeyEnum.QUANTITY.getKey(), orderSubmitParam.getQuantity());
                properties.put(PropertiesKeyEnum.SUPPLIER_ID.getKey(), orderSubmitParam.getSupplierId());
                properties.put(PropertiesKeyEnum.ATTRIBUTE_ID.getKey(), orderSubmitParam.getAttributeId());
                properties.put(PropertiesKeyEnum.DISCOUNT.getKey(), orderSubmitParam.getDiscount());
                properties.put(PropertiesKeyEnum.PAYMENT.getKey(), orderSubmitParam.getPayment());
                properties.put(PropertiesKeyEnum.ORDER_ID.getKey(), orderSubmitParam.getOrderId());
            } else if (param instanceof ShoppingCartParam) {
                ShoppingCartParam shoppingCartParam = (ShoppingCartParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "ShoppingCartParam");
                properties.put(PropertiesKeyEnum.PARAM_TYPE.getKey(), shoppingCartParam.getParamType());
                properties.put(PropertiesKeyEnum.TOTAL.getKey(), shoppingCartParam.getTotal());
                properties.put(PropertiesKeyEnum.AMOUNT.getKey(), shoppingCartParam.getAmount());
                // Like the other list keys, the cart list stays a Java List inside the JSON object
                // and later becomes one extra row per item.
                properties.put(PropertiesKeyEnum.CART_LIST.getKey(), shoppingCartParam.getInfoList());
            } else if (param instanceof StoreHotParam) {
                StoreHotParam storeHotParam = (StoreHotParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "StoreHotParam");
                properties.put(PropertiesKeyEnum.GOODS_ID.getKey(), storeHotParam.getGoodsId());
                properties.put(PropertiesKeyEnum.GOODS_NAME.getKey(), storeHotParam.getGoodsName());
                properties.put(PropertiesKeyEnum.PRICE.getKey(), storeHotParam.getPrice());
                properties.put(PropertiesKeyEnum.QUANTITY.getKey(), storeHotParam.getQuantity());
                properties.put(PropertiesKeyEnum.SUPPLIER_ID.getKey(), storeHotParam.getSupplierId());
                properties.put(PropertiesKeyEnum.SUPPLIER_NAME.getKey(), storeHotParam.getSupplierName());
            } else if (param instanceof StoreParam) {
                StoreParam storeParam = (StoreParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "StoreParam");
                properties.put(PropertiesKeyEnum.GOODS_ID.getKey(), storeParam.getGoodsId());
                properties.put(PropertiesKeyEnum.GOODS_NAME.getKey(), storeParam.getGoodsName());
                properties.put(PropertiesKeyEnum.PRICE.getKey(), storeParam.getPrice());
                properties.put(PropertiesKeyEnum.QUANTITY.getKey(), storeParam.getQuantity());
                properties.put(PropertiesKeyEnum.SUPPLIER_ID.getKey(), storeParam.getSupplierId());
                properties.put(PropertiesKeyEnum.SUPPLIER_NAME.getKey(), storeParam.getSupplierName());
                properties.put(PropertiesKeyEnum.ATTRIBUTE_ID.getKey(), storeParam.getAttributeId());
            } else if (param instanceof GoodsOrderParam) {
                GoodsOrderParam goodsOrderParam = (GoodsOrderParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "GoodsOrderParam");
                properties.put(PropertiesKeyEnum.ORDER_ID.getKey(), goodsOrderParam.getOrderId());
                properties.put(PropertiesKeyEnum.SUPPLIER_ID.getKey(), goodsOrderParam.getSupplierId());
                properties.put(PropertiesKeyEnum.QUANTITY.getKey(), goodsOrderParam.getQuantity());
                properties.put(PropertiesKeyEnum.PRICE.getKey(), goodsOrderParam.getPrice());
                properties.put(PropertiesKeyEnum.GOODS_ORDER_LIST.getKey(), goodsOrderParam.getInfoList());
            } else if (param instanceof CategoryParam) {
                CategoryParam categoryParam = (CategoryParam) param;
                properties.put(PropertiesKeyEnum.SUB_CLASS.getKey(), "CategoryParam");
                properties.put(PropertiesKeyEnum.CAT_ID.getKey(), categoryParam.getCatId());
                properties.put(PropertiesKeyEnum.CAT_NAME.getKey(), categoryParam.getCatName());
                properties.put(PropertiesKeyEnum.BRAND_ID.getKey(), categoryParam.getBrandId());
                properties.put(PropertiesKeyEnum.BRAND_NAME.getKey(), categoryParam.getBrandName());
            }

            // 通用 properties
            properties.put(PropertiesKeyEnum.COMMON_FIRST.getKey(), param.getCommonFirst());
            // The three common fields are written for every Param, whichever branch matched; with
            // org.json a null value removes the key instead of storing it.
            properties.put(PropertiesKeyEnum.COMMON_SECOND.getKey(), param.getCommonSecond());
            properties.put(PropertiesKeyEnum.COMMON_THIRD.getKey(), param.getCommonThird());
        } catch (JSONException e) {
            // A JSONException is printed and the partly filled object is still returned, so later
            // keys are missing but the event is still saved.
            e.printStackTrace();
        }

        // Always returns a fresh object that belongs to this call, which the private sendEvent
        // then merges common properties into.
        return properties;
    }

    /**
     * 将消息拓展信息保存
     *
     * @param baseInfoId 消息基本信息id
     * @param properties 信息属性
     */
    private void saveExtraInfoModel(Integer baseInfoId, JSONObject properties) {
        // Each of the four list keys is handled on its own; a key that is absent or null is
        // skipped, so most events produce no extra rows.
        try {
            if (!properties.isNull(PropertiesKeyEnum.GOODS_DETAIL_ATTRS.getKey())) {
                // The stored value is the Java List placed there by initParam, so the cast reads
                // back the same objects.
                List<GoodsDetailInfo> goodsDetailAttrs = (List<GoodsDetailInfo>) properties.get(PropertiesKeyEnum.GOODS_DETAIL_ATTRS.getKey());
                for (GoodsDetailInfo goodsDetailInfo : goodsDetailAttrs) {
                    ExtraInfoModel extraInfoModel = new ExtraInfoModel();
                    extraInfoModel.baseInfoId = baseInfoId;
                    extraInfoModel.attributeId = goodsDetailInfo.getAttributeId();
                    extraInfoModel.attributeName = goodsDetailInfo.getAttributeName();
                    extraInfoModel.price = goodsDetailInfo.getPrice();
                    extraInfoModel.quantity = goodsDetailInfo.getQuantity();
                    // Each item is saved as its own row linked by baseInfoId; that link is how
                    // checkAndUpload finds it later.
                    extraInfoModel.save();
                }
            }
            if (!properties.isNull(PropertiesKeyEnum.GOODS_LIST_ATTRS.getKey())) {
                List<GoodsListInfo> goodsListAttrs = (List<GoodsListInfo>) properties.get(PropertiesKeyEnum.GOODS_LIST_ATTRS.getKey());
                for (GoodsListInfo goodsListInfo : goodsListAttrs) {
                    ExtraInfoModel extraInfoModel = new ExtraInfoModel();
                    extraInfoModel.baseInfoId = baseInfoId;
                    extraInfoModel.attributeId = goodsListInfo.getAttributeId();
                    extraInfoModel.attributeName = goodsListInfo.getAttributeName();
                    extraInfoModel.price = goodsListInfo.getPrice();
                    extraInfoModel.quantity = goodsListInfo.getQuantity();
                    extraInfoModel.save();
                }
            }
            if (!properties.isNull(PropertiesKeyEnum.CART_LIST.getKey())) {
                List<ShoppingCartInfo> cartLists = (List<ShoppingCartInfo>) properties.get(PropertiesKeyEnum.CART_LIST.getKey());
                for (ShoppingCartInfo shoppingCartInfo : cartLists) {
                    ExtraInfoModel extraInfoModel = new ExtraInfoModel();
                    extraInfoModel.baseInfoId = baseInfoId;
                    extraInfoModel.attributeId = shoppingCartInfo.getAttributeId();
                    extraInfoModel.attributeName = shoppingCartInfo.getAttributeName();
                    // Cart items carry goods, supplier and order fields that the detail and list
                    // attributes do not.
                    extraInfoModel.goodsId = shoppingCartInfo.getGoodsId();
                    extraInfoModel.goodsName = shoppingCartInfo.getGoodsName();
                    extraInfoModel.price = shoppingCartInfo.getPrice();
                    extraInfoModel.quantity = shoppingCartInfo.getQuantity();
                    extraInfoModel.supplierId = shoppingCartInfo.getSupplierId();
                    extraInfoModel.orderId = shoppingCartInfo.getOrderId();
                    extraInfoModel.save();
                }
            }
            if (!properties.isNull(PropertiesKeyEnum.GOODS_ORDER_LIST.getKey())) {
                List<GoodsOrderInfo> goodsOrderLists = (List<GoodsOrderInfo>) properties.get(PropertiesKeyEnum.GOODS_ORDER_LIST.getKey());
                for (GoodsOrderInfo goodsOrderInfo : goodsOrderLists) {
                    ExtraInfoModel extraInfoModel = new ExtraInfoModel();
                    extraInfoModel.baseInfoId = baseInfoId;
                    extraInfoModel.attributeId = goodsOrderInfo.getAttributeId();
                    extraInfoModel.attributeName = goodsOrderInfo.getAttributeName();
                    extraInfoModel.goodsId = goodsOrderInfo.getGoodsId();
                    extraInfoModel.goodsName = goodsOrderInfo.getGoodsName();
                    extraInfoModel.quantity = goodsOrderInfo.getQuantity();
                    extraInfoModel.price = goodsOrderInfo.getPrice();
                    extraInfoModel.save();
                }
            }
        } catch (JSONException e) {
            // 拓展信息保存失败时忽略
        }
    }

    /**
     * 将消息基本信息保存
     *
     * @param baseInfoModel 消息基本信息
     * @param properties    消息属性
     * @return 信息基本id
     */
    private Integer saveBaseInfoModel(BaseInfoModel baseInfoModel, JSONObject properties) {
        try {
            // isNull is true for a missing key and for JSON null alike, so the column keeps its
            // default unless the key holds a value.
            if (!properties.isNull(PropertiesKeyEnum.PAGE_NAME.getKey())) {
                baseInfoModel.pageName = properties.getString(PropertiesKeyEnum.PAGE_NAME.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.PAGE_TITLE.getKey())) {
                baseInfoModel.pageTitle = properties.getString(PropertiesKeyEnum.PAGE_TITLE.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.ELEMENT_ID.getKey())) {
                baseInfoModel.elementId = properties.getString(PropertiesKeyEnum.ELEMENT_ID.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.ELEMENT_TYPE.getKey())) {
                baseInfoModel.elementType = properties.getString(PropertiesKeyEnum.ELEMENT_TYPE.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.ELEMENT_CONTENT.getKey())) {
                baseInfoModel.elementContent = properties.getString(PropertiesKeyEnum.ELEMENT_CONTENT.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.TARGET_ID.getKey())) {
                baseInfoModel.targetId = properties.getString(PropertiesKeyEnum.TARGET_ID.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.TARGET_CONTENT.getKey())) {
                baseInfoModel.targetContent = properties.getString(PropertiesKeyEnum.TARGET_CONTENT.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.TARGET_VALUE.getKey())) {
                baseInfoModel.targetValue = properties.getString(PropertiesKeyEnum.TARGET_VALUE.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.SECTION_ID.getKey())) {
                baseInfoModel.sectionId = properties.getString(PropertiesKeyEnum.SECTION_ID.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.DURATION.getKey())) {
                baseInfoModel.duration = properties.getString(PropertiesKeyEnum.DURATION.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.GOODS_ID.getKey())) {
                // getInt fails on a value that cannot be read as a number, for example a goods id
                // of "abc"; that jumps to the catch below and no row is saved at all.
                baseInfoModel.goodsId = properties.getInt(PropertiesKeyEnum.GOODS_ID.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.GOODS_NAME.getKey())) {
                baseInfoModel.goodsName = properties.getString(PropertiesKeyEnum.GOODS_NAME.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.TOTAL.getKey())) {
                baseInfoModel.total = properties.getInt(PropertiesKeyEnum.TOTAL.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.ORDER_ID.getKey())) {
                baseInfoModel.orderId = properties.getInt(PropertiesKeyEnum.ORDER_ID.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.SUPPLIER_ID.getKey())) {
                baseInfoModel.supplierId = properties.getInt(PropertiesKeyEnum.SUPPLIER_ID.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.SUPPLIER_NAME.getKey())) {
                baseInfoModel.supplierName = properties.getString(PropertiesKeyEnum.SUPPLIER_NAME.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.ATTRIBUTE_ID.getKey())) {
                baseInfoModel.attributeId = properties.getInt(PropertiesKeyEnum.ATTRIBUTE_ID.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.QUANTITY.getKey())) {
                baseInfoModel.quantity = properties.getInt(PropertiesKeyEnum.QUANTITY.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.PRICE.getKey())) {
                baseInfoModel.price = properties.getString(PropertiesKeyEnum.PRICE.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.AMOUNT.getKey())) {
                baseInfoModel.amount = properties.getString(PropertiesKeyEnum.AMOUNT.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.DISCOUNT.getKey())) {
                baseInfoModel.discount = properties.getString(PropertiesKeyEnum.DISCOUNT.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.PAYMENT.getKey())) {
                baseInfoModel.payment = properties.getString(PropertiesKeyEnum.PAYMENT.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.SERVICE_PROJECT.getKey())) {
                baseInfoModel.serviceProject = properties.getString(PropertiesKeyEnum.SERVICE_PROJECT.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.CAT_ID.getKey())) {
                baseInfoModel.catId = properties.getInt(PropertiesKeyEnum.CAT_ID.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.CAT_NAME.getKey())) {
                baseInfoModel.catName = properties.getString(PropertiesKeyEnum.CAT_NAME.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.BRAND_ID.getKey())) {
                baseInfoModel.brandId = properties.getInt(PropertiesKeyEnum.BRAND_ID.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.BRAND_NAME.getKey())) {
                baseInfoModel.brandName = properties.getString(PropertiesKeyEnum.BRAND_NAME.getKey());
            }

            if (!properties.isNull(PropertiesKeyEnum.COMMON_FIRST.getKey())) {
                baseInfoModel.commonFirst = properties.getString(PropertiesKeyEnum.COMMON_FIRST.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.COMMON_SECOND.getKey())) {
                baseInfoModel.commonSecond = properties.getString(PropertiesKeyEnum.COMMON_SECOND.getKey());
            }
            if (!properties.isNull(PropertiesKeyEnum.COMMON_THIRD.getKey())) {
                baseInfoModel.commonThird = properties.getString(PropertiesKeyEnum.COMMON_THIRD.getKey());
            }
            // Saving only after every field has been read means a parse failure leaves nothing
            // half-written.
            baseInfoModel.save();
            // The id assigned by the save becomes the baseInfoId of any extra rows.
            return baseInfoModel.id;
        } catch (JSONException e) {
            e.printStackTrace();
            // Null tells saveAndUpload to skip the extra rows, since there is no base row to link
            // them to.
            return null;
        }
    }

    /**
     * Returns the live shared object that every upload attaches, not a copy.
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns the live record whose user, network and event fields are overwritten by each upload.
     */
    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

}
