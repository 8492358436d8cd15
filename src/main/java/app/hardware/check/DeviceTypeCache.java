/*
 * Keeps one process-wide, in-memory index of smart-home device types, brands and categories, built
 * from four stores (types, brands, categories, router types) and served to callers through
 * callbacks or blocking lookups. Most asynchronous entry points first run observeBindingState,
 * which loads the four stores in turn and then calls refreshCache. refreshCache rebuilds the brand
 * map, the main-to-sub category map, the display-only list and the deduplicated all-types list.
 * loadTypes does the same after fetching from the network, and clears the recorded province first
 * so the rebuild always runs. The rebuild and the map readers share the instance lock, and
 * blocking lookups go through SyncResult, which polls until an Observable finishes.
 */
package app.hardware.check;

import android.os.SystemClock;
import android.text.TextUtils;

import app.config3.AppConfig;
import app.network.observer.ObserverTag;
import app.log2.TagLogger;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;
import devicetype.cache.BrandCache;
import devicetype.cache.CategoryCache;
import devicetype.cache.DeviceCacheStore;
import devicetype.cache.RouterTypeCache;
import devicetype.cache.TypeCache;
import app.smarthome.util.CollectionUtil;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.base.rx.SmHttpFailedThrowableRx;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.source.AddDeviceDataSource;
import com.evrerel.universalapp.smarthome.guide.source.callback.StringCallback;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.model.HyRouterType;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * getStore(), inherited from DeviceCacheStore, supplies the raw type list that refreshCache starts
 * from, and it also answers loadTypesByBrand with a brand id directly, with no rebuild.
 */
public class DeviceTypeCache extends DeviceCacheStore implements AddDeviceDataSource, StringCallback {

    private static final TagLogger LOG = TagLogger.getLogger(DeviceTypeCache.class.getSimpleName());
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-constructed instance.
     */
    private static volatile DeviceTypeCache instance;
    /**
     * The four store fields are filled lazily by the getters below, each through the store's
     * static getInstance with this cache passed in, so nothing is fetched until first use.
     */
    private TypeCache deviceTypeStore;
    private BrandCache brandStore;
    private CategoryCache categoryStore;
    private RouterTypeCache routerTypeStore;
    /**
     * Province of the last rebuild that got past the empty-list check, or null when a rebuild is
     * still owed. refreshCache skips its work when called again with the same value.
     */
    private String province;


    /**
     * Each lazy getter is unsynchronized. A race can call getInstance twice, and the field then
     * keeps whichever result is written last.
     */
    private TypeCache getDeviceTypeStore() {
        if (deviceTypeStore == null) {
            deviceTypeStore = TypeCache.getInstance(this);
        }
        return deviceTypeStore;
    }

    private RouterTypeCache getRouterTypeStore() {
        if (routerTypeStore == null) {
            routerTypeStore = RouterTypeCache.getInstance(this);
        }
        return routerTypeStore;
    }

    private BrandCache getBrandStore() {
        if (brandStore == null) {
            brandStore = BrandCache.getInstance(this);
        }
        return brandStore;
    }

    private CategoryCache getCategoryStore() {
        if (categoryStore == null) {
            categoryStore = CategoryCache.getInstance(this);
        }
        return categoryStore;
    }

    private List<SmartHomeDeviceBrand> getBrandList() {
        return getBrandStore().getBrands();
    }

    private List<SmartHomeDeviceCategory> getCategoryList() {
        return getCategoryStore().getCategories();
    }

    private List<HyRouterType> getRouterTypeList() {
        return getRouterTypeStore().getDeviceTypes();
    }

    private Map<String, List<SmartHomeDeviceType>> getBrandTypeMap() {
        return getDeviceTypeStore().getTypesByKey();
    }

    /**
     * Keyed by main category id, then by sub category id, with the key "-14" holding the
     * hot-device sub-categories. Synchronized on the same lock as refreshCache, so a caller never
     * sees it between clear and refill; the lock is reentrant, so refreshCache's own calls do not
     * block.
     */
    public synchronized Map<String, Map<String, List<SmartHomeDeviceType>>> getCategoryTypeMap() {
        return getDeviceTypeStore().getNestedTypesByKey();
    }

    private List<SmartHomeDeviceType> getDisplayTypeList() {
        return getDeviceTypeStore().getCachedTypes();
    }

    /**
     * Double-checked lazy singleton: the unsynchronized first test avoids taking the class lock
     * once the instance exists, and the second test inside the lock stops two threads from both
     * constructing.
     */
    public static DeviceTypeCache getInstance() {
        if (instance == null) {
            synchronized (DeviceTypeCache.class) {
                if (instance == null) {
                    instance = new DeviceTypeCache();
                }
            }
        }
        return instance;
    }

    private DeviceTypeCache() {
    }

