/*
 * Serves router device types from three levels in order: the in-memory list, the database store,
 * then the network. loadDeviceTypes concatenates one Observable per level. A level that finds data
 * emits without completing, so concat never subscribes to the levels after it. A full network
 * fetch on the io scheduler therefore runs only when memory and database are both empty. The
 * database path and the full network path both refill the shared in-memory list.
 */
package devicetype.cache;

import com.evrerel.universalapp.smarthome.guide.source.callback.StringCallback;
import com.evrerel.universalapp.smarthome.model.HyRouterType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Vector;

/**
 * 组网设备类型数据缓存
 */
public class RouterTypeCache extends DeviceTypeCacheBase {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RouterTypeCache instance;

    private List<HyRouterType> deviceTypes;

    private RouterTypeCache(StringCallback callback) {
        super(callback);
    }

    /**
     * The first call's callback is used to build the instance; every later call swaps the callback
     * on the existing instance, so only the most recent caller is notified.
     */
    public static RouterTypeCache getInstance(StringCallback callback) {
        if (instance == null) {
            synchronized (RouterTypeCache.class) {
                if (instance == null) {
                    instance = new RouterTypeCache(callback);
                }
            }
        } else {
            // 更新回调引用
            instance.callback = callback;
        }
        return instance;
    }

    private Observable<List<HyRouterType>> loadFromDatabase() {
        return Observable.create(new ObservableOnSubscribe<List<HyRouterType>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HyRouterType>> emitter) throws Exception {
                // Copies the database rows into the in-memory list and emits that same list
                // without completing; with no rows it completes, which lets concat move on to the
                // network.
                if (getStore().isRouterTypesLoaded()) {
                    // 有组网设备类型数据库缓存
                    logger.debug("检查到有组网设备类型数据库缓存");
                    getDeviceTypes().clear();
                    getDeviceTypes().addAll(getStore().getRouterTypes());
                    emitter.onNext(getDeviceTypes());
                } else {
                    // 无组网设备类型数据库缓存
                    logger.debug("检查到没有组网设备类型数据库缓存");
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * 从网络获取组网设备类型数据
     *
     * @param fullUpdate 是否全量更新（否则增量更新）
     */
    public Observable<List<HyRouterType>> fetchFromNetwork(boolean fullUpdate) {
        return Observable.create(new DeviceTypeFetcher(this, fullUpdate))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns the live list, not a copy, so lists already emitted change when a later load refills
     * it; Vector synchronizes each individual call.
     */
    public List<HyRouterType> getDeviceTypes() {
        if (deviceTypes == null) {
            deviceTypes = new Vector<HyRouterType>();
        }
        return deviceTypes;
    }

    public Observable<List<HyRouterType>> loadDeviceTypes() {
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<List<HyRouterType>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<HyRouterType>> emitter) throws Exception {
                        if (getDeviceTypes().size() > 0) {
                            // 有组网设备类型数据内存缓存
                            logger.debug("检查到有组网设备类型数据内存缓存");
                            emitter.onNext(getDeviceTypes());
                        } else {
                            logger.debug("检查到没有组网设备类型数据内存缓存");
                            emitter.onComplete();
                        }
                    }
                }),
                loadFromDatabase(),
                fetchFromNetwork(true));
    }

}
