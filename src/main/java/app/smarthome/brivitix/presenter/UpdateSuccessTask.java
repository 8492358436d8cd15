/*
 * Runs on the main handler after a successful update. It writes the new value into the view as a
 * "uname" Property, hides loading and shows the success toast, then calls onNameUpdated last.
 */
package app.smarthome.brivitix.presenter;

import app.speaker.AppResources;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.smarthome.http.model.base.Property;

public class UpdateSuccessTask implements Runnable {

    public final UpdatePropertyCallback callback;

    public UpdateSuccessTask(UpdatePropertyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        // Arguments match the Param order used in controlDevice: name, value, parameter id.
        callback.presenter.getDevice(callback.presenter)
                .updateProperty(new Property("uname", callback.value, callback.paramName));

        callback.presenter.getDevice(callback.presenter).hideLoading();

        callback.presenter.getDevice(callback.presenter)
                .showToast(SmartHomeDeviceUtil.getStringRes(AppResources.StringRes.hardware_tv_guo_set_success));

        callback.presenter.getDevice(callback.presenter).onNameUpdated();
    }
}
