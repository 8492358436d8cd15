/*
 * Keeps the app's in-memory cache of smart-home devices, split into the account's own devices and
 * shared devices, each guarded by its own read-write lock, and refreshes both from the cloud
 * service. Fetch methods subscribe to RxJava observables, rebuild the lists through one type
 * filter on success, then answer queued callbacks and post list events on the default EventBus.
 * Lookups read the cached lists, own devices first, and the two async finders fall back to a full
 * fetch on a miss. Per-brand XML models, instant-control properties, a timed refresh and token
 * logins are handled here too.
 */
package app.device.manager;

import android.content.Context;
import android.text.TextUtils;

import app.config3.AppConfig;
import app.download.task.DownloadManager;
import app.event2.BaseResultObserver;
import app.hardware.check.DeviceTypeCache;
import app.host.AppHost;
import app.camera.hemu.HeMuCameraController;
import app.log2.ThreadUtil;
import app.log2.TagLogger;
import app.login.LoginHandler;
import app.network.observer.ObserverTag;
import app.session.SessionStore;
import app.session2.AppSession;
import app.smarthome.control3.AnFangDeviceManager;
import app.smarthome.control3.DeviceGuideLauncher;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.GatewayManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.DeviceInfoCache;
import app.smarthome.util.SharedPrefsCache;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.user.UserInfo2;
import net.landevex.RequestTag;
import net.landevex.Status2;
import smarthome.hardware.store.SortOrderFileStore;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.login.LoginResultCallback;
import com.evrerel.universalapp.smarthome.ApiKeyLoginService;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.SmWrapperApiKeyEntity;
import com.evrerel.universalapp.smarthome.StringResultCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessActivity;
import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.manager.RouterApi;
import com.evrerel.universalapp.smarthome.http.model.GetPropertyListener;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.listener.SmartHomeOneDeviceListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.FinishEvent;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.MiguGetTokenListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.model.SmartHomePublicListener;
import com.evrerel.universalapp.smarthome.model.TokenPassIdModel;
import com.evrerel.universalapp.smarthome.model.XmlProperty;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * One shared instance serves the whole app through getInstance. The own and shared lists are
 * emptied and refilled in place rather than swapped for new objects, apart from the null guard in
 * fetchRemoteDeviceList, and no method here holds both list locks at the same time.
 */
public class SmartHomeDeviceManager {
    private static final TagLogger logger;
    private static SmartHomeDeviceManager instance;

    static {
        logger = TagLogger.getLogger("SmartHomeDeviceManager");
    }

    /**
     * Opaque version number kept for callers: only setListVersion writes it, clearData puts it
     * back to 0, and nothing in this class reads it except getListVersion.
     */
    private int listVersion;
    private EventBus eventBus;
    private RouterApi cloudService;
    private List<SmartHomeDevice> devices;
    /**
     * True while a fetchAllDevices request is in flight, so later calls only queue their listener.
     * Set back to false by takeDeviceListListeners, reset and clearData.
     */
    private boolean gettingAllDevices;
    /**
     * Guards devices only; sharedDevices has sharedLock. Lookups take the read lock, list rebuilds
     * and edits take the write lock.
     */
    private ReentrantReadWriteLock devicesLock;

    /**
     * Both are null when no timed refresh runs; startTimingRefresh sets them together and
     * stopTimingRefresh clears them together, both under the instance monitor.
     */
    private ScheduledExecutorService refreshExecutor;
    private ScheduledFuture refreshFuture;

    /**
     * Instant-control property per numeric device type, guarded by synchronizing on the map
     * itself. Only non-null properties are stored, and clearData does not empty it.
     */
    private HashMap<Integer, XmlProperty> propertyCache;
    /**
     * Callbacks waiting for the running fetchAllDevices request, answered and emptied in one batch
     * through takeDeviceListListeners.
     */
    private List<SmCallBackListener> deviceListListeners;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both passed the outer test from building two
     * instances.
     */
    public static SmartHomeDeviceManager getInstance() {
        if (instance == null) {
            synchronized (SmartHomeDeviceManager.class) {
                if (instance == null) {
                    instance = new SmartHomeDeviceManager();
                }
            }
        }
        return instance;
    }

    public static TagLogger getLogger() {
        return logger;
    }

    /**
     * Set once idCounters has been read from SortOrderFileStore for a logged-in account; clearData
     * sets it back to false so the next loadIdCounters reads the file again.
     */
    private boolean brandListLoaded;

    private DeviceApi localService;

    /**
     * Integer per string key, read from SortOrderFileStore; nextAvailableId takes the largest
     * value plus one.
     */
    private HashMap<String, Integer> idCounters;
    private List<SmartHomeDevice> sharedDevices;
    private ReentrantReadWriteLock sharedLock;
    /**
     * True while fetchRemoteDeviceList has a request in flight; its onSuccess and onFailed
     * handlers set it back to false.
     */
    private boolean remoteFetching;
    /**
     * Listeners queued for the running fetchRemoteDeviceList request; each handler copies and
     * empties the queue before calling them.
     */
    private List<SmartHomePublicListener> remoteListeners;

    /**
     * cloudService backs the list, single-device, rename, flag and delete requests; localService
     * is used only by setDeviceParameter. Lists and maps start empty and both locks exist from
     * here on, so every getter works before the first fetch.
     */
    private SmartHomeDeviceManager() {
        devices = new ArrayList<>();
        propertyCache = new HashMap<>();
        idCounters = new HashMap<>();
        sharedDevices = new ArrayList<>();
        brandListLoaded = false;
        deviceListListeners = new ArrayList<>();
        remoteFetching = false;
        remoteListeners = new ArrayList<>();
        eventBus = EventBus.getDefault();
        AppHost.getInstance();
        cloudService = new GatewayManagerImpl();
        localService = new DeviceManagerImpl();
        devicesLock = new ReentrantReadWriteLock();
        sharedLock = new ReentrantReadWriteLock();
    }

