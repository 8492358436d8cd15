/*
 * Fetches smart home device types, networking (router) device types, categories and brands from
 * the server. It caches them in a local database or in files, and serves them back to callers. The
 * two bulk loads, loadDeviceTypes and loadHyRouters, share one request among concurrent callers:
 * the first caller starts it, later callers only enqueue, and the response handler drains the
 * queue through an index accessor that clears it at the end. Database writes of fetched lists and
 * reads of cached lists go through one read-write lock. Readers return an empty list instead of
 * waiting while a write is underway. Device binding reports its outcome as an event on the default
 * EventBus rather than through a callback.
 */
package smarthome.devicetype.data;

import android.text.TextUtils;
import android.util.Log;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.network.observer.ObserverTag;
import app.host.AppHost;
import app.event2.BaseResultObserver;
import app.hardware.db.HardwareDao;
import app.smarthome.control3.BaseResponseObserver;
import app.smarthome.control3.GatewayManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.control3.SmBaseTransformer;
import smarthome.hardware.store.BrandFileStore;
import smarthome.hardware.store.DeviceCategoryFileStore;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DeviceTypeRepository;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.ResultCallback2;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrands;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.http.api.DeviceCategoryApi;
import com.evrerel.universalapp.smarthome.http.manager.RouterApi;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceCategoryEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHyRouterTypesRspEntity;
import com.evrerel.universalapp.smarthome.model.HyRouterType;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * 智能家居设备数据
 */
public class SmartHomeDeviceTypeData implements DeviceTypeRepository {

    private static final TagLogger log = TagLogger.getLogger(SmartHomeDeviceTypeData.class.getSimpleName());

    /**
     * Lazily created singleton; volatile so that the double-checked creation in getInstance
     * publishes a fully constructed object to other threads.
     */
    private static volatile DeviceTypeRepository instance;

    // 请求进行中时，后来的回调只登记，等同一个请求返回后统一通知
    private List<ResultCallback2<Boolean, List<SmartHomeDeviceType>>> deviceTypeCallbacks = new ArrayList<>();
    /**
     * Pending router type callbacks, kept under the same join-and-drain scheme as the device type
     * list above. A non-empty list marks a request in flight, but a call with a null callback
     * starts a request without adding anything to it.
     */
    private List<ResultCallback2<Boolean, List<HyRouterType>>> hyRouterTypeCallbacks = new ArrayList<>();
    private EventBus eventBus;
    /**
     * Gateway implementation used only for the bind request in requestBindDevice.
     */
    private RouterApi api;
    private RetrofitManager requestManager;

    /**
     * Set only while the matching getter is reading from the DB. A getter that finds its flag
     * already set skips the read and returns an empty list.
     */
    private boolean isLoadingHyRouterTypes = false;
    private boolean isLoadingDeviceTypes = false;

    /**
     * Comma-separated field names with a trailing comma, so the update channel appended in
     * deviceTypeUrl becomes the last item, as in "...,category," followed by the channel.
     */
    private static String deviceTypeFields = "appDisplayMode,blackProvinceList,whiteProvinceList,brandId,isHotDevice,mainCategoryId,subCategoryId,fenroRoCameraFliter,cmccAppVersion,accessType,dependencyDeviceTypes,cmccTypeListOrder,deviceIoProtocol,storeUrl,cloudName,brandOwner,category,";
    /**
     * Path argument for getSdkDeviceTypes. It is read once, when the singleton is created.
     */
    private String deviceTypeUrl = deviceTypeFields+ AppConfig.updateChannel;

    private HardwareDao dao;

    /**
     * Guards DB writes of fetched lists against the DB reads in getDeviceTypes and getRouterTypes.
     * Lookups by id and the row-count checks do not take it.
     */
    private ReentrantReadWriteLock lock;

    /**
     * Private so that getInstance is the only way to obtain the repository; creates the DAO and
     * lock that every method shares.
     */
    private SmartHomeDeviceTypeData() {
        eventBus = EventBus.getDefault();
        api = new GatewayManagerImpl();

        requestManager = RetrofitManager.getInstance();
        dao = new HardwareDao();
        lock = new ReentrantReadWriteLock();
    }

    /**
     * The unsynchronized test skips the monitor once the instance exists. The second test, inside
     * the monitor, stops two threads that both saw null from creating two instances.
     */
    public static DeviceTypeRepository getInstance() {
        if (instance == null) {
            synchronized (SmartHomeDeviceTypeData.class) {
                if (instance == null) {
                    instance = new SmartHomeDeviceTypeData();
                }
            }
        }
        return instance;
    }

