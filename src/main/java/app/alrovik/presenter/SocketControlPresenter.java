/*
 * Drives a smart-socket control screen. On each poll it fetches the device from the cloud and
 * pushes the outlet status and parameter list to the SocketView. It also uploads commands and then
 * polls again so the screen shows the new state. PollingPresenter supplies the timer, the busy
 * flag and the deviceId; start and stop switch polling on and off, and poll just calls refresh.
 * The ControlModel decides which screen elements the flags report, with fixed defaults when it is
 * null. Online state comes from the shared device cache and from EventBus pushes, and release
 * fetches the device again to show its power reading.
 */
package app.alrovik.presenter;

import android.text.TextUtils;

import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.main.base.smarthome.control.switches.presenter.CommandPresenter;
import app.network.observer.ObserverTag;
import app.smarthome.control3.DeviceManagerImpl;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketController;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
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

public class SocketControlPresenter extends PollingPresenter implements SocketController, CommandPresenter {
    private SocketView view;
    private DeviceApi deviceManager;
    private ControlModel controlModel;

    /**
     * deviceId goes into the inherited field, which refresh, the retry paths and the push-event
     * filter all read.
     */
    public SocketControlPresenter(String deviceId, SocketView view, ControlModel controlModel) {
        TagLogger.getLogger(SocketControlPresenter.class.getSimpleName());
        this.deviceId = deviceId;
        this.view = view;
        this.controlModel = controlModel;
        // The API wrapper is built from the same view that receives the results.
        this.deviceManager = new DeviceManagerImpl(view);
    }

    @Override
    public void poll() {
        refresh();
    }

    @Override
    public void sendCommand(String deviceId, String name, String value) {
        // Stays busy until one of the callbacks clears it through postBusy.
        setBusy(true);
        // The retry path uses this presenter's own id, while the upload goes to the deviceId
        // argument.
        ObserverTag tag = new ObserverTag.Builder().setRetryText("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();
        Param param = new Param(name, value);
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // view is only touched from the main thread.
        deviceManager.uploadDeviceData(deviceId,
                RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
            @Override
            public void onSuccess(SmBaseEntity response, String method) {
                // The success path needs value to be decimal integer text. For example, "1" sets
                // both the power level and progress to 1.
                view.showPowerLevel(Integer.parseInt(value));
                view.showProgress7(Integer.parseInt(value));
                postBusy(false, getInterval());
                // After a success the status is read again 500 ms later, because poll leads to
                // refresh.
                ThreadUtil.postOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        poll();
                    }
                }, 500);
            }

