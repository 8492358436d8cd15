/*
 * Keeps a locked map of registered devices and turns notifications from NotifyDispatcher into
 * state, attribute and alarm updates on those devices and their sub devices. It also sends
 * attribute reads, writes and operations through RequestManager and adds trace nodes to them. A
 * device that reaches CONNECTED is queued in PropertyLoader, whose background loop runs a
 * PropertyFetcher per device until markReadyIfLoaded promotes the device to READY. Sub devices
 * named in a subdeviceList attribute or alarm are created on demand and handed to OnlineChecker,
 * which sets them OFFLINE after ten minutes without a refresh. Listener notifications and the
 * error and result callbacks built here are posted through MainThreadExecutor. Subclasses supply
 * channel checks, sub device creation, status checks and the module-started flag, and init must
 * run before any method that reads the stored context.
 */
package com.galdarix.uhome.control.base.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.library.common.thread.SerialRunnableQueue;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.IntListUtils;
import com.galdarix.library.common.util.MetaDataUtils;
import com.galdarix.uhome.base.api.AppProtocol;
import com.galdarix.uhome.base.api.DevProtocol;
import com.galdarix.uhome.base.api.DeviceManager;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.api.UserSession;
import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.dispatch.RequestManager;
import com.galdarix.uhome.base.dispatch.RequestSender;
import com.galdarix.uhome.base.util.SecurityTypeResolver;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.control.base.device.AttributeCallback;
import com.galdarix.uhome.control.base.device.AuthCallback;
import com.galdarix.uhome.control.base.device.BaseDevice;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.device.DeviceAlarm;
import com.galdarix.uhome.control.base.device.DeviceAttr;
import com.galdarix.uhome.control.base.device.DeviceDataListener;
import com.galdarix.uhome.control.base.model.DeviceState;
import com.galdarix.uhome.control.base.device.NetQualityCallback;
import com.galdarix.uhome.control.base.device.OperationArg;
import com.galdarix.uhome.control.base.device.TokenListCallback;
import com.galdarix.uhome.control.base.notify.DeviceEventListener;
import com.galdarix.uhome.control.base.notify.NotifyDispatcher;
import com.galdarix.uhome.control.base.model.AttrReadResult;
import com.galdarix.uhome.control.base.model.SubDeviceInfo;
import com.galdarix.uhome.control.base.json.ControlBaseProtocol;
import com.galdarix.uhome.control.base.json.OperArgs;
import com.galdarix.uhome.control.base.json.req.DeviceAttrReadReq;
import com.galdarix.uhome.control.base.json.req.DeviceAttrWriteReq;
import com.galdarix.uhome.control.base.json.req.DeviceOperReq;
import com.galdarix.uhome.control.base.json.resp.BasicDeviceResp;
import com.galdarix.uhome.control.base.json.resp.DeviceAttrReadResp;
import com.galdarix.uhome.control.base.json.resp.DeviceAttrWriteResp;
import com.galdarix.uhome.control.base.json.resp.DeviceOperResp;
import com.galdarix.uhome.trace.api.DITraceNode;
import com.galdarix.uhome.trace.api.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 控制服务
 */
public abstract class BaseControlService {
    /**
     * Written only under the service lock by registerDevice and unregisterDevice. Reads through
     * getDevice take the same lock.
     */
    public HashMap<String, BaseDevice> devices = new HashMap<>();
    /**
     * Set by init, then read by hasAppCredentials and passed to SdkInfo.connect and to every
     * DeviceCloud call, so those need init to have run first.
     */
    public Context context;
    public SerialRunnableQueue taskExecutor;
    /**
     * Created in the constructor. It tracks sub devices that notifications report as present and
     * times them out.
     */
    private OnlineChecker onlineChecker;
    /**
     * Created in the constructor. It queues device ids whose full attribute set must be requested
     * after they connect or after a fetch attempt runs out its 15 s wait.
     */
    private PropertyLoader propertyLoader;
    /**
     * Bound to the main looper in the constructor. It is used only for delayed posts: the 2000 ms
     * alarm request for complex devices and the 15 s fetch retry.
     */
    public Handler handler;

    /**
     * True only when both APP_ID and APP_KEY metadata entries read through MetaDataUtils are
     * non-empty. Each connectDevice overload that takes a gateway id checks this right after the
     * module-started check and reports ERR_USDK_APPID_APPKEY_NULL when it fails.
     */
    private boolean hasAppCredentials() {
        String appId = MetaDataUtils.getMetaData(context, "APP_ID");
        String appKey = MetaDataUtils.getMetaData(context, "APP_KEY");
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    /**
     * 检查设备是否就绪
     */
    private boolean markReadyIfLoaded(BaseDevice device) {
        // A null device is never ready, so callers can pass a lookup result straight in.
        if (device == null) {
            return false;
        }
        boolean ready = false;
        // Readiness is judged only for a CONNECTED device that is loadable. In any other state
        // nothing changes and false is returned.
        if (device.getState() == DeviceState.STATUS_CONNECTED && device.isLoadable()) {
            // For a complex device, the subdeviceList entry alone does not count as loaded.
            // Attributes {subdeviceList} leave it not ready, while {power} or {subdeviceList,
            // power} make it ready.
            if (device.isComplexDevice()) {
                if (device.getAttributes().size() == 1) {
                    DeviceAttr deviceAttr = device.getAttributes().get("subdeviceList");
                    if (deviceAttr == null) {
                        Logger2.debug("DeviceOperResp getAllProperty exit, ComplexDevice "
                                + " AttributeMap size = 1 but not subdeviceList");
                        ready = true;
                    }
                } else if (device.getAttributes().size() > 1) {
                    Logger2.debug("DeviceOperResp getAllProperty exit, ComplexDevice "
                            + " AttributeMap size > 1 ");
                    ready = true;
                }
            } else if (!device.getAttributes().isEmpty()) {
                Logger2.debug("DeviceOperResp getAllProperty exit, AttributeMap is not empty ");
                ready = true;
            }
            // Promotion to READY is the only side effect. Returning true lets PropertyFetcher
            // report success and skip getAllProperty.
            if (ready) {
                device.setState(DeviceState.STATUS_READY, 0);
            }
        }
        return ready;
    }

    /**
     * 设备状态监听器
     */
    private DeviceEventListener deviceListener = new DeviceEventListener() {
        // Alarms arrive as a full replacement: the parent's alarm list is cleared and refilled,
        // and the listener receives a separate list copy, so later clears of the device list do
        // not alter what the listener was given.
        @Override
        public void onDevAlarmChange(int channelID, final String devId, final List<DeviceAlarm> alarms) {

            Logger2.debug("BaseControlService <%s> notifyDevAlarmChange:%s",devId,alarms);

            // Notifications from a channel the subclass reports unavailable are dropped before any
            // lookup.
            if(!isChannelAvailable(channelID)){
                return;
            }

            final BaseDevice device = getDevice(devId);
            if (device == null) {
                Logger2.debug("No this device!!!");
                return;
            }

            // Connection is read under the device's own monitor. A device that is not connected
            // ignores the alarms entirely and keeps its stored list as it was.
            synchronized (device) {
                if (!device.isConnected()) {
                    Logger2.debug("BaseControlService <%s> notifyDevAlarmChange:%s device is no onConnected so give up", devId, alarms);
                    return;
                }
            }

            final DeviceDataListener dataListener = device.getDataListener();

            // getAlarms is mutated in place, so the device keeps the newest list for later
            // readers.
            List<DeviceAlarm> allAlarms = device.getAlarms();
            allAlarms.clear();
            allAlarms.addAll(alarms);
            final List<DeviceAlarm> alarmList = new ArrayList<>(allAlarms);
            // dataListener was captured on the notifying thread, so a listener set after that
            // point is not the one called by this runnable.
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    if (dataListener != null) {
                        dataListener.onAlarmChanged(alarmList);
                    }
                }
            });
            //处理子设备在线