    /**
     * Rebuilds every in-memory view (all types, brands, brand map, categories, category map,
     * display list) from the stores. It is synchronized so two refreshes cannot interleave their
     * clears and fills. It returns early when the province equals the last one recorded, so the
     * same province does not rebuild twice unless the recorded province was cleared.
     */
    private synchronized void refreshCache(@NonNull String province) {
        LOG.debug("开始更新当前内存缓存");
        if (this.province != null && this.province.equals(province)) {
            LOG.debug("当前省份未改变，不更新内存缓存");
            return;
        }
        LOG.debug("开始从数据库读取设备类型数据");
        List<SmartHomeDeviceType> deviceTypeList = getStore().getDeviceTypes();
        // The store answers an empty list while another thread writes or reads it. The cache is
        // then kept as it is, empty or not, and the province is left unrecorded, so that the
        // next call rebuilds.
        if (deviceTypeList.isEmpty()) {
            this.province = null;
            return;
        }
        // The province is recorded before the rebuild. If anything below throws, the callers clear
        // it again so a later call can rebuild.
        this.province = province;
        // Everything derived is cleared before refilling. addToAllTypes and the brand and category
        // branches all test for an existing entry, so stale entries would otherwise survive into
        // the new index.
        getAllTypes().clear();
        getBrands().clear();
        getBrandTypeMap().clear();
        getCategories().clear();
        getDisplayTypeList().clear();
        // The first category from the category store receives the synthetic hot-device
        // sub-categories added further down. Its sub list is reset here so those entries do not
        // pile up across rebuilds.
        if (getCategoryList().size() > 0) {
            getCategoryList().get(0).setSubCategoryList(new ArrayList<SmartHomeDeviceCategory>());
        }
        getCategoryTypeMap().clear();

        // Working copies. brandList shrinks as brands are matched, which ensures each brand
        // reaches getBrands once; categoryList is scanned without touching the store's own list.
        List<SmartHomeDeviceBrand> brandList = new ArrayList<SmartHomeDeviceBrand>(getBrandList());
        List<SmartHomeDeviceCategory> categoryList = new ArrayList<SmartHomeDeviceCategory>(getCategoryList());

        // Merges router types into the raw list. A router type whose id matches a device type is
        // updated from it and dropped; any that match nothing are built into device types and
        // appended. Example: router ids 5 and 9 against device ids 5 and 7 updates 5 and appends
        // one built for 9.
        List<HyRouterType> routerTypes  = new ArrayList<HyRouterType>(getRouterTypeList());
        for(SmartHomeDeviceType deviceType : deviceTypeList){
            for(HyRouterType routerType : routerTypes){
                if(deviceType.getId() == routerType.getId()) {
                    routerType.update(deviceType);
                    // Removing during the for-each is followed at once by break, so the iterator
                    // is never advanced after the change.
                    routerTypes.remove(routerType);
                    break;
                }
            }
            // Stops scanning device types early once every router type has been matched.
            if(routerTypes.size() == 0){
                break;
            }
        }
        if(routerTypes.size() > 0){
            deviceTypeList.addAll(HyRouterType.build(routerTypes));
        }
        LOG.debug("结束从数据库读取设备类型数据，开始匹配可用设备类型数据");

        for (SmartHomeDeviceType deviceType : deviceTypeList) {
            //初始化属性表
            if (deviceType.getAttributeMap() == null || deviceType.getAttributeMap().size() == 0) {
                // Types arriving without a filled attribute map get it built here, because every
                // filter below reads only that map.
                deviceType.initAttributeMap();
            }

            //判断是否允许添加设备
            if (!deviceType.getAttributeMap().containsKey(AppConfig.updateChannel)) {
                continue;
            }

            //判断品牌信息
            String brandId = "";
            if (deviceType.getAttributeMap().containsKey("brandId")) {
                brandId = deviceType.getAttributeMap().get("brandId").getValue();
            }
            // Types without a brandId attribute, or with an empty one, are dropped entirely, even
            // if they carry category ids.
            if (TextUtils.isEmpty(brandId)) {
                continue;
            }

            //判断类目信息
            String mainCategoryId = "";
            if (deviceType.getAttributeMap().containsKey("mainCategoryId")) {
                mainCategoryId = deviceType.getAttributeMap().get("mainCategoryId").getValue();
            }

            String subCategoryId = "";
            if (deviceType.getAttributeMap().containsKey("subCategoryId")) {
                subCategoryId = deviceType.getAttributeMap().get("subCategoryId").getValue();
            }

            //判断是否是APP可展示设备
            if (deviceType.getAttributeMap().containsKey("appDisplayMode")) {
                String appDisplayMode = deviceType.getAttributeMap().get("appDisplayMode").getValue();
                // appDisplayMode "0" sends the type only to the display list and skips brand and
                // category indexing. Any other value, or no such attribute, falls through.
                if (!TextUtils.isEmpty(appDisplayMode)
                        && "0".equals(appDisplayMode)) {
                    getDisplayTypeList().add(deviceType);
                    continue;
                }
            }

            //判断是否是可添加设备
            if (deviceType.getAttributeMap().containsKey("appBlackList")) {
                String appBlackList = deviceType.getAttributeMap().get("appBlackList").getValue();
                // appBlackList decides addability: an empty value or "1" lets the type through,
                // and any other value such as "0" drops it. Note the inverted sense: "1" here
                // means allowed.
                if (!TextUtils.isEmpty(appBlackList)
                        && !"1".equals(appBlackList)) {
                    continue;
                }
            }

            //品牌筛选数据填充
            if (!getBrandTypeMap().containsKey(brandId)) {
                Iterator<SmartHomeDeviceBrand> brandIterator = brandList.iterator();
                while (brandIterator.hasNext()) {
                    SmartHomeDeviceBrand brand = brandIterator.next();
                    if (brandId.equals(brand.getBrandId())) {
                        List<SmartHomeDeviceType> deviceTypes = new ArrayList<SmartHomeDeviceType>();
                        deviceTypes.add(deviceType);
                        getBrandTypeMap().put(brandId, deviceTypes);
                        getBrands().add(brand);
                        addToAllTypes(deviceType);
                        // The matched brand leaves the working list, so the containsKey branch
                        // handles all later types of that brand and the brand is added to
                        // getBrands just once.
                        brandList.remove(brand);
                        break;
                    }
                }
            } else {
                getBrandTypeMap().get(brandId).add(deviceType);
                addToAllTypes(deviceType);
            }

            //根据类目筛选数据填充
            if (!TextUtils.isEmpty(mainCategoryId) && !TextUtils.isEmpty(subCategoryId)) {
                //插入主类目
                SmartHomeDeviceCategory mainCategoryTemp = null;
                Iterator<SmartHomeDeviceCategory> mainCategoryIterator = categoryList.iterator();
                // Scans the whole list without breaking, so with duplicate ids the last match
                // becomes mainCategoryTemp. The empty sub-map is created as soon as the main id is
                // found.
                while (mainCategoryIterator.hasNext()) {
                    SmartHomeDeviceCategory category = mainCategoryIterator.next();
                    if (mainCategoryId.equals(category.getCategoryId())) {
                        mainCategoryTemp = category;
                        if (!getCategoryTypeMap().containsKey(mainCategoryId)) {
                            Map<String, List<SmartHomeDeviceType>> typeList = new HashMap<String, List<SmartHomeDeviceType>>();
                            getCategoryTypeMap().put(mainCategoryId, typeList);
                        }
                    }
                }

                // An unknown main category skips the rest of this type's category handling,
                // including the hot-device step.
                if (mainCategoryTemp == null) {
                    continue;
                }

                Map<String, List<SmartHomeDeviceType>> categoryTypeMap = getCategoryTypeMap().get(mainCategoryId);

                //插入子类目
                if (!categoryTypeMap.containsKey(subCategoryId)) {
                    // The sub-category list is created only when the sub id belongs to this main
                    // category in the store's data. The second containsKey check then drops types
                    // whose sub id is foreign.
                    for (SmartHomeDeviceCategory subCategory : mainCategoryTemp.getSubCategoryList()) {
                        if (subCategoryId.equals(subCategory.getCategoryId())) {
                            categoryTypeMap.put(subCategoryId, new ArrayList<SmartHomeDeviceType>());
                        }
                    }
                }

                if (!categoryTypeMap.containsKey(subCategoryId)) {
                    continue;
                }

                categoryTypeMap.get(subCategoryId).add(deviceType);
                // addToAllTypes dedupes, so a type indexed under both its brand and its category
                // is still listed once.
                addToAllTypes(deviceType);

                if (deviceType.getAttributeMap().containsKey("isHotDevice")) {
                    String isHotDeviceAttribute = deviceType.getAttributeMap().get("isHotDevice").getValue();
                    if ("1".equals(isHotDeviceAttribute)) {
                        //热门设备类目
                        if (!getCategoryTypeMap().containsKey("-14")) {
                            Map<String, List<SmartHomeDeviceType>> categoryMap
                                    = new HashMap<String, List<SmartHomeDeviceType>>();
                            getCategoryTypeMap().put("-14", categoryMap);
                        }

                        Map<String, List<SmartHomeDeviceType>> categoryMap =
                                getCategoryTypeMap().get("-14");
                        if (!categoryMap.containsKey(subCategoryId)) {
                            categoryMap.put(subCategoryId, new ArrayList<SmartHomeDeviceType>());

                            SmartHomeDeviceCategory category = new SmartHomeDeviceCategory(subCategoryId,
                                    getCategoryName(mainCategoryId, subCategoryId),
                                    getSortOrder(mainCategoryId, subCategoryId));

                            // This is the first category's sub list, which was replaced with a
                            // fresh list at the start of the rebuild.
                            getCategoryList().get(0).getSubCategoryList().add(category);
                        }
                        categoryMap.get(subCategoryId).add(deviceType);
                    }
                }
            }
        }

        // Final pass over the store's categories. Only those with an entry in the category map are
        // kept, and within each only sub-categories that received types; their lists are attached
        // and sorted. A main category left with no sub-categories is not added to getCategories.
        for (SmartHomeDeviceCategory category : getCategoryList()) {
            String categoryId = category.getCategoryId();
            if (getCategoryTypeMap().containsKey(categoryId)) {
                Map<String, List<SmartHomeDeviceType>> subCategoryIds = getCategoryTypeMap().get(categoryId);

                List<SmartHomeDeviceCategory> subCategoryListTemp = new ArrayList<SmartHomeDeviceCategory>();
                for (SmartHomeDeviceCategory subCategory : category.getSubCategoryList()) {
                    String subCategoryId = subCategory.getCategoryId();
                    if (subCategoryIds.containsKey(subCategoryId)) {
                        subCategory.setDeviceTypeList(subCategoryIds.get(subCategoryId));
                        subCategoryListTemp.add(subCategory);
                    }
                }
                //类目下无数据丢弃该类目
                if (subCategoryListTemp.size() > 0) {
                    Collections.sort(subCategoryListTemp);
                    category.setSubCategoryList(subCategoryListTemp);
                    getCategories().add(category);
                }
            }
        }
        //类目排序
        Collections.sort(getCategories());
        LOG.debug("结束匹配可用设备类型数据");
        LOG.debug("更新内存缓存结束");
    }


