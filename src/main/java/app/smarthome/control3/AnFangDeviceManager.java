/*
 * Talks to the device service and keeps the results in a singleton: a device count, a banner list
 * and a cached list of device business models. loadDevices and syncDevices both turn the local
 * device list from SmartHomeDeviceManager into id/type pairs and send them as one request;
 * loadDevices serves the cache once it exists, while syncDevices always refreshes it. A successful
 * non-empty refresh is also broadcast as a GetDevicesYeWuListEvent on the default EventBus, and
 * getDeviceById searches the cached list. Listener callbacks run on the Android main thread, and
 * every request passes the UserInfo2 avatar value as its first argument.
 */
package app.smarthome.control3;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.http.api.DeviceServiceApi;
import com.evrerel.universalapp.smarthome.http.model.AnFangDeviceInfo;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.google.gson.Gson;

import app.network.observer.RetrofitProvider;
import net.landevex.RequestTag;
import app.base.result.Status;
import app.device.manager.SmartHomeDeviceManager;
import app.user.UserInfo2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class AnFangDeviceManager {
    private static volatile AnFangDeviceManager instance;
    private List<HardwareBannerModel> banners = new ArrayList<>();
    /**
     * Null until a business query succeeds; once set, loadDevices returns it without a network
     * call. It can also be null after a success whose data is null.
     */
    private List<DeviceAnFangYeWuModel> devices;
    /**
     * Holds the last count delivered by fetchDeviceCount.
     */
    private int deviceCount;

    public static AnFangDeviceManager getInstance() {
        if (instance == null) {
            synchronized (AnFangDeviceManager.class) {
                if (instance == null) {
                    instance = new AnFangDeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the body {"serviceCode":"zhgj"} and reports the returned count through the listener.
     */
    public void fetchDeviceCount(final SmCallBackListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("serviceCode", "zhgj");
        Retrofit retrofit = RetrofitProvider.getDefaultRetrofit();
        DeviceServiceApi api = retrofit.create(DeviceServiceApi.class);
        Observable<CommonHttpResult<Integer>> observable = api.queryDeviceCount(UserInfo2.getInstance().getAvatar(),
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString()));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<Integer> commonHttpResult) {

                        // Only the code string "1000000" counts as success; any other code goes to
                        // onFailure with the server message and null data.
                        if ("1000000".equals(commonHttpResult.getCode())) {
                            Integer count = commonHttpResult.getData();
                            deviceCount = count;
                            listener.onSuccess(commonHttpResult.getMessage(), count);

                        } else {
                            listener.onFailure(commonHttpResult.getMessage(), null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing errors reach the listener with the exception
                        // message.
                        listener.onFailure(e.getMessage(), null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public List<HardwareBannerModel> getBanners() {
        return banners;
    }

    public void setBanners(List<HardwareBannerModel> banners) {
        this.banners = banners;
    }

    /**
     * Returns a cold Observable subscribed on the IO scheduler only: nothing is sent until the
     * caller subscribes, results arrive off the main thread unless the caller adds observeOn, and
     * the result is not stored in banners.
     */
    public Observable<CommonHttpResult<List<HardwareBannerModel>>> queryBanners() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("serviceCode", "anfang");

        return RetrofitProvider.getDefaultRetrofit().create(DeviceServiceApi.class)
                .queryServiceList(UserInfo2.getInstance().getAvatar(),
                        RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString()))
                .subscribeOn(Schedulers.io());
    }


    /**
     * Answers from the cache whenever devices is non-null, even if the cached list is empty.
     * Otherwise it queries the server, and the listener then receives success with the new list or
     * failure with the current cache value.
     */
    public void loadDevices(final SmCallBackListener listener) {

        if (this.devices != null) {
            listener.onSuccess("success", this.devices);
            return;
        }


        List<SmartHomeDevice> deviceList = SmartHomeDeviceManager.getInstance().getDeviceList();
        List<AnFangDeviceInfo> infos = new ArrayList<>();
        // Null devices are skipped; the type id is turned into its decimal string, e.g. 12 becomes
        // "12".
        for (SmartHomeDevice entity : deviceList) {
            if (entity != null) {
                AnFangDeviceInfo info = new AnFangDeviceInfo();
                info.setDeviceId(entity.getId());
                info.setDeviceType(entity.getDeviceTypeId() + "");
                infos.add(info);
            }
        }

        // With no usable local devices no request is sent and failure is reported at once.
        if (infos.size() == 0) {
            listener.onFailure("failed", this.devices);
            return;
        }

        Gson gson = new Gson();
        // The id/type list is serialised to a JSON string and stored as a string value, so the
        // body nests encoded JSON, e.g. {"deviceInfo":"[...]"}.
        String deviceInfoJson = gson.toJson(infos);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceInfo", deviceInfoJson);
        RetrofitProvider.getDefaultRetrofit().create(DeviceServiceApi.class)
                .queryDeviceBusiness(UserInfo2.getInstance().getAvatar(),
                        RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<DeviceAnFangYeWuModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<List<DeviceAnFangYeWuModel>> listCommonHttpResult) {
                        if ("1000000".equals(listCommonHttpResult.getCode())) {
                            devices = listCommonHttpResult.getData();
                            // The listener is told before the event is posted; an empty or null
                            // list is stored and reported but not broadcast.
                            listener.onSuccess(listCommonHttpResult.getMessage(), devices);
                            if (devices != null && devices.size() != 0) {
                                EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetDevicesYeWuListEvent(devices, new Status("1000000", "success"), new RequestTag()));
                            }
                        } else {
                            // On failure the cache is left as it was and handed back to the
                            // listener.
                            listener.onFailure(listCommonHttpResult.getMessage(), devices);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(e.getMessage(), devices);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Linear search of the cache by id; returns null when nothing is cached, the id is empty or no
     * entry matches, and skips null entries.
     */
    public DeviceAnFangYeWuModel getDeviceById(String deviceId) {
        if (this.devices == null || this.devices.size() == 0||TextUtils.isEmpty(deviceId)) {
            return null;
        }
        for (DeviceAnFangYeWuModel device : this.devices) {
            if (device == null) {
                continue;
            }
            if (deviceId.equals(device.getDeviceId())) {
                return device;
            }
        }
        return null;
    }


    /**
     * Refreshes the cache regardless of its state and without a listener; nothing is sent when the
     * local device list is null, empty or holds only nulls.
     */
    public void syncDevices() {
        List<SmartHomeDevice> deviceList = SmartHomeDeviceManager.getInstance().getDeviceList();
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }
        List<AnFangDeviceInfo> infos = new ArrayList<>();
        for (SmartHomeDevice entity : deviceList) {
            if (entity != null) {
                AnFangDeviceInfo info = new AnFangDeviceInfo();
                info.setDeviceId(entity.getId());
                info.setDeviceType(entity.getDeviceTypeId() + "");
                infos.add(info);
            }
        }

        if (infos.size() == 0) {
            return;
        }
        Gson gson = new Gson();
        String deviceInfoJson = gson.toJson(infos);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceInfo", deviceInfoJson);

        RetrofitProvider.getDefaultRetrofit().create(DeviceServiceApi.class)
                .queryDeviceBusiness(UserInfo2.getInstance().getAvatar(),
                        RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<DeviceAnFangYeWuModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<List<DeviceAnFangYeWuModel>> listCommonHttpResult) {
                        // A non-success code or an error leaves the previous cache in place
                        // without any report; only a non-empty success is broadcast.
                        if ("1000000".equals(listCommonHttpResult.getCode())) {
                            devices = listCommonHttpResult.getData();
                            if (devices != null && devices.size() != 0) {
                                EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetDevicesYeWuListEvent(devices,
                                        new Status("1000000", "success"), new RequestTag()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
