/*
 * Controls a lock through the cloud instead of Bluetooth. unlock builds parameters from the lock
 * configuration and sends them through the HTTP manager. Connection state, online text and battery
 * come from the cached device and its parameter map. checkConnection only enforces the lock-status
 * rule and opens no link.
 */
package app.smarthome.control2;

import android.text.TextUtils;

import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.network.observer.ObserverTag;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import java.util.ArrayList;
import java.util.List;

public class RemoteLockControl extends LockControlPresenter {

    public RemoteLockControl(int deviceTypeId, String deviceId, LockControlActivity d, ControlModel value) {
        super(deviceTypeId, deviceId, d, value);
    }

    @Override
    public void checkConnection(SmBaseListener<Object> listener) {
        // Refuses only when the lock status check applies and isDoorOpen() (locked) is false; then the toast
        // shows and the listener gets failure code 1.
        if (shouldCheckLockStatus() && !isDoorOpen()) {
            activity.showToast(AppResources.StringRes.hardware_lock_can_not_perform_unlock);
            if (listener != null) {
                listener.onFailure(1, null);
            }
        } else {
            if (listener != null) {
                listener.onSuccess(0, null);
            }
        }
    }


    @Override
    public void unlock(String name) {
        // The configuration supplies parameters for the given name. If it returns null or an empty
        // list, one default parameter is built from the remote unlock key and index, with the name
        // as its value.
        List<Param> params = getLockConfig().getLockControlConfigInterface().getUnlockParams(name);
        if (params == null) {
            params = new ArrayList<>();
        }
        if (params.size() == 0) {
            params.add(new Param(getLockConfig().getRemoteUnlockKey(), getLockConfig().getRemoteUnlockIndex(), name));
        }
        // The retry text is the device parameters path, which includes the device id.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/"
                        + getSmartHomeDevice().getId() + "/parameters")
                .build();

        getHttpManager().uploadDeviceData(getSmartHomeDevice().getId(), RetrofitManager.buildParamBody(params))
                .subscribe(new BaseResultObserver<SmBaseEntity>(1, tag) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String s) {

                    }
                });
    }

    @Override
    public boolean isConnected() {
        // Devices that report no online status are always treated as connected, and their online
        // text is empty.
        if (SmartHomeDeviceUtil.isNoOnlineStatusDevice(deviceTypeId)) {
            return true;
        }
        return SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId).isConnected();
    }

    @Override
    public String getOnlineText() {
        if (SmartHomeDeviceUtil.isNoOnlineStatusDevice(deviceTypeId)) {
            return "";
        }
        return getResString(AppResources.StringRes.hardware_online);
    }

    @Override
    public boolean isRemote() {
        return true;
    }

    @Override
    public String getOfflineText() {
        return getResString(AppResources.StringRes.hardware_offline);
    }

    @Override
    public void init() {
        super.init();
        // Refreshes the screen right after init, since no connection step will do it later.
        activity.refreshState();
    }

    @Override
    public Float getBatteryLevel() {
        // Returns null when the configured key is empty, absent from the map, or the map is null.
        // Example: a value of "87" gives 87.0. A value that cannot be parsed, or that is not a
        // Parameter, throws, and the catch makes the method return null.
        String re = lockConfig.getBatteryKeyForGraphicStatus();
        if (!TextUtils.isEmpty(re) && device.getParametersMap() != null && device.getParametersMap().containsKey(re)) {
            try {
                return Float.valueOf(((Parameter) device.getParametersMap().get(re)).getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
