/*
 * Caches device brands in one shared process-wide instance and serves loading and lookups as
 * RxJava observables. loadBrands tries three sources in turn: the in-memory lists, a JSON string
 * kept by the store, then the store's network load. It moves to the next source only when the
 * current one completes without emitting. Both later sources put what they obtain into brandList,
 * which findBrandById and the methods built on it read through a copy. Name lookups read the
 * separate brandsByName list instead.
 */
package devicetype.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.base.rx.SmHttpFailedThrowableRx;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.source.callback.StringCallback;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BrandCache extends DeviceTypeCacheBase {

    private static volatile BrandCache instance;

    private BrandCache(StringCallback callback) {
        super(callback);
    }

    /**
     * Double-checked locking on the volatile field. The first caller's callback goes to the
     * constructor, and each later call overwrites it, even with null. A caller that sees null but
     * loses the race inside the lock keeps the winner's callback.
     */
    public static BrandCache getInstance(StringCallback callback) {
        if (instance == null) {
            synchronized (BrandCache.class) {
                if (instance == null) {
                    instance = new BrandCache(callback);
                }
            }
        } else {
            instance.callback = callback;
        }
        return instance;
    }

    private List<SmartHomeDeviceBrand> brandList;

    /**
     * Returns the raw field, which is null until getBrands or setBrandList sets it.
     */
    public static List<SmartHomeDeviceBrand> getBrandList(BrandCache cache) {
        return cache.brandList;
    }

    /**
     * Swaps in the given list object instead of refilling the current one, so code still holding
     * the previous list keeps the old entries.
     */
    public static List<SmartHomeDeviceBrand> setBrandList(BrandCache cache, List<SmartHomeDeviceBrand> list) {
        cache.brandList = list;
        return list;
    }

    /**
     * Created lazily under this cache's lock, so concurrent first calls share one Vector. After
     * setBrandList runs, this returns whatever list was set there.
     */
    synchronized public List<SmartHomeDeviceBrand> getBrands() {
        if (brandList == null) {
            brandList = new Vector<SmartHomeDeviceBrand>();
        }
        return brandList;
    }

    private List<SmartHomeDeviceBrand> brandsByName;

    /**
     * Backs findBrandByName and the memory check in loadBrands. It is created empty on first call.
     */
    synchronized public List<SmartHomeDeviceBrand> getBrandsByName() {
        if (brandsByName == null) {
            brandsByName = new Vector<SmartHomeDeviceBrand>();
        }
        return brandsByName;
    }

    /**
     * 根据设备类型获取品牌信息
     */
    public Observable<SmartHomeDeviceBrand> getBrandByType(final SmartHomeDeviceType type) {
        // Emits the type's "brandId" attribute without completing, and flatMap resolves it through
        // findBrandById. If the attribute is missing, get returns null and the exception this
        // causes reaches subscribers as onError through Observable.create.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(type.getAttributeMap().get("brandId").getValue());
            }
        }).flatMap(new Function<String, ObservableSource<SmartHomeDeviceBrand>>() {
            @Override
            public ObservableSource<SmartHomeDeviceBrand> apply(String brandId) throws Exception {
                return findBrandById(brandId);
            }
        });
    }

    public Observable<String> getBrandNameById(final String brandId) {
        return findBrandById(brandId).map(new Function<SmartHomeDeviceBrand, String>() {
            @Override
            public String apply(SmartHomeDeviceBrand brand) throws Exception {
                return brand.getBrandName();
            }
        });
    }

    public Observable<SmartHomeDeviceBrand> findBrandById(final String brandId) {
        return Observable.create(new ObservableOnSubscribe<SmartHomeDeviceBrand>() {
            @Override
            public void subscribe(ObservableEmitter<SmartHomeDeviceBrand> emitter) throws Exception {
                List<SmartHomeDeviceBrand> brands = getBrands();
                List<SmartHomeDeviceBrand> snapshot;
                // The loop then compares entries on the copy without holding the list's lock.
                synchronized (brands) {
                    snapshot = new ArrayList<SmartHomeDeviceBrand>(brands);
                }
                // Emits the first brand whose id equals brandId and returns without onComplete. If
                // nothing matches, for example on an empty list before any load, it signals
                // onError with a bare Throwable rather than completing empty.
                for (SmartHomeDeviceBrand brand : snapshot) {
                    if (brand.getBrandId().equals(brandId)) {
                        emitter.onNext(brand);
                        return;
                    }
                }
                emitter.onError(new Throwable());
            }
        });
    }

    /**
     * Scans brandsByName directly, not the list the loaders fill. No match completes empty, so
     * getBrandIdByName emits nothing, whereas findBrandById errors.
     */
    private Observable<SmartHomeDeviceBrand> findBrandByName(final String brandName) {
        return Observable.create(new ObservableOnSubscribe<SmartHomeDeviceBrand>() {
            @Override
            public void subscribe(ObservableEmitter<SmartHomeDeviceBrand> emitter) throws Exception {
                for (SmartHomeDeviceBrand brand : getBrandsByName()) {
                    if (brand.getBrandName().equals(brandName)) {
                        emitter.onNext(brand);
                        return;
                    }
                }
                emitter.onComplete();
            }
        });
    }

    public Observable<String> getBrandIdByName(final String brandName) {
        return findBrandByName(brandName).map(new Function<SmartHomeDeviceBrand, String>() {
            @Override
            public String apply(SmartHomeDeviceBrand brand) throws Exception {
                return brand.getBrandId();
            }
        });
    }

    public Observable<List<SmartHomeDeviceBrand>> loadBrandsFromNetwork() {
        return Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceBrand>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<SmartHomeDeviceBrand>> emitter) throws Exception {
                logger.debug("开始从网络获取设备品牌数据");
                getStore().loadBrands(new DataCallback<List<SmartHomeDeviceBrand>>() {
                    @Override
                    public void onSuccess(List<SmartHomeDeviceBrand> smartHomeDeviceBrands) {
                        logger.debug("从网络获取设备品牌数据成功");
                        // Cleared and refilled in place rather than replaced. Both calls hold the
                        // list's lock, so readers copying under it never see an empty list.
                        List<SmartHomeDeviceBrand> brands = getBrands();
                        synchronized (brands) {
                            brands.clear();
                            brands.addAll(smartHomeDeviceBrands);
                        }
                        // The callback fires only after the refill, with a null message, so a
                        // listener reading getBrands sees the new entries.
                        if (callback != null) {
                            callback.onMessage(null);
                        }
                        // Emits the shared cached list object rather than a copy, and no
                        // onComplete follows.
                        emitter.onNext(getBrands());
                    }

                    @Override
                    public void onFailed(String message) {
                        logger.debug("从网络获取设备品牌数据失败");
                        emitter.onError(new SmHttpFailedThrowableRx(message));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    private Observable<List<SmartHomeDeviceBrand>> loadBrandsFromCache() {
        return Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceBrand>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SmartHomeDeviceBrand>> emitter) throws Exception {
                logger.debug("尝试从文件缓存获取设备品牌数据");
                boolean success = false;
                // Takes the array under the "brands" key of the store's getHotDeviceTypes string.
                // For example, {"brands":[a,b]} parses to two brands, which replace brandList and
                // are emitted.
                String brandsJsonString = getStore().getHotDeviceTypes();

                if (!TextUtils.isEmpty(brandsJsonString)) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(brandsJsonString);

                        if (jsonObject != null && jsonObject.containsKey("brands")) {
                            String brandString = jsonObject.getString("brands");
                            // A null or empty value becomes an empty string. A null or empty parse
                            // result leaves success false.
                            brandString = TextUtils.isEmpty(brandString) ? "" : brandString;
                            List<SmartHomeDeviceBrand> brandList = JSON.parseArray(brandString, SmartHomeDeviceBrand.class);
                            if (brandList != null && brandList.size() > 0) {
                                setBrandList(BrandCache.this, brandList);
                                success = true;
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed and count as a miss, so loadBrands falls
                        // through to the network.
                        e.printStackTrace();
                    }
                }

                // A miss completes without emitting, which lets concat move on. A hit emits
                // without completing, which stops it here.
                if (success) {
                    logger.debug("从文件缓存获取设备品牌数据成功");
                    emitter.onNext(getBrandList(BrandCache.this));
                } else {
                    logger.debug("从文件缓存获取设备品牌数据失败");
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * concat subscribes each source only after the previous one completes. Each hit branch emits
     * without completing, so a hit keeps the later sources from being subscribed.
     */
    public Observable<List<SmartHomeDeviceBrand>> loadBrands() {
        return Observable.concat(Observable.create(new ObservableOnSubscribe<List<SmartHomeDeviceBrand>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SmartHomeDeviceBrand>> emitter) throws Exception {
                // A memory hit needs both lists to be non-empty. A filled brand list with an empty
                // brandsByName still falls through to the file and then the network.
                if (getBrandsByName().size() > 0 && getBrands().size() > 0) {
                    logger.debug("检查到有设备品牌数据内存缓存");
                    emitter.onNext(getBrands());
                } else {
                    logger.debug("检查到没有设备品牌数据内存缓存");
                    emitter.onComplete();
                }
            }
        }), loadBrandsFromCache(), loadBrandsFromNetwork());
    }
}