            @Override
            public void onFailed(int resultCode, String errorString) {
                super.onFailed(resultCode, errorString);
                // A failure clears busy but schedules no refresh, so the view keeps its last state
                // until the next poll.
                postBusy(false, getInterval());
            }
        });
    }

    @Override
    public boolean isOnline() {
        // A device that is not in the cache counts as offline.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
        if (device != null) {
            return device.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Each flag reads one ControlModel setting. With no model, isSwitchOn, isRunning, isPolling
     * and isPaused return true, and isTimerActive, isLoading and isConnected3 return false.
     */
    @Override
    public boolean isSwitchOn() {
        if (controlModel != null) {
            return controlModel.isPowerCountShow();
        }
        return true;
    }

    @Override
    public boolean isRunning() {
        if (controlModel != null) {
            return controlModel.isNowStateShow();
        }
        return true;
    }

    @Override
    public boolean isTimerActive() {
        if (controlModel != null) {
            return controlModel.isShowTime();
        }
        return false;
    }

    @Override
    public boolean isLoading() {
        if (controlModel != null) {
            return controlModel.isSocketOpenShow();
        }
        return false;
    }

    @Override
    public boolean isConnected3() {
        if (controlModel != null) {
            return controlModel.isEnergyCountShow();
        }
        return false;
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        // Looks up the given id in the cache only, with no network call. Returns null when the
        // device is not cached.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        return device;
    }

    @Override
    public boolean isPolling() {
        if (controlModel != null) {
            return controlModel.isSocketTipShow();
        }
        return true;
    }

    @Override
    public boolean isPaused() {
        if (controlModel != null) {
            return controlModel.isButtonLineShow();
        }
        return true;
    }

    /**
     * 开启定时刷新状态
     */
    @Override
    public void start() {
        // start and stop only switch the inherited polling on and off.
        super.startPolling();
    }

    @Override
    public void stop() {
        super.stopPolling();
    }

    @Override
    public void setPowerState(String deviceId, boolean open) {

    }

    /**
     * EventBus delivers this on the main thread. Pushes with an empty id or another device's id
     * are ignored.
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
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(tag) {

                    @Override
                    public void onSuccess(List<SmartHomeDevice> response, String method) {
                        // An empty device list leaves the view unchanged.
                        if (response.size() > 0) {
                            int status = 0;
                            ArrayList<Parameter> parameters = response.get(0).getParameters();
                            // status starts at 0. "1" sets it to 1 and "0" sets it to 0. Any other
                            // or empty value leaves it unchanged, so "2" with no earlier match
                            // shows 0.
                            for (Parameter parameter : parameters) {
                                if ("outletStatus".equals(parameter.getName())) {
                                    String value = parameter.getValue();
                                    if (!TextUtils.isEmpty(value)) {
                                        if ("1".equals(value)) {
                                            status = 1;
                                        } else if ("0".equals(value)) {
                                            status = 0;
                                        }
                                    }
                                    // These calls sit inside the loop, so the view is updated only
                                    // when an outletStatus parameter exists, and once for each
                                    // match.
                                    view.showProgress7(status);
                                    view.showPowerLevel(status);
                                    view.showParameters(parameters);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 指令下发
     */
    public void sendControlCommand(String deviceId, String controlCommand) {
        TagLogger logger = TagLogger.getLogger("CommonsocketPresenter");
        logger.debug("sendControlCommand: " + controlCommand);
        // The id "default" is mapped to this presenter's own device.
        if ("default".equals(deviceId)) {
            deviceId = this.deviceId;
        }
        ObserverTag tag = new ObserverTag.Builder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // No schedulers are set here, so the callbacks run on whatever thread the returned
        // Observable delivers on. controlCommand is sent as the JSON body just as it is given.
        deviceManager.uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), controlCommand))
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity response, String method) {
                        postBusy(false, getInterval());
                        ThreadUtil.postOnMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // As in sendCommand, the state is read again 500 ms after the
                                // upload succeeds.
                                poll();
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailed(int resultCode, String errorString) {
                        super.onFailed(resultCode, errorString);
                        postBusy(false, getInterval());
                        // On failure, poll runs at once so the view is reloaded from the cloud
                        // state.
                        poll();
                    }
                });
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // The event's contents are not used. The switch shows the cached online state from
        // isOnline.
        if (isOnline()) {
            view.showSwitchState(true);
        } else {
            view.showSwitchState(false);
        }
    }

    @Override
    public void release() {
        // Fetches the device from the network again instead of reading the cache.
        ObserverTag tag = new ObserverTag.Builder().setRetryText("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();
        deviceManager.getDevices(this.deviceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> response, String method) {
                        if (response.size() > 0) {
                            // If no "power" parameter is present, power stays "" and the message
                            // is just "w". A null value shows as "0w", and "15" shows as "15w".
                            // When several match, the last one wins.
                            String power = "";
                            ArrayList<Parameter> parameters = response.get(0).getParameters();
                            for (Parameter parameter : parameters) {
                                if ("power".equals(parameter.getName())) {
                                    power = (parameter.getValue() == null ? "0" : parameter.getValue());
                                }
                            }
                            power = power + "w";
                            view.showMessage(power);
                        }
                    }
                });
    }
}
