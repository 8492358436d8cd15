/*
 * Drives a multi-switch device screen through a BriviTixView. Polling and push events fetch the
 * device's parameter list and pass it to the view, and the control calls upload JSON data or set a
 * named property before refreshing. Each network call carries an ObserverTag whose retry text is
 * the matching cloud path, and most results are observed on the main thread before they reach the
 * view. The view and device id are fixed at construction, and polling runs between onStart and
 * onStop through the PollingPresenter base. Renames finish in SetNameCallback, which reaches the
 * view through the static getView accessor.
 */
package app.smarthome.multiswitch;

import android.content.Context;
import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.control3.TimingManager;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for a multi-switch device shown through a BriviTixView. It polls device parameters,
 * writes data and names back, and refetches when push events name this device.
 */
public class MultipleSwitchPresenter extends PollingPresenter implements BriviTixPresenter {

    /**
     * Built once in the constructor from the view; every request in this class goes through it.
     */
    private DeviceApi deviceService;
    /**
     * Receives every result and is assigned only in the constructor.
     */
    private BriviTixView view;

    /**
     * Stores the view, context and device id (context and deviceId are fields of the base class)
     * and builds the device service from the view. The result of the cache lookup is not kept;
     * global and controlModel are not stored.
     */
    public MultipleSwitchPresenter(BriviTixView view, Context context, String devId, int global, ControlModel controlModel) {
        this.view = view;
        this.context = context;
        this.deviceId = devId;

        deviceService = new DeviceManagerImpl(view);
        SmartHomeDeviceManager.getInstance().findDeviceInCache(devId);

    }

    /**
     * These static accessors let the anonymous observers and the separate SetName task classes
     * reach the view and device id.
     */
    public static BriviTixView getView(MultipleSwitchPresenter presenter) {
        return presenter.view;
    }

    public static String getDeviceId(MultipleSwitchPresenter presenter) {
        return presenter.deviceId;
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {

    }

    /**
     * One polling step fetches the device by id on the io scheduler. If the list is non-empty and
     * a view exists, it then fetches the timing list, bound to the view through a
     * LifecycleTransformer. Only when that second request succeeds does it show the first device's
     * parameters; the timing list itself is not passed on. An empty list leaves the view as it
     * was, and a failed device fetch shows null parameters.
     */
    @Override
    public void poll() {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        deviceService.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> content, String message) {

                        // Only the first device in the list is used, and an empty list counts as
                        // no update rather than as an error.
                        if (content.size() > 0) {
                            if (getView(MultipleSwitchPresenter.this) != null) {
                                ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                                        .setRetryText("espapi/cloud/json/timeTask?deviceId=" + MultipleSwitchPresenter.this.getDeviceId(MultipleSwitchPresenter.this))
                                        .build();
                                TimingManager.getInstance().fetchTimingList().compose(
                                        new LifecycleTransformer.Builder()
                                                .setView(MultipleSwitchPresenter.this.getView(MultipleSwitchPresenter.this))
                                                .build()
                                ).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmTimingListRspEntity>(tag) {
                                    @Override
                                    public void onSuccess(SmTimingListRspEntity timingList, String timingMessage) {
                                        // content is captured from the outer callback, so these
                                        // are the parameters from the first request, not from the
                                        // timing response.
                                        getView(MultipleSwitchPresenter.this).showParameters(content.get(0).getParameters());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        super.onFailed(status, message);
                        // After the base class handles the failure, null is passed to clear the
                        // shown parameters.
                        if (getView(MultipleSwitchPresenter.this) != null) {
                            getView(MultipleSwitchPresenter.this).showParameters(null);
                        }
                    }
                });
    }

    /**
     * Runs the same fetch as poll but shows the first device's parameters directly, with no
     * timing-list step; the data-change push event uses it. The argument names the device, and the
     * deviceId field is not read.
     */
    public void refreshDeviceParameters(String deviceId) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();

        deviceService.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> content, String message) {

                        if (content.size() > 0) {
                            if (getView(MultipleSwitchPresenter.this) != null) {
                                getView(MultipleSwitchPresenter.this).showParameters(content.get(0).getParameters());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        super.onFailed(status, message);
                        if (getView(MultipleSwitchPresenter.this) != null) {
                            getView(MultipleSwitchPresenter.this).showParameters(null);
                        }
                    }
                });
    }


