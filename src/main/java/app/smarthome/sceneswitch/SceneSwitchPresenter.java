/*
 * Keeps a scene switch screen's battery level and online state current. Polling fetches the device
 * and, when its parameter map has a "batteryLevel" entry, passes that value to the view.
 * Device-list events set the online state from the device cache. onStart registers with EventBus
 * and onStop unregisters, each first checking the current registration so repeated calls do no
 * harm, and both start or stop polling only for one device type id.
 */
package app.smarthome.sceneswitch;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.devices.sceneswitch.SceneSwitchView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SceneSwitchPresenter extends PollingPresenter {
    private String switchDeviceId;
    /**
     * Looked up once at construction. onStart and onStop read its type id, so the device must
     * already be in the cache when the presenter is built.
     */
    private SmartHomeDevice device;
    private SceneSwitchView view;

    private DeviceApi deviceService;

    public SceneSwitchPresenter(SceneSwitchView view,
                                String deviceId) {
        this.view = view;
        this.switchDeviceId = deviceId;

        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        deviceService = new DeviceManagerImpl(view);
    }

    public static SceneSwitchView getView(SceneSwitchPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void poll() {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + switchDeviceId + "/parameters")
                .build();
        deviceService.getDevices(switchDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> content, String message) {

                        // Only the first device is read, so an empty list or a missing key leaves
                        // the battery display as it was. No onFailed is overridden, so failures go
                        // to the base observer.
                        if (content.size() > 0) {
                            if(content.get(0).getParametersMap().containsKey("batteryLevel")) {
                                getView(SceneSwitchPresenter.this).setBattery(((Parameter) content.get(0).getParametersMap().get("batteryLevel")).getValue());
                            }
                        }
                    }
                });
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        TagLogger.getLogger("SceneSwitchPresenter").debug("GetDeviceListEvent");
        // Looks up the cache again on each event instead of using the stored device, so the state
        // shown is the latest cached connected flag.
        if(SmartHomeDeviceManager.getInstance().findDeviceInCache(switchDeviceId).isConnected()) {
            view.setOnlineState(true);
        } else {
            view.setOnlineState(false);
        }
    }

    public void onStart() {
        TagLogger.getLogger("SceneSwitchPresenter").debug("onStart");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(30802 == device.getDeviceTypeId()) {
            super.startPolling();
        }
    }

    public void onStop() {
        TagLogger.getLogger("SceneSwitchPresenter").debug("onStop");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(30802 == device.getDeviceTypeId()) {
            super.stopPolling();
        }
    }
}
