/*
 * Presents a socket energy screen. On each poll it fetches the device from the cloud and shows its
 * outlet status as both power level and progress. It uploads single-parameter commands and echoes
 * the sent value to the view once the upload succeeds. PollingPresenter supplies the timer, the
 * busy flag and the deviceId. The device field is shared state: isOnline and getDevice overwrite
 * it from the local cache, and release reads it to show the power value without a network call.
 * The SocketController flags return fixed constants.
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

public class SocketEnergyPresenter extends PollingPresenter implements SocketController {
    private SocketView view;
    private DeviceApi deviceManager;
    /**
     * Holds the last cache lookup made by isOnline or getDevice, and release reads it. It is null
     * until one of those calls runs.
     */
    private SmartHomeDevice device;

    public SocketEnergyPresenter(String deviceId, SocketView view) {
        TagLogger.getLogger(SocketEnergyPresenter.class.getSimpleName());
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
        // Stays busy until a callback clears it through postBusy.
        setBusy(true);
        ObserverTag tag = new ObserverTag.Builder().setRetryText("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();
        Param param = new Param(name, value);

        // Goes to the deviceId argument, while the retry text uses the presenter's own id. The
        // callbacks run on the main thread.
        deviceManager.uploadDeviceData(deviceId,
                RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(1, tag) {
            @Override
            public void onSuccess(SmBaseEntity response, String method) {
                // value must be decimal integer text. The view keeps showing the sent value until
                // the next poll, because no refresh is scheduled after the command.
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
        // Also replaces the device field, so a later release sees this lookup, including a null
        // when the device is not cached.
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
        if (device != null) {
            return device.isConnected();
        } else {
            return false;
        }
    }

    /**
     * The flags are constants: isTimerActive and isLoading return true, and the other five return
     * false.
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
        return true;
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
        // Overwrites the shared device field with the result for whatever id is passed, not only
        // this presenter's id.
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
     * Runs on the main thread. It ignores pushes whose id is empty or belongs to another device.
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
                        // An empty list leaves the view unchanged.
                        if (response.size() > 0) {
                            SmartHomeDevice driverDto = response.get(0);
                            // The connected flag on this fetched copy is replaced with the device
                            // manager's own connection state for that id.
                            driverDto.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(driverDto.getId()));
                            int status = 0;
                            ArrayList<Parameter> parameters = driverDto.getParameters();
                            // With null parameters the loop is skipped and the view shows status
                            // 0.
                            if (parameters != null) {
                                for (Parameter parameter : parameters) {
                                    if ("outletStatus".equals(parameter.getName())) {
                                        if (!TextUtils.isEmpty(parameter.getValue())) {
                                            try {
                                                // A value that fails to parse leaves status as it
                                                // was. "1" gives 1, and "on" with no earlier match
                                                // gives 0. If several outletStatus entries parse,
                                                // the last one wins.
                                                status = Integer.parseInt(parameter.getValue());
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                }
                            }
                            // Runs once after the loop, even when no outletStatus parameter
                            // exists, in which case it shows 0.
                            view.showProgress7(status);
                            view.showPowerLevel(status);
                        }
                    }
                });
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // A device missing from the cache shows as off. The switch reflects the cached connection state.
        SmartHomeDevice cached = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (cached != null && cached.isConnected()) {
            view.showSwitchState(true);
        } else {
            view.showSwitchState(false);
        }
    }

    @Override
    public void release() {
        // Reads the cached device field with no network call. If the field is null it looks in the
        // cache, and with no device or no parameters it uses an empty list.
        List<Parameter> parameterList = new ArrayList<>();
        SmartHomeDevice device = this.device;
        if (device == null) {
            device = getDevice(this.deviceId);
        }
        if (device != null && device.getParameters() != null) {
            parameterList = device.getParameters();
        }
        // If no "power" parameter is found the message is "w"; "8" gives "8w". When several match,
        // the last one wins.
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