    /**
     * Builds an order by joining the two order values as decimal text and parsing the result.
     * Example: category order 3 and sub order 12 give "312", so 312. When the pair is not found,
     * 999999 is returned so the sub-category sorts late.
     */
    private int getSortOrder(String categoryId, String subCategoryId) {
        int sortOrder = 999999;
        // Iterates a copy of the store's category list, which this method does not change.
        List<SmartHomeDeviceCategory> categoryList = new ArrayList<>(getCategoryList());
        for (SmartHomeDeviceCategory category : categoryList) {
            if (!categoryId.equals(category.getCategoryId())) {
                continue;
            }
            List<SmartHomeDeviceCategory> subCategoryList = category.getSubCategoryList();
            boolean isFounded = false;
            if (subCategoryList != null) {
                for (SmartHomeDeviceCategory subCategory : subCategoryList) {
                    if (subCategoryId.equals(subCategory.getCategoryId())) {
                        isFounded = true;
                        sortOrder = Integer.valueOf(category.getCategoryOrder() + "" + subCategory.getCategoryOrder());
                        break;
                    }
                }
            }
            if (isFounded) {
                break;
            }
        }
        return sortOrder;
    }

    /**
     * Same search as getSortOrder, returning the sub-category's name, or an empty string when the
     * main and sub pair is absent.
     */
    private String getCategoryName(String categoryId, String subCategoryId) {
        String categoryName = "";
        List<SmartHomeDeviceCategory> categoryList = new ArrayList<>(getCategoryList());
        for (SmartHomeDeviceCategory category : categoryList) {
            if (!categoryId.equals(category.getCategoryId())) {
                continue;
            }
            List<SmartHomeDeviceCategory> subCategoryList = category.getSubCategoryList();
            boolean isFounded = false;
            if (subCategoryList != null) {
                for (SmartHomeDeviceCategory subCategory : subCategoryList) {
                    if (subCategoryId.equals(subCategory.getCategoryId())) {
                        isFounded = true;
                        categoryName = subCategory.getCategoryName();
                        break;
                    }
                }
            }
            if (isFounded) {
                break;
            }
        }
        return categoryName;
    }

