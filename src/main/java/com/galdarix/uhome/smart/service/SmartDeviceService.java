/*
 * Runs a native device SDK as one shared service: it starts and stops the native side, keeps a map
 * of added devices, and passes native notices on to registered listeners. Each public operation
 * runs its try* counterpart in a BackgroundTask. That counterpart checks that the SDK state is
 * STARTED, finds the device by id suffix, calls NativeSdk, and maps the integer result to an
 * ErrorConst for the callback. Native events arrive through nativeCallback, which is registered
 * with NotifyDispatcher in the constructor. They update state, store bind-window results, or
 * forward device requests to the device's DeviceListener, whose answers go back through readRsp,
 * writeRsp and opRsp. Device-add, device-delete and auth-token notices are queued on
 * MainThreadExecutor, but cloud-state changes reach listeners on the calling thread.
 */
package com.galdarix.uhome.smart.service;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdarix.library.common.io.FileUtil;
import com.galdarix.library.common.io.CloseUtil;
import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.library.common.util.AppUtil;
import com.galdarix.library.common.util.MetaDataUtils;
import com.galdarix.library.common.util.NetworkChangeListener;
import com.galdarix.library.common.util.NetworkMonitor;
import com.galdarix.uhome.base.api.ApiResult;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.smart.model.DataPair;
import com.galdarix.uhome.smart.model.OpResponse;
import com.galdarix.uhome.smart.model.ReadResponse;
import com.galdarix.uhome.smart.model.SdkState;
import com.galdarix.uhome.smart.model.SmartDevice;
import com.galdarix.uhome.smart.model.WriteResponse;
import com.galdarix.uhome.smart.model.listener.DeviceListener;
import com.galdarix.uhome.smart.model.listener.SmartListener;
import com.galdarix.uhome.smart.handler.NotifyDispatcher;
import com.galdarix.uhome.smart.notify.NotifyListener;
import com.galdarix.uhome.smart.data.DataItem;
import com.galdarix.uhome.smart.data.NotifyProtocolRegistry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import static com.galdarix.uhome.base.api.ErrorConst.ERR_INTERNAL;
import static com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
import static com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_INVALID_PARAM;
import static com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_UGW_DEVICE_ADDING;
import static com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_UGW_DEVICE_ALREADY_ADD;
import static com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_UNSTARTED;
import static com.galdarix.uhome.base.api.ErrorConst.RET_USDK_OK;
import static com.galdarix.uhome.smart.model.SdkState.STATE_STARTED;
import static com.galdarix.uhome.smart.model.SdkState.STATE_STARTING;
import static com.galdarix.uhome.smart.model.SdkState.STATE_UNSTART;

/**
 * Created once through InstanceHolder. Its state is spread across plain fields that background
 * tasks, native callbacks and listener code all read and write; only the start check and the
 * listener list are guarded by locks.
 */
public class SmartDeviceService {

    /**
     * Lookup ids must be 1 to 32 uppercase letters or digits. Lowercase input is rejected by
     * getDeviceById rather than converted.
     */
    private static final String DEV_ID_PATTERN_LONG = "[A-Z0-9]{1,32}";
    /**
     * Auth devices are added with raw ids of at most 16 characters, so buildFixedDevId only ever
     * takes its short branch when tryAddDevice calls it.
     */
    private static final String DEV_ID_PATTERN_SHORT = "[A-Z0-9]{1,16}";
    /**
     * Non-auth devices must supply exactly 12 characters, and getDevIdPrefix() is then put in
     * front of them.
     */
    private static final String DEV_ID_PATTERN_12 = "[A-Z0-9]{12}";

    private final static int INITIAL_RETRY = 1;
    private final static int MAX_RETRY = 3;
    /**
     * Gates every device operation. tryStartService and tryStopService move it between UNSTART,
     * STARTING and STARTED, and the native start callback also sets it.
     */
    private SdkState sdkState;
    /**
     * Last cloud state pushed by native code. It starts at 0, and stopService sets it back to 0
     * after a successful stop.
     */
    private int cloudState;
    private Context context;
    /**
     * Held only around the STARTING check in tryStartService, so two concurrent starts cannot both
     * pass that check.
     */
    private Object stateLock = new Object();
    private NativeSdk nativeSdk = NativeSdk.getInstance();
    private ArrayList<SmartListener> listeners;
    /**
     * Keyed by the id that native addDevice returned, which also becomes the device's own devId.
     * Lookups go through suffix matching in getDeviceById, not by direct key.
     */
    private ConcurrentHashMap<String, SmartDevice> devices;
    /**
     * Filled by onCommand and drained by parseBindWindResult. Both key on the request serial
     * number, and the value has the form "<err>@<devId>".
     */
    private ConcurrentHashMap<String, String> bindWindowResults;
    private SmartConfig config;
    private AuthToken authToken;

    /**
     * Makes registerWifiListener and unregisterWifiListener idempotent, so repeated starts or
     * stops add or remove the network listener only once.
     */
    private boolean wifiListening = false;

