/*
 * Presents a temperature controller by polling the server for one device, starting with a poll
 * from the constructor. Each poll parses "degC", "targetTemp" and "powerStatus" into fields, then
 * applyState pushes them to the view when the cached device is connected. User actions step the
 * target temperature within 16–32 or toggle power, and each sends a single parameter. The view is
 * updated only by later polls, device-list events or online pushes. applyState clears syncEnabled
 * while it updates the view, and handleDeviceList applies state only while that flag is true.
 */
package smarthome.tempcontrol.presenter;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.RetrofitManager;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.tempcontrol.view.TempControlView;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempControlPresenter extends PollingPresenter {
    private TempControlView view;
    private final DeviceManagerImpl httpManager;
    /**
     * Whole degrees: decimal server values are truncated by an int cast, so "23.7" becomes 23.
     */
    private int currentTemp;
    private int targetTemp;
    private boolean powerOn;
    /**
     * Gate read by handleDeviceList; false only while applyState is updating the view.
     */
    private boolean syncEnabled;

    public TempControlPresenter(final String deviceId, TempControlView view) {
        TagLogger.getLogger(TempControlPresenter.class.getSimpleName());
        this.deviceId = deviceId;
        this.view = view;
        this.httpManager = new DeviceManagerImpl(view);
        syncEnabled = true;
        // The first load starts at construction, before onStart begins periodic polling.
        poll();
    }

    private void loadDeviceInfo() {
        final ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        TagLogger.getLogger("honyar temp control device info").debug("数据改变或者初始化");
        httpManager.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDeviceList, String response) {
                        // An empty list changes nothing; parameters missing from the response keep
                        // their previous field values.
                        if (smartHomeDeviceList.size() > 0) {
                            SmartHomeDevice device = smartHomeDeviceList.get(0);
                            SmartHomeDevice cachedDevice = getDevice(deviceId);
                            // Connection state comes from the cache, and an uncached device counts
                            // as disconnected.
                            boolean isConnected = cachedDevice != null && cachedDevice.isConnected();
                            device.setConnected(isConnected);
                            ArrayList<Parameter> parameters = device.getParameters();
                            if (parameters != null) {
                                for (Parameter parameter : parameters) {
                                    if (parameter != null) {
                                        if ("degC".equals(parameter.getName())) {

                                            String temperature = parameter.getValue();
                                            if (!TextUtils.isEmpty(temperature)) {
                                                // A non-numeric value is not caught here, so
                                                // Double.parseDouble throws NumberFormatException;
                                                // an empty value falls back to 26.
                                                double currTemp = Double.parseDouble(temperature);
                                                currentTemp = (int) currTemp;

                                            } else {
                                                currentTemp = 26;
                                            }

                                        }
                                        // 设定目标操作温度
                                        if ("targetTemp".equals(parameter.getName())) {
                                            if (!TextUtils.isEmpty(parameter.getValue())) {
                                                double currTemp = Double.parseDouble(parameter.getValue());
                                                targetTemp = (int) currTemp;

                                            } else {
                                                targetTemp = 26;
                                            }
                                        }
                                        if ("powerStatus".equals(parameter.getName())) {
                                            if (!TextUtils.isEmpty(parameter.getValue())) {
                                                // Only the exact string "1" means on; an empty value
                                                // leaves powerOn unchanged.
                                                powerOn = parameter.getValue() != null && "1".equals(parameter.getValue());
                                            }
                                        }
                                    }
                                }
                            }
                            applyState();
                        }
                    }
                });


    }


    private void applyState() {
        // Nothing is shown until the device is in the manager's cache.
        SmartHomeDevice device = getDevice(deviceId);
        if (device == null) {
            return;
        }
        syncEnabled = false;
        view.setOfflineVisible(device.isConnected());
        if (device.isConnected()) {
            // Readings are pushed only while connected, so an offline device keeps its last
            // displayed values.
            view.updateState(powerOn, targetTemp, currentTemp);
        }
        syncEnabled = true;
    }

    /**
     * Wraps one parameter in a list for the request body. The success handler is empty, so the
     * screen changes only when a later poll reads the new value back.
     */
    private void sendParam(Param param) {
        List<Param> params = new ArrayList<>();
        params.add(param);
        final ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        // subscribeOn still moves the upstream request to the io scheduler despite its position,
        // and callbacks arrive on the main thread.
        httpManager.uploadDeviceData(deviceId, RetrofitManager.buildParamBody(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String response) {
                    }
                });

    }

    /**
     * temp is the currently shown target. At 16 a "lowest" toast is shown and nothing is sent.
     * Otherwise it is decremented and sent only if it lands in 16–32: 20 sends "19", while 40
     * becomes 39 and is not sent.
     */
    public void decreaseTargetTemp(int temp) {

        if (temp == 16) {
            view.showToast(AppResources.StringRes.hardware_temp_control_lowest_target_temperature_tip);
        } else {
            temp--;
            if (temp >= 16 && temp <= 32) {
                Param param = new Param("targetTemp", String.valueOf(temp));
                sendParam(param);
            }
        }
    }

    /**
     * Mirror of decreaseTargetTemp: at 32 a "highest" toast is shown; otherwise 31 sends "32",
     * while 10 becomes 11 and is not sent.
     */
    public void increaseTargetTemp(int temp) {
        if (temp == 32) {
            view.showToast(AppResources.StringRes.hardware_temp_control_highest_target_temperature_tip);
        } else {
            temp++;

            if (temp >= 16 && temp <= 32) {
                Param param = new Param("targetTemp", String.valueOf(temp));
                sendParam(param);
            }


        }


    }

    /**
     * Flips the local flag before sending, so the next poll's "powerStatus" value overwrites it
     * with the server's state.
     */
    public void togglePower() {
// 电源状态
        powerOn = !powerOn;
        String param = powerOn ? "1" : "0";
        Param tmp = new Param("powerStatus", param);
        sendParam(tmp);
    }

    public SmartHomeDevice getDevice(String deviceId) {
        return SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // Skipped while applyState is running.
        if (syncEnabled) {
            applyState();
        }
    }

    /**
     * Begins periodic polling; each tick calls poll.
     */
    public void onStart() {
        startPolling();
    }

    public void onStop() {
        stopPolling();
    }

    @Override
    public void poll() {
        loadDeviceInfo();
    }

    /**
     * Writes the pushed online state into the cached device so that applyState reads it. With no
     * cached device, applyState returns without changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();
        String deviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceId.equals(this.deviceId)) {
                SmartHomeDeviceManager smartHomeDeviceManager = SmartHomeDeviceManager.getInstance();
                SmartHomeDevice smartHomeDevice = smartHomeDeviceManager.findDeviceInCache(this.deviceId);
                if (smartHomeDevice != null) {
                    smartHomeDevice.setConnected(isOnline);
                }
                applyState();
            }
        }
    }
}