    /**
     * Removes the first own device whose id equals deviceId, under the write lock. The break right
     * after devices.remove is what keeps the iterator from throwing
     * ConcurrentModificationException on its next step. Shared devices are not touched.
     */
    private void removeDevice(String deviceId) {
        try {
            devicesLock.writeLock().lock();
            Iterator<SmartHomeDevice> iterator = devices.iterator();
            while (iterator.hasNext()) {
                SmartHomeDevice device = iterator.next();
                if (deviceId.equals(device.getId())) {
                    devices.remove(device);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }
    }

    /**
     * Returns the own devices whose new-device flag is set, in list order; shared devices are not
     * checked. fetchDeviceList acts on only the first one returned.
     */
    private List<SmartHomeDevice> collectNewDevices() {
        TagLogger.getLogger("SmartHomeDeviceManager").debug("getNewDevice: -----------------------------");
        List<SmartHomeDevice> newDevices = new ArrayList<>();
        for (SmartHomeDevice device : devices) {
            if (device.isNewDevice()) {
                newDevices.add(device);
            }
        }
        if (newDevices.size() > 0) {
            TagLogger.getLogger("SmartHomeDeviceManager").debug("getNewDeviceSuccess: -----------------------------" + newDevices.size());
        }
        return newDevices;
    }

    /**
     * Splits a fetched list into own and shared devices and refills both caches; null entries are
     * dropped. Example: with the type list loaded and guest mode off, a device whose type id the
     * cache does not know is dropped; the same device fetched before the type list loads is kept,
     * because typesLoaded is false.
     */
    private void updateDeviceLists(List<SmartHomeDevice> deviceList) {
        List<SmartHomeDevice> sharedList = new ArrayList<>();
        List<SmartHomeDevice> ownerList = new ArrayList<>();
        for (SmartHomeDevice device : deviceList) {
            if (device != null) {
                SmartHomeDeviceType deviceType = null;
                // Read once per device, so a type list that finishes loading partway through
                // changes the rule for the remaining devices.
                boolean typesLoaded = DeviceTypeCache.getInstance().isLoaded();
                if (typesLoaded) {
                    deviceType = DeviceTypeCache.getInstance().findDeviceType(device.getDeviceTypeId(), false);
                }
                // unknown device types are skipped once the type list is loaded, unless in guest mode
                if (AppConfig.guestMode || deviceType != null || !typesLoaded) {
                    if (device.isShared()) {
                        sharedList.add(device);
                    } else {
                        ownerList.add(device);
                    }
                }
            }
        }
        // The two lists are refilled one after the other under separate locks, so for a moment a
        // reader can see the new own devices next to the old shared ones.
        try {
            devicesLock.writeLock().lock();
            // Cleared even when ownerList is empty, so a response with no own devices empties the
            // cache instead of keeping the old entries.
            devices.clear();
            if (ownerList.size() > 0) {
                devices.addAll(ownerList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }
        try {
            sharedLock.writeLock().lock();
            sharedDevices.clear();
            if (sharedList.size() > 0) {
                sharedDevices.addAll(sharedList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sharedLock.writeLock().unlock();
        }
    }

    /**
     * Resolves the control model for a brand. Example: brandId abc and type 12 read <download
     * dir>/abc_control.xml with mode 1 if that file exists, else devicecontrol/abc_control.xml
     * with mode 2. Either argument empty logs an error and returns null.
     */
    private ControlModel loadControlModel(String brandId, String deviceTypeId) {
        if (TextUtils.isEmpty(brandId) || TextUtils.isEmpty(deviceTypeId)) {
            logger.error("设备厂商名称为" + brandId + "；deviceTypeId为" + deviceTypeId);
            return null;
        }
        String controlFilePath = DownloadManager.getDownloadDir() + "/" + brandId + "_control.xml";
        File file = new File(controlFilePath);
        if (file.exists()) {
            return DeviceInfoCache.getControlModel(deviceTypeId, controlFilePath, 1);
        } else {
            return DeviceInfoCache.getControlModel(deviceTypeId, "devicecontrol/" + brandId + "_control.xml", 2);
        }
    }

    /**
     * Same lookup as loadControlModel but for guide files: <download dir>/<brand>_guide.xml with
     * mode 1 when present, else deviceguide/<brand>_guide.xml with mode 2.
     */
    private GuideModel loadGuideModel(String brandId, String deviceTypeId) {
        if (TextUtils.isEmpty(brandId) || TextUtils.isEmpty(deviceTypeId)) {
            logger.error("设备厂商名称为" + brandId + "；deviceTypeId为" + deviceTypeId);
            return null;
        }
        String guideFilePath = DownloadManager.getDownloadDir() + "/" + brandId + "_guide.xml";
        File file = new File(guideFilePath);
        if (file.exists()) {
            return DeviceInfoCache.getGuideModel(deviceTypeId, guideFilePath, 1);
        } else {
            return DeviceInfoCache.getGuideModel(deviceTypeId, "deviceguide/" + brandId + "_guide.xml", 2);
        }
    }

    /**
     * Exact type match over own devices only, copied into a new list under the read lock; an
     * unknown type gives an empty list, never null.
     */
    public List<SmartHomeDevice> getDevicesByType(int deviceTypeId) {
        List<SmartHomeDevice> filtered = new ArrayList<>();
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (device.getDeviceTypeId() == deviceTypeId) {
                    filtered.add(device);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }
        return filtered;
    }

    public int getListVersion() {
        return listVersion;
    }

    /**
     * Drops both in-flight flags and every queued listener without calling them, but keeps the
     * cached devices. A request still running when this is called finds an empty queue when it
     * ends, so the dropped listeners never hear back.
     */
    public void reset() {
        gettingAllDevices = false;
        remoteFetching = false;
        deviceListListeners.clear();
        remoteListeners.clear();
    }

    /**
     * Delegates to AppHost.fetchApiKey; nothing is registered with this manager.
     */
    public void addSmartHomeListener(StringResultCallback callback) {
        AppHost.getInstance().fetchApiKey(callback);
    }

    public void setApiKey(String key) {
    }

    /**
     * Returns the manager to its starting state for a new account: empties both device lists and
     * idCounters, drops queued listeners and flags, zeroes listVersion and clears the
     * AppInfoManager list. propertyCache and a running timed refresh are left as they are.
     */
    public void clearData() {
        setApiKey("");
        if (devices != null) devices.clear();
        if (sharedDevices != null) sharedDevices.clear();
        if (idCounters != null) idCounters.clear();
        brandListLoaded = false;
        gettingAllDevices = false;
        remoteFetching = false;
        deviceListListeners.clear();
        remoteListeners.clear();
        listVersion = 0;
        AppInfoManager.getInstance().clearAppInfoList();
        logger.debug("sdk clear datas");
    }

    /**
     * Starts at most one periodic refresh: the guard returns while an executor or future exists,
     * and synchronized stops two callers from both passing it. Each tick refreshes only while
     * AppHost has a non-empty api key; once the key is empty the tick stops the timer.
     */
    public synchronized void startTimingRefresh(final Context context, final int interval) {
        logger.debug("startTimingRefreshDeviceList diaoyong,isRefreshNeed ? " + (refreshFuture != null || refreshExecutor != null));
        if (refreshFuture != null || refreshExecutor != null) {
            return;
        }
        logger.debug("startTimingRefreshDeviceList-------ok");
        Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                SmartHomeDeviceManager.getLogger().debug("startTimingRefreshDeviceList");
                String apiKey = AppHost.getInstance().getApiKey();
                if (!TextUtils.isEmpty(apiKey)) {
                    // Same path as a manual refresh with no listener and deleteOperation false, so
                    // list events and the new-device screen can follow any tick.
                    SmartHomeDeviceManager.getInstance().fetchDeviceList(null, false);
                } else {
                    // Runs on the executor's own thread; that works because cancel(false) does not
                    // interrupt the running task and shutdown lets it finish.
                    stopTimingRefresh();
                }
            }
        };
        refreshExecutor = Executors.newSingleThreadScheduledExecutor();
        // First run 10 seconds after start, then every interval seconds; for interval 60 the task
        // runs at 10, 70, 130 seconds and so on. The interval must be positive or
        // scheduleAtFixedRate throws IllegalArgumentException.
        refreshFuture = refreshExecutor.scheduleAtFixedRate(refreshTask, 10L, interval, TimeUnit.SECONDS);
    }

    /**
     * Does nothing unless both handles exist. Nulling them afterwards is what lets
     * startTimingRefresh build a new executor later.
     */
    public synchronized void stopTimingRefresh() {
        if (refreshExecutor == null || refreshFuture == null) return;
        refreshFuture.cancel(false);
        refreshExecutor.shutdown();
        refreshFuture = null;
        refreshExecutor = null;
    }

    /**
     * Returns null when the type has no brand; unlike getControlModel there is no fallback to the
     * brand named all.
     */
    public GuideModel getGuideModel(String deviceTypeId) {
        String brandId = getBrandId(deviceTypeId);
        if (TextUtils.isEmpty(brandId)) return null;
        return loadGuideModel(brandId, deviceTypeId);
    }

    /**
     * Moves every own device in the given room to room id -1, under the write lock; shared devices
     * keep their room.
     */
    public void clearRoomId(int roomId) {
        try {
            devicesLock.writeLock().lock();
            for (int i = 0; i < devices.size(); i++) {
                if (roomId == devices.get(i).getRoomId()) {
                    SmartHomeDevice device = devices.get(i);
                    device.setRoomId(-1);
                    devices.set(i, device);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }
    }

    /**
     * Reads idCounters from SortOrderFileStore the first time it is called with a non-empty login
     * account, then returns that same map until clearData. With no account yet it returns the
     * current map and tries the file again next call. If the store returned null, each later call
     * gets a new empty map.
     */
    public HashMap<String, Integer> loadIdCounters() {
        if (idCounters != null) {
            if (!brandListLoaded) {
                String account = UserInfo2.getInstance().getLoginAccount();
                if (!TextUtils.isEmpty(account)) {
                    idCounters = new SortOrderFileStore().loadSortOrder();
                    brandListLoaded = true;
                }
            }
            return idCounters;
        }
        return new HashMap<>();
    }

    /**
     * On a cache hit the listener runs at once on the caller's thread; on a miss the model is
     * loaded on a ThreadUtil worker and the listener runs there. A null property is not cached, so
     * the next call loads again; two misses at once both load and the later put wins.
     */
    public void fetchDeviceProperty(int deviceType, GetPropertyListener listener) {
        XmlProperty cached = getCachedProperty(deviceType);
        if (cached != null) {
            listener.getDeviceProperty(cached);
        } else {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    DeviceModel model = SmartHomeDeviceManager.getInstance().getDeviceModel(deviceType);
                    if (model == null) {
                        listener.getDeviceProperty(null);
                        return;
                    }
                    XmlProperty prop = model.getDeviceInstantControlProperty();
                    if (prop != null) {
                        synchronized (propertyCache) {
                            propertyCache.put(deviceType, prop);
                        }
                    }
                    listener.getDeviceProperty(prop);
                }
            });
        }
    }

    /**
     * Case-sensitive exact id match over own devices only; findDeviceInCache also ignores case and
     * searches shared devices and cameras.
     */
    public SmartHomeDevice getDeviceById(String deviceId) {
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (device.getId().equals(deviceId)) {
                    return device;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Shares one request among callers. While a request is in flight the queue holds at least one
     * listener, so the size check queues this one and the flag check returns; otherwise the flag
     * is set and the listener starts a new queue. Results are observed on the io scheduler, so
     * listeners and events run on a background thread, unlike fetchDeviceList.
     */
    public synchronized void fetchAllDevices(final SmCallBackListener listener) {
        logger.debug("sdk 开始准备拉取设备列表update data");
        if (deviceListListeners != null && deviceListListeners.size() > 0) {
            logger.debug("sdk getDeviceListListener is not null update data");
            deviceListListeners.add(listener);
        }
        if (gettingAllDevices) {
            logger.debug("sdk isGettingAllDeviceList is true return update data");
            return;
        }
        logger.debug("sdk 开始拉取设备列表update data");
        gettingAllDevices = true;
        deviceListListeners.add(listener);
        ObserverTag retryTag = new ObserverTag.Builder().setRetryText("/espapi/cloud/json/devices").build();
        cloudService.getFilteredDevices(true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(true, retryTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> deviceList, String requestId) {
                        // Cleared in takeDeviceListListeners before listeners run so a listener can
                        // start a fresh fetch.
                        getLogger().debug("getDeviceList new success----------------------> " + (deviceList == null ? -1 : deviceList.size()));
                        // The cache is rebuilt before any listener runs, so a listener such as the
                        // one in findDeviceByIdAsync finds the new entries.
                        updateDeviceLists(deviceList);
                        for (SmCallBackListener cb : takeDeviceListListeners()) {
                            if (cb != null) {
                                cb.onSuccess("", null);
                            }
                        }
                        // Only for the account type checked in isSpecialAccount is the
                        // AnFangDeviceManager copy synced, after the listeners have run.
                        if (isSpecialAccount()) {
                            AnFangDeviceManager.getInstance().syncDevices();
                        }
                        getLogger().debug("update data-----------> + getAllDeviceList success");
                        // The event carries the list exactly as fetched, before the type filter
                        // and the own/shared split, not the cached lists.
                        SmartHomeDeviceEventRepertories.GetDeviceListEvent event =
                                new SmartHomeDeviceEventRepertories.GetDeviceListEvent(
                                        deviceList,
                                        new Status2("1000000", "success"),
                                        new RequestTag());
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Every waiting listener gets onFailure and the cached lists stay as they
                        // were; the event carries a null list.
                        super.onFailed(code, message);
                        for (SmCallBackListener cb : takeDeviceListListeners()) {
                            if (cb != null) {
                                cb.onFailure("", null);
                            }
                        }
                        getLogger().debug("getDeviceList failed ---------------------->;" + code + ":code message :" + message);
                        getLogger().debug("update data-----------> + getAllDeviceList failed");
                        SmartHomeDeviceEventRepertories.GetDeviceListEvent event =
                                new SmartHomeDeviceEventRepertories.GetDeviceListEvent(
                                        null,
                                        new Status2("failed", "success"),
                                        new RequestTag(),
                                        false);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * The listeners waiting for the running list request, taken off the queue (a listener may
     * start the next request, which queues its own).
     */
    private synchronized List<SmCallBackListener> takeDeviceListListeners() {
        // Synchronized with fetchAllDevices, so a concurrent call either joins this batch before
        // it is taken or, finding the flag false, starts a new request.
        gettingAllDevices = false;
        List<SmCallBackListener> waiting = new ArrayList<>(deviceListListeners);
        deviceListListeners.clear();
        return waiting;
    }

    /**
     * A cache hit answers at once on the caller's thread. A miss triggers fetchAllDevices and
     * searches again after it; that success can still deliver null when the id is not among the
     * fetched devices, and the answer arrives on a background thread.
     */
    public void findDeviceByIdAsync(final String deviceId, final SmCallBackListener listener) {
        SmartHomeDevice device = findDeviceInCache(deviceId);
        logger.debug("update data-----------> + findDeviceById = " + deviceId);
        if (device != null) {
            listener.onSuccess("success", device);
            logger.debug("update data-----------> + find success");
        } else {
            fetchAllDevices(new SmCallBackListener() {
                @Override
                public void onSuccess(String successInfo, Object result) {
                    SmartHomeDevice found = findDeviceInCache(deviceId);
                    if (listener != null) {
                        listener.onSuccess("success", found);
                        logger.debug("update data-----------> + find onSuccess");
                    }
                }

                @Override
                public void onFailure(String failureInfo, Object result) {
                    if (listener != null) {
                        listener.onFailure("failed", null);
                        logger.debug("update data-----------> + find onFailure");
                    }
                }
            });
        }
    }

    /**
     * Tries the substring match of findDeviceByFuzzyId first. After a refresh the search uses
     * findDeviceInCache, which needs the whole id ignoring case, so an sn that only partly matches
     * an id gives null there.
     */
    public void findDeviceBySnAsync(final String sn, final SmCallBackListener listener) {
        SmartHomeDevice device = findDeviceByFuzzyId(sn);
        logger.debug("update data-----------> + findDeviceBySn = " + sn);
        if (device != null) {
            listener.onSuccess("success", device);
        } else {
            fetchAllDevices(new SmCallBackListener() {
                @Override
                public void onSuccess(String successInfo, Object result) {
                    SmartHomeDevice found = findDeviceInCache(sn);
                    if (listener != null) {
                        listener.onSuccess("success", found);
                    }
                }

                @Override
                public void onFailure(String failureInfo, Object result) {
                    if (listener != null) {
                        listener.onFailure("failed", null);
                    }
                }
            });
        }
    }

    /**
     * When the type has no brand and SmartHomeDeviceUtil.isVersionSupported is true, the control
     * file of the brand named all is used, for example devicecontrol/all_control.xml when no
     * downloaded copy exists.
     */
    public ControlModel getControlModel(String deviceTypeId) {
        String brandId = getBrandId(deviceTypeId);
        if (TextUtils.isEmpty(brandId)) {
            if (!SmartHomeDeviceUtil.isVersionSupported()) {
                return null;
            }
            brandId = "all";
        }
        return loadControlModel(brandId, deviceTypeId);
    }

    /**
     * Per-brand device file: <download dir>/<brand>.xml with mode 1 if present, else
     * devices/<brand>.xml with mode 2. A suffixed brand from getBrandId keeps its suffix, e.g.
     * abc_lightapp.xml.
     */
    public DeviceModel loadDeviceModel(String deviceTypeId) {
        String brandId = getBrandId(deviceTypeId);
        if (TextUtils.isEmpty(brandId)) {
            logger.error("lwang brand null；deviceTypeId为" + deviceTypeId);
            return null;
        }
        String modelFilePath = DownloadManager.getDownloadDir() + "/" + brandId + ".xml";
        File file = new File(modelFilePath);
        if (file.exists()) {
            return DeviceInfoCache.getDeviceModel(deviceTypeId, modelFilePath, 1);
        }
        return DeviceInfoCache.getDeviceModel(deviceTypeId, "devices/" + brandId + ".xml", 2);
    }

    /**
     * Type 12 is looked up as the string 12.
     */
    public DeviceModel getDeviceModel(int deviceType) {
        return loadDeviceModel(String.valueOf(deviceType));
    }

    /**
     * Since only non-null properties are stored, a null return always means nothing is cached for
     * the type.
     */
    public XmlProperty getCachedProperty(int deviceType) {
        synchronized (propertyCache) {
            if (propertyCache.containsKey(deviceType)) {
                return propertyCache.get(deviceType);
            }
        }
        return null;
    }

    /**
     * Blocking form of fetchDeviceProperty: a miss parses the device model on the caller's thread
     * and caches a non-null property for later calls.
     */
    public XmlProperty getDeviceProperty(int deviceType) {
        XmlProperty cached = getCachedProperty(deviceType);
        if (cached != null) {
            return cached;
        }
        DeviceModel model = getInstance().getDeviceModel(deviceType);
        if (model == null) {
            return null;
        }
        XmlProperty prop = model.getDeviceInstantControlProperty();
        if (prop != null) {
            synchronized (propertyCache) {
                propertyCache.put(deviceType, prop);
            }
        }
        return prop;
    }

    /**
     * A null device is ignored, and a device whose id is already cached is not added again, though
     * the event is posted either way. containsDevice takes the read lock while this thread holds
     * the write lock, which ReentrantReadWriteLock permits. The event carries the live devices
     * list, not a copy.
     */
    public void addDevice(SmartHomeDevice device) {
        if (device == null) return;
        try {
            devicesLock.writeLock().lock();
            if (!containsDevice(device.getId())) {
                devices.add(device);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }
        logger.debug("update data-----------> + addDevice " + device.getDesc());
        eventBus.post(new SmartHomeDeviceEventRepertories.GetDeviceListEvent(
                devices,
                new Status2("1000000", "success"),
                new RequestTag(),
                false));
    }

    /**
     * Replaces the first own device with the same id; when none matches nothing is added. A null
     * device throws NullPointerException before the lock is taken.
     */
    public void updateDevice(SmartHomeDevice device) {
        String deviceId = device.getId();
        try {
            devicesLock.writeLock().lock();
            for (int i = 0; i < devices.size(); i++) {
                if (deviceId.equals(devices.get(i).getId())) {
                    devices.set(i, device);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }
    }

    /**
     * Sends the removal through updateRouterInfo. Only on success is the device dropped from the
     * own list and its entries removed from the two preference stores named below; a failure posts
     * status -1 and leaves the cache as it is. No observeOn is applied, so the handlers are not
     * moved to the main thread.
     */
    public void deleteDevice(final String deviceId) {
        ObserverTag retryTag = new ObserverTag.Builder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId)
                .build();
        cloudService.updateRouterInfo(deviceId, String.valueOf(false),
                        String.valueOf(false), String.valueOf(true), String.valueOf(true))
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<SmBaseEntity>(retryTag) {
                    @Override
                    public void onSuccess(SmBaseEntity entity, String requestId) {
                        getLogger().debug(" delete device onSuccess" + entity.getResultCodeMessage());
                        SmartHomeDeviceEventRepertories.DeleteDevice event =
                                new SmartHomeDeviceEventRepertories.DeleteDevice(
                                        "",
                                        new Status2("1000000", ""),
                                        new RequestTag());
                        removeDevice(deviceId);
                        SharedPrefsCache.getPrefs(
                                AppHost.getInstance().getContext(),
                                "lock.agreement.status.pl").remove(deviceId);
                        SharedPrefsCache.getPrefs(
                                AppHost.getInstance().getContext(),
                                "lock.user.management.status.pl").remove(deviceId);
                        eventBus.post(event);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        getLogger().debug(" delete device onFailed" + message);
                        SmartHomeDeviceEventRepertories.DeleteDevice event =
                                new SmartHomeDeviceEventRepertories.DeleteDevice(
                                        "",
                                        new Status2("-1", ""),
                                        new RequestTag());
                        eventBus.post(event);
                    }
                });
    }

    /**
     * Sends only the new-device flag, e.g. isNew false gives {"device":{"newDevice":false}}. Both
     * results are ignored and the cached device is not changed; clearNewFlag is the local
     * counterpart.
     */
    public void setNewDeviceFlag(String deviceId, boolean isNew) {
        JSONObject deviceParam = new JSONObject();
        JSONObject root = new JSONObject();
        deviceParam.put("newDevice", Boolean.valueOf(isNew));
        root.put("device", deviceParam);
        String json = root.toJSONString();
        ObserverTag retryTag = new ObserverTag.Builder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId)
                .build();
        cloudService.updateDevice(deviceId,
                        RequestBody.create(MediaType.parse("application/json"), json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(true, retryTag) {
                    @Override
                    public void onSuccess(SmBaseEntity entity, String requestId) {
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }
                });
    }

    /**
     * Clears the flag on the cached own device only, with no request. updateDevice takes the write
     * lock again, which this thread may re-enter, and its list set is not a structural change, so
     * the for-each loop does not throw.
     */
    public void clearNewFlag(String deviceId) {
        try {
            devicesLock.writeLock().lock();
            for (SmartHomeDevice device : devices) {
                if (device.getId().equals(deviceId)) {
                    device.setNewDevice(false);
                    updateDevice(device);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.writeLock().unlock();
        }
    }

    /**
     * Largest stored value plus one, never below 1. Example: values 2, 5 and 3 give 6; an empty
     * map gives 1. It reads idCounters as currently loaded and does not call loadIdCounters.
     */
    public int nextAvailableId() {
        int nextId = 1;
        if (idCounters != null && idCounters.entrySet() != null) {
            for (Map.Entry<String, Integer> entry : idCounters.entrySet()) {
                if (entry.getValue() >= nextId) {
                    nextId = entry.getValue() + 1;
                }
            }
        }
        return nextId;
    }

    /**
     * First own device of the type in list order, or null; shared devices are not searched.
     */
    public SmartHomeDevice findFirstDeviceByType(int deviceTypeId) {
        try {
            devicesLock.readLock().lock();
            Iterator<SmartHomeDevice> iterator = devices.iterator();
            while (iterator.hasNext()) {
                SmartHomeDevice device = iterator.next();
                if (device.getDeviceTypeId() == deviceTypeId) {
                    return device;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Exact, case-sensitive id test over own devices only, so a shared device id returns false.
     * addDevice calls it while holding the write lock.
     */
    public boolean containsDevice(String deviceId) {
        try {
            devicesLock.readLock().lock();
            Iterator<SmartHomeDevice> iterator = devices.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId().equals(deviceId)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }
        return false;
    }

    /**
     * Matches when either id contains the other, own devices first, then shared, first hit wins.
     * Example: sn AB12 matches ids XAB12Y and AB1 alike, so list order decides which one is
     * returned. A null or empty sn returns null.
     */
    public SmartHomeDevice findDeviceByFuzzyId(String sn) {
        if (TextUtils.isEmpty(sn)) return null;
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (device.getId().contains(sn) || sn.contains(device.getId())) {
                    return device;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }
        try {
            sharedLock.readLock().lock();
            if (sharedDevices != null) {
                for (SmartHomeDevice device : sharedDevices) {
                    if (device.getId().contains(sn) || sn.contains(device.getId())) {
                        return device;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sharedLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Searches own devices, then shared, ignoring case; a null id returns null. On a miss it goes
     * on to the camera lists.
     */
    public SmartHomeDevice findDeviceInCache(String deviceId) {
        if (deviceId == null) return null;
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (device != null && deviceId.equalsIgnoreCase(device.getId())) {
                    return device;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }
        try {
            sharedLock.readLock().lock();
            if (sharedDevices != null) {
                for (SmartHomeDevice device : sharedDevices) {
                    if (device != null && deviceId.equalsIgnoreCase(device.getId())) {
                        return device;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sharedLock.readLock().unlock();
        }
        // cameras are not in the device lists; build a device entry from the camera info
        if (HeMuCameraController.getInstance2().getCameraCount() > 0) {
            for (CameraItemInfo camera : HeMuCameraController.getInstance2().getCameraRepository().getCameraList()) {
                if (deviceId.equals(camera.getSrcId())) {
                    SmartHomeDevice device = new SmartHomeDevice();
                    device.setId(camera.getSrcId());
                    device.setDesc(camera.getName());
                    device.setShared(camera.isPrivateShare());
                    device.setDeviceTypeId(camera.parseCameraType());
                    device.setTypeCategory(-100);
                    return device;
                }
            }
        }
        // Second source, reached when the live list has no cameras or no match.
        if (HeMuCameraController.getInstance2().getCameraRepository().getCachedCameraList() != null
                && HeMuCameraController.getInstance2().getCameraRepository().getCachedCameraList().size() > 0) {
            for (CameraItemInfo camera : HeMuCameraController.getInstance2().getCameraRepository().getCachedCameraList()) {
                if (deviceId.equals(camera.getSrcId())) {
                    SmartHomeDevice device = new SmartHomeDevice();
                    device.setId(camera.getSrcId());
                    device.setDesc(camera.getName());
                    device.setShared(camera.isPrivateShare());
                    device.setDeviceTypeId(camera.parseCameraType());
                    device.setTypeCategory(-100);
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Own devices whose proxy id equals proxyDeviceId, excluding the device with that id itself;
     * devices with an empty proxy id never match.
     */
    public ArrayList<SmartHomeDevice> getProxiedDevices(String proxyDeviceId) {
        ArrayList<SmartHomeDevice> proxied = new ArrayList<>();
        try {
            devicesLock.readLock().lock();
            for (SmartHomeDevice device : devices) {
                if (!device.getId().equals(proxyDeviceId)
                        && !TextUtils.isEmpty(device.getProxyId())
                        && device.getProxyId().equals(proxyDeviceId)) {
                    proxied.add(device);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }
        return proxied;
    }

    /**
     * Sends desc and the new-device flag together, e.g.
     * {"device":{"desc":"Lamp","newDevice":false}}. On success the cached device's description is
     * changed in place and an event posted; if the device is no longer cached nothing is posted.
     * For a camera entry built by findDeviceInCache the new name lands on an object no list holds.
     */
    public void renameDevice(final String deviceId, final String newName, boolean isNew) {
        JSONObject deviceParam = new JSONObject();
        JSONObject root = new JSONObject();
        deviceParam.put("desc", newName);
        deviceParam.put("newDevice", Boolean.valueOf(isNew));
        root.put("device", deviceParam);
        String json = root.toJSONString();
        ObserverTag retryTag = new ObserverTag.Builder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId)
                .build();
        cloudService.updateDevice(deviceId,
                        RequestBody.create(MediaType.parse("application/json"), json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(retryTag) {
                    @Override
                    public void onSuccess(SmBaseEntity entity, String requestId) {
                        SmartHomeDevice device = findDeviceInCache(deviceId);
                        if (device != null) {
                            device.setDesc(newName);
                            SmartHomeDeviceEventRepertories.RenameDevice event =
                                    new SmartHomeDeviceEventRepertories.RenameDevice(
                                            device,
                                            new Status2("1000000", "success"),
                                            new RequestTag());
                            eventBus.post(event);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        eventBus.post(
                                new SmartHomeDeviceEventRepertories.RenameDevice(
                                        "",
                                        new Status2("failed", "fail"),
                                        new RequestTag()));
                    }
                });
    }

    /**
     * Snapshot of own devices; callers may change the returned list without touching the cache.
     */
    public List<SmartHomeDevice> getDeviceList() {
        List<SmartHomeDevice> copy = new ArrayList<>();
        try {
            devicesLock.readLock().lock();
            copy.addAll(devices);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }
        return copy;
    }

    /**
     * Own devices followed by shared ones. Each half is copied under its own lock, so the two
     * halves can come from different refreshes.
     */
    public List<SmartHomeDevice> getAllDevices() {
        List<SmartHomeDevice> all = new ArrayList<>();
        try {
            devicesLock.readLock().lock();
            all.addAll(devices);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }
        try {
            sharedLock.readLock().lock();
            all.addAll(sharedDevices);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sharedLock.readLock().unlock();
        }
        return all;
    }

    /**
     * Snapshot of shared devices only.
     */
    public List<SmartHomeDevice> getSharedDeviceList() {
        List<SmartHomeDevice> shared = new ArrayList<>();
        try {
            sharedLock.readLock().lock();
            shared.addAll(sharedDevices);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sharedLock.readLock().unlock();
        }
        return shared;
    }

    /**
     * Coalesces callers like fetchAllDevices but with its own flag and queue: a non-null listener
     * is queued first, then the call returns if a request already runs. A null listener can still
     * start a request. With timeout above 0 the stream errors if no list arrives within that many
     * seconds; 0 or less sets no limit.
     */
    public void fetchRemoteDeviceList(SmartHomePublicListener listener, final int timeout) {
        logger.debug("update data-----------> + getRemoteSmartHomeDeviceList");
        if (listener != null) {
            remoteListeners.add(listener);
        }
        if (remoteFetching) return;
        remoteFetching = true;
        ObserverTag retryTag = new ObserverTag.Builder()
                .setRetryText("/espapi/cloud/json/devices")
                .build();
        Observable<List<SmartHomeDevice>> observable = cloudService.getDevices(true);
        if (timeout > 0) {
            observable = observable.timeout(timeout, TimeUnit.SECONDS);
        }
        // The filter and cache refill run in flatMap on the io thread, before results move to the
        // main thread, so listeners find the cache already rebuilt. Clearing and filling without
        // the size checks of updateDeviceLists gives the same result.
        observable.subscribeOn(Schedulers.io())
                .flatMap(new Function<List<SmartHomeDevice>, ObservableSource<List<SmartHomeDevice>>>() {
                    @Override
                    public ObservableSource<List<SmartHomeDevice>> apply(List<SmartHomeDevice> deviceList) throws Exception {
                        List<SmartHomeDevice> sharedList = new ArrayList<>();
                        List<SmartHomeDevice> ownerList = new ArrayList<>();
                        for (SmartHomeDevice device : deviceList) {
                            if (device != null) {
                                SmartHomeDeviceType deviceType = null;
                                boolean typesLoaded = DeviceTypeCache.getInstance().isLoaded();
                                if (typesLoaded) {
                                    deviceType = DeviceTypeCache.getInstance().findDeviceType(device.getDeviceTypeId(), false);
                                }
                                if (AppConfig.guestMode || deviceType != null || !typesLoaded) {
                                    if (device.isShared()) {
                                        sharedList.add(device);
                                    } else {
                                        ownerList.add(device);
                                    }
                                }
                            }
                        }
                        try {
                            devicesLock.writeLock().lock();
                            devices.clear();
                            devices.addAll(ownerList);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            devicesLock.writeLock().unlock();
                        }
                        try {
                            sharedLock.writeLock().lock();
                            sharedDevices.clear();
                            sharedDevices.addAll(sharedList);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            sharedLock.writeLock().unlock();
                        }
                        // Emits the unfiltered list, so the size logged in onSuccess counts every
                        // fetched device, while listeners get the filtered own list.
                        return Observable.just(deviceList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(retryTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> deviceList, String requestId) {
                        SmartHomeDeviceManager.getLogger().debug("SmartHomeHttpListener onSuccess--- deviceList size>;" + (deviceList == null ? -1 : deviceList.size()));
                        // Listeners get the live own list, not a copy and not the shared devices.
                        // The queue is copied and emptied first, so a listener queued during the
                        // loop is not called in this round.
                        if (remoteListeners != null && remoteListeners.size() > 0) {
                            if (devices == null) {
                                devices = new ArrayList<SmartHomeDevice>();
                            }
                            List<SmartHomePublicListener> waiting = new ArrayList<>(remoteListeners);
                            remoteListeners.clear();
                            for (SmartHomePublicListener remoteListener : waiting) {
                                remoteListener.onGetDeviceList(devices);
                            }
                        }
                        remoteFetching = false;
                        if (isSpecialAccount()) {
                            AnFangDeviceManager.getInstance().syncDevices();
                        }
                        SmartHomeDeviceManager.getLogger().debug("update data-----------> + getRemoteSmartHomeDeviceList success");
                        SmartHomeDeviceEventRepertories.GetDeviceListEvent event =
                                new SmartHomeDeviceEventRepertories.GetDeviceListEvent(
                                        devices,
                                        new Status2("1000000", "success"),
                                        new RequestTag(),
                                        (listener != null));
                        eventBus.post(event);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        logger.debug("update data-----------> + getRemoteSmartHomeDeviceList failed");
                        SmartHomeDeviceEventRepertories.GetDeviceListEvent event =
                                new SmartHomeDeviceEventRepertories.GetDeviceListEvent(
                                        "",
                                        new Status2("failed", "failed"),
                                        new RequestTag(),
                                        (listener != null));
                        eventBus.post(event);
                        SmartHomeDeviceManager.getLogger().debug("SmartHomeHttpListener onFailed---" + event.toString());
                        // On failure the event is posted first, then every queued listener gets
                        // null.
                        if (remoteListeners != null && remoteListeners.size() > 0) {
                            List<SmartHomePublicListener> waiting = new ArrayList<>(remoteListeners);
                            remoteListeners.clear();
                            for (SmartHomePublicListener remoteListener : waiting) {
                                remoteListener.onGetDeviceList(null);
                            }
                        }
                        remoteFetching = false;
                    }
                });
    }

    /**
     * Same as fetchRemoteDeviceList with no timeout.
     */
    public void fetchDeviceListAsync(SmartHomePublicListener listener) {
        fetchRemoteDeviceList(listener, 0);
    }

    /**
     * Issues a request on every call, with no coalescing, and handles results on the main thread.
     * deleteOperation true keeps the cache update and the listener call but skips the list events
     * and the new-device screen.
     */
    public void fetchDeviceList(SmCallBackListener listener, boolean deleteOperation) {
        logger.debug("getAllDeviceList -start---------------------->;");
        ObserverTag retryTag = new ObserverTag.Builder()
                .setRetryText("/espapi/cloud/json/devices")
                .build();
        cloudService.getFilteredDevices(true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(retryTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> deviceList, String requestId) {
                        getLogger().debug("getDeviceList onSuccess ---------------------->;");
                        updateDeviceLists(deviceList);
                        if (!deleteOperation) {
                            SmartHomeDeviceEventRepertories.GetDeviceListEvent event =
                                    new SmartHomeDeviceEventRepertories.GetDeviceListEvent(
                                            deviceList,
                                            new Status2("1000000", "success"),
                                            new RequestTag());
                            EventBus.getDefault().post(event);
                            // Only the first flagged new device is acted on: a FinishEvent with
                            // its type id as a string, then AddDeviceSuccessActivity for it. The
                            // flag is not cleared here.
                            List<SmartHomeDevice> newDevices = collectNewDevices();
                            if (newDevices.size() > 0) {
                                SmartHomeDevice newDevice = newDevices.get(0);
                                if (newDevice != null) {
                                    EventBus.getDefault().post(new FinishEvent(String.valueOf(newDevice.getDeviceTypeId())));
                                    AddDeviceSuccessActivity.startDeviceSuccess(
                                            AppSession.getInstance().getContext(),
                                            newDevice.getId(),
                                            newDevice.getDeviceTypeId(),
                                            newDevice.getDesc(), 0, null, null, "");
                                }
                            }
                        }
                        // The listener runs after the events, with an empty message and a null
                        // result.
                        if (listener != null) {
                            listener.onSuccess("", null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        if (listener != null) {
                            listener.onFailure("", null);
                        }
                        getLogger().debug("getDeviceList failed ---------------------->;" + code + ":code message :" + message);
                        if (!deleteOperation) {
                            SmartHomeDeviceEventRepertories.GetDeviceListEvent event =
                                    new SmartHomeDeviceEventRepertories.GetDeviceListEvent(
                                            null,
                                            new Status2("failed", "success"),
                                            new RequestTag(),
                                            false);
                            EventBus.getDefault().post(event);
                        }
                    }
                });
    }

    /**
     * Cold observable: each subscription runs a new login with the session api key and the value
     * from UserInfo2.getAvatar as the token argument. It emits the token from onResultDetail and
     * errors with resultMsg from onResult; onComplete is never called here.
     */
    public Observable<String> getTokenObservable() {
        logger.error(" ITokenManager.getInstance().getTokenObservable----------------------------------");
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                logger.error(" ITokenManager.getInstance().getAccessToken----------------------------------");
                String accessToken = UserInfo2.getInstance().getAvatar();
                String apiKey = AppSession.getInstance().getApiKey();
                LoginHandler.getInstance().login(apiKey, accessToken, new LoginResultCallback() {
                    @Override
                    public void onResult(String resultCode, String resultMsg) {
                        TagLogger.getLogger("SmartHomeDeviceManager").debug(" ITokenManager  onTokenGetFailed" + resultCode + ",s1:" + resultMsg);
                        emitter.onError(new Exception(resultMsg));
                    }

                    @Override
                    public void onResultDetail(String token, String passId, String result) {
                        TagLogger.getLogger("SmartHomeDeviceManager").debug(" ITokenManager onTokenGot --》");
                        emitter.onNext(token);
                    }
                });
            }
        });
    }

    /**
     * Callback form of the same login, with the same two inputs.
     */
    public void fetchAccessToken(LoginResultCallback callback) {
        String token = UserInfo2.getInstance().getAvatar();
        String apiKey = AppSession.getInstance().getApiKey();
        LoginHandler.getInstance().login(apiKey, token, callback);
    }

    /**
     * Like getTokenObservable but emits token and passId together in one TokenPassIdModel; the
     * phone number is read only for the log line.
     */
    public Observable<TokenPassIdModel> getTokenPassIdObservable() {
        logger.error(" ITokenManager.getInstance().getTokenObservable----------------------------------");
        return Observable.create(new ObservableOnSubscribe<TokenPassIdModel>() {
            @Override
            public void subscribe(final ObservableEmitter<TokenPassIdModel> emitter) throws Exception {
                logger.error(" ITokenManager.getInstance().getAccessToken----------------------------------");
                String phoneNo = UserInfo2.getInstance().getLoginAccount();
                TagLogger.getLogger("tzhou").debug("phoneNo: " + phoneNo);
                LoginHandler.getInstance().login(AppSession.getInstance().getApiKey(),
                        UserInfo2.getInstance().getAvatar(), new LoginResultCallback() {
                            @Override
                            public void onResult(String resultCode, String resultMsg) {
                                emitter.onError(new Exception(resultMsg));
                            }

                            @Override
                            public void onResultDetail(String token, String passId, String result) {
                                emitter.onNext(new TokenPassIdModel(token, passId));
                            }
                        });
            }
        });
    }

    /**
     * Starts the Migu token chain: login, then MiguTokenCallback exchanges the token for session
     * info, then MiguSessionObserver reports to the listener, with null at any failed step.
     */
    public void fetchMiguToken(String migguUserId, String passId, MiguGetTokenListener listener) {
        SmartHomeDeviceManager.getInstance().fetchAccessToken(new MiguTokenCallback(this, listener));
    }

    /**
     * Reads one device from the cloud without touching the cache; the listener gets the device, or
     * null on failure, on the main thread.
     */
    public void fetchDevice(String deviceId, final SmartHomeOneDeviceListener listener) {
        ObserverTag retryTag = new ObserverTag.Builder()
                .setRetryText("/espapi/cloud/json/devices")
                .build();
        cloudService.getDevice(deviceId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmartHomeDevice>(retryTag) {
                    @Override
                    public void onSuccess(SmartHomeDevice device, String requestId) {
                        getLogger().debug("SmartHomeOneDeviceListener onSuccess--- device名字;" + device.getDesc());
                        listener.onGetDevice(device);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        listener.onGetDevice(null);
                    }
                });
    }

    /**
     * Uploads one parameter through localService, as a Param with a null middle field. Success is
     * ignored and failures get only BaseResultObserver's default handling.
     */
    public void setDeviceParameter(String deviceId, String paramName, String paramValue) {
        Param param = new Param(paramName, null, paramValue);
        List<Param> params = new ArrayList<>();
        params.add(param);
        ObserverTag retryTag = new ObserverTag.Builder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        localService.uploadDeviceData(deviceId, RetrofitManager.buildParamBody(params))
                .subscribe(new BaseResultObserver<SmBaseEntity>(1, retryTag) {
                    @Override
                    public void onSuccess(SmBaseEntity entity, String requestId) {
                    }
                });
    }

    /**
     * Trades the stored session id for an api key. With no session id the callback fails at once
     * with session is null and no request is made. Example: session s1 and version code 42 give
     * the auth string s1:010108:42, sent with terminal type 0. Success saves the key in AppHost,
     * calls the callback, then posts GetApiKeyEvent, all on the main thread.
     */
    public void getApiKey(final StringResultCallback callback) {
        ObserverTag retryTag = new ObserverTag.Builder()
                .setRetryText("espapi/cloud/json/devices/apikey")
                .build();
        logger.debug("getSessionIdAndRemoteApiKey:  parseJSessionID");
        String sessionId = SessionStore.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            if (callback != null) {
                callback.onFailure("session is null");
            }
            return;
        }
        // Wrapping the session id in Observable.just lets the login service be created and called
        // on the io thread inside flatMap.
        Observable.just(sessionId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<SmWrapperApiKeyEntity>>() {
                    @Override
                    public Observable<SmWrapperApiKeyEntity> apply(String sessionId) throws Exception {
                        logger.debug("-------------APPLY -------------- :");
                        int terminalType = 0;
                        String authStr = sessionId + ":010108:" + AppConfig.versionCode;
                        return RetrofitManager.getInstance().createService(ApiKeyLoginService.class)
                                .loginByKey(authStr, terminalType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperApiKeyEntity>(true, retryTag) {
                    @Override
                    public void onSuccess(SmWrapperApiKeyEntity entity, String requestId) {
                        String apiKey = entity.getKey();
                        getLogger().debug("getApikey onSuccess:--- message" + requestId);
                        setApiKey(apiKey);
                        AppHost.getInstance().saveApiKey(apiKey);
                        if (callback != null) {
                            callback.onSuccess(apiKey);
                        }
                        eventBus
                                .post(new SmartHomeDeviceEventRepertories.GetApiKeyEvent(
                                        "",
                                        new Status2("1000000", ""),
                                        new RequestTag()));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        getLogger().debug("getApikey onFailed:--- int code:" + code + "message" + message);
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                        eventBus
                                .post(new SmartHomeDeviceEventRepertories.GetApiKeyEvent(
                                        "",
                                        new Status2(String.valueOf(-1), "the api key is result code is not 0"),
                                        new RequestTag()));
                    }
                });
    }

    public void setListVersion(int version) {
        listVersion = version;
    }

    /**
     * Brand id for a type id string, used to build the model file names. Empty input gives null,
     * the fixed type id below maps straight to -100, and an unknown brand gives an empty string.
     * Example: brand abc with accessType 5 or 6 gives abc_lightapp, so files such as
     * abc_lightapp_control.xml are looked up.
     */
    public String getBrandId(String deviceTypeId) {
        if (TextUtils.isEmpty(deviceTypeId)) return null;
        if ("-712181".equals(deviceTypeId)) {
            return "-100";
        }
        String brandId = "";
        try {
            SmartHomeDeviceBrand deviceBrand = DeviceTypeCache.getInstance().getDeviceBrand(Integer.parseInt(deviceTypeId));
            if (deviceBrand == null) {
                logger.error("getTempBrandId deviceBrand = null");
                return "";
            }
            String accessType;
            brandId = deviceBrand.getBrandId();
            SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceType(Integer.parseInt(deviceTypeId));
            if (deviceType != null
                    && !TextUtils.isEmpty(accessType = DeviceGuideLauncher.getAttributeValue(deviceType, "accessType"))
                    && (String.valueOf(5).equals(accessType) || String.valueOf(6).equals(accessType))) {
                brandId += "_lightapp";
            }
        } catch (Exception ex) {
            // A non-numeric id fails in parseInt before brandId is set and returns the empty
            // string; an exception after that point returns the plain brand without the suffix.
            ex.printStackTrace();
            logger.error("getTempBrandId error=" + ex.getMessage());
        }
        return brandId;
    }

    /**
     * Own devices first, then shared, ignoring case. An unknown id returns false, the same as a
     * known device that is not connected.
     */
    public boolean isDeviceConnected(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || devices == null) return false;
        try {
            devicesLock.readLock().lock();
            Iterator<SmartHomeDevice> iterator = devices.iterator();
            while (iterator.hasNext()) {
                SmartHomeDevice device = iterator.next();
                if (deviceId.equalsIgnoreCase(device.getId())) {
                    return device.isConnected();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            devicesLock.readLock().unlock();
        }
        try {
            sharedLock.readLock().lock();
            if (sharedDevices != null) {
                Iterator<SmartHomeDevice> iterator = sharedDevices.iterator();
                while (iterator.hasNext()) {
                    SmartHomeDevice device = iterator.next();
                    if (deviceId.equalsIgnoreCase(device.getId())) {
                        return device.isConnected();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sharedLock.readLock().unlock();
        }
        return false;
    }

    public void onSessionChanged(boolean isLoggedIn) {
    }

    /**
     * True only for the exact account type string 50; it gates the AnFangDeviceManager sync after
     * successful list fetches.
     */
    public boolean isSpecialAccount() {
        return "50".equals(UserInfo2.getInstance().getAccountType());
    }
}
