/*
 * Runs the screen for a multi-switch device. It fetches the device's parameters from the cloud and
 * hands them to the view. It also uploads raw parameter bodies, changes a "uname" property, and
 * reacts to pushed data-change and online/offline events. PollingPresenter drives the polling,
 * started in onStart and stopped in onStop. Each poll fetches the device list and then the timing
 * list before showing the first device's parameters. Property changes are finished by
 * UpdatePropertyCallback, which reaches the view again through the static getDevice accessor. The
 * deviceId and context fields come from PollingPresenter.
 */
package app.smarthome.brivitix.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.control3.TimingManager;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.brivitix.BriviTixPresenter;
import com.evrerel.universalapp.smarthome.devices.brivitix.BriviTixView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultipleSwitchPresenter extends PollingPresenter implements BriviTixPresenter {
    /**
     * View that receives every result. poll, loadParameters and both failure paths check it for
     * null before use.
     */
    private BriviTixView device;
    /**
     * Network API built around the view and shared by every request this presenter sends.
     */
    private DeviceApi deviceManager;

    /**
     * Only the view, context, id and API are kept. The interval and model arguments are not stored
     * by this constructor.
     */
    public MultipleSwitchPresenter(BriviTixView device, Context context, String id, int interval, ControlModel model) {
        this.device = device;
        this.context = context;
        this.deviceId = id;
        this.deviceManager = new DeviceManagerImpl(device);

        SmartHomeDeviceManager.getInstance().findDeviceInCache(id);
    }

    @Override
    public void poll() {

        // Used only as the retry text of the observer tag. For id "abc" it gives
        // "espapi/cloud/json/devices/abc/parameters".
        String apiPath = "espapi/cloud/json/devices/" + deviceId + "/parameters";
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText(apiPath)
                .build();
        // Only the first device of the returned list is ever shown.
        Observable<List<SmartHomeDevice>> observable = deviceManager.getDevices(deviceId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(true, tag) {

                    @Override
                    public void onSuccess(final List<SmartHomeDevice> deviceList, String flag) {
                        // An empty list or a null view shows nothing, so the screen keeps its
                        // previous parameters.
                        if (deviceList.size() > 0 && device != null) {
                            String timingPath = "espapi/cloud/json/timeTask?deviceId=" + deviceId;
                            // Parameters are shown only after the timing list arrives. The timing
                            // observer overrides only onSuccess and adds no failure handling of
                            // its own.
                            ObserverTag timingTag = new ObserverTag.ObserverTagBuilder().setRetryText(timingPath)
                                    .build();
                            // download timings
                            TimingManager.getInstance()
                                    .fetchTimingList()
                                    .compose(new LifecycleTransformer.Builder()
                                            .setView(device)
                                            .build())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseResultObserver<SmTimingListRspEntity>(true, timingTag) {

                                        @Override
                                        public void onSuccess(SmTimingListRspEntity response, String flag) {

                                            // Shows the list captured from the outer device fetch.
                                            // The timing response itself is not read.
                                            device.showParameters(deviceList.get(0).getParameters());
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // The base observer's failure handling runs first. A null parameter list
                        // then tells the view the fetch failed.
                        super.onFailed(errorCode, msg);
                        if (device != null) {
                            device.showParameters(null);
                        }
                    }
                });
    }

    /**
     * Device-list events are received but not acted on here.
     */
    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {

    }

    /**
     * Same request as poll, but it shows the parameters directly without waiting for the timing
     * list. The data-change push handler uses it.
     */
    public void loadParameters(String id) {

        String apiPath = "espapi/cloud/json/devices/" + id + "/parameters";
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText(apiPath)
                .build();

        Observable<List<SmartHomeDevice>> observable = deviceManager.getDevices(id);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(true, tag) {

                    @Override
                    public void onSuccess(List<SmartHomeDevice> deviceList, String flag) {
                        if (deviceList.size() > 0 && device != null) {
                            device.showParameters(deviceList.get(0).getParameters());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        if (device != null) {
                            device.showParameters(null);
                        }
                    }
                });
    }

    @Override
    public void queryDevice(String sn, String body) {
        TagLogger.getLogger("MultipleSwitchPresenter").debug("sendControlCommand: " + body);

        // The placeholder serial "default" resolves to this presenter's own device id.
        if ("default".equals(sn)) {
            sn = this.deviceId;
        }
        String apiPath = "espapi/cloud/json/devices/" + sn + "/parameters";
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText(apiPath)
                .build();

        // The body string is sent unchanged as a JSON request body.
        Observable<SmBaseEntity> observable = deviceManager.uploadDeviceData(sn, RequestBody.create(MediaType.parse("application/json"), body));

        // Unlike the other requests, neither subscribeOn nor observeOn is applied to this one.
        observable.subscribe(new BaseResultObserver<SmBaseEntity>(true, tag) {

            @Override
            public void onSuccess(SmBaseEntity response, String flag) {
                // Hands PollingPresenter busy=false and the current interval before the state is
                // read back.
                postBusy(false, getInterval());

                // On success the device is polled again after 800 ms, posted to the main thread.
                // On failure the poll runs at once.
                ThreadUtil.postOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        poll();
                    }
                }, 800);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                super.onFailed(errorCode, msg);

                postBusy(false, getInterval());
                poll();
            }
        });
    }

    @Override
    public void controlDevice(String sn, String id, String value) {
        // The loading indicator is hidden later by UpdateSuccessTask or UpdateFailureTask.
        device.showLoading();

        String apiPath = "espapi/cloud/json/devices/" + sn + "/properties";
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText(apiPath)
                .build();

        List<Param> paraList = new ArrayList<>();
        // The value goes second and the parameter id third. UpdateSuccessTask builds its Property
        // in the same order.
        paraList.add(new Param("uname", value, id));

        Observable<SmBaseEntity> ob = deviceManager.setDeviceParams(sn, paraList);

        // The callback carries the value and id so the view can be updated without reading the
        // property back.
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdatePropertyCallback(MultipleSwitchPresenter.this, true, tag, value, id));
    }

    /**
     * Fetches the timing list and then shows the caller's parameterList. The deviceId argument
     * shadows the field and is used only in the tag's retry path.
     */
    @Override
    public void saveTiming(final String deviceId, final List<Parameter> parameterList) {

        String apiPath = "espapi/cloud/json/timeTask?deviceId=" + deviceId;
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText(apiPath)
                .build();

        // download timings
        TimingManager.getInstance()
                .fetchTimingList()
                .compose(new LifecycleTransformer.Builder()
                        .setView(device)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmTimingListRspEntity>(true, tag) {

                    @Override
                    public void onSuccess(SmTimingListRspEntity response, String flag) {
                        device.showParameters(parameterList);
                    }
                });
    }

    /**
     * Reads the device's "uname" properties and passes them to view.showProperties.
     */
    @Override
    public void removeDevice(final String deviceId) {
        String apiPath = "espapi/cloud/json/devices/" + deviceId + "/properties";
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText(apiPath)
                .build();
        Observable<SmWrapperDevicePropertiesEntity> ob = deviceManager.getDeviceProperties(deviceId, "uname");

        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperDevicePropertiesEntity>(true, tag) {
                    @Override
                    public void onSuccess(final SmWrapperDevicePropertiesEntity entity, String flag) {
                        // A null entity or null property list leaves the view untouched.
                        if (entity != null) {
                            List<Property> propertyList = entity.getProperties();
                            if (propertyList != null) {
                                device.showProperties(propertyList);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // Only the base observer's failure handling runs.
                        super.onFailed(errorCode, msg);
                    }
                });
    }

    /**
     * Events with an empty id or another device's id are ignored. A match reloads the parameters
     * without the timing step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(final DevicePushEventRepertories.DeviceDataChangePushEvent event) {
        String eventDeviceId = event.getDeviceId();

        if (!TextUtils.isEmpty(eventDeviceId) && eventDeviceId.equals(deviceId)) {
            //show parameters
            loadParameters(deviceId);
        }
    }

    /**
     * The cached device's connected flag is updated before the view refreshes, so a view reading
     * the cache sees the new state. A device missing from the cache leaves everything unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {

        final boolean online = event.isOnline();
        final String eventDeviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(eventDeviceId) && eventDeviceId.equals(deviceId)) {
            SmartHomeDevice cachedDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
            if (cachedDevice != null) {
                cachedDevice.setConnected(online);
                device.refreshConnectionState();
                poll();
            }
        }
    }

    @Override
    public void onStart() {
        super.startPolling();
    }

    @Override
    public void onStop() {
        super.stopPolling();
    }

    /**
     * Static accessor used by UpdateSuccessTask and UpdateFailureTask to reach the view.
     */
    public static BriviTixView getDevice(MultipleSwitchPresenter presenter) {
        return presenter.device;
    }

    public static String getDeviceId(MultipleSwitchPresenter presenter) {
        return presenter.deviceId;
    }

}