    /**
     * Entry point for all native notices. Device-scoped callbacks first resolve the device by
     * suffix and drop the event, with a warning, if the device or its DeviceListener is missing.
     */
    private NotifyListener nativeCallback = new NotifyListener() {
        @Override
        public void onCode(int code) {
            // A code-only notice is treated as the native side being up, whatever the code value.
            setSdkState(STATE_STARTED);
        }


        @Override
        public void onCodes(int code, int extra) {
            // A code-and-extra notice puts the state back to STARTING. The device-call gate then
            // rejects operations until the next onCode.
            setSdkState(STATE_STARTING);
            int index = (code - INITIAL_RETRY) % MAX_RETRY;
        }

        @Override
        public void onCodePair(int code, int extra) {
            // Only a changed value is stored; setCloudState then notifies listeners.
            setCloudState(code);
        }


        @Override
        public void onCodeText(int code, String text, int extra) {
            // A fresh token object is built each time. setAuthToken compares its content with the
            // current token, so a repeat of the same code and text triggers no notice.
            AuthToken token = new AuthToken(code, text);
            setAuthToken(token);
        }


        @Override
        public void onDeviceFull(String devId, String devType, int status, int batt, int signal, int extra) {
        }

        @Override
        public void onDeviceResult(String uuid, int result, int value, int extra) {
            // Only extra value 3 is forwarded as a device event; every other value is ignored.
            if (extra != 3) {
                return;
            }
            sendDeviceEvent(uuid, uuid, result, value);
        }


        public String stripPrefix(String devId) {
            return devId.replaceFirst(getDevIdPrefix(), "");
        }

        @Override
        public void onCommand(String devId, String sn, int errcode, int extra) {
            Logger2.warn("SmartDevice notifyDeviceBindWindoww,devId <%s>,sn<%s>,err<%d>", devId, sn, errcode);
            // The devId only has to match the end of a stored id. A notice for an unknown device
            // is logged and dropped, so no bind-window result is recorded for it.
            SmartDevice dev = getDeviceById(devId);
            if (dev == null) {
                Logger2.warn("SmartDevice <%s> not found ,so ignore this bind window.", devId);
                return;
            }

            // stored as "<err>@<devId>", keyed by sn
            bindWindowResults.put(sn, errcode + "@" + devId);
        }

        @Override
        public void onRead(String devId, int code, String sn, int extra) {
            SmartDevice device = getDeviceById(devId);
            if (null == device) {
                Logger2.warn("SmartDevice <%s> not found ,so ignore this device read.", devId);
                return;
            }
            DeviceListener listener = device.getListener();
            if (null == listener) {
                Logger2.warn("SmartDevice <%s> listener is null,so ignore this device read.", devId);
                return;
            }
            // The listener's answer is produced synchronously on the notifying thread. It is then
            // sent back asynchronously by readRsp, which routes it according to extra.
            ReadResponse response = listener.onRead(devId, code, sn);
            readRsp(devId, sn, response, extra);
        }

        @Override
        public void onWrite(String devId, int code, String sn, String value, int extra) {
            SmartDevice device = getDeviceById(devId);
            if (null == device) {
                Logger2.warn("SmartDevice <%s> not found ,so ignore this device write.", devId);
                return;
            }
            DeviceListener listener = device.getListener();
            if (null == listener) {
                Logger2.warn("SmartDevice <%s> listener is null,so ignore this device write.", devId);
                return;
            }
            // The write answer carries no serial number on the way back. writeRsp uses only devId,
            // the response and extra.
            WriteResponse resp = listener.onWrite(devId, code, sn, value);
            writeRsp(devId, resp, extra);
        }

        @Override
        public void onOp(String devId, int code, String sn, ArrayList<DataItem> items, int extra) {
            SmartDevice device = getDeviceById(devId);
            if (null == device) {
                Logger2.warn("SmartDevice <%s> not found ,so ignore this device op.", devId);
                return;
            }
            DeviceListener listener = device.getListener();
            if (null == listener) {
                Logger2.warn("SmartDevice <%s> listener is null,so ignore this device op.", devId);
                return;
            }
            // Native DataItems are converted to DataPairs first; a null item list becomes an empty
            // list.
            OpResponse response = listener.onOp(devId, code, sn, convertPairs(items));
            opRsp(devId, sn, response, extra);
        }

        @Override
        public void onBusinessUp(String devId, String sn, byte[] bytes, int extra) {
            SmartDevice device = getDeviceById(devId);
            if (null == device) {
                Logger2.warn("SmartDevice <%s> not found ,so ignore this business down.", devId);
                return;
            }
            DeviceListener listener = device.getListener();
            if (null == listener) {
                Logger2.warn("SmartDevice <%s> listener is null,so ignore this business down.", devId);
                return;
            }
            // Bytes that arrive through onBusinessUp are delivered to the listener's
            // onBusinessDown with the same devId, sn and buffer.
            listener.onBusinessDown(devId, sn, bytes);
        }

        @Override
        public void onCloudMsg(String devId, int msgtype, int msgvalue, int extra) {
            SmartDevice device = getDeviceById(devId);
            if (null == device) {
                Logger2.warn("SmartDevice <%s> not found ,so ignore this cloud msg.", devId);
                return;
            }
            DeviceListener listener = device.getListener();
            if (null == listener) {
                Logger2.warn("SmartDevice <%s> listener is null,so ignore this cloud msg.", devId);
                return;
            }
            // Cloud messages need no reply; the type and value are passed straight to the device
            // listener.
            listener.onCloudMsg(devId, msgtype, msgvalue);
        }
    };

