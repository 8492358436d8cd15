/*
 * Keeps the protection status shown by a public security device view in step with the cloud device
 * and switches that status on request. Polling calls refreshDevice, which loads the device and
 * passes each parameter to handleParameter, and only the parameter named by the data key reaches
 * the view. setDeviceProperty uploads a new value while the presenter is busy, and refresh results
 * are dropped for as long as busy is set, so a poll cannot overwrite a value that is still being
 * written. Without a data key from the control model, polling does nothing.
 */
package app.device.publicdevice.presenter;

import android.text.TextUtils;

import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.security.PublicSecurityEquipmentView;
import com.evrerel.universalapp.smarthome.devices.security.SecurityDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PublicDevicePresenter extends PollingPresenter implements SecurityDeviceManager {

    private DeviceApi deviceService;
    private ControlModel controlModel;

    private PublicSecurityEquipmentView device;
    /**
     * Name of the parameter that carries the protection status; null when the control model or its
     * public control parameter is missing.
     */
    private String dataKey;

    /**
     * deviceId is a field of PollingPresenter and is the id used by poll and setDeviceProperty.
     */
    public PublicDevicePresenter(PublicSecurityEquipmentView device, String entityId, ControlModel controlModel) {
       this.deviceId = entityId;
       this.device = device;
       this.controlModel = controlModel;

       if (controlModel != null) {
           if (controlModel.getPublicControlParameter() != null) {
               dataKey = this.controlModel.getPublicControlParameter().getDataKey();
           }
       }
        // Requests go through a DeviceManagerImpl built around the view.
        this.deviceService = new DeviceManagerImpl(this.device);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    /**
     * 处理收到的通讯
     */
    private void handleParameter(Parameter msg) {
        TagLogger.getLogger("PublicDevicePresenter").debug("deal with parameter:" + msg.toString());
        // A parameter changes the view only when a data key is set and the parameter's name equals
        // it; all other parameters are only logged.
        if (!TextUtils.isEmpty(dataKey)) {
            if(!TextUtils.isEmpty(msg.getName()) && dataKey.equals(msg.getName())) {
                device.updateProtectionStatus(msg.getValue());
            }
        }
    }

    @Override
    public void poll() {
        // With no data key there is nothing to show, so no request is made.
        if(!TextUtils.isEmpty(dataKey))
            refreshDevice(deviceId);

    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent listEvent) {
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        // Reads only the cached device, so a device missing from the cache makes both writes and
        // refresh results stop.
        return SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
    }

    /**
     * 布防，撤防用
     */
    @Override
    public void setDeviceProperty(String dataKey, String cmdName, final String value) {
        // Busy is set before any check so that refreshDevice ignores poll results from here on;
        // the early return clears it again when the device is missing or disconnected.
        setBusy(true);
        SmartHomeDevice smartHomeDevice = getDevice(deviceId);

        if (smartHomeDevice == null || !smartHomeDevice.isConnected()) {
            setBusy(false);
            return;
        }

        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText(
                "espapi/cloud/json/devices/" + deviceId + "/parameters").build();

        final Param param = new Param(cmdName, value);

        RequestBody body_send = RequestBody.create(MediaType.parse("application/json"), param.toCommandString());

        // The upload target is the dataKey argument, which hides the field of the same name, and
        // the body is the JSON command string of cmdName and value.
        deviceService.uploadDeviceData(dataKey, body_send)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(1, observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity smartHomeDevice, String s) {
                        device.showToast(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_public_security_equipment_operation_success));
                        device.updateProtectionStatus(value); //布防状态切换后更新UI
                        // Both outcomes release busy through postBusy with the polling interval;
                        // on success the view is updated with the sent value rather than waiting
                        // for the next poll.
                        postBusy(false, getInterval());
                    }

                    @Override
                    public void onFailed(int retCode, String errMsg) {
                        super.onFailed(retCode, errMsg);
                        postBusy(false, getInterval());
                    }
                });
    }

    @Override
    public void refreshDevice(final String deviceId) {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText(
                "espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // Only the first device of the result is used, and an empty list changes nothing.
        deviceService.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String s) {
                        if (smartHomeDevices.size() > 0) {
                            SmartHomeDevice smartHomeDevice = smartHomeDevices.get(0);

                            // Results are dropped when there are no parameters, when the cached
                            // device is missing or disconnected, or while a write is busy.
                            if (smartHomeDevice.getParameters() == null
                                    || smartHomeDevice.getParameters().size() <= 0
                                    || getDevice(deviceId) == null
                                    || !getDevice(deviceId).isConnected() || isBusy()) {
                                return;
                            }
                            for (Parameter parameter : smartHomeDevice.getParameters()) {
                                handleParameter(parameter);
                            }
                        }
                    }
                });

    }


}
