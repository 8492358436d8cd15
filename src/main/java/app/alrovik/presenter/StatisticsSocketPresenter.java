/*
 * Presents a power-metering socket: it polls the device's outlet status from the cloud into the
 * SocketView, uploads parameter changes, and reports the power reading as a message. The
 * PollingPresenter base drives poll, which calls refresh; every refresh starts from 0, so the
 * shown status never carries over from an earlier read. sendCommand marks the presenter busy
 * before the upload, and both its success and failure handlers post busy back to false.
 * cachedDevice is refreshed by getDevice and isOnline and read by release, which falls back to the
 * device cache when it is empty.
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

/**
 * 功率插座
 */
public class StatisticsSocketPresenter extends PollingPresenter implements SocketController {
    /**
     * Last device taken from the cache by getDevice or isOnline; when it is null, release looks
     * the device up again.
     */
    private SmartHomeDevice cachedDevice;
    private SocketView view;
    private DeviceApi deviceApi;

    public StatisticsSocketPresenter(String deviceId, SocketView view) {
        TagLogger.getLogger(StatisticsSocketPresenter.class.getSimpleName());
        this.deviceId = deviceId;
        this.view = view;
        deviceApi = new DeviceManagerImpl(view);
    }

    @Override
    public void poll() {
        refresh();
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {

        // The event's contents are not read; a device missing from the cache or not connected
        // shows the switch as off.
        SmartHomeDevice cached = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        boolean isConnect = cached != null && cached.isConnected();
        if(isConnect){
            view.showSwitchState(true);
        }else{
            view.showSwitchState(false);
        }

    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isConnected3() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isSwitchOn() {
        return false;
    }

    @Override
    public void setPowerState(String deviceId, boolean state) {
        //暂时没有每一位用于操作
    }

    @Override
    public void sendCommand(String deviceId, String name, final String value) {
        //状态请求进入保护期

        setBusy(true);
        // The retry text uses this presenter's own device id, while the upload goes to the
        // deviceId argument.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + StatisticsSocketPresenter.this.deviceId + "/parameters").build();
        Param param = new Param(name, value);

        // The body is the command string that Param builds from the name and value pair.
        deviceApi.uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(1, tag) {
                    @Override
                    public void onSuccess(SmBaseEntity responseEntity, String headerSeq) {
                        // The sent value is shown once the server accepts it, so value "1" shows
                        // 1, and then busy is posted back to false with the polling interval.
                        view.showPowerLevel(Integer.parseInt(value));
                        view.showProgress7(Integer.parseInt(value));
                        //状态请求退出保护期
                        postBusy(false, getInterval());
                    }

                    @Override
                    public void onFailed(int error, String note) {
                        // Failure also ends the busy state, after the base observer's own error
                        // handling.
                        super.onFailed(error, note);
                        //状态请求退出保护期
                        postBusy(false, getInterval());
                    }
                });
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        // The assignment stores the cache result in cachedDevice and returns it, null included.
        return cachedDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
    }

    @Override
    public boolean isOnline() {
        // Also refreshes cachedDevice; a device missing from the cache counts as offline.
        cachedDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (cachedDevice != null) return cachedDevice.isConnected();
        return false;
    }

    @Override
    public boolean isPolling() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void refresh() {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceApi.getDevices(deviceId)//设备状态更新
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(1, tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String headerSeq) {
                        // An empty list leaves the view untouched; only the first device is used.
                        if (smartHomeDevices.size() > 0) {
                            SmartHomeDevice device = smartHomeDevices.get(0);
                            device.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(device.getId()));
                            ArrayList<Parameter> parameters = device.getParameters();
                            // Starts at 0 on every refresh, so a missing or unparseable
                            // outletStatus shows 0 rather than an older value.
                            int outletStatus = 0;
                            if(parameters != null){
                                for (Parameter parameter : parameters) {
                                    // Any index matches and the last parseable entry wins: entries
                                    // "1" then "0" show 0; empty values are skipped and parse
                                    // errors are ignored.
                                    if ("outletStatus".equals(parameter.getName())) {
                                        if (!TextUtils.isEmpty(parameter.getValue())) {
                                            try {
                                                outletStatus = Integer.parseInt(parameter.getValue());
                                            }catch (Exception e){}
                                        }
                                    }
                                }
                            }
                            view.showProgress7(outletStatus);
                            view.showPowerLevel(outletStatus);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean online = event.isOnline();
        String deviceId = event.getDeviceId();
        // The local deviceId shadows the field; events with an empty id or for another device are
        // ignored.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            view.showSwitchState(online);
        }
    }
    @Override
    public void start() {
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
        ArrayList<Parameter> parameterList = new ArrayList<>();
        SmartHomeDevice device = cachedDevice;
        // Falls back to a cache lookup, which also fills cachedDevice.
        if (device == null) {
            device = getDevice(deviceId);
        }
        // With no device or no parameter list nothing is shown; a list without a power entry still
        // reaches the message below.
        if (device == null || device.getParameters() == null) {
            return;
        }
        parameterList = device.getParameters();
        String power = "";
        for (Parameter parameter : parameterList) {
            // When several power entries exist, the last one wins.
            if ("power".equals(parameter.getName())) {
                power = parameter.getValue();
            }
        }
        // The unit is appended whatever was found: power "12.5" shows "12.5w", and no power entry
        // shows just "w".
        power += "w";
        view.showMessage(power);
    }
}
