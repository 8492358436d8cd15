/*
 * Holds the host, the device type string and the device that the controllers below share. Its
 * start, init and finish lifecycle hooks do nothing here; subclasses override them and chain to
 * them through super calls.
 */
package ble.control.device;

import com.evrerel.universalapp.smarthome.control.devicehistory.mvp.presenter.ActivityHost;
import com.evrerel.universalapp.smarthome.control.devicehistory.mvp.presenter.BasePresenter2;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public abstract class BaseDeviceController implements BasePresenter2 {
    public String deviceType;
    public SmartHomeDevice device;
    public ActivityHost config;

    public BaseDeviceController(ActivityHost view, String deviceType, SmartHomeDevice device) {
        this.config = view;
        this.deviceType = deviceType;
        this.device = device;
    }

    @Override
    public void start() {

    }

    @Override
    public void init() {
        SmartHomeDevice interaction = device;
    }

    @Override
    public void onFinish() {

    }

}
