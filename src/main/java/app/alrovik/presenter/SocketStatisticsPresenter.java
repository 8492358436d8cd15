/*
 * Presents a socket statistics screen. Each poll fetches the device from the cloud, updates the
 * fetched copy's connection flag from the device manager, and shows the parsed outlet status as
 * power level and progress. Commands upload one parameter and echo the sent value once accepted.
 * PollingPresenter supplies the timer, the busy flag and the deviceId. isOnline and getDevice
 * store their cache lookup in the device field, and release shows the power value from that field
 * or from the cache. The SocketController flags are fixed, with only isLoading returning true.
 */
package app.alrovik.presenter;

import android.text.TextUtils;

import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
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

public class SocketStatisticsPresenter extends PollingPresenter implements SocketController {
    private SocketView view;
    private DeviceApi deviceManager;
    /**
     * Set by isOnline and getDevice from the cache, and read by release. It is null before either
     * of those runs.
     */
    private SmartHomeDevice device;

    public SocketStatisticsPresenter(String deviceId, SocketView view) {
        TagLogger.getLogger(SocketStatisticsPresenter.class.getSimpleName());
        this.deviceId = deviceId;
        this.view = view;
        this.deviceManager = new DeviceManagerImpl(view);
    }

    @Override
    public void poll() {
        refresh();
    }

    @Override
    public void sendCommand(String deviceId, String name, String value) {
        // Busy is cleared by postBusy in both callbacks.
        setBusy(true);
        ObserverTag tag = new ObserverTag.Builder().setRetryText("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();

        Param param = new Param(name, value);
        // Uploads to the deviceId argument, while the retry text is built from this presenter's
        // id. The result is handled on the main thread.
        deviceManager.uploadDeviceData(deviceId,
                RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(1, tag) {
                    @Override
                    public void onSuccess(SmBaseEntity response, String method) {
                        // The success path needs value to be decimal integer text. No refresh
                        // follows, so the view keeps the sent value until the next poll.
                        view.showPowerLevel(Integer.parseInt(value));
                        view.showProgress7(Integer.parseInt(value));
                        postBusy(false, getInterval());
                    }

                    @Override
                    public void onFailed(int resultCode, String errorString) {
                        super.onFailed(resultCode, errorString);
                        postBusy(false, getInterval());
                    }
                });
    }

    @Override
    public boolean isOnline() {
        // A device missing from the cache reads as offline and leaves the device field null.
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
        if (device != null) {
            return device.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Every flag here is a constant. isLoading returns true and the other six return false.
     */
    @Override
    public boolean isSwitchOn() {
        return false;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isTimerActive() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public boolean isConnected3() {
        return false;
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        // Stores the lookup for the given id in the shared field, which release later reads.
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        return device;
    }

    @Override
    public boolean isPolling() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    /**
     * 开启定时刷新状态
     */
    @Override
    public void start() {
        startPolling();
    }

    @Override
    public void stop() {
        stopPolling();

    }

    @Override
    public void setPowerState(String deviceId, boolean open) {

    }

    /**
     * Delivered on the main thread. Only pushes carrying this presenter's non-empty id change the
     * switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();
        String deviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            view.showSwitchState(isOnline);
        }
    }

    /**
     * 刷新设备状态
     */
    @Override
    public void refresh() {
        ObserverTag tag = new ObserverTag.Builder().setRetryText("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();
        deviceManager.getDevices(this.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(1, tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> response, String method) {
                        // An empty response leaves the view as it was.
                        if (response.size() > 0) {
                            SmartHomeDevice driverDto = response.get(0);
                            // The fetched copy's connected flag is overwritten with the device
                            // manager's state for its id.
                            driverDto.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(driverDto.getId()));
                            int status = 0;
                            ArrayList<Parameter> parameters = driverDto.getParameters();
                            if (parameters != null) {
                                for (Parameter parameter : parameters) {
                                    if ("outletStatus".equals(parameter.getName())) {
                                        if (!TextUtils.isEmpty(parameter.getValue())) {
                                            try {
                                                // Text that fails to parse is ignored and status
                                                // keeps its earlier value. "0" gives 0 and "x" with
                                                // no earlier match also gives 0. The last entry that
                                                // parses wins.
                                                status = Integer.parseInt(parameter.getValue());
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                }
                            }
                            // Runs once after the loop, even when no outletStatus entry exists, in
                            // which case it shows 0.
                            view.showProgress7(status);
                            view.showPowerLevel(status);
                        }
                    }
                });
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // A device missing from the cache shows as off. The switch shows the cached connection
        // state, not anything carried in the event.
        SmartHomeDevice cached = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (cached != null && cached.isConnected()) {
            view.showSwitchState(true);
        } else {
            view.showSwitchState(false);
        }
    }

    @Override
    public void release() {
        // Uses the device field first and falls back to the cache. It iterates an empty list when
        // there is no device or no parameters.
        List<Parameter> parameterList = new ArrayList<>();
        SmartHomeDevice device = this.device;
        if (device == null) {
            device = getDevice(this.deviceId);
        }
        if (device != null && device.getParameters() != null) {
            parameterList = device.getParameters();
        }
        // Without a "power" parameter the message is "w"; "20" gives "20w". The last matching
        // entry wins.
        String power = "";
        for (Parameter mParameter : parameterList) {
            if ("power".equals(mParameter.getName())) {
                power = mParameter.getValue();
            }
        }
        power = power + "w";
        view.showMessage(power);
    }
}
