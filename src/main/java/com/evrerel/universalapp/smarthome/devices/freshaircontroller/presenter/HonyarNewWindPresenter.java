/*
 * Connects a fresh-air device screen to the device cloud. On construction and on each poll, it
 * shows the online state from the device cache. It then fetches the device's parameters and turns
 * the first device's powerStatus and fanMode strings into a power flag and a WindMode. User
 * actions flow the other way: togglePower and setFanMode each encode the choice as a one-parameter
 * upload. The fetch result and togglePower share powerOn, so a toggle flips whatever value was
 * last loaded, or false before any load.
 */
package com.evrerel.universalapp.smarthome.devices.freshaircontroller.presenter;

import app.network.observer.ObserverTag;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.freshaircontroller.view.NewWindView;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HonyarNewWindPresenter extends PollingPresenter implements WindPresenterContract {

    /**
     * Last fan-mode string built by setFanMode: "1", "2", "3" or null.
     */
    private String fanModeValue;
    /**
     * Last known power state, written by each successful load and by togglePower.
     */
    private boolean powerOn;

    /**
     * Fan speeds the device reports as fanMode "1", "2" and "3"; None covers any other reported
     * value.
     */
    public enum WindMode {
        None, Low, Mid, High
    }

    /**
     * Set only when a fetched fanMode parameter has a value, so it stays null until then.
     */
    private WindMode windMode;

    private NewWindView view;

    private SmartHomeDevice device;

    private final DeviceManagerImpl deviceManager;

    /**
     * The cached device is read before poll(), so the first online state comes from the cache.
     * poll() starts the network fetch right away, so the view must already be able to take
     * setOnline calls.
     */
    public HonyarNewWindPresenter(NewWindView view, String deviceId, int deviceTypeId) {
        this.view = view;
        this.deviceId = deviceId;
        this.deviceManager=new DeviceManagerImpl(view);
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        poll();
    }

    @Override
    public void poll() {
        // Online state is shown from the cache at once, before the asynchronous fetch below can
        // report power and fan mode; a null device counts as offline.
        view.setOnline(device != null && device.isConnected());
        loadDeviceInfo();
    }

    /**
     * Wraps one parameter in a list for RetrofitManager.buildParamBody and uploads it. The call
     * runs on the io scheduler and its result arrives on the main thread. The success callback
     * does nothing, so the view is never updated from the response. The tag carries the device's
     * parameters path as its retry text.
     */
    private void sendParam(Param param) {
        List<Param> list = new ArrayList<>();
        list.add(param);
        ObserverTag parametersTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        deviceManager.uploadDeviceData(deviceId,RetrofitManager.buildParamBody(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<SmBaseEntity>(parametersTag) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String msg) {
                    }
                });
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // Called with a device-list event. It re-reads the cache so the online state follows the
        // cached device without a new parameter fetch.
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        view.setOnline(device != null && device.isConnected());
    }

    private void loadDeviceInfo() {
        ObserverTag parametersTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        TagLogger.getLogger("honyar new wind device info").debug("数据改变或者初始化");
        deviceManager.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(parametersTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String s) {
                        // The cache is re-read after the fetch, so the online check below uses its
                        // current entry.
                        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);

                        // An empty list leaves the view untouched; only the first device's
                        // parameters are parsed.
                        if (smartHomeDevices.size() > 0) {

                            List<Parameter> parameters = smartHomeDevices.get(0).getParameters();
                            if (parameters != null) {
                                for (Parameter parameter : parameters) {
                                    // Any value other than "1", such as "0", means off; a null
                                    // value leaves powerOn as it was.
                                    if ("powerStatus".equals(parameter.getName()) && parameter.getValue() != null) {
                                        powerOn = "1".equals(parameter.getValue());
                                    }

                                    // For example, "2" gives Mid, while "0" or "4" gives None; a
                                    // null value leaves windMode unchanged.
                                    if ("fanMode".equals(parameter.getName())&&parameter.getValue()!=null) {
                                        switch (parameter.getValue()) {
                                            case "1":
                                                windMode = WindMode.Low;
                                                break;
                                            case "2":
                                                windMode = WindMode.Mid;
                                                break;
                                            case "3":
                                                windMode = WindMode.High;
                                                break;
                                            default:
                                                windMode = WindMode.None;
                                                break;
                                        }
                                    }
                                }
                            }

                            //在线
                            if (device != null && device.isConnected()) {

                                // Power and fan mode reach the view only while the device is
                                // online, and the fan mode only when power is on.
                                view.setPowerState(powerOn);
                                if (powerOn) {
                                    view.setFanMode(windMode);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void togglePower() {
        // The local flag flips and the view updates at once, without waiting for the upload.
        // Before the first load the flag is false, so the first toggle sends "1".
        powerOn = !powerOn;
        String value = powerOn?"1":"0";
        sendParam(new Param("powerStatus",value));
        view.setPowerState(powerOn);
    }

    @Override
    public void setFanMode(WindMode windMode) {
        // None maps to a null value in the uploaded parameter. The view is not updated here,
        // because the tapped radio button already shows the choice.
        switch (windMode){
            case Low:
                fanModeValue="1";
                break;
            case Mid:
                fanModeValue="2";
                break;
            case High:
                fanModeValue="3";
                break;
            default:
                fanModeValue=null;
                break;

        }
        sendParam(new Param("fanMode",fanModeValue));
    }

    @Override
    public void setTitle(String deviceName) {
        view.setTitle(deviceName);
    }

}
