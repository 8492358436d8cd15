/*
 * Holds the app's banner and recommendation state as a lazily created singleton, filled by network
 * calls and read back through getters. loadBannerList fetches banners for several position codes
 * and routes each item into a slot by its place id; the shop fields from WZ013 are also saved to
 * preferences so the constructor can restore them on the next start. Sort numbers come from a file
 * store, are loaded once, and are applied to the WZ051 list whenever getSortedBanners is called.
 * Network results are observed on the Android main thread, and the banner callback carries no
 * data: callers read the getters after onSuccess fires.
 */
package device.recommend.banner;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.network.observer.RetrofitProvider;
import app.smarthome.util.PreferenceStore;
import app.log2.TagLogger;
import app.log2.DateUtil;
import app.log2.CryptoUtil;
import app.config3.AppConfig;
import app.session2.AppSession;
import app.host.AppHost;
import app.user.UserInfo2;
import app.http.api.SmarthomeApi;
import app.operating.OperatingContentList;
import smarthome.hardware.store.SpecialBusinessSortOrderFileStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.smarthome.http.api.AppConfigApi;
import com.evrerel.universalapp.smarthome.model.HardwareModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述：管理banner广告及推荐内容的
 */

public class BannerManager {

    /**
     * Written only inside getInstance's synchronized block; volatile makes a fully built instance
     * visible to the unsynchronized first check in other threads.
     */
    public static volatile BannerManager instance = null;
    /**
     * The single-item slots here and below are overwritten only when a response contains their
     * position code; clearBanners leaves them alone, so a later response that omits a code keeps
     * the earlier item.
     */
    private BannerItem sideBanner = null;
    private BannerItem topBanner = null;
    private BannerItem bottomBanner = null;
    /**
     * Filled from WZ017 items and emptied by clearBanners before each successful non-empty banner
     * response.
     */
    private List<BannerItem> gridBanners = new ArrayList<>();
    /**
     * Filled from WZ014 items, in the order the server returned them.
     */
    private List<BannerItem> carouselBanners = new ArrayList<>();
    private BannerItem floatBanner;
    private List<BannerItem> cachedBanners = new ArrayList<>();

    /**
     * The four shop fields start from the "bannerItem" preference JSON and are replaced by the
     * WZ013 item of a banner response.
     */
    private String shopImgUrl = null;
    private String shopTitle = null;
    private String backgroundUrl = null;
    private String shopUrl = null;

    /**
     * WZ051 items; getSortedBanners sorts this list in place each time it is called.
     */
    private List<BannerItem> allBanners = new ArrayList<>();
    /**
     * First item of the last recommend-content response, or null when that response had none.
     */
    private OperatingContentList.OperatingContent recommendContent = null;

    /**
     * Maps a banner id, as a decimal string, to its sort number; replaced by the file store's map
     * on first use.
     */
    private HashMap<String, Integer> sortNums = new HashMap<>();
    /**
     * Set after the first file load so later calls reuse the map in memory instead of reading the
     * file again.
     */
    private boolean sortNumsLoaded = false;

    private PreferenceStore preferences;

