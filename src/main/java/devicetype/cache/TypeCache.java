/*
 * Caches smart home device types in one shared process-wide instance and exposes loading and
 * lookup as RxJava observables. loadTypes tries memory, then the store's database copy, then the
 * network, each only after the previous one completes empty. The load methods emit their results
 * but do not write them into deviceTypes or the two key maps. findType searches deviceTypes, and
 * cachedTypes and the store as well unless localOnly is set. The network load also notifies the
 * current StringCallback.
 */
package devicetype.cache;

import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.smarthome.base.rx.SmHttpFailedThrowableRx;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.ResultCallback2;
import com.evrerel.universalapp.smarthome.guide.source.callback.StringCallback;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class TypeCache extends DeviceTypeCacheBase {

    private static volatile TypeCache instance;

    private TypeCache(StringCallback callback) {
        super(callback);
    }

    /**
     * Double-checked singleton, and each later call replaces the callback.
     */
    public static TypeCache getInstance(StringCallback callback) {
        if (instance == null) {
            synchronized (TypeCache.class) {
                if (instance == null) {
                    instance = new TypeCache(callback);
                }
            }
        } else {
            instance.callback = callback;
        }
        return instance;
    }

    private List<SmartHomeDeviceType> deviceTypes;

    /**
     * This is the second lookup tier in findType, consulted only when localOnly is false.
     */
    private List<SmartHomeDeviceType> cachedTypes;

    synchronized public List<SmartHomeDeviceType> getDeviceTypes() {
        if (deviceTypes == null) {
            deviceTypes = new Vector<SmartHomeDeviceType>();
        }
        return deviceTypes;
    }

    /**
     * Searches in a fixed order, emits the first match and completes. If nothing matches, it
     * completes empty. With localOnly true, only deviceTypes is checked. With false, cachedTypes
     * and then the store's getDeviceTypeById are tried too. For example, findTypeById(7) on a type
     * held only by the store emits nothing.
     */
    public Observable<SmartHomeDeviceType> findType(final int typeId, final boolean localOnly) {
        return Observable.just(typeId).flatMap(new Function<Integer, ObservableSource<SmartHomeDeviceType>>() {
            @Override
            public ObservableSource<SmartHomeDeviceType> apply(Integer id) throws Exception {
                // Iterates a copy, so changes to the shared Vector during the loop do not affect
                // it.
                for (SmartHomeDeviceType type : new ArrayList<SmartHomeDeviceType>(getDeviceTypes())) {
                    if (id == type.getId()) {
                        return Observable.just(type);
                    }
                }
                if (!localOnly) {
                    for (SmartHomeDeviceType type : new ArrayList<SmartHomeDeviceType>(getCachedTypes())) {
                        if (id == type.getId()) {
                            return Observable.just(type);
                        }
                    }
                    SmartHomeDeviceType type = getStore().getDeviceTypeById(id);
                    if (type != null) {
                        return Observable.just(type);
                    }
                }

                return Observable.empty();
            }
        });
    }

    public Observable<SmartHomeDeviceType> findTypeById(final int typeId) {
        return findType(typeId, true);
    }

    /**
     * The memory test in loadTypes checks these key maps. Both are plain HashMaps that their
     * getters create empty.
     */
    private Map<String, Map<String, List<SmartHomeDeviceType>>> nestedTypesByKey;
    private Map<String, List<SmartHomeDeviceType>> typesByKey;


    synchronized public Map<String, Map<String, List<SmartHomeDeviceType>>> getNestedTypesByKey() {
        if (nestedTypesByKey == null) {
            nestedTypesByKey = new HashMap<String, Map<String, List<SmartHomeDeviceType>>>();
        }
        return nestedTypesByKey;
    }

    synchronized public Map<String, List<SmartHomeDeviceType>> getTypesByKey() {
        if (typesByKey == null) {
            typesByKey = new HashMap<String, List<SmartHomeDeviceType>>();
        }
        return typesByKey;
    }

    synchronized public List<SmartHomeDeviceType> getCachedTypes() {
        if (cachedTypes == null) {
            cachedTypes = new Vector<SmartHomeDeviceType>();
        }
        return cachedTypes;
    }

    /**
     * When checkUpdate is true, the refresh time kept by SmartHomeDeviceUtil is reset to 0 before
     * the store loads, which the log calls a full update. False leaves it as is and logs an
     * incremental update. On success it notifies the callback and emits the store's list without
     * completing. On failure it emits SmHttpFailedThrowableRx.
     */
    public Observable<List<SmartHomeDeviceType>> loadTypesFromNetwork(final boolean checkUpdate) {
        return Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceType>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<SmartHomeDeviceType>> emitter) throws Exception {
                logger.debug("开始从网络获取设备类型数据");
                if (checkUpdate) {
                    logger.debug("全量更新（设备类型数据）");
                    SmartHomeDeviceUtil.setDeviceTypeRefreshTime(0L);
                } else {
                    logger.debug("增量更新（设备类型数据）");
                }
                getStore().loadDeviceTypes(new ResultCallback2<Boolean, List<SmartHomeDeviceType>>() {
                    @Override
                    public void onSuccess(Boolean updated, List<SmartHomeDeviceType> result2) {
                        logger.debug("从网络获取设备类型数据成功：" + (updated ? "有数据更新" : "没有数据更新"));
                        if (callback != null) {
                            callback.onMessage(null);
                        }
                        emitter.onNext(result2);
                    }

                    @Override
                    public void onFailed(String failedMessage) {
                        logger.debug("从网络获取设备类型数据失败");
                        emitter.onError(new SmHttpFailedThrowableRx(failedMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    private Observable<List<SmartHomeDeviceType>> loadTypesFromCache() {
        return Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceType>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SmartHomeDeviceType>> emitter) throws Exception {
                // Serves the store's database copy only when the store reports device types as
                // loaded. Otherwise it completes so the network is tried.
                if (getStore().isDeviceTypesLoaded()) {
                    logger.debug("检查到有设备类型数据库缓存");
                    emitter.onNext(getStore().getDeviceTypes());
                } else {
                    logger.debug("检查到没有设备类型数据库缓存");
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * A memory hit needs deviceTypes and both key maps to be non-empty. Otherwise the database
     * copy is tried, then a network load with checkUpdate true, so a database miss resets the
     * refresh time before loading.
     */
    public Observable<List<SmartHomeDeviceType>> loadTypes() {
        return Observable.concat(Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceType>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SmartHomeDeviceType>> emitter) throws Exception {
                if (getDeviceTypes().size() > 0 && getTypesByKey().size() > 0 && getNestedTypesByKey().size() > 0) {
                    logger.debug("检查到有设备类型数据内存缓存");
                    emitter.onNext(getDeviceTypes());
                } else {
                    logger.debug("检查到没有设备类型数据内存缓存");
                    emitter.onComplete();
                }
            }
        }), loadTypesFromCache(), loadTypesFromNetwork(true));
    }
}
