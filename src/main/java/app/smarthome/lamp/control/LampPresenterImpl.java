/*
 * Drives a lamp control screen. It reads the lamp's power, brightness and color temperature
 * parameters from the device API and pushes them to the LampView, and it writes user changes back
 * as single-parameter uploads. Parameter names come from the control model in the constructor and
 * serve as keys for both reading and writing. fetchDeviceData is the one read path: onStart calls
 * it for a connected device, poll calls it when the cached device is connected, and an online push
 * event calls it too. Offline pushes, and an offline device at start, show the OFFLINE state
 * instead. Network work runs on the io scheduler, and results are delivered on the Android main
 * thread.
 */
package app.smarthome.lamp.control;

import android.content.Context;
import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lamp.LampView;
import com.evrerel.universalapp.smarthome.devices.lamp.LightingLampControlParameter;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant.DeviceState;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log2.TagLogger;

public class LampPresenterImpl extends PollingPresenter implements com.evrerel.universalapp.smarthome.devices.lamp.LampPresenter {

    private LampView view;
    private String brightnessParamName;
    private String colorTempParamName;
    private String powerParamName;
    private DeviceApi deviceService;
    /**
     * Last power value seen by fetchDeviceData: "1" means on, "" means the parameter was missing,
     * and null means no fetch has run yet; onStart reads it to choose between ON and OFF.
     */
    private String powerState;
    /**
     * Looked up once from the device cache in the constructor; onStart reads this reference, while
     * poll and onEvent query the cache again.
     */
    private SmartHomeDevice device;
    private LightingLampControlParameter lightingParams;
    /**
     * Holds the same id as the inherited deviceId set in the constructor; requests use this one,
     * while retry tags and the push-event filter use deviceId.
     */
    private String lampDeviceId;

    public LampPresenterImpl(Context context, LampView view, String deviceId,
                         ControlModel controModel) {
        this.lampDeviceId = deviceId;
        this.view = view;
        this.deviceId = deviceId;
        this.deviceService = new DeviceManagerImpl();

        device = getDevice(deviceId);
        this.lightingParams = controModel.getLightingLampControlParameter();

        // The three names are the keys that fetchDeviceData matches and the setters write; they
        // stay null when the model carries no lighting parameters.
        if (lightingParams != null) {
            this.powerParamName = lightingParams.getLampParameterName();
            this.colorTempParamName = lightingParams.getColorTempName();
            this.brightnessParamName = lightingParams.getBrightnessName();

        }

    }


    private void fetchDeviceData() {
        TagLogger.getLogger("HonYarLampPresenter").debug("getDeviceCurrentData: start--------------" );
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + lampDeviceId + "/parameters").build();
        deviceService.getDevices(lampDeviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(observerTag) {
                        @Override
                        public void onSuccess(List<SmartHomeDevice> result, String message) {
                            // An empty list leaves the view untouched; only the first device's
                            // parameters are read.
                            if (result.size() > 0) {
                                String brightnessStr = "";
                                String colorTempStr = "";
                                ArrayList<Parameter> parameterList = result.get(0)
                                        .getParameters();
                                // Reset before the loop so that a response without the power
                                // parameter counts as off below, instead of keeping an earlier
                                // state.
                                powerState = "";
                                // Null values fall back to defaults: color temperature 2700,
                                // brightness 1, power "0". An absent parameter leaves its string
                                // empty instead.
                                for (Parameter parameter : parameterList) {
                                    if(colorTempParamName.equals(parameter.getName())) {
                                        if(parameter.getValue()==null){
                                            colorTempStr = "2700";
                                        }else{
                                        colorTempStr = parameter.getValue();}
                                    }
                                    if(brightnessParamName.equals(parameter.getName())) {
                                        if(parameter.getValue()==null){
                                            brightnessStr = "1";
                                        }else{
                                        brightnessStr = parameter.getValue();}
                                    }
                                    if(powerParamName.equals(parameter.getName())) {
                                        if(parameter.getValue()==null){
                                            powerState = "0";
                                        }else{
                                            powerState = parameter.getValue();
                                        }
                                    }
                                }
                                // A found brightness or color temperature also calls
                                // onPowerChanged(true), whatever the power parameter says; the
                                // strings go through Long.valueOf, so they must be decimal
                                // integers.
                                if(!(TextUtils.isEmpty(brightnessStr))) {
                                    view.onPowerChanged(true);
                                    view.setBrightnessValue(Long.valueOf(brightnessStr));
                                }
                                if(!(TextUtils.isEmpty(colorTempStr))) {
                                    view.onPowerChanged(true);
                                    view.setColorTempValue(Long.valueOf(colorTempStr));
                                }

                                DeviceState ds = DeviceState.ON;
                                // Only the exact string "1" gives ON; "0", "" or any other value
                                // gives OFF, and the same state goes to all four view updates.
                                if("1".equals(powerState)){
                                    ds = DeviceState.ON;
                                }else{
                                    ds = DeviceState.OFF;
                                }
                                view.updatePowerButton(ds);
                                view.updateStatusTips(ds, "");
                                view.updateViewVisibility(ds);
                                view.updateStateImage(ds);
                            }


                        }

                    });

    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {

    }