    @Override
    public SmartHomeDeviceType getDeviceTypeById(int id) {
        // Queries by id only once the DB holds at least one device type row; while that table is
        // empty this returns null for any id.
        if (isDeviceTypesLoaded()) {
            return dao.queryDeviceType(AppHost.getInstance().getContext(), id);
        }
        return null;
    }

    @Override
    public List<SmartHomeDeviceType> getDeviceTypes() {
        log.debug("从DB读取设备类型数据：开始");
        List<SmartHomeDeviceType> _deviceTypes = new ArrayList<>();
        // Does not wait for a running save: while the write lock is held it returns an empty list
        // at once, so an empty result can mean "not available now" rather than "none exist".
        if (lock.isWriteLocked()) {
            log.debug("从DB读取设备类型数据：已存在写锁，结束");
            return _deviceTypes;
        }
        lock.readLock().lock();
        log.debug("从DB读取设备类型数据：获取读锁");
        try {
            // If another thread is already inside this block, the read is skipped and the empty
            // list is returned.
            if (!isLoadingDeviceTypes) {
                isLoadingDeviceTypes = true;
                _deviceTypes.addAll(dao.readDeviceTypes(AppHost.getInstance().getContext()));
                isLoadingDeviceTypes = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.readLock().unlock();
            log.debug("从DB读取设备类型数据：释放读锁");
        }
        log.debug("从DB读取设备类型数据：结束");
        return _deviceTypes;
    }

    @Override
    public synchronized void loadDeviceTypes(ResultCallback2<Boolean, List<SmartHomeDeviceType>> callback) {
        if (deviceTypeCallbacks != null && deviceTypeCallbacks.size() > 0) {
            if (callback != null) {
                deviceTypeCallbacks.add(callback);
            }
            return;
        }
        if (callback != null) {
            deviceTypeCallbacks.add(callback);
        }
        SmartHomeUtil.getSdkVersion();
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/deviceTypes").build();

        //查看记录的最后更新设备类型时间
        long lastRefreshTime = SmartHomeDeviceUtil.getDeviceTypeRefreshTime();
        log.debug("设备类型数据最后更新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(lastRefreshTime)));
        requestManager.createService(DeviceCategoryApi.class).getSdkDeviceTypes(deviceTypeUrl)
                .compose(new SmBaseTransformer<SmWrapperDeviceTypeEntity>())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<SmWrapperDeviceTypeEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmWrapperDeviceTypeEntity response, String message) {

                        // A zero resultCode is success. Any other code is passed to every waiting
                        // callback as its decimal string, so 5 becomes "5".
                        if (response.getResultCode() == 0) {
                            List<SmartHomeDeviceType> deviceTypes = response.getDeviceTypes();
                            if (deviceTypes != null && deviceTypes.size() > 0) {
                                // Saved before the callbacks run, so a callback that calls
                                // getDeviceTypes sees the new rows, unless the save was skipped
                                // because the write lock was held.
                                persistDeviceTypes(deviceTypes);
                                ResultCallback2<Boolean, List<SmartHomeDeviceType>> deviceCallback;
                                // Loops by index over the accessor rather than with an iterator,
                                // so callbacks enqueued while this loop runs are reached too. The
                                // call that returns null also clears the list.
                                for (int i = 0; (deviceCallback = deviceTypeCallback(i)) != null; i++) {
                                    deviceCallback.onSuccess(Boolean.TRUE, deviceTypes);
                                }
                                long lastUpdateTime = response.getLastUpdateTime();
                                // The next refresh mark is one millisecond past the server's
                                // update time, or past the current time if the server sent 0 or
                                // less; for example, 1000 stores 1001.
                                long newRefreshTime = (lastUpdateTime > 0 ? lastUpdateTime : System.currentTimeMillis()) + 1;
                                SmartHomeDeviceUtil.setDeviceTypeRefreshTime(newRefreshTime);//记录最新设备类型更新时间
                            } else {
                                ResultCallback2<Boolean, List<SmartHomeDeviceType>> deviceCallback;
                                for (int i = 0; (deviceCallback = deviceTypeCallback(i)) != null; i++) {
                                    deviceCallback.onFailed("no.data");
                                }
                            }
                        } else {
                            ResultCallback2<Boolean, List<SmartHomeDeviceType>> deviceCallback;
                            for (int i = 0; (deviceCallback = deviceTypeCallback(i)) != null; i++) {
                                deviceCallback.onFailed(String.valueOf(response.getResultCode()));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int resultCode, String message) {
                        // Runs the base observer's own failure handling before the waiting
                        // callbacks receive the message.
                        super.onFailed(resultCode, message);
                        ResultCallback2<Boolean, List<SmartHomeDeviceType>> deviceCallback;
                        for (int i = 0; (deviceCallback = deviceTypeCallback(i)) != null; i++) {
                            deviceCallback.onFailed(message);
                        }
                    }
                });
    }

    /**
     * The i-th callback of the device type request in flight, those joining while the answer is
     * handed out included; past the last, null, and clearing ends the in-flight state, so the next
     * loadDeviceTypes starts a fresh request. It and joining hold the same lock: no joiner is dropped.
     */
    private synchronized ResultCallback2<Boolean, List<SmartHomeDeviceType>> deviceTypeCallback(int i) {
        if (i < deviceTypeCallbacks.size()) {
            return deviceTypeCallbacks.get(i);
        }
        deviceTypeCallbacks.clear();
        return null;
    }

    @Override
    public void loadCategories(DataCallback<List<SmartHomeDeviceCategory>> callback) {
        // Used only as the retry text for the observer; the request itself comes from
        // getDeviceCategories.
        String url = "/espapi/cmcc/json/app/categories";
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText(url).build();
        // Unlike the bulk loads, each call sends its own request, and results are delivered on the
        // main thread through observeOn.
        RetrofitManager.getInstance().createService(DeviceCategoryApi.class).getDeviceCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperDeviceCategoryEntity>(true, observerTag) {

                    @Override
                    public void onSuccess(SmWrapperDeviceCategoryEntity response, String message) {
                        Log.d("SmartHomeDeviceTypeData", "requestDeviceCategory onSuccess: ");
                        if (response != null && response.getDeviceCategory() != null && response.getDeviceCategory().size() > 0) {
                            List<SmartHomeDeviceCategory> deviceCategoryList = response.getDeviceCategory();
                            // Walks backwards so that removing index i does not shift the elements
                            // still to be checked. For example, with nulls at 1 and 2 in four
                            // entries, index 2 is removed and then index 1.
                            for (int i = deviceCategoryList.size() - 1; i >= 0; --i) {
                                if (deviceCategoryList.get(i) == null) {
                                    Log.e("SmartHomeDeviceTypeData", "device category list contains null object!!");
                                    deviceCategoryList.remove(i);
                                }
                            }
                            // Cached to file before the callback runs, so getCategories can return
                            // this list later.
                            new DeviceCategoryFileStore().saveCategories(deviceCategoryList);
                            if (callback != null) {
                                callback.onSuccess(deviceCategoryList);
                            }
                        } else {
                            if (callback != null)
                                callback.onFailed("no.data");
                        }
                    }

                    @Override
                    public void onFailed(int resultCode, String message) {
                        super.onFailed(resultCode, message);
                        Log.d("SmartHomeDeviceTypeData", "requestDeviceCategory onFailed----> : ");
                        if (callback != null)
                            callback.onFailed(message);

                    }
                });
    }