    /**
     * A copy of the brand's types, or an empty list when the brand has none. It takes
     * refreshCache's lock: a forced refresh empties the brand map before it refills it.
     */
    private synchronized List<SmartHomeDeviceType> copyOfBrandTypes(String brandId) {
        List<SmartHomeDeviceType> types = getBrandTypeMap().get(brandId);
        return types != null ? new ArrayList<SmartHomeDeviceType>(types) : new ArrayList<SmartHomeDeviceType>();
    }

    /**
     * Linear contains check, so each insert costs a scan of the list; this keeps all-types free of
     * duplicates whichever branch adds the type first.
     */
    private void addToAllTypes(SmartHomeDeviceType t) {
        if (!getAllTypes().contains(t)) {
            getAllTypes().add(t);
        }
    }


    /**
     * Stores the received value as the recorded province without rebuilding, so a following
     * refreshCache with that same province returns early.
     */
    @Override
    public void onMessage(String province) {
        this.province = province;
    }


    /**
     * True once the last successful rebuild put at least one type in all-types. isInitialized
     * further demands at least one brand and at least one category.
     */
    @Override
    public boolean isDataReady() {
        return getAllTypes().size() > 0;
    }

    @Override
    public boolean isInitialized() {
        return getBrands().size() > 0
                && getCategories().size() > 0
                && getAllTypes().size() > 0;
    }


    /**
     * Synchronized so callers read it under the rebuild's lock. The list is the type store's own,
     * not a copy, so holders of it see later clears and refills.
     */
    @Override
    public synchronized List<SmartHomeDeviceType> getAllTypes() {
        return getDeviceTypeStore().getDeviceTypes();
    }

    /**
     * Blocks the calling thread, polling until the store's lookup emits, errors or completes, and
     * returns null when nothing was found.
     */
    @Override
    public SmartHomeDeviceType getTypeAt(int index) {
        return new SyncResult<>(getDeviceTypeStore().findType(index, false)).await();
    }