    @Override
    public void poll() {
        // A poll fetches only when the device is in the cache and connected; otherwise this round
        // does nothing.
        if(null != getDevice(lampDeviceId) && getDevice(lampDeviceId).isConnected()){
            fetchDeviceData();
        }
    }

    @Override
    public void setBrightness(long value) {
        // Marks the presenter busy for the whole upload; success and failure both clear it, so a
        // failed request does not leave it set.
        setBusy(true);
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // Only the brightness parameter is sent, as the JSON command that Param.toCommandString
        // builds from its name and the value in decimal.
        Param param = new Param(brightnessParamName, String.valueOf(value));
        deviceService.uploadDeviceData(
                lampDeviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String message) {

                        setBusy(false);
                    }
                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        setBusy(false);
                    }
                });
    }

    @Override
    public void setPower(boolean value) {
        setBusy(true);
        // true is sent as "1" and false as "0", the same encoding that fetchDeviceData reads as on
        // and off.
        String val = value?"1":"0";
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        Param param = new Param(powerParamName, val);
        deviceService.uploadDeviceData(
                lampDeviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String message) {
                        setBusy(false);
                        // Only a successful power change asks the view to refresh; a failure just
                        // clears busy.
                        view.refreshUi();
                    }
                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        setBusy(false);
                    }
                });
    }

    @Override
    public void setColorTemp(long value) {
        setBusy(true);
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        Param param = new Param(colorTempParamName, String.valueOf(value));
        deviceService.uploadDeviceData(
                lampDeviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String message) {
                        // Unlike the other setters, busy is cleared through postBusy with
                        // getInterval() instead of directly, on both success and failure.
                        postBusy(false, getInterval());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        postBusy(false, getInterval());
                    }
                });
    }

    /**
     * Reads the shared SmartHomeDeviceManager cache; poll treats a null result as an absent
     * device.
     */
    public SmartHomeDevice getDevice(String deviceId) {
        return SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent devicePushEvent) {
        boolean isOnline = devicePushEvent.isOnline();
        String deviceId = devicePushEvent.getDeviceId();
        // Only push events for this presenter's deviceId are handled; an empty id or another
        // device's event is ignored.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
            if (device != null) {
                // The cached device's connected flag is updated from the event first, so later
                // polls see the new state; offline shows OFFLINE in the view, and online triggers
                // an immediate fetch.
                device.setConnected(isOnline);
                if (!device.isConnected()) {
                    DeviceState ds = DeviceState.OFFLINE;
                    view.updatePowerButton(ds);
                    view.updateStatusTips(ds, "");
                    view.updateViewVisibility(ds);
                    view.updateStateImage(ds);
                } else {
                    fetchDeviceData();
                }
            }
        }
    }

    @Override
    public void onStart() {
        // If no device was cached at construction, the view keeps its current state, but polling
        // still starts.
        if(null != device){
            if (!device.isConnected()) {
                DeviceState ds = DeviceState.OFFLINE;
                view.updatePowerButton(ds);
                view.updateStatusTips(ds, "");
                view.updateViewVisibility(ds);
                view.updateStateImage(ds);
            } else {
                // Until the fetch returns, the last known powerState is shown; on a first start it
                // is null, "1".equals(null) is false, so OFF appears until fetchDeviceData updates
                // it.
                DeviceState ds = DeviceState.ON;
                if("1".equals(powerState)){
                    ds = DeviceState.ON;
                }else{
                    ds = DeviceState.OFF;
                }
                view.updatePowerButton(ds);
                view.updateStatusTips(ds, "");
                view.updateViewVisibility(ds);
                view.updateStateImage(ds);
                fetchDeviceData();
            }
        }
        startPolling();

    }

    @Override
    public void onStop() {
        // Pairs with the startPolling call in onStart.
        stopPolling();
    }

}