    /**
     * Uploads body as application/json data for devId, where the literal "default" stands for this
     * presenter's own device. Either outcome calls postBusy(false, getInterval()) and then polls:
     * 1500 ms later on success, at once on failure. No subscribeOn or observeOn is applied, so the
     * callbacks run on whatever thread the upload observable emits on.
     */
    @Override
    public void queryDevice(String devId, String body) {
        TagLogger.getLogger("MultipleSwitchPresenter").debug("sendControlCommand: " + body);
        if ("default".equals(devId)) {
            devId = deviceId;
        }

        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + devId + "/parameters")
                .build();

        deviceService.uploadDeviceData(devId, RequestBody.create(MediaType.parse("application/json"), body))
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
            @Override
            public void onSuccess(SmBaseEntity smBaseEntity, String message) {
                postBusy(false, getInterval());

                // The delayed poll is posted to the main thread, so poll starts from there.
                ThreadUtil.postOnMainDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                poll();
                            }
                        }, 1500L
                );
            }

            @Override
            public void onFailed(int status, String message) {
                super.onFailed(status, message);
                postBusy(false, getInterval());
                poll();
            }
        });
    }

    /**
     * Sets one property on devId: a single Param named "uname" that carries body as its value and
     * provertyType as its type. The loading indicator shown here is hidden by SetNameSuccessTask
     * or SetNameFailTask, which SetNameCallback posts when the request ends. The callback also
     * keeps body and provertyType so the success task can update the view's property.
     */
    @Override
    public void controlDevice(String devId, String provertyType, String body) {

        getView(this).showLoading5();
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + devId + "/properties")
                .build();

        List<Param> params = new ArrayList<Param>();
        Param value = new Param("uname", body, provertyType);
        params.add(value);

        deviceService.setDeviceParams(devId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetNameCallback(this, true, tag, body, provertyType));
    }

    /**
     * Fetches the timing list bound to the view's lifecycle and, once that succeeds, shows the
     * caller's parameter list unchanged. deviceId only feeds the retry text, and no data is
     * written here.
     */
    @Override
    public void saveTiming(String deviceId, final List<Parameter> list) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/timeTask?deviceId=" + deviceId)
                .build();
        TimingManager.getInstance().fetchTimingList().compose(
                new LifecycleTransformer.Builder()
                        .setView(getView(MultipleSwitchPresenter.this))
                        .build()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmTimingListRspEntity>(tag) {
            @Override
            public void onSuccess(SmTimingListRspEntity content, String message) {
                getView(MultipleSwitchPresenter.this).showParameters(list);
            }
        });
    }

    /**
     * Fetches devId's "uname" properties and shows them when both the wrapper and its list are
     * non-null. A null at either level leaves the view unchanged, and a failure only runs the base
     * handling.
     */
    @Override
    public void removeDevice(String devId) {

        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + devId + "/properties")
                .build();
        deviceService.getDeviceProperties(devId, "uname")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperDevicePropertiesEntity>(tag) {
                    @Override
                    public void onSuccess(SmWrapperDevicePropertiesEntity content, String message) {
                        if (null != content) {
                            List<Property> contentList = content.getProperties();
                            if (null != contentList) {
                                getView(MultipleSwitchPresenter.this).showProperties(contentList);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        super.onFailed(status, message);
                    }
                });
    }

    /**
     * Push events for other devices, or with a null or empty id, are ignored; a match refetches
     * the parameters without the timing step.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent event) {
        // The local deviceId shadows the field, which is why the comparison uses this.deviceId.
        String deviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            refreshDeviceParameters(this.deviceId);
        } // if deivce id matches
    }

    /**
     * For this device, records the new online state on the cached device, calls showError4 and
     * polls at once. If the device is not in the cache, nothing happens, not even the poll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent deviceOnlineOfflinePushEvent) {
        boolean isOnline = deviceOnlineOfflinePushEvent.isOnline();
        String deviceId = deviceOnlineOfflinePushEvent.getDeviceId();

        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceId.equals(this.deviceId)) {
                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
                if(device != null) {
                    device.setConnected(isOnline);
                    view.showError4();
                    poll();
                }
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
}
