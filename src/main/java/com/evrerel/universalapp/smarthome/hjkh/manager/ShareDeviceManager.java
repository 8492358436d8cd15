/*
 * Caches the user's device-sharing data from the cloud and answers whether a device may be shared
 * or is shared. loadShareDevices and loadSharedDevices fetch the outgoing-share and shared-with-me
 * lists through DeviceShareService. Each rebuilds the matching in-memory cache under the instance
 * lock before observeOn, then on the main thread posts a GetShareDeviceEvent with a success or
 * failure status and emits the manager's own cached list. The delete and cancel methods each send
 * one request and report only through the caller's callback; none of them touch the caches, so a
 * reload is needed to see the change. isShareable layers fixed type, category and brand exclusions
 * over a configured blacklist, and isDeviceShared asks SmartHomeDeviceManager's cache.
 */
package com.evrerel.universalapp.smarthome.hjkh.manager;

import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.hardware.check.DeviceTypeCache;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.ConfigUtils;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.log2.TagLogger;
import net.landevex.RequestTag;
import net.landevex.Status2;

import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.IntStringCallback;
import com.evrerel.universalapp.smarthome.callback.result.ResultCallback;
import com.evrerel.universalapp.smarthome.callback2.ResultCallback2;
import com.evrerel.universalapp.smarthome.hjkh.data.SmDeviceShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmShareDeviceListRspEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmSharedDeviceEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmSharedDeviceListRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.network.api.DeviceShareService;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备共享信息管理
 */
public class ShareDeviceManager {

    /**
     * Devices shared with this user, one entry per device id, in first-seen order;
     * loadSharedDevices emits this same list object, and the next load clears and refills it.
     */
    private List<SmSharedDeviceEntity> sharedDevices = new ArrayList<>();
    /**
     * Devices this user shares out, one entry per device id; loadShareDevices emits this same list
     * object rather than a copy.
     */
    private List<SmDeviceShareEntity> deviceShares = new ArrayList<>();

    /**
     * Indexes sharedDevices by device id and is always cleared and rebuilt together with it.
     */
    private HashMap<String, SmSharedDeviceEntity> sharedDeviceMap = new HashMap<>();
    /**
     * Device id mapped to all share records of that device, in response order; only ids with at
     * least one share get a key.
     */
    private HashMap<String, List<SmShareEntity>> deviceShareMap = new HashMap<>();

    private boolean isLoading;

    /**
     * volatile makes the unlocked first check in getInstance see a fully constructed object.
     */
    private static volatile ShareDeviceManager instance = null;

    // 不能共享的设备类型ID列表
    private String excludedDeviceIds = "[20401,20402,20403,20404,20405,20406,20407,20408,20409,20410,20411,20412,20413,20414,20415,20416,20417,20418,20419,2042020301,28001,307163137730681]";

    // 排除的品牌列表：335品牌；
    private List<String> excludedBrandIds = Arrays.asList(
            "335"
    );

    /**
     * Fills deviceCategories, the category arrays that isShareable refuses; because the
     * constructor is private, getInstance guarantees it has run before isShareable.
     */
    private ShareDeviceManager() {
        new HashSet<>();

        String[] CAT_EYE_MODEL = SmartHomeConstant.DEVICE_CATEGORY_CAT_EYE;
        String[] DOORBELL_MODEL = SmartHomeConstant.DEVICE_CATEGORY_DOORBELL;
        String[] SMART_CAMERA_MODEL = SmartHomeConstant.DEVICE_CATEGORY_SMART_CAMERA;
        deviceCategories = new String[][]{
                SmartHomeConstant.DEVICE_CATEGORY_SMART_LOCK,
                SmartHomeConstant.DEVICE_CATEGORY_INFRARED_TRANSPONDER,
                SmartHomeConstant.DEVICE_CATEGORY_INFRARED_REPEATER,
                SmartHomeConstant.DEVICE_CATEGORY_SMART_SPEAKER,
                SmartHomeConstant.DEVICE_CATEGORY_SET_TOP_BOX,
        };
    }