    @Override
    public void loadDeviceTypesByCategory(String categoryId, DataCallback<List<SmartHomeDeviceType>> callback) {
        // Category lookups query the server attribute "dependencyDeviceTypes", with the category
        // id as its value.
        loadTypesByAttr("dependencyDeviceTypes", categoryId, callback);
    }

    @Override
    public void loadTypesByBrand(String brandId, DataCallback<List<SmartHomeDeviceType>> callback) {
        loadTypesByAttr("brandId", brandId, callback);
    }

    /**
     * Shared by the category and brand lookups. It asks the server for device types whose
     * attribute attrName equals attrValue for the current SDK version, and hands them back without
     * storing them in the DB.
     */
    private void loadTypesByAttr(String attrName, String attrValue, DataCallback<List<SmartHomeDeviceType>> callback) {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/deviceTypes").build();

        String appVersion = SmartHomeUtil.getSdkVersion();
        requestManager.createService(DeviceCategoryApi.class).getDeviceTypesByAttr(attrName, attrValue, appVersion).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperDeviceTypeEntity>(observerTag) {

                    @Override
                    public void onSuccess(SmWrapperDeviceTypeEntity response, String message) {
                        // As in loadDeviceTypes, a non-zero code reaches the callback as its
                        // decimal string, and an empty list as "no.data".
                        if (response.getResultCode() == 0) {
                            List<SmartHomeDeviceType> deviceTypes = response.getDeviceTypes();
                            if (deviceTypes != null && deviceTypes.size() > 0) {
                                // Fills each type's attribute map from its attribute list so
                                // callers can look attributes up by name; a later entry with the
                                // same name replaces an earlier one.
                                for (SmartHomeDeviceType deviceType : deviceTypes) {
                                    List<SmartHomeDeviceType.Attribute> attrList = deviceType.getAttributes();
                                    for (SmartHomeDeviceType.Attribute attribute : attrList) {
                                        deviceType.getAttributeMap().put(attribute.getName(), attribute);
                                    }
                                }
                                if (callback != null)
                                    callback.onSuccess(deviceTypes);
                            } else {
                                if (callback != null)
                                    callback.onFailed("no.data");
                            }
                        } else {
                            if (callback != null)
                                callback.onFailed(String.valueOf(response.getResultCode()));
                        }
                    }
                });
    }

    @Override
    public void bindDevice(String homeId, String deviceTypeId, List<DeviceProperty> propertyList) {
        // Binds with createHome false; the outcome arrives as an EventBus event, not as a return
        // value.
        requestBindDevice(homeId, deviceTypeId, false, propertyList);
    }

    @Override
    public synchronized void loadHyRouters(ResultCallback2<Boolean, List<HyRouterType>> callback) {
        if (hyRouterTypeCallbacks != null && hyRouterTypeCallbacks.size() > 0) {
            if (callback != null) {
                hyRouterTypeCallbacks.add(callback);
            }
            return;
        }
        if (callback != null) {
            hyRouterTypeCallbacks.add(callback);
        }
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/ap/deviceTypes").build();

        //查看记录的最后更新组网设备类型时间
        long lastRefreshTime = SmartHomeDeviceUtil.getRouterTypeRefreshTime();
        log.debug("组网设备类型数据最后更新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(lastRefreshTime)));
        requestManager.createService(DeviceCategoryApi.class).getDeviceTypes(lastRefreshTime)
                .compose(new SmBaseTransformer<SmWrapperHyRouterTypesRspEntity>())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<SmWrapperHyRouterTypesRspEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmWrapperHyRouterTypesRspEntity response, String message) {
                        int resultCode = response.getResultCode();
                        if (resultCode == 0) {
                            // The combined condition below reduces to "the list is non-empty", so
                            // isUpdated on its own never leads to a save.
                            boolean isUpdated = response.isUpdated();
                            List<HyRouterType> hyRouterTypes = response.getApDeviceTypes();
                            if ((isUpdated || (hyRouterTypes != null && hyRouterTypes.size() > 0))
                                    && hyRouterTypes != null && hyRouterTypes.size() > 0) {
                                persistHyRouterTypes(hyRouterTypes);
                                ResultCallback2<Boolean, List<HyRouterType>> routerCallback;
                                for (int i = 0; (routerCallback = hyRouterTypeCallback(i)) != null; i++) {
                                    // The server's isUpdated flag is passed through as the
                                    // callback's Boolean.
                                    routerCallback.onSuccess(isUpdated, hyRouterTypes);
                                }
                                long lastUpdateTime = response.getLastUpdateTime();
                                long newRefreshTime = (lastUpdateTime > 0 ? lastUpdateTime : System.currentTimeMillis()) + 1;
                                SmartHomeDeviceUtil.setRouterTypeRefreshTime(newRefreshTime);//记录最新设备类型更新时间
                            } else {
                                ResultCallback2<Boolean, List<HyRouterType>> routerCallback;
                                for (int i = 0; (routerCallback = hyRouterTypeCallback(i)) != null; i++) {
                                    // An absent or empty list is still a success. Each callback
                                    // gets isUpdated and a fresh empty list, nothing is saved, and
                                    // the refresh time stays unchanged; for example, isUpdated
                                    // false with a null list gives onSuccess(false, []).
                                    routerCallback.onSuccess(isUpdated, new ArrayList<>());
                                }
                            }
                        } else {
                            ResultCallback2<Boolean, List<HyRouterType>> routerCallback;
                            for (int i = 0; (routerCallback = hyRouterTypeCallback(i)) != null; i++) {
                                routerCallback.onFailed(String.valueOf(resultCode));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int resultCode, String message) {
                        super.onFailed(resultCode, message);
                        ResultCallback2<Boolean, List<HyRouterType>> routerCallback;
                        for (int i = 0; (routerCallback = hyRouterTypeCallback(i)) != null; i++) {
                            routerCallback.onFailed(message);
                        }
                    }
                });
    }

    /** As deviceTypeCallback, for the router type request in flight. */
    private synchronized ResultCallback2<Boolean, List<HyRouterType>> hyRouterTypeCallback(int i) {
        if (i < hyRouterTypeCallbacks.size()) {
            return hyRouterTypeCallbacks.get(i);
        }
        hyRouterTypeCallbacks.clear();
        return null;
    }


    @Override
    public void loadBrands(DataCallback<List<SmartHomeDeviceBrand>> callback) {
        // The placeholder is replaced with the static prefix only to build the retry text; the
        // request itself is given the prefix.
        String url = "{prefix}appconfig/categories.json";
        url = url.replace("{prefix}", SmartHomeConstant.STATIC_PREFIX);
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText(url).build();
        requestManager.createService(DeviceCategoryApi.class).getBrandConfig(SmartHomeConstant.STATIC_PREFIX)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResponseObserver<SmartHomeDeviceBrands>(observerTag) {
                    @Override
                    public void onSuccess(SmartHomeDeviceBrands response, String message) {
                        List<SmartHomeDeviceBrand> brands = response.getBrands();
                        if (brands != null && brands.size() > 0) {
                            // The callback runs before the brand file is written, so calling
                            // getHotDeviceTypes inside it still returns the previous content.
                            if (callback != null)
                                callback.onSuccess(brands);
                            BrandFileStore store = new BrandFileStore();
                            String content = store.buildBrandsJson(brands);
                            store.writeContent(content);
                        } else {
                            if (callback != null)
                                callback.onFailed("no.data");
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        super.onFailed(code, message);
                        if (callback != null)
                            callback.onFailed(message);
                    }
                });
    }

    @Override
    public boolean isRouterTypesLoaded() {
        // Counts rows directly in the DB, without taking the read-write lock.
        return dao.getHyRouterTypeNum(AppHost.getInstance().getContext()) > 0;
    }

    @Override
    public boolean isDeviceTypesLoaded() {
        return dao.getDeviceTypeNum(AppHost.getInstance().getContext()) > 0;
    }

    @Override
    public String getHotDeviceTypes() {
        log.debug("从文件读取设备品牌数据：开始");
        BrandFileStore store = new BrandFileStore();
        String deviceTypes = store.readContent();
        log.debug("从文件读取设备品牌数据：结束");
        return deviceTypes;
    }

    private void persistHyRouterTypes(List<HyRouterType> types) {
        log.debug("保存组网设备类型数据到DB：开始");
        // If a save already holds the write lock, this call returns without saving and the fetched
        // list is not stored, though the caller still notifies its callbacks.
        if (lock.isWriteLocked()) {
            log.debug("保存组网设备类型数据到DB：已存在写锁，结束");
            return;
        }
        lock.writeLock().lock();
        log.debug("保存组网设备类型数据到DB：获得写锁");
        try {
            // The returned count is only logged. A DAO exception is printed and swallowed, and the
            // unlock in finally still runs.
            int insertedNum = dao.insertHyRouterTypes(AppHost.getInstance().getContext(), types);
            log.debug("保存组网设备类型数据到DB：共插入数据" + insertedNum + "条");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
            log.debug("保存组网设备类型数据到DB：释放写锁");
        }
        log.debug("保存组网设备类型数据到DB：结束");
    }

    /**
     * Device type counterpart of persistHyRouterTypes, with the same skip-if-write-locked rule and
     * the same exception handling.
     */
    private void persistDeviceTypes(List<SmartHomeDeviceType> types) {
        log.debug("保存设备类型数据到DB：开始");
        if (lock.isWriteLocked()) {
            log.debug("保存设备类型数据到DB：已存在写锁，结束");
            return;
        }
        lock.writeLock().lock();
        log.debug("保存设备类型数据到DB：获得写锁");
        try {
            int insertedNum = dao.insertDeviceTypes(AppHost.getInstance().getContext(), types);
            log.debug("保存设备类型数据到DB：共插入数据" + insertedNum + "条");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
            log.debug("保存设备类型数据到DB：释放写锁");
        }
        log.debug("保存设备类型数据到DB：结束");
    }

    @Override
    public List<SmartHomeDeviceCategory> getCategories() {
        // Reads the file cache written by loadCategories; no network call is made.
        return new DeviceCategoryFileStore().loadCategories();
    }

    @Override
    public List<HyRouterType> getRouterTypes() {
        log.debug("从DB读取组网设备类型数据：开始");
        List<HyRouterType> _routerTypes = new ArrayList<>();
        if (lock.isWriteLocked()) {
            log.debug("从DB读取组网设备类型数据：已存在写锁，结束");
            return _routerTypes;
        }
        lock.readLock().lock();
        log.debug("从DB读取组网设备类型数据：获取读锁");
        try {
            if (!isLoadingHyRouterTypes) {
                isLoadingHyRouterTypes = true;
                _routerTypes.addAll(dao.readHyRouterTypes(AppHost.getInstance().getContext()));
                isLoadingHyRouterTypes = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.readLock().unlock();
            log.debug("从DB读取组网设备类型数据：释放读锁");
        }
        log.debug("从DB读取组网设备类型数据：结束");
        return _routerTypes;
    }
    /**
     * 绑定设备，结果以 ConnectDeviceResultEvent 通过 EventBus 发出
     */
    public void requestBindDevice(String deviceType, String devId, boolean createHome, List<DeviceProperty> properties) {
        // Turns the property list into a key-value map, where a repeated key keeps its last value,
        // then sends it as the request body; createHome is sent as "true" or "false".
        TagLogger logger = TagLogger.getLogger("SmartHomeDeviceTypeData");
        logger.debug("requestBindDevice------>");
        // A null list binds with no properties.
        if (properties == null) {
            properties = new ArrayList<>();
        }
        HashMap<String, String> propertyMap = new HashMap<>();
        for (DeviceProperty property : properties) {
            propertyMap.put(property.getKey(), property.getValue());
        }
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("/espapi/cloud/json/devices").build();
        api.bindDevice(deviceType, devId, String.valueOf(createHome),
                RetrofitManager.buildPropertiesBody(propertyMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperBindRspEntity>(observerTag) {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        TagLogger.getLogger("SmartHomeDeviceTypeData").error("requestBindDevice------>onError" + e.getMessage());
                        eventBus.post(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.bind.failed", devId));
                    }

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity response, String message) {
                        TagLogger.getLogger("SmartHomeDeviceTypeData").debug("requestBindDevice------>onSuccess" + message);
                        // A null response body posts no event, so listeners hear nothing for that
                        // bind.
                        if (response != null) {
                            eventBus.post(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.bind.success", devId, response.getDeviceId(), response.getAuthToken()));
                        }
                    }

                    @Override
                    public void onFailed(int resultCode, String message) {
                        super.onFailed(resultCode, message);
                        TagLogger.getLogger("SmartHomeDeviceTypeData").error("requestBindDevice------>onFailed" + message + ",code" + resultCode);
                        // Code 22 posts an already-bound event with the message and skips the
                        // failed event; every other code ends with a bind-failed event carrying
                        // the message.
                        if (String.valueOf(resultCode).equals("22")) {
                            eventBus.post(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.already.bound", devId, message));
                        } else {
                            // Code 100403 shows a fixed string-resource toast. Other codes try to
                            // read the message as JSON holding resultCode and resultInfo, and
                            // toast resultInfo.
                            if ("100403".equals(String.valueOf(resultCode))) {
                                ToastUtil.showShortToastRes(AppResources.StringRes.hardware_wrong_entry_to_add_device);
                            } else {
                                if (!TextUtils.isEmpty(message)) {
                                    try {
                                        // Parse errors, such as a plain-text message, are caught
                                        // so that the bind-failed event below is still posted.
                                        JSONObject jsonObject = JSON.parseObject(message);
                                        if (jsonObject != null) {
                                            if (jsonObject.containsKey("resultCode") && jsonObject.containsKey("resultInfo")) {
                                                jsonObject.getString("resultCode");
                                                ToastUtil.showShortMessage(jsonObject.getString("resultInfo"));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            eventBus.post(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.bind.failed", devId, message));
                        }
                    }
                });
    }
}