    /**
     * Ensures the cache is built for the user's level code, then looks the id up. Both
     * switchIfEmpty steps turn "nothing emitted" into an error, so the callback gets onFailed with
     * "failed" rather than silence; a plain Throwable is not an HTTP failure, so no code is
     * returned.
     */
    @Override
    public void loadTypeById(final int id, @NonNull final DataCallback<SmartHomeDeviceType> callback) {
        observeBindingState(UserInfo2.getInstance().getLevelCode())
                .flatMap(new Function<Boolean, ObservableSource<SmartHomeDeviceType>>() {
                    @Override
                    public ObservableSource<SmartHomeDeviceType> apply(Boolean o) throws Exception {
                        return getDeviceTypeStore().findType(id, false)
                                .switchIfEmpty(new ObservableSource<SmartHomeDeviceType>() {
                                    @Override
                                    public void subscribe(Observer<? super SmartHomeDeviceType> observer) {
                                        observer.onError(new Throwable());
                                    }
                                });
                    }
                })
                .switchIfEmpty(new ObservableSource<SmartHomeDeviceType>() {
                    @Override
                    public void subscribe(Observer<? super SmartHomeDeviceType> observer) {
                        observer.onError(new Throwable());
                    }
                })
                .subscribe(new ResultObserver<SmartHomeDeviceType>() {
                    @Override
                    public void onNext(SmartHomeDeviceType t) {
                        callback.onSuccess(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailed(getErrorMessage(e));
                    }
                });
    }

    /**
     * The store receives the inverse of isNested. Example: getTypeById(id), which passes isNested
     * true, asks the store with false.
     */
    @Override
    public SmartHomeDeviceType getTypeById(int id, boolean isNested) {
        return new SyncResult<>(getDeviceTypeStore().findType(id, !isNested)).await();
    }

    /**
     * Despite its name, only brandId selects the result: after the rebuild the callback receives a
     * copy of that brand's types, or an empty list.
     */
    @Override
    public void loadTypesByBrandAndCategory(@NonNull String province, @NonNull final String brandId,
                                            @NonNull final DataCallback<List<SmartHomeDeviceType>> callback) {
        observeBindingState(province).subscribe(new ResultObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                callback.onSuccess(copyOfBrandTypes(brandId));
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailed(getErrorMessage(e));
            }
        });
    }

    @Override
    public SmartHomeDeviceBrand getBrandOfType(SmartHomeDeviceType deviceType) {
        return new SyncResult<>(getBrandStore().getBrandByType(deviceType)).await();
    }


    /**
     * Narrows the category's types to those whose SmartHomeDeviceUtil.getDeviceType(id) string
     * equals brandId. An empty brandId matches nothing and yields an empty list; null entries are
     * skipped.
     */
    @Override
    public void loadTypesOfCategoryFiltered(@NonNull String province,
                                            @NonNull String categoryId, @NonNull final String brandId,
                                            @NonNull final DataCallback<List<SmartHomeDeviceType>> callback) {
        loadTypesOfCategory(province, categoryId, new DataCallback<List<SmartHomeDeviceType>>() {
            @Override
            public void onSuccess(List<SmartHomeDeviceType> smartHomeDeviceTypes) {
                List<SmartHomeDeviceType> deviceTypes = new ArrayList<SmartHomeDeviceType>();
                // The loop runs over a fresh copy of the incoming list.
                for (SmartHomeDeviceType type : new ArrayList<SmartHomeDeviceType>(smartHomeDeviceTypes)) {
                    if (!TextUtils.isEmpty(brandId) &&
                            type != null &&
                            !TextUtils.isEmpty(SmartHomeDeviceUtil.getDeviceType(type.getId())) &&
                            brandId.equals(SmartHomeDeviceUtil.getDeviceType(type.getId())))
                        deviceTypes.add(type);
                }
                callback.onSuccess(deviceTypes);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }
        });
    }

    @Override
    public void loadTypesByBrandAndCategoryFiltered(@NonNull String province,
                                                    @NonNull String brandId, @NonNull final String filterBrandId,
                                                    @NonNull final DataCallback<List<SmartHomeDeviceType>> callback) {
        // Same filter as loadTypesOfCategoryFiltered, applied to the brand's types with
        // filterBrandId.
        loadTypesByBrandAndCategory(province, brandId, new DataCallback<List<SmartHomeDeviceType>>() {
            @Override
            public void onSuccess(List<SmartHomeDeviceType> smartHomeDeviceTypes) {
                List<SmartHomeDeviceType> deviceTypes = new ArrayList<SmartHomeDeviceType>();
                for (SmartHomeDeviceType type : new ArrayList<SmartHomeDeviceType>(smartHomeDeviceTypes)) {
                    if (!TextUtils.isEmpty(filterBrandId) &&
                            type != null &&
                            !TextUtils.isEmpty(SmartHomeDeviceUtil.getDeviceType(type.getId())) &&
                            filterBrandId.equals(SmartHomeDeviceUtil.getDeviceType(type.getId())))
                        deviceTypes.add(type);
                }
                callback.onSuccess(deviceTypes);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }
        });
    }

    /**
     * The category id is passed to the brand store's name lookup, and the brand id it emits
     * selects the brand's types. When the lookup emits nothing, switchIfEmpty sends an empty list,
     * so the callback still succeeds.
     */
    @Override
    public void loadTypesOfCategory(@NonNull String province,
                                    @NonNull final String categoryId,
                                    @NonNull final DataCallback<List<SmartHomeDeviceType>> callback) {
        observeBindingState(province)
                .flatMap(new Function<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Boolean aBoolean) throws Exception {
                        return getBrandStore().getBrandIdByName(categoryId);
                    }
                })
                .map(new Function<String, List<SmartHomeDeviceType>>() {
                    @Override
                    public List<SmartHomeDeviceType> apply(String brandId) throws Exception {
                        return copyOfBrandTypes(brandId);
                    }
                })
                .switchIfEmpty(new ObservableSource<List<SmartHomeDeviceType>>() {
                    @Override
                    public void subscribe(Observer<? super List<SmartHomeDeviceType>> observer) {
                        observer.onNext(new ArrayList<SmartHomeDeviceType>());
                    }
                })
                .subscribe(new ResultObserver<List<SmartHomeDeviceType>>() {
                    @Override
                    public void onNext(List<SmartHomeDeviceType> smartHomeDeviceTypes) {
                        callback.onSuccess(smartHomeDeviceTypes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailed(getErrorMessage(e));
                    }
                });
    }

    @Override
    public void loadTypesOfSubCategory(@NonNull String province, @NonNull final String mainCategoryId,
                                       @NonNull final String subCategoryId,
                                       @NonNull final DataCallback<List<SmartHomeDeviceType>> callback) {
        // The callback runs outside the lock, on the copied list, so a slow callback does not hold
        // up a rebuild.
        observeBindingState(province).subscribe(new ResultObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                List<SmartHomeDeviceType> data = new ArrayList<SmartHomeDeviceType>();
                // Returns a copy of the types under the main and sub category pair. It is empty
                // when either is absent. The copy is taken under refreshCache's lock, as a
                // forced refresh may be rebuilding the maps at this moment.
                synchronized (DeviceTypeCache.this) {
                    if (getCategoryTypeMap().containsKey(mainCategoryId)) {
                        Map<String, List<SmartHomeDeviceType>> subCategoryMap = getCategoryTypeMap().get(mainCategoryId);
                        if (subCategoryMap != null && subCategoryMap.get(subCategoryId) != null) {
                            data.addAll(subCategoryMap.get(subCategoryId));
                        }
                    }
                }
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailed(getErrorMessage(e));
            }
        });
    }

    /**
     * Finds types that list mainTypeId in their dependencyDeviceTypes attribute; types without
     * that attribute never match.
     */
    @Override
    public List<SmartHomeDeviceType> getTypesByCategory(int mainTypeId) {
        List<SmartHomeDeviceType> subTypes = new ArrayList<SmartHomeDeviceType>();

        // Iterates a snapshot copy rather than the live all-types list.
        for (SmartHomeDeviceType subType : new ArrayList<SmartHomeDeviceType>(getAllTypes())) {
            String dependencyDeviceTypes = subType.getAttributeValue("dependencyDeviceTypes");
            if (!TextUtils.isEmpty(dependencyDeviceTypes)) {
                // The id must appear in the raw attribute text with no digit directly before or
                // after it. For example, mainTypeId 101 does not match "21010".
                if (dependencyDeviceTypes.matches("(?s).*(?<!\\d)" + mainTypeId + "(?!\\d).*")) {
                    subTypes.add(subType);
                }
            }
        }
        return subTypes;
    }

    /**
     * Asks the server for one device's type through a new DeviceManagerImpl and delivers the
     * result on the main thread. The cache is neither read nor updated.
     */
    @Override
    public void loadTypeDetail(@NonNull final String deviceId, final SmBaseListener<SmartHomeDeviceType> listener) {
        // The retry text carries the request path with the device id appended.
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText(
                "app/deviceId/attributes?deviceId=" + deviceId).build();

        DeviceManagerImpl deviceControl = new DeviceManagerImpl(null, 0);
        deviceControl.getDeviceType(deviceId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperDeviceTypeEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmWrapperDeviceTypeEntity entity, String resultMessage) {
                        LOG.debug("onSuccess resultMessage: " + resultMessage);

                        // An absent entity or an empty type list reports failure code 1 with no
                        // data. Otherwise only the first entry is used, its attribute map is built
                        // when attributes exist, and it is returned with code 0.
                        if (entity == null || CollectionUtil.isEmpty(entity.getDeviceTypes())) {
                            listener.onFailure(1, null);
                        } else {
                            LOG.debug("deviceTypeEntity: " + entity.toString());
                            SmartHomeDeviceType type = (SmartHomeDeviceType) entity.getDeviceTypes().get(0);

                            if (type != null && type.getAttributes() != null) {
                                type.initAttributeMap();
                            }
                            listener.onSuccess(0, type);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        listener.onFailure(1, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches brands, categories, types and router types from the network strictly in that order,
     * each step starting after the previous one emits. The emitted lists are ignored, since the
     * stores keep them, and the cache is then rebuilt.
     */
    @Override
    public void loadTypes(final boolean forceRefreshTypes, final boolean forceRefreshRouterTypes,
                          final String province, final DataCallback<Object> callback) {
        LOG.debug("开始从网络获取设备类型相关所有数据");
        getBrandStore().loadBrandsFromNetwork()
                .flatMap(new Function<List<SmartHomeDeviceBrand>, Observable<List<SmartHomeDeviceCategory>>>() {
                    @Override
                    public Observable<List<SmartHomeDeviceCategory>> apply(List<SmartHomeDeviceBrand> brands) throws Exception {
                        return getCategoryStore().loadCategoriesFromNetwork();
                    }
                })
                .flatMap(new Function<List<SmartHomeDeviceCategory>, ObservableSource<List<SmartHomeDeviceType>>>() {
                    @Override
                    public ObservableSource<List<SmartHomeDeviceType>> apply(List<SmartHomeDeviceCategory> smartHomeDeviceCategories) throws Exception {
                        return getDeviceTypeStore().loadTypesFromNetwork(forceRefreshTypes);
                    }
                })
                .flatMap(new Function<List<SmartHomeDeviceType>, ObservableSource<List<HyRouterType>>>() {
                    @Override
                    public ObservableSource<List<HyRouterType>> apply(List<SmartHomeDeviceType> smartHomeDeviceTypes) throws Exception {
                        return getRouterTypeStore().fetchFromNetwork(forceRefreshRouterTypes);
                    }
                })
                .map(new Function<List<HyRouterType>, Object>() {
                    @Override
                    public Object apply(List<HyRouterType> hyRouterTypes) throws Exception {
                        // The recorded province is cleared so the fetched data is rebuilt. A failure
                        // while rebuilding is passed on, so the callback gets onFailed.
                        try {
                            // Without this reset, a rebuild for the same province would return
                            // early and the freshly fetched data would not reach the in-memory
                            // views.
                            DeviceTypeCache.this.province = null;
                            refreshCache(province);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DeviceTypeCache.this.province = null;
                            throw e;
                        }
                        return new Object();
                    }
                })
                .subscribe(new ResultObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // The callback is optional here, unlike the other loaders; success always
                        // reports null.
                        if (callback != null) {
                            callback.onFailed(getErrorMessage(e));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                });
    }

    /**
     * Blocks. Returns null if the type or its brand is not found. It takes refreshCache's lock: the
     * in-memory types it searches are empty while a rebuild refills them.
     */
    @Override
    public synchronized SmartHomeDeviceBrand getBrandByTypeId(final int id) {
        // Holds the instance lock for the whole blocking wait, so other synchronized members such
        // as getAllTypes, getBrands and refreshCache wait until this returns.
        return new SyncResult<>(getDeviceTypeStore().findTypeById(id)
                .flatMap(new Function<SmartHomeDeviceType, ObservableSource<SmartHomeDeviceBrand>>() {
                    @Override
                    public ObservableSource<SmartHomeDeviceBrand> apply(SmartHomeDeviceType type) throws Exception {
                        return getBrandStore().getBrandByType(type);
                    }
                })).await();
    }

    @Override
    public boolean isTypeSupported(final int id) {
        // Id 30103 is reported supported without any lookup.
        if (30103 == id) {
            return true;
        }
        boolean isSupported = false;
        // All-types is checked first, then the display-only list, because types with
        // appDisplayMode "0" are kept only there.
        for (SmartHomeDeviceType type : new ArrayList<SmartHomeDeviceType>(getAllTypes())) {
            if (id == type.getId()) {
                isSupported = true;
                break;
            }
        }
        if (!isSupported) {
            for (SmartHomeDeviceType type : new ArrayList<SmartHomeDeviceType>(getDisplayTypeList())) {
                if (id == type.getId()) {
                    isSupported = true;
                    break;
                }
            }
        }
        return isSupported;
    }

    /**
     * Blocking: returns the brand name emitted for typeId, or null when the store emits nothing or
     * fails.
     */
    @Override
    public String resolveTypeName(String typeId) {
        return new SyncResult<>(getBrandStore().getBrandNameById(typeId)).await();
    }

    /**
     * Despite its name, this only ensures the cache is ready. It loads brands, categories, types
     * and router types from their stores in that order, then rebuilds for the province and emits
     * true. It does not fetch from the network.
     */
    @Override
    public Observable<Boolean> observeBindingState(final String province) {
        return getBrandStore().loadBrands()
                .flatMap(new Function<List<SmartHomeDeviceBrand>, ObservableSource<List<SmartHomeDeviceCategory>>>() {
                    @Override
                    public ObservableSource<List<SmartHomeDeviceCategory>> apply(List<SmartHomeDeviceBrand> brands) throws Exception {
                        return getCategoryStore().loadCategories();
                    }
                })
                .flatMap(new Function<List<SmartHomeDeviceCategory>, ObservableSource<List<SmartHomeDeviceType>>>() {
                    @Override
                    public ObservableSource<List<SmartHomeDeviceType>> apply(List<SmartHomeDeviceCategory> categories) throws Exception {
                        return getDeviceTypeStore().loadTypes();
                    }
                })
                .flatMap(new Function<List<SmartHomeDeviceType>, ObservableSource<List<HyRouterType>>>() {
                    @Override
                    public ObservableSource<List<HyRouterType>> apply(List<SmartHomeDeviceType> types) throws Exception {
                        return getRouterTypeStore().loadDeviceTypes();
                    }
                })
                .map(new Function<List<HyRouterType>, Boolean>() {
                    @Override
                    public Boolean apply(List<HyRouterType> types) throws Exception {
                        // A failed rebuild clears the recorded province and is passed on as an error.
                        try {
                            // For the province already recorded, this returns at once, so repeated
                            // loads are cheap after the first.
                            refreshCache(province);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DeviceTypeCache.this.province = null;
                            throw e;
                        }
                        return true;
                    }
                });
    }

    /**
     * Synchronized for the same reason as getAllTypes: the list is emptied and refilled inside
     * refreshCache.
     */
    @Override
    public synchronized List<SmartHomeDeviceCategory> getCategories() {
        return getCategoryStore().getCachedCategories();
    }

    @Override
    public void loadBrands(@NonNull String province, @NonNull final DataCallback<List<SmartHomeDeviceBrand>> callback) {
        observeBindingState(province).subscribe(new ResultObserver<Boolean>() {
            @Override
            public void onNext(Boolean o) {
                // Hands over the list returned by getBrands without copying it here.
                callback.onSuccess(getBrands());
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailed(getErrorMessage(e));
            }
        });
    }

    @Override
    public synchronized List<SmartHomeDeviceBrand> getBrands() {
        return getBrandStore().getBrandsByName();
    }

    /**
     * Goes straight to the inherited store with the brand id; province is not used and no rebuild
     * is triggered.
     */
    @Override
    public void loadTypesByBrand(@NonNull String province, @NonNull String brandId, @NonNull DataCallback<List<SmartHomeDeviceType>> callback) {
        getStore().loadTypesByBrand(brandId, callback);
    }


    /**
     * Turns an Observable into a blocking result. value stays null on error, when empty, or when
     * the source completes without emitting.
     */
    // The names below are the ones the callers use for the lookups and loads above.

    @Override
    public void loadTypesByCategory(@NonNull String province, @NonNull String mainCategoryId, @NonNull String subCategoryId,
                                    @NonNull DataCallback<List<SmartHomeDeviceType>> callback) {
        // Each method from here on forwards its arguments unchanged to the method that does the
        // work.
        loadTypesOfSubCategory(province, mainCategoryId, subCategoryId, callback);
    }

    @Override
    public void loadFilteredTypes(@NonNull String province, @NonNull String brandId, @NonNull String filterBrandId,
                                  @NonNull DataCallback<List<SmartHomeDeviceType>> callback) {
        loadTypesByBrandAndCategoryFiltered(province, brandId, filterBrandId, callback);
    }

    @Override
    public void submitDeviceBinding(boolean forceRefreshTypes, boolean forceRefreshRouterTypes, String province, DataCallback<Object> callback) {
        loadTypes(forceRefreshTypes, forceRefreshRouterTypes, province, callback);
    }

    @Override
    public void loadTypesByBrand(@NonNull String province, @NonNull final DataCallback<List<SmartHomeDeviceType>> callback) {
        // Passes a copy of all-types, so later rebuilds do not change what the callback received.
        observeBindingState(province).subscribe(new ResultObserver<Boolean>() {
            @Override
            public void onNext(Boolean ready) {
                callback.onSuccess(new ArrayList<SmartHomeDeviceType>(getAllTypes()));
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailed(getErrorMessage(e));
            }
        });
    }

    public void loadDeviceTypes(boolean forceRefreshTypes, boolean forceRefreshRouterTypes, String province, DataCallback<Object> callback) {
        loadTypes(forceRefreshTypes, forceRefreshRouterTypes, province, callback);
    }

    public void loadAllTypes(boolean forceRefreshTypes, boolean forceRefreshRouterTypes, String province, DataCallback<Object> callback) {
        loadTypes(forceRefreshTypes, forceRefreshRouterTypes, province, callback);
    }

    /**
     * Loads the child types of the given comma-separated parent type ids, once the cache is ready.
     */
    public void loadTypesByIds(@NonNull String province, final String parentTypeIds,
                               @NonNull final DataCallback<List<SmartHomeDeviceType>> callback) {
        // Example: "101, 202" is split at commas, each part trimmed and parsed, and the types
        // depending on 101 and on 202 are merged, with a type matching both included once.
        observeBindingState(province).subscribe(new ResultObserver<Boolean>() {
            @Override
            public void onNext(Boolean ready) {
                List<SmartHomeDeviceType> types = new ArrayList<SmartHomeDeviceType>();
                for (String id : parentTypeIds.split(",")) {
                    for (SmartHomeDeviceType type : getTypesByCategory(Integer.parseInt(id.trim()))) {
                        if (!types.contains(type)) {
                            types.add(type);
                        }
                    }
                }
                callback.onSuccess(types);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailed(getErrorMessage(e));
            }
        });
    }

    public List<SmartHomeDeviceType> getTypesOfParent(int parentTypeId) {
        return getTypesByCategory(parentTypeId);
    }

    public List<SmartHomeDeviceType> getTypesByParentId(int parentTypeId) {
        return getTypesByCategory(parentTypeId);
    }

    public void requestDeviceType(int id, @NonNull DataCallback<SmartHomeDeviceType> callback) {
        loadTypeById(id, callback);
    }

    public void loadDeviceType(int id, @NonNull DataCallback<SmartHomeDeviceType> callback) {
        loadTypeById(id, callback);
    }

    public void queryDeviceType(@NonNull String typeId, SmBaseListener<SmartHomeDeviceType> listener) {
        loadTypeDetail(typeId, listener);
    }

    /**
     * Like getDeviceType and getDeviceTypeById, this passes isNested true, which the store
     * receives as false.
     */
    public SmartHomeDeviceType getTypeById(int id) {
        return getTypeById(id, true);
    }

    public SmartHomeDeviceType getDeviceType(int id) {
        return getTypeById(id, true);
    }

    public SmartHomeDeviceType getDeviceTypeById(int id) {
        return getTypeById(id, true);
    }

    public SmartHomeDeviceType findDeviceType(int id, boolean isNested) {
        return getTypeById(id, isNested);
    }

    public List<SmartHomeDeviceType> getDeviceTypes() {
        return getAllTypes();
    }

    public boolean isLoaded() {
        return isDataReady();
    }

    @Override
    public SmartHomeDeviceBrand getBrandById(int typeId) {
        return getBrandByTypeId(typeId);
    }

    public SmartHomeDeviceBrand getDeviceBrand(int typeId) {
        return getBrandByTypeId(typeId);
    }

    public SmartHomeDeviceBrand findBrandById(int typeId) {
        return getBrandByTypeId(typeId);
    }

    public SmartHomeDeviceBrand getBrand(SmartHomeDeviceType deviceType) {
        return getBrandOfType(deviceType);
    }

    /**
     * Subscribes in the constructor, so the source starts before await is called. switchIfEmpty on
     * an empty source just completes, so await still returns.
     */
    public static class SyncResult<T> {

        /**
         * value is written before the volatile ready flag, so a thread that sees ready true also
         * sees the value set in onNext.
         */
        public T value;
        public volatile boolean ready = false;

        public SyncResult(Observable<T> observable) {
            observable.switchIfEmpty(new ObservableSource<T>() {
                @Override
                public void subscribe(Observer<? super T> observer) {
                    observer.onComplete();
                }
            }).subscribe(new ResultObserver<T>() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    // Completion without any onNext leaves value null, so the lookups above return
                    // null when nothing was found.
                    ready = true;
                }

                @Override
                public void onNext(T t) {
                    value = t;
                    ready = true;
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are swallowed: await returns whatever value was set before the error,
                    // normally null.
                    ready = true;
                }
            });
        }

        /**
         * Blocks the calling thread, sleeping 10 ms between checks, with no timeout; if the source
         * never signals, this never returns.
         */
        public T await() {
            //轮询等待异步结果
            while (!ready) {
                SystemClock.sleep(10);
            }
            return value;
        }
    }

    /**
     * The private constructor limits subclasses to code inside DeviceTypeCache. onSubscribe drops
     * the Disposable, so these subscriptions are not cancelled from here.
     */
    public static abstract class ResultObserver<T> implements Observer<T> {

        private ResultObserver() {
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onComplete() {

        }

        /**
         * Turns an SmHttpFailedThrowableRx into its code string; any other error, including the
         * bare Throwables raised for empty results above, becomes "failed".
         */
        public String getErrorMessage(Throwable throwable) {
            if (throwable instanceof SmHttpFailedThrowableRx) {
                return ((SmHttpFailedThrowableRx) throwable).getCode();
            }
            return "failed";
        }
    }
}
