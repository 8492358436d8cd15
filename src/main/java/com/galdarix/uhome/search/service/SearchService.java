/*
 * Keeps an in-memory table of devices reported by the native search layer, keyed by device id, and
 * tells registered SearchListener objects about additions, updates and removals. Device events
 * enter through deviceListener, which the constructor registers with NativeEventDispatcher. Each
 * first sighting is retained once in DeviceManager, and each removal releases that retain.
 * startService and stopNativeService run the synchronized tryStart and tryStop inside a
 * BackgroundTask and pass the resulting ErrorConst to the caller; a successful stop also empties
 * the table. initialize needs the SdkConfig context and registers a connectivity receiver, which
 * stopService unregisters.
 */
package com.galdarix.uhome.search.service;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.uhome.base.api.DeviceInfo2;
import com.galdarix.uhome.base.api.DeviceManager;
import com.galdarix.uhome.base.api.DeviceType2;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.search.api.SearchListener;
import com.galdarix.uhome.search.callback.NativeDeviceCallback;
import com.galdarix.uhome.search.callback.NativeEventDispatcher;
import com.galdarix.uhome.search.json.SearchProtocol;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SearchService {

    /**
     * InstanceHolder's static initializer builds the single instance, so the constructor's
     * registrations run once, on the first call.
     */
    public static SearchService getInstance() {
        return InstanceHolder.getInstance();
    }

    private SearchController nativeService = SearchController.getInstance();
    /**
     * True from a native start that returned 0 until a native stop returns 0; it is written only
     * inside the synchronized tryStart and tryStop.
     */
    private boolean running;

    /**
     * Synchronized so two overlapping start requests cannot both reach the native start: the
     * second caller sees running already true and gets RET_USDK_OK with no second native call.
     */
    private synchronized ErrorConst tryStart() {
        ErrorConst errorConst;
        if (running) {
            Logger2.debug("SearchService tryStartService already running");
            errorConst = ErrorConst.RET_USDK_OK;
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            // 耗时操作不能在 UI 线程执行, 直接返回错误码.
            Logger2.error("tryStartService error, this thread is UI Thread!");
            errorConst = ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        } else {
            Logger2.debug("SearchService tryStartService");
            int ret = nativeService.startSearch();
            // Native result codes map to ErrorConst through getErrorConstById, and only 0 marks
            // the service as running.
            running = ret == 0;
            Logger2.debug("SearchService tryStartService ret %d.", ret);
            errorConst = ErrorConst.getErrorConstById(ret);
        }
        return errorConst;
    }

    private synchronized ErrorConst tryStop() {
        ErrorConst errorConst;
        if (running) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // 耗时操作不能在 UI 线程执行, 直接返回错误码.
                Logger2.error("tryStopService error, this thread is UI Thread!");
                errorConst = ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
            } else {
                Logger2.debug("SearchService tryStopService");
                int ret = nativeService.stopSearch();
                Logger2.debug("SearchService tryStopService ret %d.", ret);
                // This is the reverse of tryStart: a return of 0 clears the flag, while any other
                // code leaves running true, so a later stop tries the native call again.
                running = ret != 0;
                errorConst = ErrorConst.getErrorConstById(ret);
            }
        } else {
            Logger2.debug("SearchService tryStopService already not running");
            errorConst = ErrorConst.RET_USDK_OK;
        }
        return errorConst;
    }

    /**
     * Keyed by DeviceInfo2.getDevId. Each update replaces an entry whole, and a successful native
     * stop empties the map.
     */
    private ConcurrentHashMap<String, DeviceInfo2> deviceMap;

    /**
     * Guarded by synchronizing on the list itself. Callbacks run while that lock is held, so a
     * listener that adds or removes listeners from inside a callback changes the list during the
     * for-each and gets ConcurrentModificationException.
     */
    private List<SearchListener> listeners;

    public NativeDeviceCallback deviceListener = new NativeDeviceCallback() {

        @Override
        public void onDeviceUpdate(DeviceInfo2 device) {
            /*
             * 设备信息更新
             */
            device.setAppProtocolType(SdkInfo.getInstance().getAppProtocol(device.getUplusId()));
            // The protocol type is set before the device is stored, so listeners receive it
            // already filled in.
            handleDeviceUpdate(device);
        }

        @Override
        public void onDeviceDelete(String devId, int type) {
            Logger2.debug("notifyDeviceDelete mDeviceMap remove deviceId: " + devId);
            // removeDevice ignores ids that are not in the table, so there is no release without a
            // matching retain.
            removeDevice(devId, type);
        }

    };

    /**
     * The first sighting of a devId goes through addDevice. Later sightings replace the stored
     * device and fire onDeviceUpdated.
     */
    private void handleDeviceUpdate(DeviceInfo2 device) {
        DeviceInfo2 last = deviceMap.get(device.getDevId());
        if (last == null) {
            Logger2.debug("handleDeviceUpdate mDeviceMap add deviceinfo: " + device);
            addDevice(device);
        } else {
            Logger2.debug("handleDeviceUpdate mDeviceMap update deviceinfo: " + device);
            // Updates do not retain again; each device id holds one retain, taken in addDevice.
            deviceMap.put(device.getDevId(), device);
            synchronized (listeners) {
                for (SearchListener listener : listeners) {
                    listener.onDeviceUpdated(device);
                }
            }
        }
    }

    /**
     * Stores the device, retains it, then notifies, so a listener that calls getDevice from
     * onDeviceAdded finds the device.
     */
    private void addDevice(DeviceInfo2 new_device) {
        deviceMap.put(new_device.getDevId(), new_device);
        // 触发设备被动发现的同时, 被 search 模块内部持有设备一次, 即 retain 一次
        DeviceManager.getInstance().retainDevice(new_device.getDevId());

        synchronized (listeners) {
            for (SearchListener listener : listeners) {
                listener.onDeviceAdded(new_device);
            }
        }
    }

    /**
     * Listeners are told before releaseDevice runs, so they receive the device while this module
     * still retains it. The type value is passed through to onDeviceRemoved unchanged.
     */
    private void removeDevice(String deviceId, int type) {
        // 从本地缓存设备列表中删除该设备
        DeviceInfo2 lost_devinfo = deviceMap.remove(deviceId);
        if (lost_devinfo == null) {
            Logger2.debug("device %s not found ,so ignore notifyDeviceDelete", deviceId);
            return;
        }

        // 通知更新后设备列表
        synchronized (listeners) {
            for (SearchListener listener : listeners) {
                listener.onDeviceRemoved(lost_devinfo, type);
            }
        }
        // 对应被动发现的时候的 DeviceManager, retainDevice()
        DeviceManager.getInstance().releaseDevice(lost_devinfo.getDevId());
    }

    /**
     * Reached only through InstanceHolder. The device map is created before the native callback is
     * registered, so early updates have a place to be stored.
     */
    private SearchService() {
        // 注册协议
        SearchProtocol.register();
        deviceMap = new ConcurrentHashMap<>();
        // 监听
        NativeEventDispatcher.getInstance().registerCallback(deviceListener);
        listeners = new ArrayList<>(3);
    }

    /**
     * 初始化搜索服务
     * @param callback 结果回调
     */
    public void initialize(final OperationCallback callback) {
        // Without a context from SdkConfig, the callback gets ERR_INTERNAL and no receiver is
        // registered.
        Context context = SdkConfig.getInstance().getContext();
        if (context != null) {
            // Repeated initialize calls register at most one receiver, because
            // registerConnectivityReceiver returns early while one is kept.
            registerConnectivityReceiver(context);
            callback.onResult(ErrorConst.RET_USDK_OK);
        } else {
            Logger2.debug("SearchService please call init before startService ");
            callback.onResult(ErrorConst.ERR_INTERNAL);
        }
    }

    public void release() {
    }

    /**
     * 获取指定设备信息
     * @param deviceId 设备ID
     * @return 返回设备信息, 如果该设备不存在, 则返回 null
     */
    public DeviceInfo2 getDevice(String deviceId) {
        // Null and empty ids both return null before any scan.
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }

        // Walks every cached value and compares getDevId, rather than looking up the map key.
        for (DeviceInfo2 device : deviceMap.values()) {
            if (deviceId.equals(device.getDevId())) {
                return device;
            }
        }
        return null;
    }

    /**
     * 获取设备列表
     * @param types 设备类型列表
     * @return 返回设备列表
     */
    public ArrayList<DeviceInfo2> getDevices(ArrayList<DeviceType2> types) {
        // Builds a new list on each call, so changes to it do not touch the cache.
        ArrayList<DeviceInfo2> list = new ArrayList<>();
        // A null list, or one that holds ALL_TYPE, returns every cached device. Otherwise a device
        // is kept only if it has a non-null type found in types. For example, types [A] with
        // cached devices of types A, B and null yields only the A device.
        if (null == types || types.contains(DeviceType2.ALL_TYPE)) {
            list.addAll(deviceMap.values());
        } else {
            for (DeviceInfo2 device : deviceMap.values()) {
                if (null != device) {
                    if (null != device.getDeviceType()) {
                        if (types.contains(device.getDeviceType())) {
                            list.add(device);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 启动搜索服务
     * @param callback 结果回调
     */
    public void startService(final OperationCallback callback) {
        // The callback may be null; in that case the result is only logged.
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public void onPostExecute(ErrorConst result) {
                if (callback == null) {
                    Logger2.info("startService callback is null,so give up this callback.");
                } else {
                    callback.onResult(result);
                }
            }

            @Override
            public ErrorConst doInBackground2(Void... params) {
                // tryStart returns the main-thread error when it runs on the main looper, so this
                // step must run off that thread to reach the native start.
                return tryStart();
            }
        }.execute();
    }

    /**
     * 停止搜索服务
     * @param callback 结果回调
     */
    public void stopService(final OperationCallback callback) {
        Context context = SdkConfig.getInstance().getContext();
        // With no context, or with the service not running, the callback gets RET_USDK_OK at once
        // and the native layer is not called.
        if (context == null || running == false) {
            if (callback != null) {
                callback.onResult(ErrorConst.RET_USDK_OK);
            }
            Logger2.debug("stopService service not running");
        } else {
            stopNativeService(callback);
            // The receiver is unregistered as soon as the stop task is queued, before its result
            // is known. Clearing mNetReceiver lets the next initialize register a new receiver.
            NetworkChangeReceiver mNetRec = mNetReceiver;
            if (mNetRec != null) {
                context.unregisterReceiver(mNetRec);
                mNetReceiver = null;
            }
        }
    }

    /**
     * 停止搜索服务, 停止完成后重新启动
     */
    public void stopServiceSilently() {
        // Restarts whatever the stop result was. It passes a null callback, so the start result is
        // only logged, and the connectivity receiver stays registered.
        stopNativeService(new OperationCallback() {

            @Override
            public void onResult(ErrorConst errorConst) {
                startService(null);
            }
        });
    }

    /**
     * Any result other than RET_USDK_OK leaves the device table and its retains unchanged; the
     * callback still receives the result.
     */
    public void stopNativeService(final OperationCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public void onPostExecute(ErrorConst result) {
                if (ErrorConst.RET_USDK_OK == result) {
                    // The keys are copied first, so removeDevice can delete entries while the loop
                    // walks a fixed list. Each removal notifies listeners and releases the retain.
                    ArrayList<String> keyList = new ArrayList<>(
                            ((AbstractMap<String, DeviceInfo2>) deviceMap).keySet());
                    for (String key : keyList) {
                        Logger2.debug("stopNativeService mDeviceMap remove deviceId: " + key);
                        // 停止成功后移除已发现的设备
                        removeDevice(key, 65537);
                    }
                }
                if (callback == null) {
                    Logger2.info("stopService callback is null,so give up this callback.");
                } else {
                    callback.onResult(result);
                }
            }

            @Override
            public ErrorConst doInBackground2(Void... params) {
                return tryStop();
            }
        }.execute();
    }

    /**
     * Set when registerConnectivityReceiver registers a receiver and cleared when stopService
     * unregisters it.
     */
    private NetworkChangeReceiver mNetReceiver;

    /**
     * Creates and registers a receiver only when none is currently kept in mNetReceiver.
     */
    private void registerConnectivityReceiver(Context context) {
        if (mNetReceiver != null) {
            return;
        }
        mNetReceiver = new NetworkChangeReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered only for ConnectivityManager.CONNECTIVITY_ACTION broadcasts.
        context.registerReceiver(mNetReceiver, mFilter);
    }

    /**
     * 设置搜索结果监听器
     * @param listener 监听器
     */
    public void addListener(SearchListener listener) {
        // Duplicates are allowed, so a listener added twice is called twice for each event.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听器
     * @param listener 要移除的监听器
     */
    public void removeListener(SearchListener listener) {
        // ArrayList.remove drops only the first occurrence of a listener that was added twice.
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first loaded, which the JVM does once under its
         * class-initialization lock.
         */
        private static SearchService INSTANCE = new SearchService();

        private InstanceHolder() {
        }

        public static SearchService getInstance() {
            return INSTANCE;
        }
    }

}
