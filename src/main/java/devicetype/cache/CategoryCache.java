/*
 * Caches device categories in one shared process-wide instance and loads them through RxJava
 * observables. loadCategories tries memory, then the store's file copy, then the network, moving
 * on only when a source completes empty. File and network results both pass through
 * updateCategories, which rebuilds the categories Vector with an extra hot-device entry and sorts
 * it. The observables themselves emit the list as received. The network path also notifies the
 * current StringCallback.
 */
package devicetype.cache;

import app.R;
import app.host.AppHost;

import com.evrerel.universalapp.smarthome.base.rx.SmHttpFailedThrowableRx;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.source.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * 分类缓存
 */
public class CategoryCache extends DeviceTypeCacheBase {

    private static volatile CategoryCache instance;

    private CategoryCache(StringCallback callback) {
        super(callback);
    }

    /**
     * Same double-checked singleton as BrandCache: each later call replaces the callback.
     */
    public static CategoryCache getInstance(StringCallback callback) {
        if (instance == null) {
            synchronized (CategoryCache.class) {
                if (instance == null) {
                    instance = new CategoryCache(callback);
                }
            }
        } else {
            instance.callback = callback;
        }
        return instance;
    }

    private volatile List<SmartHomeDeviceCategory> categories;

    /**
     * Created lazily under this cache's lock. updateCategories clears and refills this same
     * object, so references handed out earlier see each rebuild.
     */
    synchronized public List<SmartHomeDeviceCategory> getCategories() {
        if (categories == null) {
            categories = new Vector<SmartHomeDeviceCategory>();
        }
        return categories;
    }

    private List<SmartHomeDeviceCategory> cachedCategories;

    synchronized public List<SmartHomeDeviceCategory> getCachedCategories() {
        if (cachedCategories == null) {
            cachedCategories = new Vector<SmartHomeDeviceCategory>();
        }
        return cachedCategories;
    }

    public Observable<List<SmartHomeDeviceCategory>> loadCategoriesFromNetwork() {
        return Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceCategory>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<SmartHomeDeviceCategory>> emitter) throws Exception {
                logger.debug("开始从网络获取设备分类数据");
                getStore().loadCategories(new DataCallback<List<SmartHomeDeviceCategory>>() {
                    @Override
                    public void onSuccess(List<SmartHomeDeviceCategory> smartHomeDeviceCategories) {
                        logger.debug("从网络获取设备分类数据成功");
                        // The cache is rebuilt before the callback fires, so a listener reading
                        // getCategories sees the new entries.
                        setCategories(CategoryCache.this, smartHomeDeviceCategories);
                        if (callback != null) {
                            callback.onMessage(null);
                        }
                        // Emits the network list as received, not the rebuilt Vector that also
                        // holds the hot entry.
                        emitter.onNext(smartHomeDeviceCategories);
                    }

                    @Override
                    public void onFailed(String message) {
                        logger.debug("从网络获取设备分类数据失败");
                        emitter.onError(new SmHttpFailedThrowableRx(message));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Holds this cache's lock, so two rebuilds cannot interleave their steps. For example, three
     * fetched categories yield a Vector of four: the three plus an entry with id "-14" and a
     * localized name, ordered by the categories' own compareTo.
     */
    private synchronized void updateCategories(List<SmartHomeDeviceCategory> categories_) {
        getCategories().clear();
        getCategories().addAll(categories_);
        SmartHomeDeviceCategory hotSmartHomeDeviceCategory = new SmartHomeDeviceCategory("-14", AppHost.getInstance().getContext().getString(R.string.hardware_category_hot_device), -1);
        getCategories().add(hotSmartHomeDeviceCategory);
        Collections.sort(getCategories());
    }

    public static void setCategories(CategoryCache cache, List<SmartHomeDeviceCategory> list) {
        cache.updateCategories(list);
    }

    private Observable<List<SmartHomeDeviceCategory>> loadCategoriesFromCache() {
        // The file step carries its own network fallback, so on a file miss this observable emits
        // the network list.
        return Observable.concat(Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceCategory>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SmartHomeDeviceCategory>> emitter) throws Exception {
                logger.debug("尝试从文件缓存获取设备分类数据");
                List<SmartHomeDeviceCategory> smartHomeDeviceCategories = getStore().getCategories();
                if (smartHomeDeviceCategories != null && smartHomeDeviceCategories.size() > 0) {
                    logger.debug("从文件获取设备分类数据成功");
                    setCategories(CategoryCache.this, smartHomeDeviceCategories);
                    // Emits the list as loaded from the file, without the hot entry. Because it
                    // emits without completing, the network is not queried.
                    emitter.onNext(smartHomeDeviceCategories);
                } else {
                    logger.debug("从文件获取设备分类数据失败");
                    emitter.onComplete();
                }
            }
        }), loadCategoriesFromNetwork());
    }

    /**
     * Memory, file and network are subscribed in turn, each only after the previous one completes.
     * A memory hit requires both getCachedCategories and getCategories to be non-empty. Otherwise
     * the file step runs, along with its own network fallback.
     */
    public Observable<List<SmartHomeDeviceCategory>> loadCategories() {
        return Observable.concat(Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceCategory>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SmartHomeDeviceCategory>> emitter) throws Exception {
                if (getCachedCategories().size() > 0 && getCategories().size() > 0) {
                    logger.debug("检查到有设备分类数据内存缓存");
                    emitter.onNext(getCategories());
                } else {
                    logger.debug("检查到没有设备分类数据内存缓存");
                    emitter.onComplete();
                }
            }
        }), loadCategoriesFromCache(), loadCategoriesFromNetwork());
    }
}
