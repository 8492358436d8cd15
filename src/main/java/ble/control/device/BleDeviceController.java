/*
 * Drives one Bluetooth health device from connection to uploaded readings. init posts a
 * disconnected state and starts a connection. On success, the connection picks a measurement
 * session by device type, sets the device clock, reads battery and firmware info, and then asks
 * the session for a record. Each record goes through saveRecord, which checks a cache of history
 * entries grouped by month key and then day key. The first time a month is seen, the cache is
 * filled from the server, and only timestamps not already known are uploaded. Connection state is
 * sent as Flags events over EventBus, and incoming HistoryMarker, SyncToken and EmitterHolder
 * events trigger a resync, a reconnect or a bind. onFinish releases the session and connector and
 * unregisters from EventBus.
 */
package ble.control.device;

import android.os.SystemClock;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.client.base.smarthome.control.health.ble.measure.BloodOxygenPresenter;
import app.health.measure.BloodPressurePresenter;
import app.health.measure.GlucosePresenter;
import app.health.measure.WeightPresenter;
import ble.history.model.HistoryMarker;
import ble.history.model.TimedRecord;
import app.smarthome.control3.DeviceManagerImpl;
import c.n.b.s.h.device.EmitterHolder;
import c.n.b.s.h.device.Flags;
import c.n.b.s.h.device.HistoryBatch;
import c.n.b.s.h.device.PacketUtils;
import c.n.b.s.h.device.ReportMarker;
import c.n.b.s.h.device.ResetToken;
import c.n.b.s.h.device.ResultCode2;
import c.n.b.s.h.device.SyncToken;
import ble.device.command.DeviceCommands;
import app.hardware.check.HardwareChecker;
import app.smarthome.util.DeviceHistoryHelper;
import app.smarthome.util.TimeUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.connect.DeviceConnector;
import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.control.devicehistory.mvp.presenter.ActivityHost;
import com.evrerel.universalapp.smarthome.control.devicehistory.mvp.controller.ParameterController;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BleDeviceController extends BaseDeviceController {
    private static final TagLogger logger = TagLogger.getLogger(BleDeviceController.class
            .getSimpleName());

    /**
     * 设备接口
     */
    private DeviceConnector deviceApi;

    /**
     * 设备指令
     */
    private DeviceCommands bleState;

    /**
     * 设备会话
     */
    private ParameterController bleSession;

    /**
     * Server history and parameter API, created in the constructor; used for month history queries
     * and for uploading device info parameters.
     */
    private DeviceApi historyManager;

    /**
     * 控制器模型
     */
    private ControlModel controlModel;

    /**
     * 蓝牙设备
     */
    private BleDevice bleDevice;

    /**
     * Last battery value read from the device; a value outside 0 to 100 leaves it unchanged.
     */
    private int batteryLevel;

    /**
     * 是否已经连接到设备
     */
    private boolean wasConnected;

    /**
     * Taken from connectBle's withClear argument and cleared on error -5; it is only read when it
     * is posted inside Flags.
     */
    private boolean ready;

    /**
     * True while a connection attempt is in flight, so connectBle returns early instead of
     * starting a second one; the error, connected and Bluetooth-check-failure paths all reset it.
     */
    private boolean syncing;

    /**
     * 记录
     */
    private Map<String, Map<String, List<DeviceHistoryInfo>>> historyCache;

    /**
     * The month key uses the year-month pattern and the day key adds the day, both in the default
     * locale; the two formatters are static and shared.
     */
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale
            .getDefault());

    /**
     * Locks on the formatter because SimpleDateFormat keeps internal state, and these shared
     * instances are used from both saveRecord and the main-thread query callback.
     */
    private static String formatKey(SimpleDateFormat format, Calendar calendar) {
        synchronized (format) {
            return format.format(calendar.getTime());
        }
    }

    /**
     * syncing starts false so the first connectBle can proceed; the connector itself is made
     * lazily in getDeviceApi, not here.
     */
    public BleDeviceController(ActivityHost view, String deviceType, SmartHomeDevice device,
                               ControlModel controlModel) {
        super(view, deviceType, device);
        this.controlModel = controlModel;
        syncing = false;

        historyManager = new DeviceManagerImpl();
    }

    /**
     * 同步连接状态并注册事件
     */
    @Override
    public void start() {
        super.start();

        // A state is posted only when the connector's connectability differs from the last posted
        // state, so repeated start calls do not resend the same Flags.
        if (getDeviceApi().isConnectable() && !wasConnected) {
            postConnectionState(true);
        } else if (!getDeviceApi().isConnectable() && wasConnected) {
            postConnectionState(false);
        }

        // Registration is guarded because EventBus rejects registering the same subscriber twice;
        // onFinish undoes it.
        if (!EventBus.getDefault().isRegistered(BleDeviceController.this)) {
            EventBus.getDefault().register(BleDeviceController.this);
        }
    }

    /**
     * Requests another record pull; sendSyncCommand does nothing until both a connected device and
     * a session exist.
     */
    @Subscribe
    public void onEvent(HistoryMarker marker) {
        if (marker != null) {
            // 下发同步命令
            sendSyncCommand();
        }
    }

    /**
     * Reconnects with withClear true, which sets ready before the attempt; the event is ignored
     * once the host or its activity is gone.
     */
    @Subscribe
    public void onEvent(SyncToken reset) {
        // 重新连接设备
        if (hasActivity()) {
            connectBle(true);
        }
    }

    /**
     * Emits one item to the holder's emitter whether binding fails or succeeds (after
     * disconnecting on success), so the waiting subscriber always continues.
     */
    @Subscribe
    public void onEvent(EmitterHolder holder) {
        getDeviceApi().bindDevice(device.getId(), new ResponseCallback<Object>() {
            @Override
            public void onFailure(int errorCode, Object errorMsg) {
                holder.emitter.onNext(new Object());
            }

            @Override
            public void onSuccess(int statusCode, Object obj) {
                getDeviceApi().disconnect();
                holder.emitter.onNext(new Object());
            }
        });
    }

    /**
     * The host is dropped first so that hasActivity turns false and later connection callbacks
     * stop posting state or reconnecting. If a session exists, a final command is sent and
     * resources are released from its callback on either outcome; otherwise they are released at
     * once.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        config = null;
        if (bleSession != null) {
            bleSession.sendCommand(new ResponseCallback<Object>() {
                @Override
                public void onFailure(int errorCode, Object errorMsg) {
                    releaseResources();
                }

                @Override
                public void onSuccess(int statusCode, Object obj) {
                    releaseResources();
                }
            });
        } else {
            releaseResources();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 保存数据到历史记录中
     */
    public synchronized void saveRecord(TimedRecord record) {
        // Builds a history entry from the session's parameters and then deduplicates it by exact
        // millisecond timestamp against the cached list for the record's day. Two records with the
        // same timestamp on one day lead to a single upload. The method is synchronized with
        // getHistoryCache and the query callback's cache write.
        List<Parameter> parameters = bleSession.getParameters(record);

        DeviceHistoryInfo historyInfo = new DeviceHistoryInfo();
        historyInfo.setDeviceId(device.getId());
        historyInfo.setTimeStampMs(record.getTimestamp());
        historyInfo.setParams(parameters);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(record.getTimestamp());
        String monthKey = formatKey(monthFormat, calendar);
        String dayKey = formatKey(dayFormat, calendar);
        Map<String, List<DeviceHistoryInfo>> monthCache = getHistoryCache()
                .get(monthKey);
        // A missing or empty month means it was never loaded from the server, so the whole month
        // is fetched, and the duplicate check and the upload move into that callback.
        if (monthCache == null || monthCache.size() <= 0) {
            loadMonthHistory(calendar, historyInfo, parameters);
            return;
        }

        List<DeviceHistoryInfo> dayHistoryList = monthCache.get(dayKey);
        // The entry is added to the cache before the upload, so a later record with the same
        // timestamp is skipped even if this upload fails.
        if (dayHistoryList != null && dayHistoryList.size() > 0) {
            for (DeviceHistoryInfo info : dayHistoryList) {
                if (info.getTimeStampMs() == record.getTimestamp()) {
                    // 已经存在则不用上传了
                    return;
                }
            }

            // 不存在则增加
            dayHistoryList.add(historyInfo);
        } else {
            // Covers a cached month that has no list yet for the record's day.
            dayHistoryList = new Vector<>();
            dayHistoryList.add(historyInfo);
            monthCache.put(dayKey, dayHistoryList);
        }
        // Reached only for a timestamp that is new to the cached month.
        uploadParameters(parameters, historyInfo);
    }

    @Override
    public void init() {
        super.init();
        // Posts a disconnected state first so listeners start from a known state, then makes the
        // first attempt without withClear.
        postConnectionState(false);
        reconnect();
    }

    private void reconnect() {
        connectBle(false);
    }

    /**
     * Recreated after releaseResources nulls it, so any call made after onFinish gets a fresh
     * connector.
     */
    private DeviceConnector getDeviceApi() {
        if (deviceApi == null)
            deviceApi = new DeviceConnector(null, device.getId());
        return deviceApi;
    }

    /**
     * Upload failures are ignored. On success, a HistoryBatch carrying the entry and the current
     * time is posted.
     */
    private void uploadParameters(List<Parameter> parameterList,
                                  final DeviceHistoryInfo historyInfo) {
        getDeviceApi().uploadHistoryData(device.getId(), parameterList, 1, new ResponseCallback<Object>() {
            @Override
            public void onFailure(int errorCode, Object errorMsg) {
            }

            @Override
            public void onSuccess(int statusCode, Object obj) {
                EventBus.getDefault().post(new HistoryBatch(historyInfo, Calendar.getInstance().getTimeInMillis()));
            }
        });
    }

    /**
     * withClear only feeds the ready flag. The Bluetooth check runs first, and connect is called
     * only if that check succeeds.
     */
    private void connectBle(final boolean withClear) {
        // ready is set even when the method returns early below because an attempt is already
        // running.
        this.ready = withClear;
        if (syncing) {
            // 已经在连接中了
            return;
        } else {
            syncing = true;
        }
        onBleConnecting();

        // On failure the check is given the permission-failure string resource, and its failure
        // path only clears syncing.
        final HardwareChecker checker = new HardwareChecker();
        checker.checkBluetoothWithMessage(new SmBaseListener<Object>() {
            @Override
            public void onSuccess(int statusCode, Object obj) {
                //连接设备
                getDeviceApi().connect(device.getId(), String.valueOf(device.getDeviceTypeId()), 15000, new DeviceConnector.ConnectCallback() {
                            @Override
                            public void onConnecting() {
                                // A ResetToken is posted each time an attempt reaches the
                                // connecting stage.
                                EventBus.getDefault().post(new ResetToken());
                            }

                            @Override
                            public void onError(int errorCode) {
                                // Cleared first so that the delayed reconnect below can pass the
                                // syncing guard.
                                syncing = false;
                                if (hasActivity()) {
                                    // 错误码 -5 时等待 4 秒后重新连接
                                    if (errorCode == -5) {
                                        // ready is cleared and the connector cancelled through
                                        // stopSyncing before the wait starts.
                                        ready = false;
                                        stopSyncing();
                                        // The sleep runs on an IO thread so the main thread is not
                                        // blocked. The reconnect is delivered on the main thread
                                        // and checks hasActivity again, since the host may have
                                        // finished during the wait.
                                        Observable.create(new ObservableOnSubscribe<Object>() {
                                            @Override
                                            public void subscribe(@NonNull ObservableEmitter<Object> e)
                                                    throws Exception {
                                                SystemClock.sleep(4000);
                                                e.onNext(new Object());
                                            }
                                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Object>() {
                                                    @Override
                                                    public void accept(@NonNull Object obj) throws Exception {
                                                        if (hasActivity()) {
                                                            reconnect();
                                                        }
                                                    }
                                                });
                                    } else {
                                        // Any other error code stops without a retry.
                                        stopSyncing();
                                    }
                                }
                            }

                            @Override
                            public void onConnected(BleDevice connectedDevice) {
                                syncing = false;
                                bleDevice = connectedDevice;
                                //connect device success
                                switch (deviceType) {
                                    case "TYPE_BLOODPRESS":
                                        bleSession = new BloodPressurePresenter(bleDevice, controlModel);
                                        break;
                                    case "TYPE_BLOOD_GLUCOSE":
                                        bleSession = new GlucosePresenter(bleDevice, controlModel);
                                        break;
                                    case "TYPE_BLOODOXY":
                                        bleSession = new BloodOxygenPresenter(bleDevice, controlModel);
                                        break;
                                    case "TYPE_WEIGHT_BODY_FAT_MACHINE":
                                        bleSession = new WeightPresenter(bleDevice, controlModel);
                                        break;
                                }

                                if (bleSession != null) {
                                    // Device commands go through the session's view object.
                                    bleState = bleSession.getView();
                                }
                                startSyncing();
                            }
                        }
                );

            }

            @Override
            public void onFailure(int statusCode, Object obj) {
                syncing = false;
            }
        }, AppResources.StringRes.hardware_ble_device_bluetooth_permission_failed);
    }

    /**
     * True only while a host and its activity both exist; it gates state posts, retries and
     * syncing.
     */
    private boolean hasActivity() {
        return config != null && config.getActivity() != null;
    }

    /**
     * Stores the state for start's comparison and posts it together with the current syncing and
     * ready flags.
     */
    private void postConnectionState(boolean connected) {
        wasConnected = connected;
        EventBus.getDefault().post(new Flags(connected, syncing, ready));
    }

    private void onBleConnecting() {
        logger.debug("ble connecting......");
        if (hasActivity()) {
            postConnectionState(false);
        }
    }

    /**
     * Lazily creates the month-key map; it is synchronized on the controller, like saveRecord.
     */
    private synchronized Map<String, Map<String, List<DeviceHistoryInfo>>> getHistoryCache() {
        if (historyCache == null) {
            historyCache = new HashMap<>();
        }

        return historyCache;
    }

    /**
     * Queries the server over the record's whole month for the device type's history property
     * names, rebuilds that month's day map from the result, and then decides whether to upload.
     */
    private void loadMonthHistory(Calendar calendar, final DeviceHistoryInfo historyInfo,
                                  final List<Parameter> params) {
        // The query runs from the first day to the last day of the record's month. The calendar is moved
        // in place, but only within the same month, so the month key stays the same.
        calendar.set(Calendar.DATE, 1);
        // Example: for a record on the 17th of a 30-day month, the range runs from the start of
        // day 1 to the end of day 30.
        long startTime = TimeUtil.getStartOfDay(calendar).getTimeInMillis();
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        long endTime = TimeUtil.getEndOfDay(calendar).getTimeInMillis();

        List<String> parameterNames = DeviceHistoryHelper
                .getHistoryPropertyNames(device.getDeviceTypeId());
        final String monthKey = formatKey(monthFormat, calendar);

        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("").build();
        historyManager.queryHistoryByType(device.getId(), startTime, endTime,
                parameterNames, true, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<DeviceHistoryInfo>>(tag) {
                    @Override
                    public void onSuccess(final List<DeviceHistoryInfo> historyInfoList, String message) {
                        // 查询服务器成功，缓存到当前内存中，并判定是否存在以备后续判定
                        boolean hasExist = false;
                        // This replaces the whole month entry, which also holds the new record
                        // when the server lacks it.
                        Map<String, List<DeviceHistoryInfo>> monthCache = new HashMap<>();
                        // Each server entry is grouped under its own day key, and hasExist is set
                        // on an exact timestamp match with the new record.
                        for (DeviceHistoryInfo info : historyInfoList) {
                            if (info.getTimeStampMs() == historyInfo.getTimeStampMs()) {
                                hasExist = true;
                            }
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(info.getTimeStampMs());
                            String dayKey = formatKey(dayFormat, calendar);
                            if (monthCache.containsKey(dayKey)) {
                                List<DeviceHistoryInfo> dayHistoryList = monthCache.get(dayKey);
                                dayHistoryList.add(info);
                            } else {
                                List<DeviceHistoryInfo> dayHistoryList = new Vector<>();
                                dayHistoryList.add(info);
                                monthCache.put(dayKey, dayHistoryList);
                            }
                        }

                        // A record the server lacks is put into its day list so the cache reflects
                        // it before the upload.
                        if (!hasExist) {
                            Calendar recordDay = Calendar.getInstance();
                            recordDay.setTimeInMillis(historyInfo.getTimeStampMs());
                            String recordDayKey = formatKey(dayFormat, recordDay);
                            List<DeviceHistoryInfo> recordDayList = monthCache.get(recordDayKey);
                            if (recordDayList == null) {
                                recordDayList = new Vector<>();
                                monthCache.put(recordDayKey, recordDayList);
                            }
                            recordDayList.add(historyInfo);
                        }
                        // Uses the same monitor as saveRecord and getHistoryCache, because
                        // saveRecord may run on another thread.
                        synchronized (BleDeviceController.this) {
                            getHistoryCache().put(monthKey, monthCache);
                        }
                        if (!hasExist) {
                            // Only a timestamp the server lacks is uploaded. The new record was
                            // put into this month map above.
                            uploadParameters(params, historyInfo);
                        }
                    }

                    // A failed query caches nothing and uploads nothing, so the next record for
                    // this month queries again.
                    @Override
                    public void onFailed(int code, String obj) {
                        super.onFailed(code, obj);
                    }
                });
    }

    /**
     * 开始同步数据
     */
    private void startSyncing() {
        // Only with a host: posts connected and sets the device clock. After 500 ms it reads
        // device info if a command object exists. ReportMarker is posted right away, before that
        // read.
        if (hasActivity()) {
            postConnectionState(true);
            PacketUtils.updateDeviceTime(bleState, null);
            ThreadUtil.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bleState != null) {
                        fetchDeviceInfo();
                    }
                }
            }, 500);
            EventBus.getDefault().post(new ReportMarker());
        }
    }

    /**
     * 从蓝牙设备上获取当前信息
     */
    private void fetchDeviceInfo() {
        // Both outcomes end in sendSyncCommand, so a record is requested whether or not the info
        // read or its upload works.
        bleState.queryInfo(new ResponseCallback<Object>() {
            @Override
            public void onFailure(int errorCode, Object errorMsg) {
                logger.debug("获取设备信息失败" + (errorMsg instanceof String ? (String) errorMsg : ""));
                sendSyncCommand();
            }

            @Override
            public void onSuccess(int statusCode, Object obj) {
                try {
                    if (obj instanceof Map) {
                        Map deviceInfo = (Map) obj;
                        if (deviceInfo.size() > 0) {
                            // The value under KEY_TYPE is taken as the battery level. A missing or
                            // non-int value throws, and the catch below logs it before the sync
                            // still runs.
                            int battery = (int) deviceInfo.get(DeviceCommands.KEY_TYPE);
                            if (battery >= 0 && battery <= 100) {
                                batteryLevel = battery;
                                EventBus.getDefault().post(new ResultCode2(batteryLevel));
                            }
                            String name = (String) deviceInfo.get(DeviceCommands.KEY_NAME);
                            String version = (String) deviceInfo.get(DeviceCommands.KEY_VERSION);
                            List<Parameter> parameters = new ArrayList<>();
                            // Only a non-empty name or version becomes a parameter; if both are
                            // empty, nothing is uploaded.
                            if (!TextUtils.isEmpty(name)) {
                                parameters.add(new Parameter("firmware", name));
                            }
                            if (!TextUtils.isEmpty(version)) {
                                parameters.add(new Parameter("softVersion", version));
                            }

                            if (parameters.size() > 0) {
                                SmartHomeDevice device = BleDeviceController.this.device;
                                // Returns before the trailing sendSyncCommand so that the sync
                                // still runs exactly once.
                                if (device == null || TextUtils.isEmpty(device.getId())) {
                                    sendSyncCommand();
                                    return;
                                }
                                ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                                        .setRetryText("espapi/cloud/json/devices/" + device.getId() + "/parametersUpload").build();

                                // The upload runs and reports on IO threads and its result is
                                // ignored; the sync below does not wait for it.
                                historyManager.sendCommandWithParams(device.getId(), 0, parameters)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .subscribe(new BaseResultObserver<SmBaseEntity>(1, tag) {
                                            @Override
                                            public void onSuccess(SmBaseEntity smBaseEntity, String message) {
                                            }

                                            @Override
                                            public void onFailed(int errorCode, String errorMsg) {
                                                super.onFailed(errorCode, errorMsg);
                                            }
                                        });
                            }
                        }
                    }
                } catch (Exception ex) {
                    logger.debug("获取设备信息数据处理错误");
                    ex.printStackTrace();
                }
                sendSyncCommand();
            }
        });
    }

    private void sendSyncCommand() {
        // Requires a connected device and a session; without them, HistoryMarker events and the
        // info callbacks do nothing here.
        if (bleDevice == null || bleSession == null) {
            return;
        }
        logger.debug("向蓝牙设备下发同步数据指令");

        // The query runs on a ThreadUtil worker. Each record it returns is stored through
        // saveRecord, and failures are ignored.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                bleSession.queryParameters(new ResponseCallback<TimedRecord>() {
                    @Override
                    public void onFailure(int errorCode, TimedRecord errorMsg) {

                    }

                    @Override
                    public void onSuccess(int statusCode, TimedRecord record) {
                        saveRecord(record);
                    }
                });
            }
        });
    }

    /**
     * Only with a host: posts disconnected, cancels the connector's work and posts ReportMarker.
     */
    private void stopSyncing() {
        if (hasActivity()) {
            postConnectionState(false);
            getDeviceApi().cancel();
            EventBus.getDefault().post(new ReportMarker());
        }
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // The connector is cancelled and dropped so getDeviceApi builds a new one. The command
        // object, session and device are nulled so that sendSyncCommand and the delayed info read
        // back out.
        if (deviceApi != null) {
            deviceApi.cancel();
            deviceApi = null;
        }
        if (bleState != null) {
            bleState = null;
        }
        if (bleSession != null) {
            bleSession = null;
        }
        if (bleDevice != null) {
            bleDevice = null;
        }
    }

    /**
     * Base for the callbacks here: status updates only log String payloads, and subclasses supply
     * success and failure.
     */
    public abstract class ResponseCallback<T> implements ResultListener<T> {
        @Override
        public void onStatus(int statusCode, T obj) {
            if (obj instanceof String) {
                logger.debug((String) obj);
            }
        }
    }

}