    /**
     * 单例获取
     */
    public static ShareDeviceManager getInstance() {
        // The unlocked test skips synchronization once the instance exists; the second test inside
        // the lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (ShareDeviceManager.class) {
                if (instance == null) {
                    instance = new ShareDeviceManager();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public List<SmShareEntity> getDeviceShares(String deviceId) {
        // Returns the map's own list, or null when the last updateShareDevices recorded no shares
        // for this id.
        return deviceShareMap.get(deviceId);
    }

    /**
     * Replaces the outgoing-share cache rather than merging into it; a null response or null
     * device list leaves both structures empty. Example: device A with shares s1 and s2 and device
     * B with a null share list give deviceShares [A] and deviceShareMap {A:[s1,s2]}, and B is
     * dropped because a device is listed only when its first share is added.
     */
    public void updateShareDevices(SmShareDeviceListRspEntity shareDeviceRes) {
        synchronized (this) {
            deviceShares.clear();
            deviceShareMap.clear();
            if (shareDeviceRes != null && shareDeviceRes.getDeviceList() != null) {
                for (SmDeviceShareEntity device : shareDeviceRes.getDeviceList()) {
                    if (device.getDeviceShares() != null) {
                        for (SmShareEntity share : device.getDeviceShares()) {
                            addDeviceShare(device, device.getDeviceId(), share);
                        }
                    }
                }
            }
        }
    }

    /**
     * The first share for an id creates its list and records the device entity; a later entity
     * with the same id adds its shares to that list but is not listed itself.
     */
    private void addDeviceShare(SmDeviceShareEntity device, String deviceId, SmShareEntity share) {
        if (deviceShareMap.containsKey(deviceId)) {
            List<SmShareEntity> shareList = deviceShareMap.get(deviceId);
            shareList.add(share);
        } else {
            List<SmShareEntity> shareList = new ArrayList<>();
            shareList.add(share);
            deviceShareMap.put(deviceId, shareList);
            deviceShares.add(device);
        }
    }

    /**
     * Keeps the list at one entry per id: with duplicates the list keeps the first entity while
     * the map is overwritten with the last, so X1 then X2 for id X leaves [X1] and {X:X2}.
     */
    private void putSharedDevice(String deviceId, SmSharedDeviceEntity device) {
        if (!sharedDeviceMap.containsKey(deviceId)) {
            sharedDevices.add(device);
        }
        sharedDeviceMap.put(deviceId, device);
    }

    /**
     * 更新被分享的设备列表，设备共享信息保存
     */
    public void updateSharedDevices(SmSharedDeviceListRspEntity sharedDeviceRes) {
        // Holds the same lock as updateShareDevices while clearing and rebuilding; null entries
        // are skipped, and a null response leaves the cache empty.
        synchronized (this) {
            sharedDevices.clear();
            sharedDeviceMap.clear();
            if (sharedDeviceRes != null && sharedDeviceRes.getBeShareList() != null) {
                for (SmSharedDeviceEntity device : sharedDeviceRes.getBeShareList()) {
                    if (device != null) {
                        putSharedDevice(device.getDeviceId(), device);
                    }
                }
            }
        }
    }

    /**
     * The first flatMap stores the response before observeOn, so the cache is already filled when
     * the main-thread step posts the event and emits the list.
     */
    public Observable<List<SmDeviceShareEntity>> loadShareDevices() {
        return RetrofitManager.getInstance().createService(DeviceShareService.class).getShareDeviceList()
                .flatMap(new Function<SmShareDeviceListRspEntity, ObservableSource<SmShareDeviceListRspEntity>>() {
                    @Override
                    public ObservableSource<SmShareDeviceListRspEntity> apply(SmShareDeviceListRspEntity shareDeviceRes) throws Exception {
                        TagLogger.getLogger("ShareDeviceManager").debug("---SmartHomeMsgManager GetShareDeviceEvent -----createReq:");
                        isLoading = true;
                        updateShareDevices(shareDeviceRes);
                        return Observable.just(shareDeviceRes)
                                ;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<SmShareDeviceListRspEntity, ObservableSource<List<SmDeviceShareEntity>>>() {
                    @Override
                    public ObservableSource<List<SmDeviceShareEntity>> apply(SmShareDeviceListRspEntity shareDeviceRes) throws Exception {
                        isLoading = true;

                        SmartHomeDeviceEventRepertories.GetShareDeviceEvent event;
                        // resultCode 0 is the only success; both branches still post the event and
                        // emit through onNext, so a server-side failure never arrives as onError.
                        if (shareDeviceRes.getResultCode() == 0) {
                            TagLogger.getLogger("ShareDeviceManager").debug("---SmartHomeMsgManager GetShareDeviceEvent -----event:");
                            event = new SmartHomeDeviceEventRepertories.GetShareDeviceEvent("", new Status2("1000000", "success"), new RequestTag(), false);
                        } else {
                            event = new SmartHomeDeviceEventRepertories.GetShareDeviceEvent("", new Status2("failed", "failed"), new RequestTag(), false);
                        }
                        EventBus.getDefault().post(event);

                        // Emits the manager's own list, holding whatever updateShareDevices stored
                        // for this response.
                        return Observable.just(deviceShares);
                    }
                });
    }

    /**
     * 加载被分享的设备列表，分享信息保存
     *
     */
    public Observable<List<SmSharedDeviceEntity>> loadSharedDevices() {
        // Mirrors loadShareDevices for devices shared with this user: updateSharedDevices rebuilds
        // the cache before observeOn, then the event is posted and sharedDevices emitted on the
        // main thread.
        return RetrofitManager.getInstance().createService(DeviceShareService.class).getSharedWithMeList()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SmSharedDeviceListRspEntity, ObservableSource<SmSharedDeviceListRspEntity>>() {
                    @Override
                    public ObservableSource<SmSharedDeviceListRspEntity> apply(SmSharedDeviceListRspEntity sharedDevicesResult) throws Exception {
                        updateSharedDevices(sharedDevicesResult);
                        return Observable.just(sharedDevicesResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<SmSharedDeviceListRspEntity, ObservableSource<List<SmSharedDeviceEntity>>>() {
                    @Override
                    public ObservableSource<List<SmSharedDeviceEntity>> apply(SmSharedDeviceListRspEntity sharedDeviceRes) throws Exception {

                        SmartHomeDeviceEventRepertories.GetShareDeviceEvent event;
                        // As in loadShareDevices, only resultCode 0 yields the success status, and
                        // the list is emitted either way.
                        if (sharedDeviceRes.getResultCode() == 0) {
                            event = new SmartHomeDeviceEventRepertories.GetShareDeviceEvent("", new Status2("1000000", "success"), new RequestTag(), false);
                        } else {
                            event = new SmartHomeDeviceEventRepertories.GetShareDeviceEvent("", new Status2("failed", "failed"), new RequestTag(), false);
                        }
                        EventBus.getDefault().post(event);

                        return Observable.just(sharedDevices);
                    }
                });
    }

    /**
     * Deletes one share by id. Success always reports code 0 with the server message; failure
     * first runs BaseResultObserver's own handling, then passes the server code on. The callback
     * may be null.
     */
    public void deleteShare(String shareId, final ResultCallback callback) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText(" espapi/cloud/json/share/" + shareId).build();
        RetrofitManager.getInstance().createService(DeviceShareService.class).deleteShare(shareId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String msg) {
                        TagLogger.getLogger("ShareDeviceManager").debug("-----deleteShareDevice: success");
                        if (callback != null) {
                            callback.onSuccess(0, msg);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        TagLogger.getLogger("ShareDeviceManager").error("-----deleteShareDevice: onFailed" + msg);
                        if (callback != null) {
                            callback.onFailed(code, msg);
                        }
                    }
                });
    }

    /**
     * Cancels the share for the given account through cancelShare, reporting as deleteShare does
     * but through IntStringCallback, and it builds the observer with an extra true argument.
     */
    public void deleteShareWithResult(String userAccount, String shareId, final IntStringCallback callback) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText(" espapi/cloud/json/share/" + shareId).build();
        RetrofitManager.getInstance().createService(DeviceShareService.class).cancelShare(shareId, userAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(true, tag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String msg) {
                        TagLogger.getLogger("ShareDeviceManager").debug("-----deleteShareDevice: success");
                        if (callback != null) {
                            callback.onSuccess(0, msg);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        TagLogger.getLogger("ShareDeviceManager").error("-----deleteShareDevice: onFailed" + msg);
                        if (callback != null) {
                            callback.onFailed(code, msg);
                        }
                    }
                });
    }

    /**
     * Calls getShareInfo and, unlike the other methods here, has no observeOn, so the callback is
     * not moved to the main thread. Success forwards the server's own result code and message
     * instead of a fixed 0.
     */
    public void unshareDevice(String userAccount, String shareId, final ShareOperationCallback callback) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("/espapi/cloud/json/share/" + shareId).build();
        RetrofitManager.getInstance().createService(DeviceShareService.class).getShareInfo(shareId, userAccount)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String msg) {
                        if (callback != null) {
                            callback.onSuccess(data.getResultCode(), data.getResultCodeMessage());
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        if (callback != null) {
                            callback.onFailed(code, msg);
                        }
                    }
                });
    }