            String subDev = null;
            // Only the first alarm named subdeviceList is used, and its value is parsed into sub
            // device ids by IntListUtils.parse.
            for (DeviceAlarm alarm : alarms) {
                if ("subdeviceList".equals(alarm.getName())) {
                    subDev = alarm.getValue();
                    break;
                }
            }

            List<Integer> subIds = IntListUtils.parse(subDev);
            if (!CollectionUtil.isEmpty(subIds)) {

                // Every listed sub device receives the same alarms minus the subdeviceList entry
                // itself. For example, alarms [subdeviceList, lowBattery] give each listed sub
                // device [lowBattery].
                final List<DeviceAlarm> otherAlarms = new ArrayList<>();
                for (DeviceAlarm alarm : alarms) {
                    if (!"subdeviceList".equals(alarm.getName())) {
                        otherAlarms.add(alarm);
                    }
                }
                for (Integer id : subIds) {
                    final BaseDevice subDevice = getOrCreateSubDevice(device, id);
                    if (subDevice == null) {
                        Logger2.error("notifyDevAlarmChange <%s-%d> getOrCreateSubDevice return null", devId, id);
                        continue;
                    }
                    // addDevice refreshes the sub device's online time and sets it CONNECTED or
                    // READY, so an alarm also counts as a sign of life for OnlineChecker.
                    onlineChecker.addDevice(subDevice);
                    List<DeviceAlarm> attrs = subDevice.getAlarms();
                    attrs.clear();
                    attrs.addAll(otherAlarms);
                    // The sub device's listener is looked up when the runnable runs on the main
                    // thread, not captured beforehand.
                    MainThreadExecutor.drain().enqueue(new Runnable() {
                        @Override
                        public void run() {
                            if(subDevice == null){
                                return;
                            }
                            DeviceDataListener listener = subDevice.getDataListener();
                            if (listener != null) {
                                listener.onAlarmChanged(otherAlarms);
                            }
                        }
                    });
                }
            }
        }

        // Attribute changes are merged into the parent, and its listener gets only the entries
        // whose value changed. A subdeviceList in the batch then either rewrites which sub devices
        // are online, when it is the only attribute, or fans the other attributes out to each
        // listed sub device.
        @Override
        public void onDevAttrChange(int channelID, final String devId, final List<DeviceAttr> attrs) {

            if(!isChannelAvailable(channelID)){
                return;
            }


            Logger2.debug("BaseControlService <%s> notifyDevAttrChange:%s",devId,attrs);

            final BaseDevice device = getDevice(devId);
            if (device == null) {
                Logger2.error("No this device!!!");
                return;
            }

            synchronized (device) {
                if (!device.isConnected()) {
                    Logger2.debug("BaseControlService <%s> notifyDevAttrChange:%s device is no onConnected so give up", devId, attrs);
                    return;
                }
            }
            // The merge keeps the subdeviceList entry in the parent's map (filter off), which is
            // what markReadyIfLoaded inspects for complex devices. Readiness is rechecked after
            // every merge, so the first batch that satisfies it moves a CONNECTED device to READY
            // without waiting for getAllProperty.
            HashMap<String, DeviceAttr> changedAttrs = new HashMap<>();
            HashMap<String, DeviceAttr> devAttrs = device.getAttributes();
            boolean changed = mergeAttributes(devAttrs, attrs, changedAttrs, false);
            Logger2.debug("BaseControlService <%s> notifyDevAttrChange: device attr is changed:%s",devId,changed);
            if (changed) {
                // changedAttrs holds fresh DeviceAttr copies made in mergeAttributes. Copying the
                // map once more gives the main-thread runnable its own map.
                final HashMap<String, DeviceAttr> changedCopy = new HashMap<>(changedAttrs);
                MainThreadExecutor.drain().enqueue(new Runnable() {
                    @Override
                    public void run() {
                        if(device == null){
                            return;
                        }
                        DeviceDataListener listener = device.getDataListener();
                        if (listener != null) {
                            listener.onAttrChanged(changedCopy);
                        }
                    }
                });
            }

            //update device state
            markReadyIfLoaded(device);
            // Only the first attribute named subdeviceList counts. Without one, or when it parses
            // to no ids, sub devices are left untouched.
            String subDev = null;
            for (DeviceAttr attr : attrs) {
                if ("subdeviceList".equals(attr.getName())) {
                    subDev = attr.getValue();
                    break;
                }
            }

            List<Integer> subIds = IntListUtils.parse(subDev);
            if (!CollectionUtil.isEmpty(subIds)) {
                // A batch holding only subdeviceList is treated as the full membership list.
                // Example: with known sub ids 1 and 2 and list [2, 3], 2 is refreshed and removed
                // from the list, 1 is dropped from OnlineChecker and set OFFLINE, and the leftover
                // 3 is created and added.
                if (attrs.size() == 1) {
                    ArrayList<BaseDevice> devices = device.getSubDevices();
                    if (!CollectionUtil.isEmpty(devices)) {
                        for (BaseDevice subDevice : devices) {
                            // Sub devices without SubDeviceInfo cannot be matched by id and are
                            // left as they are.
                            SubDeviceInfo subInfo = subDevice.getSubDeviceInfo();
                            if (subInfo == null) {
                                continue;
                            }
                            // Integer.valueOf makes this List.remove(Object), which removes the
                            // matching id rather than the element at that index. The ids left
                            // afterwards are those with no existing sub device.
                            if (subIds.remove(Integer.valueOf(subInfo.getSubId()))) {
                                onlineChecker.addDevice(subDevice);
                            } else {
                                onlineChecker.removeDevice(subDevice);
                                subDevice.setState(DeviceState.STATUS_OFFLINE, 0);
                            }
                        }
                    }
                    // getOrCreateSubDevice creates each new id, marks it CONNECTED and attaches it
                    // to the parent. addDevice returns early if it gets null.
                    for (Integer id : subIds) {
                        BaseDevice subDevice = getOrCreateSubDevice(device, id);
                        onlineChecker.addDevice(subDevice);
                    }
                } else {
                    // With other attributes present, every listed sub device receives the whole
                    // batch except entries named subDeviceList (compared ignoring case). Each sub
                    // device's listener hears only the values that changed for that sub device.
                    for (Integer id : subIds) {
                        final BaseDevice subDevice = getOrCreateSubDevice(device, id);
                        if (subDevice == null) {
                            Logger2.error("notifyDevAttrChange <%s-%d> getOrCreateSubDevice return null", devId, id);
                            continue;
                        }
                        HashMap<String, DeviceAttr> changedSubAttrs = new HashMap<>();
                        HashMap<String, DeviceAttr> subAttrs = subDevice.getAttributes();
                        final boolean subChanged = mergeAttributes(subAttrs, attrs, changedSubAttrs, true);
                        // The listener is captured before posting, and subChanged gates the call
                        // inside the runnable, so unchanged sub devices are not notified.
                        final DeviceDataListener dataListener = subDevice.getDataListener();

                        final HashMap<String, DeviceAttr> changedSubCopy = new HashMap<>(changedSubAttrs);
                        MainThreadExecutor.drain().enqueue(new Runnable() {
                            @Override
                            public void run() {
                                if (subChanged && dataListener != null) {
                                    dataListener.onAttrChanged(changedSubCopy);
                                }
                            }
                        });
                        // Each attribute batch also counts as a sign of life and restarts the sub
                        // device's ten-minute offline timeout.
                        onlineChecker.addDevice(subDevice);
                    }
                }
            }
        }

        // A state change is applied only when the device is connected, except UNCONNECT, which
        // always passes that check. A repeated state is ignored, and reaching CONNECTED starts the
        // attribute and alarm load.
        @Override
        public void onDevStateChange(int channelID, String devId, DeviceState state, int errorId) {
            Logger2.debug("BaseControlService <%s> notifyDevStateChange:%s,%d",devId,state,errorId);
            if (!isChannelAvailable(channelID)) {
                return;
            }
            BaseDevice device = getDevice(devId);
            if (device == null) {
                Logger2.info("No this device!!! lost device id = " + devId);
                return;
            }
            synchronized (device) {
                if (!device.isConnected() && state != DeviceState.STATUS_UNCONNECT) {
                    Logger2.debug("BaseControlService <%s> notifyDevStateChange:%s device is no onConnected so give up",devId,state);
                    return;
                }
            }
            // Returning here for an unchanged state also means a second CONNECTED notification
            // does not queue another load.
            if (device.getState() == state) {
                Logger2.error("device:%s does not change online status <%s>",devId,state);
                return;
            }
            device.setState(state,errorId);
            if (state == DeviceState.STATUS_CONNECTED) {
                onDeviceConnected(devId);
            }
        }
    };

    /**
     * 得不到子设备时进行创建
     */
    private BaseDevice getOrCreateSubDevice(BaseDevice parent, int id) {
        // Returns null for a null parent. An existing sub device keeps its current state, while a
        // new one is set CONNECTED before being attached to the parent.
        if (parent == null) {
            return null;
        }
        BaseDevice subDevice = parent.getSubDevice(id);
        if (subDevice == null) {
            Logger2.debug("build new subDevice mac = %s, id = %d", parent.getMac(), id);
            subDevice = createSubDevice(parent, id);
            subDevice.setState(DeviceState.STATUS_CONNECTED, 0);
            parent.addSubDevice(subDevice);
        }
        return subDevice;
    }

    /**
     * 设备加载属性和警报
     */
    public void onDeviceConnected(String devId) {
        // Unknown or non-loadable devices are ignored. Otherwise a background task queues the
        // device for getAllProperty, clearing its load mark, and requests all alarms: complex
        // devices get the alarm request 2000 ms later on the main handler, others at once on the
        // background thread.
        final BaseDevice device = getDevice(devId);
        if (device == null) {
            return;
        }
        if (device.isLoadable()) {
            BackgroundTask<Void, Void, Void> handleTask = new BackgroundTask<Void, Void, Void>() {
                @Override
                public Void doInBackground2(Void... params) {
                    Logger2.debug("handleDeviceConnected begin!!");
                    propertyLoader.addPending(devId);
                    if (device.isComplexDevice()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestAllAlarm(devId);
                            }
                        }, 2000);
                    } else {
                        requestAllAlarm(devId);
                    }
                    Logger2.debug("handleDeviceConnected end!!");
                    return null;
                }
            };
            handleTask.execute();
        }
    }

    /**
     * 获取所有警报
     */
    public void requestAllAlarm(String devId) {
        // Sends the getAllAlarm operation with a 15 s timeout, a fresh trace and no callback, so
        // its result is not reported here.
        BaseDevice baseDevice = getDevice(devId);
        if (baseDevice != null) {
            baseDevice.execDeviceOperation("getAllAlarm", new ArrayList<OperationArg>(), 15, Trace.createDITrace(), null);
        }
    }

    /**
     * 用于获取所有属性
     */
    public class PropertyLoader {
        /**
         * Ids are queued in pendingDevIds and drained by one background loop. Each pass snapshots
         * the queue and fetches each device with a 10 ms gap, then sleeps 1000 ms. The loop stops
         * when a snapshot is empty.
         */
        private static final long LOOP_INTERVAL = 1000;
        private static final long DEVICE_INTERVAL = 10;
        /**
         * Guarded by synchronizing on the list itself. As an ArrayList it can hold the same id
         * more than once, and each removePending call drops one occurrence.
         */
        private ArrayList<String> pendingDevIds;
        /**
         * True while a loop task is running. startLoop checks it so that only one loop runs at a
         * time.
         */
        private AtomicBoolean looping;

        public PropertyLoader() {
            pendingDevIds = new ArrayList<>();
            looping = new AtomicBoolean(false);
        }

        public void addPending(String devId) {
            addPending(devId, true);
        }

        /**
         * needResetMarked false is used by the 15 s retry so the device's load mark is kept. Other
         * callers clear the mark before the loop starts.
         */
        public void addPending(String devId, boolean needResetMarked) {
            synchronized (pendingDevIds) {
                this.pendingDevIds.add(devId);
            }
            if (needResetMarked) {
                BaseDevice device = getDevice(devId);
                if (device != null) {
                    device.setLoadMarked(false);
                }
            }
            startLoop();
        }

        private void removePending(String devId) {
            synchronized (pendingDevIds) {
                pendingDevIds.remove(devId);
            }
        }

        /**
         * Both callback outcomes only remove the id again. The loop has already removed it before
         * fetch, so a retry must be queued anew through addPending.
         */
        private void loopGetAllProperty() {

            PropertyCallback callback = new PropertyCallback() {
                @Override
                public void onSuccess(String devId) {
                    Logger2.debug("getAllProperty success devId<%s>", devId);
                    removePending(devId);
                }

                @Override
                public void onFail(String devId) {
                    Logger2.debug("getAllProperty fail devId<%s>", devId);
                    removePending(devId);
                }
            };

            while (true) {
                Logger2.debug("getAllProperty loop...");
                ArrayList<String> list;
                // Copying under the lock lets addPending run while this pass works through the
                // snapshot. Ids added now are seen on the next pass.
                synchronized (pendingDevIds) {
                    list = new ArrayList<>(pendingDevIds);
                }
                if (list.size() == 0) {
                    Logger2.debug("getAllProperty loop end");
                    break;
                }
                for (String devId : list) {
                    BaseDevice device = getDevice(devId);
                    // Devices unregistered since they were queued are dropped.
                    if (device == null) {
                        Logger2.info("getAllProperty null device<%s>", devId == null ? "" : devId);
                        removePending(devId);
                        continue;
                    }
                    //更新设备
                    PropertyFetcher fetcher = new PropertyFetcher(device, callback);
                    // Removing the id before fetch means a device that needs another attempt comes
                    // back only through the delayed addPending in PropertyFetcher.
                    removePending(devId);
                    fetcher.fetch();
                    Logger2.debug("getAllProperty devId<%s>", device.getMac());
                    SystemClock.sleep(DEVICE_INTERVAL);
                }
                // Example: three queued devices take about 30 ms plus fetch time, then the loop
                // waits 1000 ms before rechecking the queue.
                SystemClock.sleep(LOOP_INTERVAL);
            }
        }

        /**
         * Synchronized together with the looping flag, so two callers cannot both start a loop.
         */
        private synchronized void startLoop() {
            if (looping.get()) {
                return;
            }
            looping.set(true);
            BackgroundTask<Void, Void, Void> keepAliveTask = new BackgroundTask<Void, Void, Void>() {
                @Override
                public Void doInBackground2(Void... params) {
                    Logger2.debug("get all property start");
                    loopGetAllProperty();
                    Logger2.debug("get all property end");
                    looping.set(false);
                    return null;
                }

                // An id queued after the loop saw an empty queue, but before looping was reset, is
                // skipped by startLoop because looping is still true. This recheck after the task
                // ends restarts the loop for it.
                @Override
                public void onPostExecute(Void aVoid) {
                    if (pendingDevIds.size() > 0) {
                        startLoop();
                    }
                }
            };
            keepAliveTask.execute();
        }
    }

    /**
     * 获取属性结果回调
     */
    public interface PropertyCallback {
        /**
         * Receives the id passed by PropertyFetcher, which is the device's getMac value.
         */
        void onSuccess(String devId);

        void onFail(String devId);
    }

    /**
     * 获取单个设备的所有属性
     */
    public class PropertyFetcher {
        /**
         * Makes one attempt to bring a device to READY. It fails fast for devices that are not
         * connected or are already loading, and succeeds at once if markReadyIfLoaded passes.
         * Otherwise it sends getAllProperty and re-queues the device 15 s later to check the
         * outcome.
         */
        private BaseDevice device;
        private PropertyCallback callback;
        private static final int TIMEOUT_SECONDS = 15;

        public PropertyFetcher(BaseDevice device, PropertyCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        /**
         * Devices already READY succeed without touching their state; for the rest, the shared
         * readiness rule decides.
         */
        private boolean tryMarkReady() {
            if (device.getState() == DeviceState.STATUS_READY) {
                Logger2.debug("DeviceOperResp getAllProperty exit,device already STATUS_READY");
                return true;
            }
            return markReadyIfLoaded(device);
        }

        /**
         * isLoading is part of this test, so a device whose earlier fetch left the loading flag
         * set is treated as not ready to fetch.
         */
        private boolean needsConnection() {
            if (!device.isConnected()
                    || device.isLoading()
                    || device.getState() == DeviceState.STATUS_UNCONNECT
                    || device.getState() == DeviceState.STATUS_OFFLINE
                    || device.getState() == DeviceState.STATUS_CONNECTING) {
                return true;
            }
            return false;
        }

        /**
         * Ends a fetch attempt by clearing the loading flag and setting the load mark, the mark
         * that addPending with needResetMarked true clears again.
         */
        private void markLoading() {
            device.setLoading(false);
            device.setLoadMarked(true);
        }

        public void fetch() {
            // Failing here still clears the loading flag, so a device refused for being loading is
            // eligible again on a later attempt.
            if (needsConnection()) {
                markLoading();
                callback.onFail(device.getMac());
                return;
            }
            // Loading is set before the readiness check. Success clears it again, but the
            // getAllProperty path leaves it set. Unless the flag has been cleared in the meantime,
            // the 15 s retry of this device therefore ends through the onFail branch above.
            device.setLoading(true);
            if (tryMarkReady()) {
                markLoading();
                callback.onSuccess(device.getMac());
                return;
            }
            // The recheck is scheduled before the request is sent, so it is queued even if the
            // request fails. Passing false keeps the load mark.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    propertyLoader.addPending(device.getMac(), false);
                }
            }, TIMEOUT_SECONDS * 1000);
            device.execDeviceOperation("getAllProperty", new ArrayList<OperationArg>(), 15, Trace.createDITrace(), new OperationCallback() {
                @Override
                public void onResult(ErrorConst errorConst) {
                    int errorId = errorConst.getErrorId();
                    Logger2.debug("DeviceOperResp getAllProperty:%s ", errorConst);
                    // On failure the state is kept and only the error id is recorded with it.
                    // Success changes nothing here; readiness is later decided by
                    // markReadyIfLoaded, in onDevAttrChange or in the retried fetch.
                    if (ErrorConst.RET_USDK_OK != errorConst) {
                        device.setState(device.getState(), errorId);
                    }
                }
            });
        }
    }

    /**
     * 检查设备是否在线
     */
    public class OnlineChecker {
        /**
         * Sub devices under watch, keyed by devId. The map is concurrent so that notification
         * threads calling addDevice and the check loop can share it without a separate lock.
         */
        private ConcurrentHashMap<String, BaseDevice> onlineDevices = new ConcurrentHashMap<>();
        /**
         * 600000 ms is ten minutes without refreshOnlineTime before a device is set OFFLINE. The
         * loop rechecks every 30000 ms and pauses 50 ms after each device it finds online.
         */
        private static final long ONLINE_TIMEOUT = 600000;
        private static final long CHECK_INTERVAL = 30000;
        private static final long CHECK_PAUSE = 50;
        /**
         * True while a check task runs. startCheckTask checks it so that at most one check loop is
         * active.
         */
        private AtomicBoolean checking = new AtomicBoolean(false);

        /**
         * Devices with an empty devId are never added, so they are skipped here as well.
         */
        private void removeDevice(BaseDevice device) {
            String devId = device.getDevId();
            if (!TextUtils.isEmpty(devId)) {
                onlineDevices.remove(devId);
            }
        }

        /**
         * Returns false for devices to drop from the map. Example: last online at 1000 ms and now
         * 601000 ms gives 600000 ms elapsed, which meets the limit, so the device is set OFFLINE;
         * at 600999 ms it stays online. A device already OFFLINE is dropped without a state
         * change.
         */
        private boolean checkOnline(BaseDevice device) {
            DeviceState oldState = device.getState();
            if (oldState == DeviceState.STATUS_OFFLINE) {
                return false;
            }
            long lastOnLineTime = device.getLastOnlineTime();
            long now = System.currentTimeMillis();
            Logger2.info("checkOnline <%s> <%s>,now is %d, lastOnLineTime: %d.", getClass().getName(),
                    device.getDevId(), now, lastOnLineTime);
            if (now - lastOnLineTime >= ONLINE_TIMEOUT) {
                Logger2.info("checkOnline OFFLINE <%s>", device.getDevId());
                device.setState(DeviceState.STATUS_OFFLINE, 0);
                return false;
            }
            return true;
        }

        /**
         * Each call is a sign of life: it resets the online time and overrides the current state,
         * even OFFLINE. A device with no attributes becomes CONNECTED; one with attributes becomes
         * READY.
         */
        public void addDevice(BaseDevice device) {
            if (device == null) {
                return;
            }
            device.refreshOnlineTime();
            if (device.getAttributes() == null || device.getAttributes().isEmpty()) {
                device.setState(DeviceState.STATUS_CONNECTED, 0);
            } else {
                device.setState(DeviceState.STATUS_READY, 0);
            }
            String devId = device.getDevId();
            if (!TextUtils.isEmpty(devId)) {
                onlineDevices.put(devId, device);
                startCheckTask();
            }
        }

        /**
         * Each pass works on a snapshot of the map, so devices added during a pass are checked
         * next time. The loop returns when a snapshot is empty.
         */
        private void checkLoop() {
            while (true) {
                Logger2.debug("checkOnLine loop...");
                ArrayList<BaseDevice> array = new ArrayList<>(onlineDevices.values());
                if (array.size() == 0) {
                    return;
                }
                for (BaseDevice device : array) {
                    if (device == null) {
                        continue;
                    }
                    // Devices already flagged as being checked are skipped. The flag is set around
                    // checkOnline and cleared on both outcomes.
                    if (device.isChecking()) {
                        continue;
                    }
                    device.setChecking(true);
                    if (!checkOnline(device)) {
                        device.setChecking(false);
                        removeDevice(device);
                    } else {
                        device.setChecking(false);
                        try {
                            Thread.sleep(CHECK_PAUSE);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                SystemClock.sleep(CHECK_INTERVAL);
            }
        }

        private synchronized void startCheckTask() {
            if (checking.get()) {
                return;
            }
            checking.set(true);
            BackgroundTask<Void, Void, Void> checkTask = new BackgroundTask<Void, Void, Void>() {
                @Override
                public Void doInBackground2(Void... params) {
                    Logger2.debug("checkOnLine start");
                    checkLoop();
                    Logger2.debug("checkOnLine end");
                    checking.set(false);
                    return null;
                }

                // Restarts the loop for devices added after it found the map empty, since
                // startCheckTask returned early while checking was still true.
                @Override
                public void onPostExecute(Void aVoid) {
                    if (onlineDevices.size() > 0) {
                        startCheckTask();
                    }
                }
            };
            checkTask.execute();
        }
    }

    /**
     * Field initializers run before this body, so deviceListener is already built when it is added
     * to NotifyDispatcher. The handler is bound to the main looper whatever thread constructs the
     * service.
     */
    public BaseControlService() {
        ControlBaseProtocol.register();
        NotifyDispatcher.getInstance().addListener(deviceListener);
        propertyLoader = new PropertyLoader();
        onlineChecker = new OnlineChecker();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public DeviceOperReq newDeviceOperReq() {
        return new DeviceOperReq();
    }

    public DeviceAttrWriteReq newAttrWriteReq() {
        return new DeviceAttrWriteReq();
    }

    public DeviceAttrReadReq newAttrReadReq(){
        return new DeviceAttrReadReq();
    }

    /**
     * Only the first registration of an id retains it in DeviceManager. Re-registering replaces
     * the stored device without a second retain, and unregisterDevice releases only when a device
     * is actually removed, so retain and release stay paired per id.
     */
    public synchronized void registerDevice(String devId, BaseDevice device) {
        BaseDevice old = devices.put(devId, device);
        if (old == null) {
            DeviceManager.getInstance().retainDevice(devId);
        } else {
            Logger2.info("multiple registration devId : " + devId);
        }
    }

    /**
     * A null id returns null without a map lookup.
     */
    public synchronized BaseDevice getDevice(String devId) {
        if (devId == null) {
            return null;
        }
        return devices.get(devId);
    }

    public synchronized void unregisterDevice(String devId) {
        BaseDevice old = devices.remove(devId);
        if (old != null) {
            DeviceManager.getInstance().releaseDevice(devId);
        } else {
            Logger2.info("multiple unRegistration devId : " + devId);
        }
    }

    /**
     * Builds JSON holding profile_path (the profile directory path plus a trailing slash) and
     * profile_url (the SDK version name), then connects SdkInfo with it. The return code is only
     * logged.
     */
    public void init(Context context) {
        this.context = context;
        File profileDir = SecurityTypeResolver.getProfileDir(context);
        JsonBuilder params = new JsonBuilder();
        params.put("profile_path", profileDir.getPath() + "/");
        params.put("profile_url", SdkInfo.getInstance().getVersionName());
        String profileJson = params.build();
        Logger2.debug("ProFileNative init with <%s>", profileJson);
        int ret = SdkInfo.getInstance().connect(context, profileJson);
        Logger2.debug("ProFileNative init with <%s> ret %d", profileJson, ret);
    }

    public Context getContext() {
        return context;
    }

    /**
     * 执行命令
     */
    public abstract void getDeviceBindInfo(String devId, String op, int type, final String cmd, int timeout,
                                       DevProtocol protocol, BindInfoCallback callback, EventCallback eventCallback);

    /**
     * 连接检测
     */

    public void connectDevice(String devId, String deviceMac, NetQualityCallback callback) {
        // Passes straight to DeviceCloud without the module and credential checks that the other
        // overloads run.
        DeviceCloud.getInstance().queryNetQuality(context,devId,deviceMac,callback);
    }

    /**
     * 多设备管理
     */

    public void connectDevice(String gatewayId, String devId, AuthCallback callback) {
        // Checks run in this order and the first failure is reported: module started, app
        // credentials, device CONNECTED or READY, then gateway id. Example: an unknown devId with
        // an empty gateway id reports ERR_USDK_DEVICE_NOT_CONNECTED, because the device check
        // comes first.
        if (!isModuleStarted()) {
            callbackWithError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }
        if (!hasAppCredentials()) {
            callbackWithError(ErrorConst.ERR_USDK_APPID_APPKEY_NULL, callback);
            return;
        }
        BaseDevice baseDevice = devices.get(devId);
        if (baseDevice != null &&
                (baseDevice.getState() == DeviceState.STATUS_CONNECTED || baseDevice.getState() == DeviceState.STATUS_READY)) {
            if (gatewayId == null || gatewayId.equals("")) {
                callbackWithError(ErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST, callback);
                return;
            }
            DeviceCloud.getInstance().requestAuth(context, gatewayId, devId, callback);
        } else {
            callbackWithError(ErrorConst.ERR_USDK_DEVICE_NOT_CONNECTED, callback);
        }
    }

    /**
     * A null callback returns at once. Otherwise the error is delivered on the main thread with an
     * empty string as the second argument.
     */
    public void callbackWithError(final ErrorConst errorConst, final AuthCallback callback) {
        if (callback == null) {
            return;
        }
        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onResult(errorConst, "");
            }
        });
    }

    /**
     * Unlike the AuthCallback overload, the device's state is not checked. Only module,
     * credentials and a non-empty gateway id are required before DeviceCloud.invalidateDevice.
     */
    public void connectDevice(String gatewayId, String devId, OperationCallback callback) {
        if (!isModuleStarted()) {
            callbackWithError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }
        if (!hasAppCredentials()) {
            callbackWithError(ErrorConst.ERR_USDK_APPID_APPKEY_NULL, callback);
            return;
        }
        if (gatewayId == null || gatewayId.equals("")) {
            callbackWithError(ErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST, callback);
            return;
        }
        DeviceCloud.getInstance().invalidateDevice(context, gatewayId, devId, callback);
    }

    /**
     * Runs the same checks as the OperationCallback overload, then asks DeviceCloud for the
     * gateway's token list.
     */
    public void connectDevice(String gatewayId, TokenListCallback callback) {
        if (!isModuleStarted()) {
            callbackWithError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }
        if (!hasAppCredentials()) {
            callbackWithError(ErrorConst.ERR_USDK_APPID_APPKEY_NULL, callback);
            return;
        }
        if (gatewayId == null || gatewayId.equals("")) {
            callbackWithError(ErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST, callback);
            return;
        }
        DeviceCloud.getInstance().listTokens(context, gatewayId, callback);
    }

    /**
     * Delivers the error on the main thread with a null list; a null callback is ignored without
     * posting.
     */
    public void callbackWithError(final ErrorConst errorConst, final TokenListCallback callback) {
        if (callback == null) {
            return;
        }
        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onResult(errorConst, null);
            }
        });
    }

    /**
     * 属性合并
     */
    private boolean mergeAttributes(HashMap<String, DeviceAttr> attrMap, List<DeviceAttr> attrs,
                                    HashMap<String, DeviceAttr> changedAttrs,
                                    boolean filterSubDevice) {
        // A null list changes nothing and returns false.
        if (attrs == null) {
            return false;
        }
        // Matched ignoring case, so with filterSubDevice true an incoming subdeviceList is skipped
        // too.
        String NAME_SUB_LIST = "subDeviceList";
        boolean changed = false;
        for (DeviceAttr nAttr : attrs) {
            // Entries without a name are skipped, since the name is the map key.
            if (nAttr == null || nAttr.getName() == null) {
                Logger2.warn("compareAttrMap error nAttr = %s", nAttr);
                continue;
            }
            if (filterSubDevice && nAttr.getName().equalsIgnoreCase(NAME_SUB_LIST)) {
                continue;
            }
            DeviceAttr oAttr = attrMap.get(nAttr.getName());
            // Example: with map {power: on} and incoming [power: off, mode: cool], power is
            // updated in place, mode is added, changedAttrs gets both copies and true is returned.
            // An incoming [power: on] alone returns false.
            DeviceAttr nDevAttr = new DeviceAttr(nAttr.getName(), nAttr.getValue());
            if (oAttr == null) {
                attrMap.put(nAttr.getName(), nDevAttr);
                changedAttrs.put(nDevAttr.getName(), nDevAttr);
            } else if (oAttr.getValue().equals(nDevAttr.getValue())) {
                continue;
            } else {
                changedAttrs.put(nDevAttr.getName(), nDevAttr);
                // The existing object is updated rather than replaced, so references already held
                // to it see the new value. changedAttrs gets a separate copy.
                oAttr.setValue(nDevAttr.getValue());
            }
            changed = true;
        }
        return changed;
    }

    public void disconnectDevice(final String devId, final OperationCallback callback) {
        // Runs on the MainDispatcher handler. The device is marked disconnected only when
        // checkDeviceStatus returns RET_USDK_OK, and the callback receives that status whatever it
        // is.
        Handler h = MainDispatcher.getInstance().getHandler();
        h.post(new Runnable() {
            @Override
            public void run() {
                ErrorConst ec = checkDeviceStatus(devId);
                if (ErrorConst.RET_USDK_OK == ec) {
                    BaseDevice device = devices.get(devId);
                    if (device != null) {
                        device.markDisconnected();
                    }
                }
                if (callback == null) {
                    Logger2.warn("disConnect callback is null,so give up this callback.");
                    return;
                }
                callbackWithError(ec, callback);
            }
        });
    }

    /**
     * 读取设备属性
     */
    public void readDeviceAttribute(final RequestSender sender, final String devId, final String name, final int timeout, final Trace trace,
                                    final ArrayList<Integer> subdeviceList, final AttributeCallback callback) {
        // One result holder is filled by whichever path completes and is read inside the posted
        // runnable.
        final AttrReadResult result = new AttrReadResult();
        // Each early failure posts its error code to the callback on the main thread and returns
        // before any request is built.
        if (!isModuleStarted()) {
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    result.errorCode = ErrorConst.ERR_MODULE_UNSTARTED;
                    if (callback != null) {
                        callback.onResult(result.errorCode, result.value);
                    } else {
                        Logger2.warn("readDeviceAttribute callback is null,so give up callback");
                    }
                }
            });
            return;
        }
        final BaseDevice device = devices.get(devId);
        if (device == null) {
            Logger2.error("readDeviceAttribute device not found in deviceMap ");
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    result.errorCode = ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
                    if (callback != null) {
                        callback.onResult(result.errorCode, result.value);
                    } else {
                        Logger2.warn("readDeviceAttribute callback is null,so give up callback");
                    }
                }
            });
            return;
        }
        // When the trace module is started, a trace with a non-empty traceId is required. When it
        // is not started, a null trace is accepted and no trace nodes are written.
        if (com.galdarix.uhome.trace.manager.TraceManager.getInstance().isModuleStarted() && (trace == null || TextUtils.isEmpty(trace.getTraceId()))) {
            Logger2.error("enable ditrace,but ditrace is null or traceId is null");
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    result.errorCode = ErrorConst.ERR_USDK_INVALID_PARAM;
                    if (callback != null) {
                        callback.onResult(result.errorCode, result.value);
                    } else {
                        Logger2.warn("readDeviceAttribute callback is null,so give up callback");
                    }
                }
            });
            return;
        }
        try {
            if (trace != null) {
                // The op node records the pipe type, the USDK span source and the protocol name
                // before the request goes out.
                DITraceNode traceNode = new DITraceNode("op", "readAttribute", devId, "0", UserSession.getInstance().getAccessToken());
                traceNode.add("pipe", String.valueOf(getPipeType()));
                traceNode.add("sys", com.galdarix.uhome.trace.manager.SpanSource.USDK.name());
                traceNode.add("prot", getProtocolName(device));
                trace.addDITraceNode(traceNode);
            }
            DeviceAttrReadReq gR = newAttrReadReq();
            gR.setNativeSender(sender);
            gR.setDevId(devId);
            gR.setName(name);
            gR.setTimeout(timeout);
            gR.setTraceId(trace == null ? null : trace.getTraceId());
            gR.setSubdeviceList(subdeviceList);
            // The timeout is passed both in the request and to RequestManager.
            RequestManager.getInstance().send(gR, timeout, new ResponseCallback() {
                @Override
                public void onResponse(BasicResp response) {
                    DeviceAttrReadResp resp = (DeviceAttrReadResp) response;
                    // The value is taken only on RET_USDK_OK. For ERR_USDK_INVALID_COMMAND, the
                    // response reason is attached as the second error id.
                    result.errorCode = ErrorConst.getErrorConstById(resp.getErrNo());
                    if (result.errorCode == ErrorConst.RET_USDK_OK) {
                        result.value = resp.getValue();
                    } else if (result.errorCode == ErrorConst.ERR_USDK_INVALID_COMMAND) {
                        result.errorCode.setSecondErrorId(resp.getReason());
                    }
                    if (trace != null) {
                        // A positive span adds a MODULE opack node with the response code and
                        // span. A USDK opack node with the error number is added in every case.
                        if (resp.getSpan() > 0) {
                            DITraceNode traceNode = new DITraceNode("opack", "readAttribute", devId, String.valueOf(resp.getCode()), UserSession.getInstance().getAccessToken());
                            traceNode.add("span", String.valueOf(resp.getSpan()) );
                            traceNode.add("sys", com.galdarix.uhome.trace.manager.SpanSource.MODULE.name());
                            traceNode.add("prot", getProtocolName(device));
                            trace.addDITraceNode(traceNode);
                        }
                        DITraceNode traceNode = new DITraceNode("opack", "readAttribute", devId, String.valueOf(resp.getErrNo()), UserSession.getInstance().getAccessToken());
                        traceNode.add("sys", com.galdarix.uhome.trace.manager.SpanSource.USDK.name());
                        traceNode.add("prot", getProtocolName(device));
                        trace.addDITraceNode(traceNode);
                    }
                    MainThreadExecutor.drain().enqueue(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(result.errorCode, result.value);
                            } else {
                                Logger2.warn("readDeviceAttribute callback is null,so give up callback");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any exception while tracing, building or sending the request is reported as
            // ERR_USDK_INVALID_PARAM.
            Logger2.error("tryReadDeviceAttr Error = %s", e.getMessage());
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    result.errorCode = ErrorConst.ERR_USDK_INVALID_PARAM;
                    if (callback != null) {
                        callback.onResult(result.errorCode, result.value);
                    } else {
                        Logger2.warn("readDeviceAttribute callback is null,so give up callback");
                    }
                }
            });
        }
    }

    /**
     * Posts the code to the callback on the main thread; a null callback is ignored without
     * posting.
     */
    public void callbackWithError(final ErrorConst errorConst, final OperationCallback callback) {
        if (callback == null) {
            return;
        }
        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    Logger2.warn("callbackWithError callback is null,so give up callback");
                    return;
                }
                callback.onResult(errorConst);
            }
        });
    }

    /**
     * 写入设备属性
     */
    public void writeDeviceAttribute(final RequestSender sender, final String devId, final String name, final String value,
                                     final int timeout, final Trace trace, final ArrayList<Integer> subdeviceList, final OperationCallback callback) {
        // Uses the same validation order as readDeviceAttribute, but failures go through
        // callbackWithError rather than a result holder.
        if (!isModuleStarted()) {
            callbackWithError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }
        final BaseDevice device = devices.get(devId);
        if (device == null) {
            Logger2.error("writeDeviceAttribute device not found in deviceMap ");
            callbackWithError(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND, callback);
            return;
        }
        if (com.galdarix.uhome.trace.manager.TraceManager.getInstance().isModuleStarted() && (trace == null || TextUtils.isEmpty(trace.getTraceId()))) {
            Logger2.error("enable ditrace,but ditrace is null or traceId is null");
            callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
            return;
        }
        try {
            if (trace != null) {
                DITraceNode traceNode = new DITraceNode("op", "writeAttribute", devId, "0", UserSession.getInstance().getAccessToken());
                traceNode.add("pipe", String.valueOf(getPipeType()));
                traceNode.add("sys", com.galdarix.uhome.trace.manager.SpanSource.USDK.name());
                traceNode.add("prot", getProtocolName(device));
                trace.addDITraceNode(traceNode);
            }

            DeviceAttrWriteReq gR = newAttrWriteReq();
            gR.setNativeSender(sender);
            gR.setDevId(devId);
            gR.setName(name);
            gR.setValue(value);
            gR.setTimeout(timeout);
            gR.setTraceId(trace == null ? null : trace.getTraceId());
            gR.setSubdeviceList(subdeviceList);
            RequestManager.getInstance().send(gR, timeout, new ResponseCallback() {
                @Override
                public void onResponse(BasicResp response) {
                    // The error code comes from the response. Trace nodes are written before the
                    // callback is posted.
                    BasicDeviceResp resp = (DeviceAttrWriteResp) response;
                    ErrorConst errorConst = ErrorConst.getErrorConstById(response.getErrNo());
                    if (errorConst == ErrorConst.ERR_USDK_INVALID_COMMAND) {
                        errorConst.setSecondErrorId(resp.getReason());
                    }
                    if (trace != null) {
                        if (resp.getSpan() > 0) {
                            DITraceNode traceNode = new DITraceNode("opack", "writeAttribute", devId, String.valueOf(resp.getCode()), UserSession.getInstance().getAccessToken());
                            traceNode.add("span", String.valueOf(resp.getSpan()));
                            traceNode.add("sys", com.galdarix.uhome.trace.manager.SpanSource.MODULE.name());
                            traceNode.add("prot", getProtocolName(device));
                            trace.addDITraceNode(traceNode);
                        }
                        DITraceNode traceNode = new DITraceNode("opack", "writeAttribute", devId, String.valueOf(response.getErrNo()), UserSession.getInstance().getAccessToken());
                        traceNode.add("sys", com.galdarix.uhome.trace.manager.SpanSource.USDK.name());
                        traceNode.add("prot", getProtocolName(device));
                        trace.addDITraceNode(traceNode);
                    }
                    callbackWithError(errorConst, callback);
                }
            });
        } catch (Exception e) {
            Logger2.error("writeDeviceAttribute Error = %s", e.getMessage());
            callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
        }
    }

    /**
     * 执行设备操作
     */
    public void execDeviceOperation(final RequestSender sender, final String devId, final String op, final List<OperationArg> args, final int timeout, final Trace trace, final OperationCallback callback) {
        // Validation order is module started, device registered, non-null args, then trace, and
        // the first failure is reported.
        if (!isModuleStarted()) {
            callbackWithError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }
        final BaseDevice device = devices.get(devId);
        if (device == null) {
            Logger2.error("execDeviceOperation device not found in deviceMap ");
            callbackWithError(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND, callback);
            return;
        }
        if (args == null) {
            Logger2.error("execDeviceOperation args is null ");
            callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
            return;
        }
        if (com.galdarix.uhome.trace.manager.TraceManager.getInstance().isModuleStarted() &&
                (trace == null || TextUtils.isEmpty(trace.getTraceId()))) {
            Logger2.error("enable ditrace,but ditrace is null or traceId is null");
            callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
            return;
        }
        try {
            if (trace != null) {
                DITraceNode traceNode = new DITraceNode("op", "executeOperation", devId, "0", UserSession.getInstance().getAccessToken());
                traceNode.add("pipe", String.valueOf(getPipeType()));
                traceNode.add("sys", com.galdarix.uhome.trace.manager.SpanSource.USDK.name());
                traceNode.add("prot", getProtocolName(device));
                trace.addDITraceNode(traceNode);
            }
            DeviceOperReq gR = newDeviceOperReq();
            gR.setNativeSender(sender);
            gR.setDevId(devId);
            gR.setOp(op);
            // Each OperationArg becomes an OperArgs with the same name and value, in order. An
            // empty list sends no arguments, as getAllProperty and getAllAlarm do.
            ArrayList<OperArgs> opArgs = new ArrayList<>(args.size());
            for (OperationArg arg : args) {
                opArgs.add(new OperArgs(arg.getName(), arg.getValue()));
            }
            gR.setArgs(opArgs);
            gR.setTimeout(timeout);
            gR.setTraceId(trace == null ? null : trace.getTraceId());
            RequestManager.getInstance().send(gR, timeout, new ResponseCallback() {
                @Override
                public void onResponse(BasicResp response) {
                    DeviceOperResp resp = (DeviceOperResp) response;
                    ErrorConst errorConst = ErrorConst.getErrorConstById(resp.getErrNo());
                    if (errorConst == ErrorConst.ERR_USDK_INVALID_COMMAND) {
                        errorConst.setSecondErrorId(resp.getReason());
                    }
                    // Here the callback is posted before the trace nodes are added, the reverse of
                    // writeDeviceAttribute.
                    callbackWithError(errorConst, callback);
                    if (trace != null) {
                        if (resp.getSpan() > 0) {
                            DITraceNode traceNode = new DITraceNode("opack", "executeOperation", devId, String.valueOf(resp.getCode()), UserSession.getInstance().getAccessToken());
                            traceNode.add("span", String.valueOf(resp.getSpan()));
                            traceNode.add("sys", com.galdarix.uhome.trace.manager.SpanSource.MODULE.name());
                            traceNode.add("prot", getProtocolName(device));
                            trace.addDITraceNode(traceNode);
                        }
                        DITraceNode traceNode = new DITraceNode("opack", "executeOperation", devId, String.valueOf(resp.getErrNo()), UserSession.getInstance().getAccessToken());
                        traceNode.add("sys", com.galdarix.uhome.trace.manager.SpanSource.USDK.name());
                        traceNode.add("prot", getProtocolName(device));
                        trace.addDITraceNode(traceNode);
                    }
                }
            });
        } catch (Exception e) {
            Logger2.error("execDeviceOperation Error = %s", e.getMessage());
            callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
        }
    }

    /**
     * Maps the pipe type to a trace protocol name: 1 gives mqtt, and 2 gives coap for DEV_PROT_STD
     * devices and uwt for others. Any other value gives local, so with the base getPipeType of 0
     * every device reports local.
     */
    public String getProtocolName(final BaseDevice device) {
        String prot = "local";
        if (1 == getPipeType()) {
            prot = "mqtt";
        } else if (2 == getPipeType()) {
            if (device.getProtocol() == DevProtocol.DEV_PROT_STD) {
                prot = "coap";
            } else {
                prot = "uwt";
            }
        }
        return prot;
    }

    /**
     * The base value 0 selects the local protocol name. An override changes both the pipe trace
     * field and the result of getProtocolName.
     */
    public int getPipeType() {
        return 0;
    }

    /**
     * 读取设备属性
     */
    public abstract void readDeviceAttribute(String devId, String name, int timeout, Trace trace,
                                             ArrayList<Integer> subdeviceList, AttributeCallback callback);

    /**
     * 写入设备属性
     */
    public abstract void writeDeviceAttribute(String devId, String name, String value, int timeout, Trace trace,
                                              ArrayList<Integer> subdeviceList, OperationCallback callback);

    /**
     * 执行设备操作
     */
    public abstract void execDeviceOperation(String devId, String op, ArrayList<OperationArg> args, int timeout,
                                             Trace trace, OperationCallback callback);

    /**
     * 通道是否可用
     */
    public abstract boolean isChannelAvailable(int channelId);

    /**
     * 创建子设备
     */
    public abstract BaseDevice createSubDevice(BaseDevice parnet, int id);

    /**
     * 检查设备状态
     */
    public abstract ErrorConst checkDeviceStatus(String devId);

    /**
     * 模块是否可以使用
     */
    public abstract boolean isModuleStarted();
}
