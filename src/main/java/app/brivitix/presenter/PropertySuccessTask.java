/*
 * Main-thread task for a successful property write that updates the view with the written value,
 * ends progress, shows a success string and finishes the refresh.
 */
package app.brivitix.presenter;

import app.speaker.AppResources;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.smarthome.http.model.base.Property;

public class PropertySuccessTask implements Runnable {

    public final PropertyUpdateCallback callback;

    public PropertySuccessTask(PropertyUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Rebuilds the property locally from the callback's value and key instead of re-reading
        // the device, mirroring the Param sent in sendCommandWithValue.
        BriviTixPresenter2.getView(callback.presenter).updateProperty(new Property("uname", callback.value, callback.key));
        BriviTixPresenter2.getView(callback.presenter).showProgress4();
        BriviTixPresenter2.getView(callback.presenter).showToast(SmartHomeDeviceUtil.getStringRes(AppResources.StringRes.hardware_tv_guo_set_success));
        BriviTixPresenter2.getView(callback.presenter).finishRefresh();
    }
}
