/*
 * Sends an on/off switch command for a smart-home device through DeviceApi. The request carries
 * one switch param built from the device type, runs on the io scheduler and delivers its result on
 * the Android main thread. Success is only logged and failures go to the base observer; the
 * lifecycle hooks do nothing.
 */
package app.smarthome.devicepresenter;

import app.event2.BaseResultObserver;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.device.control.DevicePresenter;
import com.evrerel.universalapp.smarthome.device.control.DevicePresenterContract;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

public class DeviceSwitchPresenter implements DevicePresenter {
    /**
     * When null, updateDeviceState sends nothing.
     */
    private DeviceApi manager;

    public DeviceSwitchPresenter(DevicePresenterContract view, DeviceApi manager) {
        this.manager = manager;
    }

    //下发开关状态
    @Override
    public void updateDeviceState(SmartHomeDevice device, boolean onOff) {
        if (device != null) {
            String deviceId = device.getId();
            if (manager != null) {
               // The retry text is the device's parameters path built from its id, handed to the
               // observer tag.
               final ObserverTag smObserverTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();

                // The switch param is built from the device type id and the requested state.
                Param param = SmartHomeDeviceUtil.buildSwitchParam(device.getDeviceTypeId(), onOff);
                // subscribeOn moves the network call off the caller's thread, and observeOn brings
                // the callbacks back to the main thread.
                manager.setDeviceParams(deviceId, Collections.singletonList(param))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResultObserver<SmBaseEntity>(smObserverTag) {
                            @Override
                            public void onSuccess(SmBaseEntity data, String msg) {
                                // A successful result is only logged; no view or device state is
                                // updated.
                                TagLogger.getLogger("MyRoomPresenter").log("onSuccess ------ ");
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                // Failure handling is left entirely to BaseResultObserver.
                                super.onFailed(code, msg);

                            }
                        });
            }

        }
    }

    /**
     * The start and stop hooks hold no subscriptions or state and do nothing.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }
}