    /**
     * Sends the same cancelShare request and reports the same way as deleteShareWithResult, but
     * through ResultCallback2 and with the observer's single-argument constructor.
     */
    public void deleteShareForUser(String userAccount, String shareId, final ResultCallback2 callback) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText(" espapi/cloud/json/share/" + shareId).build();
        RetrofitManager.getInstance().createService(DeviceShareService.class).cancelShare(shareId, userAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String msg) {
                        TagLogger.getLogger("ShareDeviceManager").debug("-----deleteShareDevice: success");
                        if (callback != null) {
                            callback.onSuccess(0, msg);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        TagLogger.getLogger("ShareDeviceManager").error("-----deleteShareDevice: onFailed" + msg);
                        if (callback != null) {
                            callback.onFailed(code, msg);
                        }
                    }
                });
    }

    // 取消共享操作的 callback
    public interface ShareOperationCallback {
        /**
         * unshareDevice passes the server's result code here, so a successful call may still carry
         * a non-zero value.
         */
        void onSuccess(int errorCode, String msg);

        void onFailed(int errorCode, String msg);
    }

    /**
     * 查询指定设备是否可分享
     */
    public boolean isShareable(int deviceType) {

        // 根据 ID 判断不支持分享的设备
        if (excludedDeviceIds.contains(String.valueOf(deviceType))) {
            // The test is String.contains of the decimal id against the whole bracketed text, not
            // a lookup in a parsed list of ids.
            return false;
        }

        // 根据 deviceType 进行判断
        SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getDeviceTypeById(deviceType);
        // A type missing from DeviceTypeCache skips the category and brand tests and goes straight
        // to the configured blacklist.
        if (smartHomeDeviceType != null) {
            // 匹配设备分类
            if (SmartHomeDeviceUtil.matchesCategory(smartHomeDeviceType, deviceCategories))
                return false;

            // 匹配设备品牌
            if (excludedBrandIds.contains(smartHomeDeviceType.getAttributeValue("brandId"))) {
                // The brandId attribute value is compared as text with the entries of
                // excludedBrandIds.
                return false;
            }
        }

        // 配置中的黑名单
        String blockedDevices = ConfigUtils.getConfigValue(AppConfigManager.Module.HARDWARE
                , SmartHomeConstant.SM_KEY_SHARE_DEVICE_BLACK_LIST);
        // An empty or missing config allows sharing. Otherwise the value is split on runs of
        // non-digits, so "101, 102" gives ["101","102"] and deviceType 102 is refused.
        return TextUtils.isEmpty(blockedDevices) ||
                !Arrays.asList(blockedDevices.split("\\D+")).contains(String.valueOf(deviceType));
    }

    public boolean isDeviceShared(String deviceId) {
        // A null or empty id returns false before any cache lookup.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }

        // 返回所属设备共享状态
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        // A device missing from SmartHomeDeviceManager's cache counts as not shared; the answer
        // comes from that cache, not from this manager's share lists.
        return device != null && device.isShared();
    }

    /**
     * Set once in the constructor; isShareable passes it to SmartHomeDeviceUtil.matchesCategory
     * and refuses sharing on a match.
     */
    private String[][] deviceCategories;

}
