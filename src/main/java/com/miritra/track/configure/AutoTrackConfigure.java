/*
 * Stores automatic tracking events in a local DBFlow table and uploads them to the server in
 * batches. autoTrack saves each event asynchronously and then asks checkAndUpload whether to send.
 * A java.util.Timer also posts a message to a Handler on every tick, and the handler calls
 * checkAndUpload with isNow true, so pending rows are sent even below the batch size. Page
 * durations work in two steps: autoTrackTimerStart stores a TimerEvent per page name, and
 * autoTrackTimerFinish removes it and logs the event with the computed duration. The static
 * autoLock flag stops a second batch from being read while one is in progress.
 */
package com.miritra.track.configure;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.miritra.track.database.AppDatabase;
import com.miritra.track.database.model.AutoTrackModel;
import com.miritra.track.enums.AutoKeyEnum;
import com.miritra.track.enums.NetworkEnum;
import com.miritra.track.info.AddressInfo;
import com.miritra.track.info.EventInfo;
import com.miritra.track.info.RecordInfo;
import com.miritra.track.network.ApiManager;
import com.miritra.track.timer.RePeriodTimerTask;
import com.miritra.track.timer.TimerEvent;
import com.miritra.track.utils.AddressUtil;
import com.miritra.track.utils.DateUtil;
import com.miritra.track.utils.DeviceUtil;
import com.miritra.track.utils.NetworkUtil;
import com.miritra.track.utils.SharedPreferencesUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class AutoTrackConfigure {
    /**
     * Created eagerly when the class loads, so MiriTraConfigure.mApplication and mServerUrl must
     * already be set before anything touches this class.
     */
    private static AutoTrackConfigure instance = new AutoTrackConfigure();
    /**
     * Row count that triggers an upload that is not forced; it is 50 unless preferences hold a
     * positive cacheNumber.
     */
    private Integer maxUploadSize = 50;
    /**
     * Shared upload gate: true means no batch is being read or sent, and checkAndUpload sets it to
     * false before it starts one.
     */
    public static volatile boolean autoLock = true;
    /**
     * Page start timers keyed by page name; every access synchronizes on the map itself.
     */
    private final Map<String, TimerEvent> mTimerMap = new HashMap<String, TimerEvent>();
    private boolean isUpload = true;
    private boolean isCache = true;
    private Handler mHandler;
    private Timer mTimer;
    private RePeriodTimerTask mTimerTask;
    /**
     * Default first delay and period for the timer, in milliseconds (30 s), used when no positive
     * seconds preference exists.
     */
    private Long mTimerSeconds;

    /**
     * AutoTrackConfigure constructor
     */
    private AutoTrackConfigure() {
        // Built on the thread that first loads this class, so that thread needs a Looper; the
        // callback runs checkAndUpload on that thread, not on the timer thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        checkAndUpload(true);
                        break;
                }
                return false;
            }
        });
        mTimer = new Timer();
        // Each timer tick only posts message 0, which moves the upload check off the Timer thread
        // and onto the handler's thread.
        mTimerTask = new RePeriodTimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        mTimerSeconds = 30000l;
        // Must come after the timer and task are assigned, because initConfigInfo schedules
        // mTimerTask.
        initConfigInfo();
        ApiManager.updateAutoConfig(MiriTraConfigure.mServerUrl);
    }

    /**
     * Init config info
     */
    private void initConfigInfo() {
        // Stored flags use 0 for false and 1 for true; any other stored value leaves the field at
        // its default of true.
        if (SharedPreferencesUtil.contains(MiriTraConfigure.mApplication, "isUpload")) {
            int isUpload = SharedPreferencesUtil.getInt(MiriTraConfigure.mApplication, "isUpload", -1);
            if (isUpload == 0)
                this.isUpload = false;
            else if (isUpload == 1)
                this.isUpload = true;
        }
        if (SharedPreferencesUtil.contains(MiriTraConfigure.mApplication, "isCache")) {
            int isCache = SharedPreferencesUtil.getInt(MiriTraConfigure.mApplication, "isCache", -1);
            if (isCache == 0)
                this.isCache = false;
            else if (isCache == 1)
                this.isCache = true;
        }
        // A cacheNumber of zero or less is ignored, so the batch size stays at 50.
        if (SharedPreferencesUtil.contains(MiriTraConfigure.mApplication, "cacheNumber")) {
            int cacheNumber = SharedPreferencesUtil.getInt(MiriTraConfigure.mApplication, "cacheNumber", -1);
            if (cacheNumber > 0)
                this.maxUploadSize = cacheNumber;
        }
        // Stored seconds become milliseconds for both the first delay and the period, so 60 gives
        // 60000 ms; a missing or non-positive value falls back to 30000 ms.
        if (SharedPreferencesUtil.contains(MiriTraConfigure.mApplication, "seconds")) {
            int seconds = SharedPreferencesUtil.getInt(MiriTraConfigure.mApplication, "seconds", -1);
            if (seconds > 0)
                mTimer.schedule(this.mTimerTask, seconds * 1000l, seconds * 1000l);
            else
                mTimer.schedule(this.mTimerTask, mTimerSeconds, mTimerSeconds);
        } else {
            mTimer.schedule(this.mTimerTask, mTimerSeconds, mTimerSeconds);
        }
    }

    /**
     * Get AutoTrackConfigure instance
     */
    public static AutoTrackConfigure getInstance() {
        return instance;
    }

    /**
     * Begin auto track operation
     */
    public void autoTrack(final AutoKeyEnum autoKey, final EventInfo eventInfo, final Boolean isNow) {
        // With caching off, the event is dropped, not queued.
        if (!isCache)
            return;
        // The save and the upload check run asynchronously, so the row may not be stored yet when
        // this method returns.
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                AutoTrackModel model = new AutoTrackModel();
                model.type = autoKey.getType();
                model.content = autoKey.getContent();
                model.date = DateUtil.getStringDateTime();
                // A null eventInfo stores only the type, the content and the timestamp.
                if (eventInfo != null) {
                    model.pageName = eventInfo.getPageName();
                    model.pageTitle = eventInfo.getPageTitle();
                    model.elementId = eventInfo.getElementId();
                    model.elementContent = eventInfo.getElementContent();
                    model.elementType = eventInfo.getElementType();
                    model.duration = eventInfo.getDuration();
                }
                model.save();
                // Saving an APP_END event does not start an upload check; the event waits for the
                // next timer tick or a later event.
                if (!TextUtils.equals(autoKey.getType(), AutoKeyEnum.APP_END.getType())) {
                    checkAndUpload(isNow);
                }
            }
        }).build().execute();
    }

    /**
     * Begin page timer
     */
    public void autoTrackTimerStart(String pageName) {
        putToTimerMap(pageName, TimeUnit.SECONDS);
    }

    /**
     * End page timer
     */
    public void autoTrackTimerFinish(AutoKeyEnum autoKey, EventInfo eventInfo) {
        autoTrackTimer(autoKey, eventInfo);
    }

    /**
     * Track automatically with timer
     */
    private void autoTrackTimer(AutoKeyEnum autoKey, EventInfo eventInfo) {
        TimerEvent timerEvent = null;
        // eventInfo must be non-null; an empty page name, or a page with no started timer, records
        // nothing.
        if (!TextUtils.isEmpty(eventInfo.getPageName())) {
            synchronized (mTimerMap) {
                timerEvent = mTimerMap.get(eventInfo.getPageName());
                // Because the entry is removed, a repeated finish for the same page finds no timer
                // and logs nothing.
                mTimerMap.remove(eventInfo.getPageName());
            }
        }
        if (timerEvent != null) {
            String duration = timerEvent.computeDuration();
            eventInfo.setDuration(duration);
            // With isNow false, the event is sent only once the stored rows reach maxUploadSize or
            // on the next timer tick.
            autoTrack(autoKey, eventInfo, false);
        }
    }

    /**
     * Put event to timer map
     */
    private void putToTimerMap(String pageName, TimeUnit timeUnit) {
        synchronized (mTimerMap) {
            // Starting the same page again replaces its timer, so the duration counts from the
            // latest start.
            TimerEvent timerEvent = new TimerEvent(timeUnit);
            mTimerMap.put(pageName, timerEvent);
        }
    }

    /**
     * Check and upload
     */
    private void checkAndUpload(final Boolean isNow) {
        // The gates run in this order: uploads enabled, network available, and network type
        // allowed by MiriTraConfigure's policy. A failing gate returns without touching autoLock.
        if (!isUpload)
            return;
        if (!NetworkUtil.isNetworkAvailable(MiriTraConfigure.mApplication))
            return;
        String networkType = NetworkUtil.networkType(MiriTraConfigure.mApplication);
        boolean isNetworkPolicy = MiriTraConfigure.getInstance().isInNetworkPolicy(networkType);
        if (!isNetworkPolicy)
            return;
        if (autoLock) {
            autoLock = false;
            FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
                @Override
                public void execute(DatabaseWrapper databaseWrapper) {
                    // Reads every stored row, not only maxUploadSize of them, so one upload can
                    // carry more rows than the threshold.
                    List<AutoTrackModel> autoTrackModelList = SQLite.select().from(AutoTrackModel.class).queryList();
                    // Sends when forced or when the count reaches the threshold, and never with
                    // zero rows. With the default of 50, 49 rows and isNow false release the lock
                    // and wait.
                    if ((isNow || autoTrackModelList.size() >= maxUploadSize) && autoTrackModelList.size() > 0) {
                        // obtain network type
                        String networkType = NetworkUtil.networkType(MiriTraConfigure.mApplication);
                        RecordInfo recordInfo = MiriTraConfigure.getInstance().getRecordInfo();
                        recordInfo.setNetworkType(networkType);
                        recordInfo.setWifi(NetworkEnum.NET_WIFI.getName().equals(networkType));
                        // obtain telephony device message
                        recordInfo.setCarrier(DeviceUtil.getCarrier(MiriTraConfigure.mApplication));
                        // obtain location message
                        AddressInfo addressInfo = AddressUtil.build(MiriTraConfigure.mApplication).getAddress();
                        recordInfo.setCountry(addressInfo.getCountry());
                        recordInfo.setProvince(addressInfo.getProvince());
                        recordInfo.setCity(addressInfo.getCity());
                        recordInfo.setIpAddr(NetworkUtil.getIPAddress(MiriTraConfigure.mApplication));
                        // append other device message
                        recordInfo.setDeviceInfo(MiriTraConfigure.getInstance().getDeviceInfo());
                        recordInfo.setUserId(MiriTraConfigure.getInstance().getUserId());
                        recordInfo.setAutoTracks(autoTrackModelList);
                        // autoLock stays false after the batch is handed to ApiManager; this
                        // method sets it back to true only on the path that sends nothing.
                        ApiManager.autoTrackUpload(MiriTraConfigure.mServerUrl, recordInfo);
                    } else {
                        autoLock = true;
                    }
                }
            }).build().execute();
        }
    }

    /**
     * Takes effect at the next threshold check; it is not written to preferences, so a restart
     * reloads cacheNumber or 50.
     */
    public void setMaxUploadSize(Integer maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    /**
     * False makes checkAndUpload return at once, while events keep being cached.
     */
    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    /**
     * False makes autoTrack discard new events; rows already stored stay in the table.
     */
    public void setCache(boolean cache) {
        isCache = cache;
    }

    /**
     * Changes the running task's period through rePeriod instead of scheduling it again on mTimer.
     */
    public void setTimerInterval(Long interval) {
        mTimerTask.rePeriod(interval);
    }
}