    /**
     * Restores only the shop fields from preferences; all banner lists start empty until
     * loadBannerList succeeds.
     */
    private BannerManager() {
        preferences = new PreferenceStore(AppSession.getInstance().getContext(), "sp_name_app");
        // An empty default means nothing was saved yet, so parsing is skipped and the shop fields
        // stay null.
        String bannerString = (String) preferences.getValue("bannerItem", "");
        if (!TextUtils.isEmpty(bannerString)) {
            JSONObject jsonObject = JSON.parseObject(bannerString);
            shopImgUrl = jsonObject.getString("shopImgUrl");
            backgroundUrl = jsonObject.getString("backgroundUrl");
            shopTitle = jsonObject.getString("shopTitle");
            shopUrl = jsonObject.getString("shopUrl");
        }
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists.
     */
    public static BannerManager getInstance() {
        if (instance == null) {

            synchronized (BannerManager.class) {

                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {

                    instance = new BannerManager();
                }
            }
        }

        return instance;
    }

    /**
     * Copies stored sort numbers onto matching items, then sorts the list in place by BannerItem's
     * own ordering; items without a stored number keep whatever sortNum they already had.
     */
    private void applySortNums(List<BannerItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // This local map shadows the field; it comes from loadSortNums, which loads the file on
        // first use.
        HashMap<String, Integer> sortNums = loadSortNums();

        for (BannerItem item : list) {
            // Keys are strings, so the id is turned into its decimal text; for example, id 12
            // looks up "12", and if that maps to 3 the item's sortNum becomes 3.
            if (sortNums.containsKey("" + item.getBannerId())) {
                item.setSortNum(sortNums.get("" + item.getBannerId()));
            }
        }
        Collections.sort(list);
    }

    /**
     * Returns the cached map, reading it from SpecialBusinessSortOrderFileStore only on the first
     * call.
     */
    public HashMap<String, Integer> loadSortNums() {
        // If the field is null, callers get a fresh empty map that is not stored, so writes to it
        // are lost.
        if (this.sortNums == null) {
            return new HashMap<>();
        }

        if (!this.sortNumsLoaded) {
            SpecialBusinessSortOrderFileStore fileStore = new SpecialBusinessSortOrderFileStore();
            this.sortNums = fileStore.loadSpecialBusinessSortOrder();
            this.sortNumsLoaded = true;
        }
        return this.sortNums;
    }

    /**
     * Returns null rather than an empty list when there are no WZ051 banners, so callers must
     * check for null.
     */
    public List<BannerItem> getSortedBanners() {
        if (allBanners == null || allBanners.size() == 0) {
            return null;
        }

        applySortNums(allBanners);

        // The caller gets a new list holding the same item objects, so adding or removing entries
        // does not touch allBanners, but changing an item does.
        List<BannerItem> allList = new ArrayList<>();
        allList.addAll(allBanners);
        return allList;
    }

    /**
     * Empties only the three list slots and recreates any that are null.
     */
    public void clearBanners() {
        if (carouselBanners == null) {
            carouselBanners = new ArrayList<>();
        } else {
            carouselBanners.clear();
        }

        if (gridBanners == null) {
            gridBanners = new ArrayList<>();
        } else {
            gridBanners.clear();
        }

        if (this.allBanners == null) {
            this.allBanners = new ArrayList<>();
        } else {
            this.allBanners.clear();
        }
    }

    /**
     * Drops every cached banner and the recommend content; shopUrl, floatBanner and the saved
     * preference JSON are not touched here.
     */
    public void reset() {
        if (topBanner != null) {
            topBanner = null;
        }

        if (sideBanner != null) {
            sideBanner = null;
        }

        if (bottomBanner != null) {
            bottomBanner = null;
        }

        if (gridBanners != null) {
            gridBanners.clear();
        }

        if (allBanners != null) {
            allBanners.clear();
        }

        if (carouselBanners != null) {
            carouselBanners.clear();
        }

        if (cachedBanners != null) {
            cachedBanners.clear();
        }

        if (shopImgUrl != null) {
            shopImgUrl = null;
        }
        if (shopTitle != null) {
            shopTitle = null;
        }
        if (backgroundUrl != null) {
            backgroundUrl = null;
        }

        if (recommendContent != null) {
            recommendContent = null;
        }
    }

    /**
     * 获取banner
     */
    public void loadBannerList( final SmCallBackListener callBackListener) {
        TagLogger logger = TagLogger.getLogger("DeviceRecommendInfoMana");
        logger.debug("getBannerList: start-----------------");
        // The avatar value is passed as the user id argument of the banner request.
        String userId = UserInfo2.getInstance().getAvatar();
        // One request covers every position code; the loop below assigns each returned item by its
        // place id.
        String positionCodes = "WZ013,WZ014,WZ016,WZ017,WZ026,WZ027,WZ051,7D8721B";

        // The request runs on the IO scheduler, and results are delivered on the main thread,
        // where the fields are updated.
        SmarthomeApi.fetchBanners(userId, positionCodes, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<List<BannerItem>> result) {
                        logger.debug("getBannerList: -----------------(------onNext:");
                        List<BannerItem> bannerItemList = result.getData();
                        // A null or empty data list leaves every slot as it was, including the
                        // lists, since clearBanners is not reached.
                        if (bannerItemList != null && bannerItemList.size() > 0) {
                            logger.debug("getBannerList size: -----------------:" + bannerItemList.size());
                            synchronized (this) {
                                // The lists are cleared before the loop so repeated loads do not
                                // append duplicates.
                                clearBanners();
                                    for (BannerItem bannerItem : bannerItemList) {
                                        String positionCode = bannerItem.getPlaceId();
                                        // When several WZ013 items arrive, each overwrites the
                                        // shop fields and the saved JSON, so the last one wins.
                                        if ("WZ013".equals(positionCode)) {
                                            shopImgUrl = bannerItem.getImgUrl();
                                            backgroundUrl = bannerItem.getBackgroundUrl();
                                            shopTitle = bannerItem.getTitle();
                                            shopUrl = bannerItem.getActionUrl();

                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("shopImgUrl", shopImgUrl);
                                            jsonObject.put("backgroundUrl", backgroundUrl);
                                            jsonObject.put("shopTitle", shopTitle);
                                            jsonObject.put("shopUrl", shopUrl);
                                            // Saved under the same key and field names that the
                                            // constructor reads back.
                                            preferences.putValue("bannerItem", jsonObject.toJSONString());

                                        } else if ("WZ014".equals(positionCode)) {
                                            carouselBanners.add(bannerItem);
                                        } else if ("WZ016".equals(positionCode)) {
                                            topBanner = bannerItem;
                                        } else if ("WZ017".equals(positionCode)) {
                                            gridBanners.add(bannerItem);
                                        } else if ("WZ051".equals(positionCode)){
                                            allBanners.add(bannerItem);
                                        } else if ("WZ026".equals(positionCode)) {
                                            sideBanner = bannerItem;
                                        } else if ("WZ027".equals(positionCode)) {
                                            bottomBanner = bannerItem;
                                        } else if ("7D8721B".equals(positionCode)){
                                            // Items whose place id matches none of these codes are
                                            // ignored.
                                            floatBanner = bannerItem;
                                        }
                                }
                            }

                        }

                        // Success is reported even when the data list was empty; the listener
                        // receives null and must read the getters.
                        if (callBackListener != null) {
                            callBackListener.onSuccess("", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures leave all cached banners unchanged.
                        logger.error("getBannerList: -----------------(------------onError:");
                        if (callBackListener != null) {
                            callBackListener.onFailure("", null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        logger.debug("getBannerList: -----------------(-----------onComplete:");
                    }
                });

    }

    /**
     * 获取智能硬件模块数据
     */
    public void loadHardwareModel(final String deviceId, String phone, String readFlashModel, final SmCallBackListener callBackListener) {
        // Unlike loadBannerList, this stores nothing in the manager; the parsed HardwareModel is
        // handed straight to the listener.
        TagLogger logger = TagLogger.getLogger("DeviceRecommendInfoMana");
        logger.debug("getBannerList: start-----------------");
        String userId = UserInfo2.getInstance().getAvatar();
        // Raw Observable type, so the observer's generic type below is not checked by the
        // compiler.
        Observable bannerObservable = SmarthomeApi.fetchHardwareModel(userId, deviceId, phone, readFlashModel);
        bannerObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<HardwareModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<HardwareModel> result) {
                        logger.debug("getBannerList: -----------------(------onNext:");
                        HardwareModel hardwareModel = result.getData();

                        if (callBackListener != null) {
                            // The model may be null when the response has no data; the listener
                            // receives it as it is.
                            callBackListener.onSuccess("", hardwareModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("getBannerList: -----------------(------------onError:");
                        if (callBackListener != null) {
                            callBackListener.onFailure("", null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        logger.debug("getBannerList: -----------------(-----------onComplete:");
                    }
                });

    }


    public BannerItem getBottomBanner() {
        return bottomBanner;
    }

    public BannerItem getTopBanner() {
        return topBanner;
    }

    /**
     * 获取下一个分类排序编号
     */
    public int getNextSortNum() {
        // Ensures the map is loaded so the scan sees values from the file.
        loadSortNums();
        int nextNum = 1;
        if (sortNums != null && sortNums.entrySet() != null) {
            Iterator<Map.Entry<String, Integer>> it = this.sortNums.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> entry = it.next();
                // Tracks one more than the highest stored value; for {"12":3, "7":5} the result is
                // 6, and an empty map gives 1.
                if (entry.getValue() >= nextNum) {
                    nextNum = entry.getValue() + 1;
                }
            }
        }
        return nextNum;
    }

    /**
     * Requests WZ052 banners at most once a calendar day per account, judged by
     * DateUtil.isSameDay; returns null when the account already fetched today or when any step
     * throws, so callers must check for null before subscribing.
     */
    public Observable<CommonHttpResult<List<BannerItem>>> fetchDailyBanner() {
        Observable<CommonHttpResult<List<BannerItem>>> observable = null;
        try {
            // 获取当前时间
            long now = System.currentTimeMillis();
            String aesPwd = "YOUR_AES_KEY_16B";
            // 获取当前登录账号
            String account = UserInfo2.getInstance().getLoginAccount();
            // 加密成密文
            byte[] cipherTextData = CryptoUtil.encryptAes("AES/ECB/pkcs7padding", aesPwd.getBytes(), account.getBytes());
            // 密文的十六进制形式
            final String cipher = CryptoUtil.bytesToHex(cipherTextData);

            // 检查当前账号是否为同一天获取过banner
            SharedPreferences sp = AppSession.getInstance().getSharedPreferences();
            // Defaults to 0 when no fetch was ever recorded for this account.
            long stamp = sp.getLong("hardware_daily_banner_" + cipher, 0);
            boolean prevDay = DateUtil.isSameDay(now, stamp);
            // The request is built only when the stored time is not on the same day as now.
            if (!prevDay) {
                String userId = UserInfo2.getInstance().getAvatar();
                observable = SmarthomeApi.fetchBanners(userId, "WZ052", null)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<CommonHttpResult<List<BannerItem>>, CommonHttpResult<List<BannerItem>>>() {
                            @Override
                            public CommonHttpResult<List<BannerItem>> apply(CommonHttpResult<List<BannerItem>> commonHttpResult) throws Exception {
                                // The time is stored only when the response code is "1000000", so
                                // a failed response does not block another attempt the same day.
                                if ("1000000".equals(commonHttpResult.getCode())) {
                                    // 保存时间戳
                                    long tick = System.currentTimeMillis();
                                    // commit writes synchronously, which here runs on the IO
                                    // thread inside map before results move to the main thread.
                                    AppSession.getInstance().getSharedPreferences().edit().putLong("hardware_daily_banner_" + cipher, tick).commit();
                                }

                                return commonHttpResult;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        } catch (Exception e) {

        }

        return observable;
    }

    /**
     * Fetches recommend content for the logged-in account, keeps its first item, and passes that
     * item, or null, to the listener.
     */
    public void loadRecommendContent(final SmCallBackListener callBackListener) {
        TagLogger mLogger = TagLogger.getLogger("DeviceRecommendInfoMana");
        // The API key from AppHost is copied into the session before the request is built.
        AppSession.getInstance().setApiKey(AppHost.getInstance().getApiKey());
        String userId = UserInfo2.getInstance().getAvatar();
        JSONObject jsonObject = new JSONObject();
        String account = UserInfo2.getInstance().getLoginAccount();
        jsonObject.put("phone", account);

        // The body is a JSON object with the single field "phone", set to the login account.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString());
        AppConfigApi appConfigApi = RetrofitProvider.getDefaultRetrofit().create(AppConfigApi.class);
        appConfigApi.getRecommendContent(userId, requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<OperatingContentList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mLogger.debug(" on onSubscribe  -- >");
                    }

                    @Override
                    public void onNext(CommonHttpResult<OperatingContentList> result) {
                        mLogger.debug(" on getRecommendContentNext  -- >");
                        // Cleared first so a response with no items leaves null rather than the
                        // previous content.
                        recommendContent = null;
                        if (result.getData() != null) {
                            OperatingContentList content = result.getData();
                            if (content != null) {
                                List<OperatingContentList.OperatingContent> items = content.getItems();
                                if (items != null && items.size() > 0) {
                                    // Only the first item is kept; any others are dropped.
                                    recommendContent = items.get(0);
                                    mLogger.debug("getRecommendContent current is:" + recommendContent);
                                }
                            }
                        }

                        if (callBackListener != null) {
                            callBackListener.onSuccess("", recommendContent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLogger.debug(" on onError  -- >");
                        if (callBackListener != null) {
                            // Failures report code "400" with no data, and recommendContent keeps
                            // its previous value.
                            callBackListener.onFailure("400", null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mLogger.debug(" on onComplete  -- >");
                    }
                });
    }

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public OperatingContentList.OperatingContent getRecommendContent() {
        return recommendContent;
    }
}
