/*
 * Keeps a security device's status screen current from its cloud parameters and lets the screen
 * change one property. poll calls refreshDevice, which fetches the device, orders its parameters
 * by priority and hands each to dispatchParameter. dispatchParameter routes each parameter by name
 * to the matching view update. setDeviceProperty uploads one name-value command and marks the
 * presenter busy; while busy, refreshDevice discards fetched parameters, so a fetched result
 * cannot overwrite the value being written. Both paths act only when the cached device is present
 * and connected.
 */
package app.smarthome.security.history;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.util.SmartHomeUtil;
import app.network.observer.ObserverTag;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.security.PublicSecurityEquipmentView;
import com.evrerel.universalapp.smarthome.devices.security.SecurityDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SecurityDevicePresenter extends PollingPresenter implements SecurityDeviceManager {

    /**
     * Backed by a DeviceManagerImpl built with the view.
     */
    private DeviceApi deviceApi;
    private PublicSecurityEquipmentView view;


    public SecurityDevicePresenter(PublicSecurityEquipmentView view, String deviceId) {
        this.view = view;
        this.deviceId = deviceId;
        deviceApi = new DeviceManagerImpl(view);
    }

    /**
     * Unknown names are ignored. An empty protectionStatus value is dropped, while the other names
     * pass their value on even when it is empty.
     */
    private void dispatchParameter(Parameter parameter) {
        TagLogger.getLogger("PublicSecurityEquipment").debug("deal with parameter:" + parameter.toString());

        if ("protectionStatus".equals(parameter.getName())) {
            if (!TextUtils.isEmpty(parameter.getValue())) {
                view.updateProtectionStatus(parameter.getValue());
            }
        } else if ("doorStatus".equals(parameter.getName())) {
            view.updateLinkState(parameter.getValue());
        } else if ("connectionStatus".equals(parameter.getName())) {
            view.updateDeviceInfo(parameter.getValue());
        } else if ("physicalState".equals(parameter.getName()) || "brokenState".equals(parameter.getName())) {
            view.updatePhysicalState(parameter.getValue());
        } else if ("voltageStatus".equals(parameter.getName())) {
            view.updateVoltageState(parameter.getValue());
        } else if ("signalStrength".equals(parameter.getName())) {
            view.updateSignalLevel(parameter.getValue());
        } else if ("batteryLevel".equals(parameter.getName())) {
            view.updateBatteryLevel(parameter.getValue());
        }
    }

    /**
     * Ranks parameters for dispatch order: 0 for unknown names, an empty name or null; 1 for the
     * status values; 2 for physicalState and brokenState.
     */
    private int priorityOf(Parameter param) {
        if (param != null && !TextUtils.isEmpty(param.getName())) {
            switch (param.getName()) {
                case "brokenState":
                case "physicalState":
                    return 2;
                case "protectionStatus":
                case "batteryLevel":
                case "signalStrength":
                case "doorStatus":
                case "connectionStatus":
                case "voltageStatus":
                    return 1;
                default:
                    return 0;
            }
        }
        return 0;
    }

    @Override
    public void poll() {
        refreshDevice(deviceId);
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent deviceList) {
    }

    /**
     * Reads only the shared device cache and returns null when the device is not cached.
     */
    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        return smartHomeDevice;
    }

    /**
     * Returns silently when the cached device is missing or offline; otherwise it sends
     * propertyName and propertyValue as a JSON command body.
     */
    @Override
    public void setDeviceProperty(String deviceId, final String propertyName, final String propertyValue) {

        SmartHomeDevice device = getDevice(this.deviceId);

        if (device == null) {
            return;
        }

        if (!device.isConnected()) {
            return;
        }

        // Busy stops refreshDevice from applying fetched parameters until postBusy clears it after
        // the polling interval, on success or failure.
        setBusy(true);

        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();

        Param param = (new Param(propertyName, propertyValue));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toCommandString());
        deviceApi.uploadDeviceData(deviceId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(1, observerTag) {

                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String msg) {
                        view.showToast(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_public_security_equipment_operation_success));
                        // protectionStatus is shown at once on success; other written properties
                        // reach the view only through a later refreshDevice.
                        if ("protectionStatus".equals(propertyName)) {
                            view.updateProtectionStatus(propertyValue);
                        }
                        postBusy(false, getInterval());
                    }

                    @Override
                    public void onFailed(int err, String msg) {
                        super.onFailed(err, msg);
                        postBusy(false, getInterval());
                    }

                });
    }

    /**
     * Reads busy but never sets it. An empty device list, or a device without parameters, changes
     * nothing.
     */
    @Override
    public void refreshDevice(String deviceId) {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceApi.getDevices(deviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String msg) {
                        SmartHomeDevice newData = null;
                        if (smartHomeDevices.size() > 0) {
                            newData = smartHomeDevices.get(0);
                            if (newData.getParameters() == null || newData.getParameters().size() <= 0) {
                                return;
                            }
                            SmartHomeDevice cached = getDevice(SecurityDevicePresenter.this.deviceId);
                            // Drops the result when the cached device is gone or offline, or while
                            // a property write is pending.
                            if (cached == null || !cached.isConnected() || isBusy()) {
                                return;
                            }

                            // The sort below reorders the fetched device's own parameter list in
                            // place.
                            ArrayList<Parameter> parameters = newData.getParameters();
                            // Ascending priority dispatches status values first and physical or
                            // broken state last. For example, physicalState, batteryLevel and an
                            // unknown name (2, 1, 0) are dispatched as the unknown name, then
                            // batteryLevel, then physicalState. Collections.sort is stable, so
                            // equal priorities keep the server's order. With values from 0 to 2,
                            // the subtraction cannot overflow.
                            Collections.sort(parameters, new Comparator<Parameter>() {
                                @Override
                                public int compare(Parameter o1, Parameter o2) {
                                    return priorityOf(o1) - priorityOf(o2);
                                }
                            });
                            for (Parameter parameter : parameters) {
                                dispatchParameter(parameter);
                            }
                        }
                    }
                });

    }

    @Override
    public void onStart() {
        startPolling();
    }

    @Override
    public void onStop() {
        stopPolling();
    }
}
