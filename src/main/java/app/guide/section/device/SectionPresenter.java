/*
 * Feeds a device-list view with devices of the given types. The constructor shows the devices the
 * manager already holds right away. onComplete then fetches all devices again, shows the refreshed
 * matches on success, and hides the loading indicator on either outcome.
 */
package app.guide.section.device;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import app.device.manager.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.devicecallback.DeviceListCallback;
import com.evrerel.universalapp.smarthome.guide.devicecallback.DeviceListView;

public class SectionPresenter implements DeviceListCallback {
    private DeviceListView view;
    private String[] deviceTypes;

    public SectionPresenter(DeviceListView view, String[] deviceTypes) {
        this.deviceTypes = deviceTypes;
        this.view = view;
        // The view must be ready to show devices during construction, because this runs before any
        // fetch.
        view.showDevices(DeviceSelector.getInstance().parseDevices(deviceTypes));
    }

    @Override
    public void onComplete() {
        SmartHomeDeviceManager.getInstance().fetchAllDevices(new SmCallBackListener() {
            @Override
            public void onFailure(String msg, Object data) {
                // On failure the list shown earlier stays, and only the loading indicator is
                // hidden.
                view.hideLoading();
            }

            @Override
            public void onSuccess(String msg, Object data) {
                view.showDevices(DeviceSelector.getInstance().parseDevices(deviceTypes));
                view.hideLoading();
            }
        });
    }
}
