/*
 * Shows one switch-type device's outletStatus and power reading on a SocketView, using the
 * SmartHomeDeviceManager cache and a DeviceApi from DeviceManagerImpl. PollingPresenter's polling
 * calls poll, which fetches the device in refresh and forwards its parsed status to the view.
 * sendCommand uploads a single parameter and, on success, shows the value it sent. Switch state
 * follows the cached connection flag on device-list events and EventBus online/offline pushes for
 * this deviceId. cachedDevice, filled by getDevice and isOnline, lets release show the power
 * parameter with a "w" suffix.
 */
package app.alrovik.presenter;

import android.text.TextUtils;

import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketController;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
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

public class SwitchStatisticsPresenter extends PollingPresenter implements SocketController {
    /**
     * Its single positional argument is the device id, so "abc" gives
     * "espapi/cloud/json/devices/abc/parameters"; it is used only for ObserverTag retry text.
     */
    private static final String POST_DEVICES = "espapi/cloud/json/devices/%1$s/parameters";
    private SocketView view;
    private DeviceApi repository;
    /**
     * getDevice and isOnline overwrite this field. release reads it and looks the device up itself
     * only while it is null.
     */
    private SmartHomeDevice cachedDevice;

    public SwitchStatisticsPresenter(String deviceId, SocketView view) {
        TagLogger.getLogger(SwitchStatisticsPresenter.class.getSimpleName());
        // deviceId belongs to PollingPresenter, and this class compares it in every lookup and
        // push filter.
        this.deviceId = deviceId;
        this.view = view;
        // DeviceManagerImpl is built from the same view object that receives the results.
        this.repository = new DeviceManagerImpl(view);
    }

    @Override
    public void poll() {
        // Each polling tick triggers a full reload through refresh.
        refresh();
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {

        // The event argument is ignored; the cached device decides the state, and an uncached
        // device shows as off.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        boolean onLine = device != null && device.isConnected();
        if (onLine) {
            view.showSwitchState(true);
        } else {
            view.showSwitchState(false);
        }

    }

    @Override
    public void setPowerState(String deviceId, boolean on) {

    }

    @Override
    public void sendCommand(String deviceId, String paramName, final String paramValue) {
        // Busy is set up front and cleared only through postBusy(false, getInterval()) in either
        // callback.
        setBusy(true);
        // Retry text comes from the presenter's deviceId field, while the upload below uses the
        // method's deviceId argument.
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText(String.format(POST_DEVICES, this.deviceId))
                .build();
        final Param param = new Param(paramName, paramValue);
        // The command string from Param is posted as application/json on the io scheduler, and the
        // callbacks run on the main thread.
        repository.uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(1,
                        observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String desc) {
                        // Shows the sent paramValue rather than the reply. "1" shows 1, and text
                        // that is not an int makes Integer.parseInt throw here.
                        view.showPowerLevel(Integer.parseInt(paramValue));
                        view.showProgress7(Integer.parseInt(paramValue));
                        postBusy(false, getInterval());
                    }

                    @Override
                    public void onFailed(int error, String errMsg) {
                        // After the base observer's error handling, busy is released exactly as on
                        // success.
                        super.onFailed(error, errMsg);
                        postBusy(false, getInterval());
                    }
                });
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        // Replaces cachedDevice on each call, possibly with null.
        cachedDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        return cachedDevice;
    }

    @Override
    public boolean isRunning() {
        // The flag methods here return fixed values regardless of device state.
        return false;
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public boolean isOnline() {
        boolean isOnline = false;

        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        // Refreshes cachedDevice as a side effect, so release can reuse it. A missing device
        // counts as offline.
        cachedDevice = device;
        if (device != null) {
            isOnline = device.isConnected();
        }
        return isOnline;
    }

    @Override
    public boolean isPolling() {
        return false;
    }

    @Override
    public boolean isSwitchOn() {
        return false;
    }

    @Override
    public void refresh() {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText(String.format(POST_DEVICES, deviceId))
                .build();
        // The device is read from element 0 of the returned list.
        repository.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> data, String desc) {
                        // With an empty list, nothing is shown.
                        if (data.size() > 0) {
                            SmartHomeDevice d = data.get(0);
                            // The fetched device's connection flag is replaced by the manager's
                            // current state for its id.
                            d.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(d.getId()));

                            ArrayList<Parameter> parameters = d.getParameters();
                            // Shows 0 when parameters are null, outletStatus is absent or its
                            // value is empty. Among several parseable entries, the last one is
                            // kept; for example, "1" then "bad" still shows 1.
                            int outletStatus = 0;
                            if (parameters != null) {
                                for (Parameter parameter : parameters) {
                                    if ("outletStatus".equals(parameter.getName()) && !TextUtils.isEmpty(parameter.getValue())) {
                                        try {
                                            outletStatus = Integer.parseInt(parameter.getValue());
                                        } catch (Exception e) {
                                            // a malformed value leaves the previous status
                                        }
                                    }
                                }
                            }
                            // Both view outputs receive the same value.
                            view.showProgress7(outletStatus);
                            view.showPowerLevel(outletStatus);
                        }
                    }
                });
    }

    @Override
    public boolean isConnected3() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();
        String pushedDeviceId = event.getDeviceId();
        // Pushes without an id or for other devices are ignored. A match passes the online flag
        // straight to the view.
        if (TextUtils.isEmpty(pushedDeviceId) || !pushedDeviceId.equals(deviceId)) return;
        view.showSwitchState(isOnline);
    }


    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void start() {
        // start and stop simply delegate to the base polling controls.
        startPolling();
    }

    @Override
    public void stop() {
        stopPolling();
    }

    @Override
    public boolean isTimerActive() {
        return false;
    }

    @Override
    public void release() {
        List<SmartHomeDevice> devices = new ArrayList<>();

        // Prefers the stored device and only queries the cache, which also stores the result, when
        // none is held.
        SmartHomeDevice device = cachedDevice;
        if (device == null) device = getDevice(deviceId);

        // Null here, for a missing device or parameter list, is swapped for an empty list in the
        // loop header.
        List<Parameter> parameters = device != null ? device.getParameters() : null;
        String powerValue = "";

        // If more than one "power" entry exists, the last one wins.
        for (Parameter parameter : parameters != null ? parameters : new ArrayList<Parameter>()) {
            if ("power".equals(parameter.getName())) {
                powerValue = parameter.getValue();
            }
        }

        // "12" becomes "12w", and a device with no power entry shows just "w".
        powerValue = powerValue + "w";

        view.showMessage(powerValue);
    }
}