    /**
     * Runs the restart off the caller's thread. A null callback is allowed, and the network
     * listener passes null for it.
     */
    public void restartDevGW(final OperationCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public ErrorConst doInBackground2(Void... params) {
                // Returns ERR_USDK_UNSTARTED without touching native code unless the state is
                // STARTED.
                ErrorConst result = tryRestartDevGW();
                return result;
            }

            @Override
            public void onPostExecute(ErrorConst errorConst) {
                if (callback == null) {
                    Logger2.info("restartDevGW callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(errorConst);

            }
        }.execute();
    }

    /**
     * On Wi-Fi connect, Wi-Fi switch or Ethernet connect, schedules both a gateway restart and an
     * mDNS refresh. Each of these returns early unless the SDK is STARTED. Disconnect and
     * AP-enable notices are only logged.
     */
    private NetworkChangeListener wifiListener = new NetworkChangeListener() {
        @Override
        public void onConnectToWifi() {
            Logger2.debug("SmartdeviceService onConnectToWifi");
            restartDevGW((OperationCallback) null);
            refreshMdns(null);
        }

        @Override
        public void onSwitchWifi() {
            Logger2.debug("SmartdeviceService onSwitchWifi");
            restartDevGW((OperationCallback) null);
            refreshMdns(null);
        }

        @Override
        public void onConnectToEthernet() {
            Logger2.debug("SmartdeviceService onConnectToETHERNET");
            restartDevGW((OperationCallback) null);
            refreshMdns(null);
        }

        @Override
        public void onNetWorkDisConnect() {
            Logger2.debug("SmartdeviceService onNetWorkDisConnect");
        }

        @Override
        public void onNetWorkApEnable() {
            Logger2.debug("SmartdeviceService onNetWorkApEnable");
        }
    };

    /**
     * Called from startService's onPostExecute after a successful start.
     */
    private void registerWifiListener() {
        if (!wifiListening) {
            NetworkMonitor.getInstance().addWifiListener(SdkConfig.getInstance().getContext(), this.wifiListener);
            this.wifiListening = true;
        }
    }

    /**
     * Called from tryStopService before the native stop, so a network change during the stop does
     * not schedule another restart.
     */
    private void unregisterWifiListener() {
        if (this.wifiListening) {
            NetworkMonitor.getInstance().removeWifiListener(SdkConfig.getInstance().getContext(), this.wifiListener);
            this.wifiListening = false;
        }
    }

    /**
     * Shares the STARTED gate with every other native call. The native return code is mapped
     * through ErrorConst.getErrorConstById.
     */
    private ErrorConst tryRestartDevGW() {
        if (STATE_STARTED != getSdkState()) {
            Logger2.debug("tryRefreshMdns error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        Logger2.debug("tryRestartDevGW ");
        int ret = nativeSdk.restartGateway();
        Logger2.debug("tryRestartDevGW <%s>", ret);
        return ErrorConst.getErrorConstById(ret);
    }

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private SmartDeviceService() {
        setSdkState(STATE_UNSTART);
        devices = new ConcurrentHashMap<String, SmartDevice>();
        context = SdkConfig.getInstance().getContext();
        bindWindowResults = new ConcurrentHashMap<String, String>();
        listeners = new ArrayList<SmartListener>();
        // The protocol registry is initialised before the callback is registered with
        // NotifyDispatcher.
        NotifyProtocolRegistry.init();
        // Registering here means native notices can reach this instance before startService runs.
        // The device-scoped handlers then simply find no devices.
        NotifyDispatcher.getInstance().addListener(nativeCallback);
    }

    /**
     * Stopping when the state is not STARTED counts as success, so a repeated stop returns
     * RET_USDK_OK.
     */
    private ErrorConst tryStopService() {
        if (getSdkState() != STATE_STARTED) {
            Logger2.debug("tryStopService server is already stopped");
            return ErrorConst.RET_USDK_OK;
        }

        // Iterates over a copy, so removing entries from devices inside the loop is allowed.
        ArrayList<SmartDevice> list = getDeviceList();
        for (SmartDevice dev : list) {
            // Each device is deleted natively and removed locally, and a delete notice is queued,
            // whether or not the native delete succeeded.
            tryDelDevice(dev.getDevId());
            devices.remove(dev.getDevId());
            notifyDeviceDel(dev.getDevId());
        }

        unregisterWifiListener();

        Logger2.debug("SmartDeviceService tryStopService");
        int ret = nativeSdk.stop();
        Logger2.debug("SmartDeviceService tryStopService ret %d", ret);
        ErrorConst rsp = ErrorConst.getErrorConstById(ret);
        // A failed native stop leaves the state at STARTED, so later calls still reach the native
        // side.
        setSdkState(rsp == RET_USDK_OK ? STATE_UNSTART : STATE_STARTED);
        return rsp;
    }

    /**
     * Same gate and result mapping as tryRestartDevGW, but calls the native mDNS refresh.
     */
    private ErrorConst tryRefreshMdns() {
        if (STATE_STARTED != getSdkState()) {
            Logger2.debug("tryRefreshMdns error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        Logger2.debug("tryRefreshMdns ");
        int ret = nativeSdk.refreshMdns();
        Logger2.debug("tryRefreshMdns <%s>", ret);
        return ErrorConst.getErrorConstById(ret);
    }

    public SdkState getSdkState() {
        return sdkState;
    }

    public int getCloudState() {
        return cloudState;
    }

    /**
     * Returns a snapshot. Callers can change the list without affecting the map, and later map
     * changes are not reflected in it.
     */
    public ArrayList<SmartDevice> getDeviceList() {
        return new ArrayList<>(devices.values());
    }

    /**
     * Returns null until the native side has delivered a token.
     */
    public String getAuthTokenString() {
        return authToken == null ? null : authToken.getTokenValue();
    }

    /**
     * Synchronized on this instance like addListener and removeListener, so notify loops iterate
     * over a stable copy.
     */
    private synchronized ArrayList<SmartListener> copyListeners() {
        return new ArrayList<SmartListener>(listeners);
    }

    public synchronized void removeListener(SmartListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Null listeners are ignored. The same listener can be added twice, since the list is an
     * ArrayList with no duplicate check.
     */
    public synchronized void addListener(final SmartListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        // The replay is queued rather than run inline, so it cannot call into the listener while
        // this synchronized block is held.
        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                // notifyDeviceAdd sends to every registered listener, not only the new one.
                // Existing listeners can therefore receive the same device id again.
                for (SmartDevice dev : getDeviceList()) {
                    notifyDeviceAdd(dev.getDevId());
                }
                if (authToken != null) {
                    notifyDeviceAuthToken(authToken);
                }
            }
        });

    }

    /**
     * Each listener gets its own queued Runnable. The listener set is fixed when the notice is
     * made, not when it runs.
     */
    private void notifyDeviceAdd(final String devId) {
        for (final SmartListener listener : copyListeners()) {
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug("notifyDeviceAdd to <%s> with <%s>", listener, devId);
                    listener.onDeviceAdd(devId);
                }
            });
        }
    }

