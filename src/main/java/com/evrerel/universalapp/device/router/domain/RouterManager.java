/*
 * Keeps a singleton cache of router names and of each router's device list, filled from the
 * network, and runs a 20-second polling loop that refreshes one router's device cache while any
 * caller still wants it. Every network path first fetches an API key with getApiKey2 and then
 * calls the endpoint with it. Only the code "1000000" updates a cache, and that write happens
 * under the instance lock. Polling is counted through speedPolicyKeys: startSpeedPolicy adds an
 * entry and starts the loop if none is live, and stopSpeedPolicy removes the entry and stops the
 * loop once the set is empty. getInstance registers the instance on the default EventBus, so Label
 * and DeviceNameChangedEvent posts reach the two onEvent handlers.
 */
package com.evrerel.universalapp.device.router.domain;

import android.text.TextUtils;

import router.wifi.settings.DeviceInfoList;
import app.event.DeviceNameChangedEvent;
import app.event.TagHolder;
import app.event2.Label;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.device.router.http.RouterRemoteDataSource;
import com.evrerel.universalapp.device.router.model.RouterDeviceInfo;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouterManager {

    /**
     * Entries are finishKey+key strings, one for each distinct pair that asked for polling. The
     * loop keeps running while this set is non-empty.
     */
    private volatile Set<String> speedPolicyKeys = new HashSet<>();
    /**
     * Stays null until fetchRouterNames first succeeds, so getCachedRouterNames returns null, not
     * an empty list, before then.
     */
    private List<String> routerList = null;
    /**
     * Maps a router key to its device list. It is read and written only under the instance lock.
     */
    private Map<String, DeviceInfoList> deviceCache = new HashMap<>();
    /**
     * Holds keys taken from Label events. isFinished and clearFinished read and change it without
     * taking the lock.
     */
    private Set<String> finishedRouters = new HashSet<>();
    private static RouterManager instance;
    /**
     * A non-null value means a polling subscription is live. tryStartSpeedPolicy checks it to
     * avoid starting a second loop.
     */
    private Disposable speedPolicyDisposable = null;

    private RouterRemoteDataSource remoteDataSource;
    private EventBus eventBus;

    /**
     * The constructor does not register on EventBus. getInstance does that, so instances built any
     * other way would not receive events.
     */
    private RouterManager() {
        remoteDataSource = new RouterRemoteDataSource();
        eventBus = EventBus.getDefault();
    }

    /**
     * With force false, the loop is disposed only when no keys remain. Setting the field to null
     * lets a later tryStartSpeedPolicy start a fresh loop.
     */
    private synchronized void tryStopSpeedPolicy(boolean force) {
        log("tryStopSpeedPolicy");
        if ((force || speedPolicyKeys.size() == 0)) {
            log("tryStopSpeedPolicy --> is stoped");
            if (speedPolicyDisposable != null && !speedPolicyDisposable.isDisposed()) {
                speedPolicyDisposable.dispose();
            }
            speedPolicyDisposable = null;
        }
    }

    /**
     * Serializable value holder. Every field starts as an empty string, so the getters return null
     * only if a setter was given null. version can be set only through its setter.
     */
    public static class RouterModelInfo implements Serializable {
        public RouterModelInfo() {

        }

        public RouterModelInfo(String icon, String name, String type) {
            this.icon = icon;
            this.name = name;
            this.type = type;
        }

        private String icon = "";
        private String name = "";
        private String type = "";
        private String version = "";

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "RouterModelInfo{" +
                "icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                '}';
        }
    }

    /**
     * Creates the instance lazily under the class lock. The isRegistered check keeps EventBus
     * registration to a single call for the instance.
     */
    public static synchronized RouterManager getInstance() {
        if (instance == null) {
            instance = new RouterManager();
            if (instance.eventBus != null && ! instance.eventBus.isRegistered(instance)) {
                instance.eventBus.register(instance);
            }
        }
        return instance;
    }

    private void logWithKey(String tag, String key) {
        // the key itself is a secret, only its presence is logged
        log(tag + ", apikty = " + (TextUtils.isEmpty(key) ? "empty" : "***"));
    }

    /**
     * On a miss it inserts an empty DeviceInfoList, so even reads add map entries. Every caller
     * shown holds the instance lock.
     */
    private DeviceInfoList getOrCreateCache(String key) {
        DeviceInfoList deviceInfoList = deviceCache.get(key);
        if (deviceInfoList == null) {
            deviceInfoList = new DeviceInfoList();
            deviceCache.put(key, deviceInfoList);
        }
        return deviceInfoList;
    }

    /**
     * Every message is logged at error level under the class's simple name.
     */
    private void log(String msg) {
        TagLogger.getLogger(RouterManager.class.getSimpleName()).error(" routerManager : " + msg);
    }

    /**
     * The loop starts only if at least one key is registered and no loop is live. Only the key
     * passed here is polled, even if later calls register other keys. interval emits first after
     * 20 seconds, not at once, and each tick fetches a new API key before requesting the device
     * list.
     */
    private synchronized void tryStartSpeedPolicy(final String key) {
        if (speedPolicyKeys.size() != 0 && speedPolicyDisposable == null) {
            Observable
                .interval(20000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<CommonHttpResult<List<RouterDeviceInfo>>>>() {
                    @Override
                    public ObservableSource<CommonHttpResult<List<RouterDeviceInfo>>> apply(@NonNull Long times) throws Exception {
                        log("tryStartSpeedPolicy --> time = " + System.currentTimeMillis() + " , times = " + times);
                        return
                            remoteDataSource
                                .getApiKey2()
                                .flatMap(new Function<CommonHttpResult<String>, ObservableSource<CommonHttpResult<List<RouterDeviceInfo>>>>() {
                                    @Override
                                    public ObservableSource<CommonHttpResult<List<RouterDeviceInfo>>> apply(@NonNull CommonHttpResult<String> stringCommonHttpResult) throws Exception {
                                        String apiKey = stringCommonHttpResult.getData();
                                        logWithKey("tryStartSpeedPolicy", apiKey);
                                        // The error passes through both flatMaps to onError and
                                        // ends the whole interval stream, not just this tick.
                                        if (apiKey == null || "".equals(apiKey)) {
                                            return Observable.error(new IllegalArgumentException("apikey is empty"));
                                        } else {
                                            return remoteDataSource.getDeviceList(apiKey, key);
                                        }
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<RouterDeviceInfo>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        log("tryStartSpeedPolicy --> onSubscribe");
                        // In RxJava onSubscribe runs inside subscribe(), which is still within
                        // this synchronized method. The field is therefore set before the lock is
                        // released, and a concurrent start sees a live loop.
                        speedPolicyDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull CommonHttpResult<List<RouterDeviceInfo>> commonHttpResult) {
                        log("tryStartSpeedPolicy --> subscribe --> onNext");
                        // Other codes leave the cached list and its loaded flag as they were.
                        if ("1000000".equals(commonHttpResult.getCode())) {
                            synchronized (RouterManager.this) {
                                DeviceInfoList deviceInfoList = getOrCreateCache(key);
                                deviceInfoList.getDevices().clear();
                                deviceInfoList.getDevices().addAll(commonHttpResult.getData());
                                deviceInfoList.setDevicesLoaded(true);
                            }
                            //通知刷新
                            EventBus.getDefault().post(new TagHolder(key));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        log("tryStartSpeedPolicy --> subscribe --> onError");
                        synchronized (RouterManager.this) {
                            // The stream is terminated, so nulling the field lets it restart.
                            // speedPolicyKeys is left as is, and polling resumes only on the next
                            // startSpeedPolicy call.
                            speedPolicyDisposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        log("tryStartSpeedPolicy --> subscribe --> onComplete");
                    }
                });

        }
    }

    /**
     * Returns a copy, so callers cannot change the cached list.
     */
    public synchronized List<String> getCachedRouterNames() {
        if (routerList != null) {
            return new ArrayList<>(routerList);
        } else {
            return null;
        }
    }

    /**
     * Null or empty keys are ignored.
     */
    public synchronized void removeCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        deviceCache.remove(key);
    }

    /**
     * For example, finishKey "A" and key "r1" store "Ar1". Since this is a set, starting the same
     * pair twice stores one entry, and one stop removes it. A null finishKey becomes "null" in the
     * concatenation.
     */
    public synchronized void startSpeedPolicy(String finishKey, final String key) {
        if (key == null) {
            return;
        }
        speedPolicyKeys.add(finishKey + key);
        tryStartSpeedPolicy(key);
    }

    public SmartHomeDevice findDeviceById2(String deviceId) {
        return SmartHomeModuleInterface.getInstance().findDeviceById(deviceId);
    }

    /**
     * Never emits an error. An empty API key or any thrown error becomes a result with code
     * "failed". Success replaces routerList's contents in place, and failure keeps the previous
     * list. There is no observeOn, so the map runs on whatever thread the remote source emits on.
     */
    public Observable<CommonHttpResult<List<String>>> fetchRouterNames() {
        return remoteDataSource
            .getApiKey2()
            .flatMap(new Function<CommonHttpResult<String>, ObservableSource<CommonHttpResult<List<String>>>>() {
                @Override
                public ObservableSource<CommonHttpResult<List<String>>> apply(@NonNull CommonHttpResult<String> stringCommonHttpResult) throws Exception {
                    String apiKey = stringCommonHttpResult.getData();
                    // A fabricated result is used here instead of an error, so this case passes
                    // through map. map ignores it because the code is not "1000000".
                    if (apiKey == null || "".equals(apiKey)) {
                        CommonHttpResult<List<String>> res = new CommonHttpResult<>();
                        res.setCode("failed");
                        res.setMessage("fail");
                        return Observable.just(res);
                    } else {
                        return
                            remoteDataSource
                                .getSecurityApList(apiKey);
                    }
                }
            })
            .map(new Function<CommonHttpResult<List<String>>, CommonHttpResult<List<String>>>() {
                @Override
                public CommonHttpResult<List<String>> apply(CommonHttpResult<List<String>> listCommonHttpResult) throws Exception {
                    if ("1000000".equals(listCommonHttpResult.getCode())) {
                        synchronized (RouterManager.this) {
                            if (routerList == null) {
                                routerList = new ArrayList<>();
                            } else {
                                routerList.clear();
                            }
                            // null data still counts as success and leaves routerList empty rather
                            // than null.
                            if (listCommonHttpResult.getData() != null) {
                                routerList.addAll(listCommonHttpResult.getData());
                            }
                        }
                    }
                    return listCommonHttpResult;
                }
            })
            .onErrorReturn(new Function<Throwable, CommonHttpResult<List<String>>>() {
                @Override
                public CommonHttpResult<List<String>> apply(@NonNull Throwable throwable) throws Exception {
                    CommonHttpResult<List<String>> res = new CommonHttpResult<>();
                    res.setCode("failed");
                    res.setMessage("fail");
                    return res;
                }
            });
    }

    /**
     * The finishKey+key string must match the one given to startSpeedPolicy. A different finishKey
     * removes nothing, and polling keeps running.
     */
    public synchronized void stopSpeedPolicy(String finishKey, final String key) {
        if (key == null) {
            return;
        }
        speedPolicyKeys.remove(finishKey + key);
        tryStopSpeedPolicy(false);
    }

    /**
     * Runs on the main thread. It updates and saves the description only when the device is found
     * and the new name is non-null.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceNameChangedEvent event) {
        String deviceId = event.getDeviceId();
        String devName = event.getDesc();
        SmartHomeDevice userDevice = findDeviceById2(deviceId);
        if (userDevice != null && devName != null) {
            userDevice.setDesc(devName);
            if (SmartHomeModuleInterface.getInstance() != null) {
                SmartHomeModuleInterface.getInstance().updateDeviceInfo(userDevice);
            }
        }
    }

    /**
     * The label text is used both as the finished marker and as the device-cache key to drop. The
     * next getCachedDevices for that key returns an empty list.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onEvent(Label label) {
        String finishKey = label.getLabel();
        if (TextUtils.isEmpty(finishKey)) {
            return;
        }
        log("getRouterList --> FinishHyRouterEvent = ");
        finishedRouters.add(finishKey);
        removeCache(finishKey);
    }

    /**
     * Errors, including an empty API key, skip the map and become a "failed" result with the cache
     * untouched. The map runs on the main thread because of the preceding observeOn.
     */
    public Observable<CommonHttpResult<List<RouterDeviceInfo>>> getDeviceList(final String key) {
        return
            remoteDataSource
                .getApiKey2()
                .flatMap(new Function<CommonHttpResult<String>, ObservableSource<CommonHttpResult<List<RouterDeviceInfo>>>>() {
                    @Override
                    public ObservableSource<CommonHttpResult<List<RouterDeviceInfo>>> apply(@NonNull CommonHttpResult<String> stringCommonHttpResult) throws Exception {
                        String apiKey = stringCommonHttpResult.getData();
                        logWithKey("getDeviceList", apiKey);
                        if (apiKey == null || "".equals(apiKey)) {
                            return Observable.error(new IllegalArgumentException("apikey is empty"));
                        } else {
                            return remoteDataSource.getDeviceList(apiKey, key);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CommonHttpResult<List<RouterDeviceInfo>>, CommonHttpResult<List<RouterDeviceInfo>>>() {
                    @Override
                    public CommonHttpResult<List<RouterDeviceInfo>> apply(@NonNull CommonHttpResult<List<RouterDeviceInfo>> listCommonHttpResult) throws Exception {
                        synchronized (RouterManager.this) {
                            DeviceInfoList deviceInfoList = getOrCreateCache(key);
                            // The cache is cleared before the code is checked. A non-success
                            // response therefore empties the device list but leaves the loaded
                            // flag at its previous value.
                            deviceInfoList.getDevices().clear();
                            log("getDeviceList --> cache map." + listCommonHttpResult.getCode());
                            if ("1000000".equals(listCommonHttpResult.getCode())) {
                                deviceInfoList.getDevices().addAll(listCommonHttpResult.getData());
                                deviceInfoList.setDevicesLoaded(true);
                            }
                            return listCommonHttpResult;
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, CommonHttpResult<List<RouterDeviceInfo>>>() {
                    @Override
                    public CommonHttpResult<List<RouterDeviceInfo>> apply(@NonNull Throwable throwable) throws Exception {
                        CommonHttpResult<List<RouterDeviceInfo>> list = new CommonHttpResult<>();
                        list.setCode("failed");
                        list.setMessage("fail");
                        return list;
                    }
                });
    }

    /**
     * An empty key returns a new empty list without touching the cache. Otherwise a missing entry
     * is created and a copy of its devices is returned.
     */
    public synchronized List<RouterDeviceInfo> getCachedDevices(final String key) {
        if (TextUtils .isEmpty(key)) {
            return new ArrayList<>();
        } else {
            DeviceInfoList deviceInfoList = getOrCreateCache(key);
            return new ArrayList<>(deviceInfoList.getDevices());
        }
    }

    /**
     * Errors are replaced by a blank SmartHomeDevice, so subscribers never get onError and must
     * recognise the empty device themselves.
     */
    public Observable<SmartHomeDevice> fetchDevice(String userId) {
        return
            SmartHomeModuleInterface
                .getInstance()
                .getDeviceFromNetwork(userId)
                .onErrorReturn(new Function<Throwable, SmartHomeDevice>() {
                    @Override
                    public SmartHomeDevice apply(@NonNull Throwable throwable) throws Exception {
                        return new SmartHomeDevice();
                    }
                });
    }

    /**
     * True once a Label event with this key has arrived, and until clearFinished removes it.
     */
    public boolean isFinished(String key) {
        return finishedRouters.contains(key);
    }

    /**
     * After this call isFinished returns false for the key. The device cache dropped by the Label
     * event is not restored.
     */
    public void clearFinished(String key) {
        finishedRouters.remove(key);
    }
}