    private void notifyDeviceDel(final String devId) {
        for (final SmartListener listener : copyListeners()) {
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug("notifyDeviceDel to <%s> with <%s>", listener, devId);
                    listener.onDeviceDel(devId);
                }
            });
        }
    }

    /**
     * A null token is logged and skipped, so listeners never receive a null-token notice from
     * here.
     */
    private void notifyDeviceAuthToken(final AuthToken token) {
        if (token == null) {
            Logger2.warn("notifyDeviceAuthToken with null info");
            return;
        }
        for (final SmartListener listener : copyListeners()) {
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug("notifyDeviceAuthToken to <%s> with st<%d>", listener, token.getStateCode());
                    listener.onAuthToken(token.getStateCode(), token.getTokenValue());
                }
            });
        }
    }

    /**
     * Unlike the other notify methods, this runs each listener directly on the thread that called
     * setCloudState.
     */
    private void notifyCloudState(final int state) {
        for (final SmartListener listener : copyListeners()) {
            Logger2.debug("notifyCloudState to <%s> with <%d>", listener, state);
            listener.onCloudState(state);
        }
    }


    /**
     * The holder's static field is initialised on first access to the holder class, which is when
     * getInstance first runs.
     */
    public static class InstanceHolder {

        private static SmartDeviceService INSTANCE = new SmartDeviceService();

        private InstanceHolder() {
        }

        public static SmartDeviceService getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns an empty string before the first start and after a successful stop, because config
     * is null then.
     */
    public String getDevIdPrefix() {
        if (null == config) {
            return "";
        } else {
            return config.devIdPrefix;
        }
    }

    /**
     * Delegates to InstanceHolder, so the service is created on the first call.
     */
    public static SmartDeviceService getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Does not notify listeners. Setting the same state again only logs and returns.
     */
    public void setSdkState(SdkState state) {
        if (state == this.sdkState) {
            Logger2.info("SDKState not change!");
            return;

        }
        this.sdkState = state;
    }

    /**
     * Only a changed value reaches listeners. For example, going from 0 to 2 notifies, and a
     * second 2 does not.
     */
    public void setCloudState(int state) {
        if (state == this.cloudState) {
            Logger2.info("CloudState not change!");
            return;

        }
        this.cloudState = state;
        // Runs the listeners synchronously. A slow or throwing listener affects whoever called
        // setCloudState, such as the native callback thread or stopService.
        notifyCloudState(state);
    }

    /**
     * Resolves a device by suffix. For example, with a stored id of 20 characters, a query made of
     * its last 12 characters finds it.
     */
    public SmartDevice getDeviceById(String devId) {
        // Rejects null, empty, lowercase, over-32-character or non-alphanumeric queries before
        // scanning.
        if (null == devId || !devId.matches(DEV_ID_PATTERN_LONG)) {
            Logger2.error("getDeviceById error,devId<%s> is invalid.", devId);
            return null;
        }

        // Scans a snapshot in map order and returns the first stored id that ends with the query,
        // so a short query can match more than one device.
        for (SmartDevice dev : getDeviceList()) {
            if (TextUtils.isEmpty(dev.getDevId())) {
                continue;
            }
            // A query equal to a full stored id also matches, since every string ends with itself.
            if (dev.getDevId().endsWith(devId)) {
                return dev;
            }
        }
        Logger2.error("getDeviceById error,not found device<%s> in device map.", devId);
        return null;
    }


    /**
     * Identity and content checks both prevent duplicate notices. Only a token with a different
     * state code or value replaces the stored one and is sent to listeners.
     */
    public void setAuthToken(AuthToken authToken) {
        if (authToken == this.authToken) {
            Logger2.info("device authToken not change!");
            return;
        }
        // isSameAs returns false for a null argument, so passing null when a token exists clears
        // it. notifyDeviceAuthToken then logs and skips the notice.
        if (null != this.authToken && this.authToken.isSameAs(authToken)) {
            Logger2.info("device authToken not change!");
            return;

        }
        this.authToken = authToken;
        notifyDeviceAuthToken(this.authToken);
    }
    /**
     * Runs tryReportAlarm in the background. The captured parameters are effectively final, and a
     * null callback is allowed.
     */
    public void reportAlarm(String devId, List<DataPair> pairList, OperationCallback cb) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public ErrorConst doInBackground2(Void... params) {
                return tryReportAlarm(devId, pairList);
            }

            @Override
            public void onPostExecute(ErrorConst errorConst) {
                if (cb == null) {
                    Logger2.info("reportAlarm callback is null,so give up this callback.");
                    return;
                }

                cb.onResult(errorConst);
            }
        }.execute();
    }

    private void reportStatusPair(String devId, String key, String value) {
        ArrayList<DataPair> pairList = new ArrayList<DataPair>(1);
        pairList.add(new DataPair(key, value));
        tryReportStatus(devId, pairList);
    }

    /**
     * Checks run in order: state, then a non-empty list, then device lookup. The first failure
     * decides the returned error.
     */
    private ErrorConst tryReportAlarm(String devId, List<DataPair> pairList) {
        if (STATE_STARTED != getSdkState()) {
            Logger2.debug("tryReportAlarm error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        // An empty list is rejected here, so native reportAlarm never receives "[]".
        if (pairList == null || pairList.isEmpty()) {
            Logger2.error("tryReportAlarm error, pairList<%s> is invalid.", pairList);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // Any suffix of a stored id is accepted. The full stored id is what is sent to native
        // code.
        SmartDevice dev = getDeviceById(devId);
        if (null == dev) {
            Logger2.error("tryReportAlarm error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        String fixedDevId = dev.getDevId();

        // The hub is told about the alarm before the native call and whatever its result.
        DeviceMessageHub.getInstance().onAlarm(fixedDevId, pairList);

        // Each pair becomes an object with name and value keys inside a JSON array.
        String data = toJson(pairList);
        Logger2.debug("tryReportAlarm fixedDevId <%s> json <%s>", fixedDevId, data);
        int ret = nativeSdk.reportAlarm(fixedDevId, data);
        Logger2.debug("tryReportAlarm fixedDevId <%s> json <%s> ret <%d>.", fixedDevId, data, ret);
        return ErrorConst.getErrorConstById(ret);
    }

    /**
     * Same background and callback pattern as reportAlarm, but for a single data point path and
     * value.
     */
    public void reportBigData(String devId, String dataPointPath, String value, OperationCallback cb) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public ErrorConst doInBackground2(Void... params) {
                return tryReportBigData(devId, dataPointPath, value);
            }

            @Override
            public void onPostExecute(ErrorConst errorConst) {
                if (cb == null) {
                    Logger2.info("reportBigData callback is null,so give up this callback.");
                    return;
                }

                cb.onResult(errorConst);
            }
        }.execute();
    }

    /**
     * value must not be null, because its character length is passed to native code as the data
     * size.
     */
    private ErrorConst tryReportBigData(String devId, String dataPointPath, String value) {
        if (STATE_STARTED != getSdkState()) {
            Logger2.debug("tryReportBigData error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        SmartDevice dev = getDeviceById(devId);
        if (null == dev) {
            Logger2.error("tryReportBigData error, device devId<%s> device already added.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        String fixedDevId = dev.getDevId();
        // Like the alarm path, the hub gets the data before the native call.
        DeviceMessageHub.getInstance().onBigData(fixedDevId, dataPointPath, value);
        Logger2.debug("tryReportBigData <%s,%s,%s> ", fixedDevId, dataPointPath, value);
        // The length passed is the String's character count, not an encoded byte count.
        int ret = nativeSdk.reportBigData(fixedDevId, dataPointPath, value, value.length());
        Logger2.debug("tryReportBigData <%s,%s,%s> ret %d. ", fixedDevId, dataPointPath, value, ret);
        return ErrorConst.getErrorConstById(ret);
    }

    /**
     * Returns RET_USDK_OK at once if already STARTED. Otherwise it moves to STARTING, builds the
     * config, and calls native start, which decides whether the state ends at STARTED or UNSTART.
     */
    private ErrorConst tryStartService(Context context, String host, int port) {
        if (STATE_STARTED == getSdkState()) {
            Logger2.debug("tryStartService server is already running");
            return ErrorConst.RET_USDK_OK;
        }

        // Only an Application instance is accepted. An Activity or any other Context gives
        // ERR_USDK_INVALID_PARAM.
        if (context == null || !(context instanceof Application)) {
            Logger2.error("tryStartService context is invalid.");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // A second start that arrives while one is in progress gets ERR_USDK_STARTING instead of a
        // second native start.
        synchronized (stateLock) {
            if (STATE_STARTING == getSdkState()) {
                Logger2.debug("SDK is starting : " + Process.myPid());
                return ErrorConst.ERR_USDK_STARTING;
            }
            // STARTING is set inside the lock, so a concurrent caller sees it at its own check.
            setSdkState(STATE_STARTING);
        }

        // setup runtime
        this.context = context;
        if (config == null) {
            config = new SmartConfig();
        }
        // The prefix comes from the app id. It is used by getDevIdPrefix, which builds fixed
        // device ids, and it is also passed to native start.
        config.devIdPrefix = AppUtil.getAppId(this.context);
        // Missing or empty SERVER_TYPE meta-data falls back to "default".
        String serverType = MetaDataUtils.getMetaData(this.context, "SERVER_TYPE");
        if (TextUtils.isEmpty(serverType)) {
            serverType = "default";
        }
        config.serverType = serverType;
        Logger2.debug("Init SmartConfig : " + config.toString());

        // Native files live under <filesDir>/com.galdarix.uhome.smart, which is created here if
        // absent.
        File dstDir = new File(String.format("%s/%s", this.context.getFilesDir().getAbsolutePath(), "com.galdarix.uhome.smart"));

        // The result of mkdirs is not checked; native start receives the path either way.
        if (!dstDir.exists()) {
            dstDir.mkdirs();
        }

        Logger2.debug("SmartDeviceService tryStartService <%s>", dstDir.getPath());
        int ret;
        // The native side gets host, port, the working directory and the same id prefix that
        // device ids are built with.
        ret = nativeSdk.start(host, port, dstDir.getPath(), config.devIdPrefix);
        Logger2.debug("SmartDeviceService tryStartService  ret %d ", ret);
        ErrorConst result = ErrorConst.getErrorConstById(ret);
        // Any non-OK native result, including a failure after STARTING, returns the state to
        // UNSTART so a later start can try again.
        setSdkState(result == RET_USDK_OK ? STATE_STARTED : STATE_UNSTART);
        return result;
    }

    /**
     * Also called with a null callback by the network listener. Fails with ERR_USDK_UNSTARTED
     * unless STARTED.
     */
    public void refreshMdns(final OperationCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public ErrorConst doInBackground2(Void... params) {
                ErrorConst result = tryRefreshMdns();
                return result;
            }

            @Override
            public void onPostExecute(ErrorConst errorConst) {
                if (callback == null) {
                    Logger2.info("refreshMdns callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(errorConst);

            }
        }.execute();
    }

    /**
     * Reads from the com.galdarix.uhome.smart asset folder. An IOException is only printed, and the
     * caller is not told.
     */
    private void copyAssetFile(String src, File dst) {
        AssetManager am = context.getAssets();
        Logger2.debug("begin to copy file:%s", dst);
        InputStream is = null;
        try {
            is = am.open(String.format("%s/%s", "com.galdarix.uhome.smart", src));
            FileUtil.writeToFile(is, dst);
            Logger2.debug("copy file:%s done.", dst.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeQuietly(is);
        }
    }

    /**
     * Network monitoring is registered only after a successful start, in onPostExecute, before the
     * callback is invoked.
     */
    public void startService(final Context context, final String host, final int port, final OperationCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public ErrorConst doInBackground2(Void... params) {
                ErrorConst result = tryStartService(context, host, port);
                return result;
            }

            @Override
            public void onPostExecute(ErrorConst errorConst) {
                // An "already running" start also returns RET_USDK_OK, and the wifiListening flag
                // keeps that from registering twice.
                if (errorConst == RET_USDK_OK) {
                    registerWifiListener();
                }
                if (callback == null) {
                    Logger2.info("startService callback is null,so give up this callback.");
                    return;
                }

                callback.onResult(errorConst);

            }
        }.execute();

    }

    /**
     * On success the remaining local state is reset: devices are cleared, cloud state goes to 0
     * and config is dropped, so the next start rebuilds the prefix.
     */
    public void stopService(final OperationCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public ErrorConst doInBackground2(Void... params) {
                ErrorConst result = tryStopService();
                return result;
            }

            @Override
            public void onPostExecute(ErrorConst errorConst) {
                // The map is usually empty here after tryStopService. If the service was never
                // STARTED, stored devices are announced as deleted and cleared at this point.
                if (RET_USDK_OK == errorConst) {
                    ArrayList<SmartDevice> list = getDeviceList();
                    for (SmartDevice device : list) {
                        notifyDeviceDel(device.getDevId());
                    }
                    devices.clear();
                    // Goes through setCloudState, so listeners are notified only if the previous
                    // value was not 0.
                    setCloudState(0);
                    // Setting config to null makes getDevIdPrefix return an empty string until the
                    // next start.
                    config = null;
                }

                if (callback == null) {
                    Logger2.info("stopService callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(errorConst);
            }
        }.execute();
    }

    /**
     * Allows only one native addDevice at a time. A concurrent add gets ERR_USDK_UGW_DEVICE_ADDING
     * instead of waiting.
     */
    private boolean addingDevice = false;

    /**
     * Validates the device, builds its fixed id, rejects duplicates, and then asks native code for
     * an id. A non-empty returned id becomes the result data with RET_USDK_OK.
     */
    private ApiResult<String> tryAddDevice(SmartDevice device, boolean isAuthDevice) {
        ApiResult<String> result = new ApiResult<>();
        if (STATE_STARTED != getSdkState()) {
            Logger2.debug("tryAddDevice server is not running");
            result.setError(ERR_USDK_UNSTARTED);
            result.setData(null);
            return result;
        }

        if (null == device) {
            Logger2.error("tryAddDevice server is not running");
            result.setError(ERR_USDK_INVALID_PARAM);
            result.setData(null);
            return result;
        }

        String devId = device.getDevId();

        String fixedDevId;
        // The id pattern is chosen by the device's own isAuthDevice(). The isAuthDevice parameter
        // is only passed on to native code.
        if (device.isAuthDevice()) {
            if (devId == null || !devId.matches(DEV_ID_PATTERN_SHORT)) {
                Logger2.error("tryAddDevice device devId<%s> is invalid.", devId);
                result.setError(ERR_USDK_INVALID_PARAM);
                result.setData(null);
                return result;
            }
            // Because devId already matched the 16-character pattern, this gives prefix plus
            // devId, or null only if devId is empty.
            fixedDevId = buildFixedDevId(devId);
        } else {
            // Non-auth ids must be exactly 12 characters, and no case conversion is applied.
            if (devId == null || !devId.matches(DEV_ID_PATTERN_12)) {
                Logger2.error("tryAddDevice device devId<%s> is invalid.", devId);
                result.setError(ERR_USDK_INVALID_PARAM);
                result.setData(null);
                return result;
            }
            // Example: prefix "X1" and devId "A1B2C3D4E5F6" give "X1A1B2C3D4E5F6".
            fixedDevId = getDevIdPrefix() + devId;
        }

        // Only the auth branch can produce null here; a null from buildFixedDevId is reported as
        // ERR_USDK_DEVICE_NOT_FOUND.
        if (null == fixedDevId) {
            Logger2.error("tryAddDevice error, device devId<%s> is invalid.", devId);
            result.setError(ERR_USDK_DEVICE_NOT_FOUND);
            result.setData(null);
            return result;
        }

        // The duplicate check uses suffix lookup. A fixed id longer than 32 characters fails the
        // lookup's pattern and reads as not yet added.
        if (null != getDeviceById(fixedDevId)) {
            Logger2.error("tryAddDevice error, device devId<%s> device already added.", fixedDevId);
            result.setError(ERR_USDK_UGW_DEVICE_ALREADY_ADD);
            result.setData(null);
            return result;
        }

        // The flag is tested and set under the instance lock, the same monitor used by the
        // listener methods.
        synchronized (SmartDeviceService.this) {
            if (addingDevice) {
                Logger2.error("tryAddDevice error, add is going");
                result.setError(ERR_USDK_UGW_DEVICE_ADDING);
                result.setData(null);
                return result;
            } else {
                addingDevice = true;
            }
        }

        String mac = device.getMacAddress();
        String productId = device.getProductId();
        String productType = device.getSerialNo();
        String uhomeSdkVer = device.getFirmwareVersion();

        Logger2.debug("tryAddDevice <%s,%s,%s,%s,%s> isAuthDevice %s", fixedDevId, mac, productId, productType, uhomeSdkVer, isAuthDevice);
        // This native call blocks, and the flag stays set for its whole duration.
        String sn = nativeSdk.addDevice(fixedDevId, mac, productId, productType, uhomeSdkVer, isAuthDevice);
        Logger2.debug("tryAddDevice <%s,%s,%s,%s,%s> isAuthDevice %s ret %s.", fixedDevId, mac, productId, productType, uhomeSdkVer, isAuthDevice, sn);
        // The flag is cleared on every path after the native call, since no return comes between
        // setting it and this line.
        addingDevice = false;

        // An empty or null id from native code means the add failed; it is reported as
        // ERR_INTERNAL with no data.
        if (TextUtils.isEmpty(sn)) {
            result.setError(ERR_INTERNAL);
            result.setData(null);
            return result;
        } else {
            result.setError(RET_USDK_OK);
            result.setData(sn);
            return result;
        }
    }

    /**
     * On success the native-returned id replaces the device's devId and becomes its map key before
     * listeners are told.
     */
    public void addDevice(final SmartDevice device, final boolean isAuthDevice, final ResultCallback<String> callback) {
        new BackgroundTask<Void, Void, ApiResult<String>>() {
            @Override
            public ApiResult<String> doInBackground2(Void... params) {
                ApiResult<String> rsp = tryAddDevice(device, isAuthDevice);
                return rsp;
            }

            @Override
            public void onPostExecute(ApiResult<String> result) {
                if (RET_USDK_OK == result.getError()) {
                    // The caller's SmartDevice object is changed in place, so its old devId is
                    // lost after a successful add.
                    device.setDevId(result.getData());
                    devices.put(result.getData(), device);
                    notifyDeviceAdd(result.getData());
                }

                if (callback == null) {
                    Logger2.info("addDevice callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(result);
            }
        }.execute();
    }

    /**
     * The callback gets the stored full id as data, even when the native delete fails. The local
     * map is changed only on success.
     */
    public void delDevice(final String devId, final ResultCallback<String> callback) {
        new BackgroundTask<Void, Void, ApiResult<String>>() {
            @Override
            public ApiResult<String> doInBackground2(Void... params) {
                ApiResult<String> rsp = tryDelDevice(devId);
                return rsp;
            }

            @Override
            public void onPostExecute(ApiResult<String> result) {
                // The map removal and the delete notice use the stored id found by suffix, the
                // same id the native delete used.
                if (RET_USDK_OK == result.getError()) {
                    devices.remove(result.getData());
                    notifyDeviceDel(result.getData());
                }
                if (callback == null) {
                    Logger2.info("delDevice callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(result);
            }
        }.execute();
    }

    /**
     * Returns null for empty or invalid input. Ids of up to 16 characters get the prefix added in
     * front; longer ids are accepted as they are, or rebuilt from their last 16 characters when
     * the prefix ends with them.
     */
    private String buildFixedDevId(String devId) {
        if (TextUtils.isEmpty(devId) || !devId.matches(DEV_ID_PATTERN_LONG)) {
            return null;
        }
        int devIdLen = devId.length();
        // toUpperCase leaves the value unchanged, since the pattern already allows only uppercase
        // letters and digits.
        if (devIdLen <= 16) {
            return getDevIdPrefix() + devId.toUpperCase();
        }

        String prefix = getDevIdPrefix();
        // With an empty prefix, any id longer than 16 characters is returned unchanged, because
        // every string starts with "".
        if (devId.startsWith(prefix)) {
            return devId;
        } else if (prefix.endsWith(devId.substring(devIdLen - 16).toUpperCase())) {
            return getDevIdPrefix() + devId.substring(devIdLen - 16).toUpperCase();
        } else {
            return null;
        }
    }

    /**
     * Resolves the device by suffix and deletes it by its full stored id. The stored id is
     * returned as data so callers can remove the right map entry.
     */
    private ApiResult<String> tryDelDevice(String devId) {
        ApiResult<String> result = new ApiResult<>();
        if (STATE_STARTED != getSdkState()) {
            Logger2.debug("tryDelDevice error, server is not running");
            result.setError(ERR_USDK_UNSTARTED);
            result.setData(null);
            return result;
        }

        SmartDevice dev = getDeviceById(devId);
        if (null == dev) {
            Logger2.error("tryDelDevice error, device devId<%s> is invalid.", devId);
            result.setError(ERR_USDK_DEVICE_NOT_FOUND);
            result.setData(null);
            return result;
        }

        String fixedDevId = dev.getDevId();
        Logger2.debug("tryDelDevice fixedDevId <%s>", fixedDevId);
        int ret = nativeSdk.delDevice(fixedDevId);
        Logger2.debug("tryDelDevice fixedDevId <%s> ret %d", fixedDevId, ret);
        result.setError(ErrorConst.getErrorConstById(ret));
        // Set on both success and native failure; callers check the error before using the data.
        result.setData(dev.getDevId());
        return result;
    }


    /**
     * Same order of checks as tryReportAlarm: state, a non-empty list, then the device. The hub
     * gets the status before the native call.
     */
    private ErrorConst tryReportStatus(String devId, List<DataPair> pairList) {
        if (STATE_STARTED != getSdkState()) {
            Logger2.debug("tryReportStatus error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        if (pairList == null || pairList.isEmpty()) {
            Logger2.error("tryReportStatus error, pairList<%s> is invalid.", pairList);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        SmartDevice dev = getDeviceById(devId);
        if (null == dev) {
            Logger2.error("tryReportStatus error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        String fixedDevId = dev.getDevId();

        DeviceMessageHub.getInstance().onStatus(fixedDevId, pairList);

        String data = toJson(pairList);
        Logger2.debug("tryReportStatus fixedDevId <%s> json <%s>", fixedDevId, data);
        int ret = nativeSdk.reportStatus(fixedDevId, data);
        Logger2.debug("tryReportStatus fixedDevId <%s> json <%s> ret <%d>: ", fixedDevId, data, ret);
        return ErrorConst.getErrorConstById(ret);
    }

    /**
     * Background wrapper for tryReportStatus. A null callback only logs.
     */
    public void reportStatus(String devId, List<DataPair> pairList, OperationCallback cb) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public ErrorConst doInBackground2(Void... params) {
                return tryReportStatus(devId, pairList);
            }

            @Override
            public void onPostExecute(ErrorConst errorConst) {
                if (cb == null) {
                    Logger2.info("reportStatus callback is null,so give up this callback.");
                    return;
                }

                cb.onResult(errorConst);
            }
        }.execute();
    }

    /**
     * Sends a bind-window request and then waits, by polling, for the matching onCommand result.
     * The whole wait is bounded by timeoutInSecond.
     */
    private ErrorConst tryBindWindow(String devId, int timeoutInSecond) {
        if (STATE_STARTED != getSdkState()) {
            Logger2.debug("tryBindWindow server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }
        // Timeouts outside the range 5 to 120 seconds inclusive are rejected before any native
        // call.
        if (timeoutInSecond > 120 || timeoutInSecond < 5) {
            Logger2.debug("tryBindWindow error, timeout invalid <%d>", timeoutInSecond);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        SmartDevice dev = getDeviceById(devId);
        if (null == dev) {
            Logger2.error("tryBindWindow error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        String fixedDevId = dev.getDevId();
        // The serial number links this request to the onCommand notice, which stores its result
        // under the same sn.
        final String sn = String.valueOf(com.galdarix.uhome.base.handler.RequestTracker.getInstance().nextSn());
        final long start = System.currentTimeMillis();
        Logger2.debug("tryBindWindow <%s,%s> ", fixedDevId, sn);
        final int ret = nativeSdk.bindWindow(fixedDevId, sn);
        Logger2.debug("tryBindWindow <%s,%s> ret %d. ", fixedDevId, sn, ret);
        // Time spent in the native call counts against the timeout. For example, a 10-second
        // timeout with a 1200 ms native call leaves 8800 ms to wait.
        long remainTime = timeoutInSecond * 1000 - (System.currentTimeMillis() - start);
        // The timeout check comes before the native result check, so a slow call that also failed
        // still reports ERR_USDK_TIMEOUT.
        if (remainTime <= 0) return ErrorConst.ERR_USDK_TIMEOUT;
        else if (ErrorConst.getErrorConstById(ret) != RET_USDK_OK) {
            return ErrorConst.getErrorConstById(ret);
        } else {
            // Only a successful native request starts the wait for the asynchronous result.
            return parseBindWindResult(remainTime, fixedDevId, sn);
        }
    }

    /**
     * The background thread can block for up to timeoutInSecond seconds while polling, before the
     * callback runs.
     */
    public void bindWindow(String devId, int timeoutInSecond, OperationCallback cb) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public ErrorConst doInBackground2(Void... params) {
                return tryBindWindow(devId, timeoutInSecond);
            }

            @Override
            public void onPostExecute(ErrorConst errorConst) {
                if (cb == null) {
                    Logger2.info("bindWindow callback is null,so give up this callback.");
                    return;
                }

                cb.onResult(errorConst);
            }
        }.execute();
    }

    /**
     * Polls bindWindowResults every 500 ms until an entry for sn ends with devId, or until
     * remainTime has passed.
     */
    private ErrorConst parseBindWindResult(long remainTime, String devId, String sn) {
        Logger2.info("parseBindWindResult remainTime:%d,devId:%s,sn:%s", remainTime, devId, sn);

        // Converts the relative budget into an absolute deadline measured on the same wall clock
        // that tryBindWindow used.
        long giveUpTime = System.currentTimeMillis() + remainTime;
        while (true) {
            // remove takes the entry out even when it is for another device, so a non-matching
            // result for this sn is dropped and will not be seen again.
            String results = bindWindowResults.remove(sn);
            // Matches by suffix on the stored "<err>@<devId>" text. For example, "0@X1A1B2" ends
            // with "X1A1B2".
            if (!TextUtils.isEmpty(results) && results.endsWith(devId)) {
                // The part before "@" is parsed as the native error code. "0@X1A1B2" yields code
                // 0, which is then mapped through ErrorConst.
                return ErrorConst.getErrorConstById(Integer.parseInt(results.split("@")[0]));
            }

            // The deadline is checked after each lookup, so a result that arrives just before the
            // deadline is still picked up.
            if (giveUpTime - System.currentTimeMillis() < 0) {
                Logger2.info("bind widows error , not find key : %s ", sn);
                return ErrorConst.ERR_USDK_TIMEOUT;
            }
            // With a 500 ms step, the last poll can happen up to about half a second after the
            // deadline.
            SystemClock.sleep(500);
        }
    }

    /**
     * buff must not be null, because its length is passed as the payload size to native code.
     */
    private ErrorConst tryBusinessUp(String devId, String businessName, byte[] buff) {
        if (STATE_STARTED != getSdkState()) {
            Logger2.debug("tryBusinessUp error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        SmartDevice dev = getDeviceById(devId);
        if (null == dev) {
            Logger2.error("tryBusinessUp error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        String fixedDevId = dev.getDevId();
        Logger2.debug("tryBusinessUp <%s,%s> ", fixedDevId, businessName);
        // The business name and the raw bytes go to native code unchanged, with no JSON encoding.
        int ret = nativeSdk.businessUp(fixedDevId, businessName, buff, buff.length);
        Logger2.debug("tryBusinessUp <%s,%s> ret %d. ", fixedDevId, businessName, ret);
        return ErrorConst.getErrorConstById(ret);
    }

    public void businessUp(String devId, String businessName, byte[] buff, OperationCallback cb) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public ErrorConst doInBackground2(Void... params) {
                return tryBusinessUp(devId, businessName, buff);
            }

            @Override
            public void onPostExecute(ErrorConst errorConst) {
                if (cb == null) {
                    Logger2.info("businessUp callback is null,so give up this callback.");
                    return;
                }

                cb.onResult(errorConst);
            }
        }.execute();
    }

    /**
     * Routes a listener's read answer by extra: 3 sends it to DeviceMessageHub with the sn, 8
     * sends it to native readResponse. Other values, or a state other than STARTED, drop it.
     */
    private void readRsp(final String devId, final String sn, final ReadResponse response, final int extra) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            public Void doInBackground2(Void... params) {
                // The state is checked when the task runs, not when the request arrived, so a stop
                // in between drops the answer.
                if (STATE_STARTED != getSdkState()) {
                    Logger2.debug("SmartDeviceService readRsp failed , sdk not start!");
                    return null;
                }
                // For extra 8 the response must not be null, because its fields are read directly.
                switch (extra) {
                    case 3:
                        DeviceMessageHub.getInstance().onRead(devId, sn, response);
                        break;
                    case 8:
                        Logger2.debug("SmartDeviceService readRsp <%s,%d%s%d> ", devId, response.getCode(), response.getData(), response.getValue());
                        int ret = nativeSdk.readResponse(devId, response.getCode(), response.getData(), response.getValue());
                        Logger2.debug("SmartDeviceService readRsp <%s,%d%s%d> ret : ", devId, response.getCode(), response.getData(), response.getValue(), ret);
                        break;
                    default:
                        break;
                }
                return null;
            }

        }.execute();
    }

    /**
     * Same routing as readRsp. For native code only the code and value are sent back, with no
     * serial number.
     */
    private void writeRsp(final String devId, final WriteResponse response, final int extra) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            public Void doInBackground2(Void... params) {
                if (STATE_STARTED != getSdkState()) {
                    Logger2.debug("SmartDeviceService writeRsp failed , sdk not start!");
                    return null;
                }
                switch (extra) {
                    case 3:
                        DeviceMessageHub.getInstance().onWrite(devId, response);
                        break;
                    case 8:
                        Logger2.debug("SmartDeviceService writeRsp <%s,%d,%s>", devId, response.getCode(), response.getValue());
                        int ret = nativeSdk.writeResponse(devId, response.getCode(), response.getValue());
                        Logger2.debug("SmartDeviceService writeRsp <%s,%d,%s> ret %d: ", devId, response.getCode(), response.getValue(), ret);
                        break;
                    default:
                        break;
                }
                return null;
            }

        }.execute();
    }

    /**
     * Same routing as readRsp. For extra 8 the response pairs are turned into a JSON array before
     * the native call.
     */
    private void opRsp(final String devId, final String sn, final OpResponse response, final int extra) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            public Void doInBackground2(Void... params) {
                if (STATE_STARTED != getSdkState()) {
                    Logger2.debug("SmartDeviceService opRsp failed , sdk not start!");
                    return null;
                }
                switch (extra) {
                    case 3:
                        DeviceMessageHub.getInstance().onOp(devId, sn, response);
                        break;
                    case 8:
                        // A null pair list becomes "[]" through toJson rather than failing.
                        ArrayList<DataPair> pairs = response.getPairs();
                        String json = toJson(pairs);
                        Logger2.debug("SmartDeviceService opRsp <%s,%d,%s,%s> ", devId, response.getCode(), json, response.getValue());
                        int ret = nativeSdk.opResponse(devId, response.getCode(), json, response.getValue());
                        Logger2.debug("SmartDeviceService opRsp <%s,%d,%s,%s> ret : %d", devId, response.getCode(), json, response.getValue(), ret);

                        break;
                    default:
                        break;
                }
                return null;
            }

        }.execute();
    }

    /**
     * Passes the event to DeviceMessageHub in the background, so the native callback thread
     * returns at once.
     */
    private void sendDeviceEvent(final String uuid, final String devId, final int event, final int value) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            public Void doInBackground2(Void... params) {
                DeviceMessageHub.getInstance().onDeviceEvent(uuid, devId, event, value);
                return null;
            }
        }.execute();
    }

    private boolean runCommand(String command) {
        try {
            Logger2.debug("Runtime exec: %s", command);
            Runtime.getRuntime().exec(command);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mutable settings built in tryStartService. Only devIdPrefix and serverType are set in this
     * class.
     */
    public final class SmartConfig {
        public String devId;
        public String authKey;
        public String devIdPrefix;
        public String typeId;
        public String serverType;

        private SmartConfig() {

        }

        @Override
        public String toString() {
            return "SmartConfig{" +
                    "devIdPrefix=" + devIdPrefix +
                    ", devId=" + devId +
                    ", typeId=" + typeId +
                    ", authKey=" + authKey +
                    ", serverType=" + serverType +
                    '}';
        }
    }

    /**
     * Copies each item's name and value into a new list. A null input gives an empty list, never
     * null.
     */
    private List<DataPair> convertPairs(ArrayList<DataItem> items) {
        ArrayList<DataItem> dataItems = items == null ? new ArrayList<DataItem>() : items;
        List<DataPair> pairs = new ArrayList<>();
        for (DataItem item : dataItems) {
            pairs.add(new DataPair(item.getName(), item.getValue()));
        }
        return pairs;
    }


    /**
     * Returns "[]" for null or empty input. Empty or null names and values become empty strings,
     * so every object has both keys.
     */
    private String toJson(List<DataPair> pairs) {
        List<DataPair> pairList = pairs == null ? new ArrayList<DataPair>() : pairs;
        // The list size is only an initial capacity; one object is added per pair, in list order.
        JSONArray jsonArray = new JSONArray(pairList.size());
        for (DataPair pair : pairList) {
            JSONObject jsonObject = new JSONObject(2);
            String name = pair.getName();
            // For example, a pair with a null name and value "21" becomes an object with name ""
            // and value "21".
            jsonObject.put("name", TextUtils.isEmpty(name) ? "" : name);
            String value = pair.getValue();
            jsonObject.put("value", TextUtils.isEmpty(value) ? "" : value);
            jsonArray.add(jsonObject);
        }
        String data = jsonArray.toJSONString();
        return data;
    }

    /**
     * Pairs a state code with a token value. setAuthToken uses isSameAs to skip repeated notices.
     */
    public class AuthToken {
        private String tokenValue;
        private int stateCode;

        /**
         * Two tokens are the same when their state codes are equal and their values are equal,
         * with two null values counting as equal.
         */
        private boolean isSameAs(AuthToken that) {
            if (that == null) {
                return false;
            }

            if (that.stateCode != this.stateCode) {
                return false;
            }

            if (!equalsNullSafe(that.tokenValue, this.tokenValue)) {
                return false;
            }

            return true;
        }

        private AuthToken(int stateCode, String tokenValue) {
            this.stateCode = stateCode;
            this.tokenValue = tokenValue;
        }

        private String getTokenValue() {
            return tokenValue;
        }

        private int getStateCode() {
            return stateCode;
        }

        /**
         * Identity covers the case where both are null; a single null is never equal to a non-null
         * value.
         */
        private boolean equalsNullSafe(String left, String right) {
            if (left == right) {
                return true;
            }
            if (left == null || right == null) {
                return false;
            }
            return left.equals(right);
        }
    }
}
