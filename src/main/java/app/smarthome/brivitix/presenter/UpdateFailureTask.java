/*
 * Runs on the main handler after a failed "uname" update. It hides the loading indicator and shows
 * the rename-failed toast through the presenter's view.
 */
package app.smarthome.brivitix.presenter;

import app.speaker.AppResources;
import app.smarthome.util.SmartHomeDeviceUtil;

public class UpdateFailureTask implements Runnable {
    public final UpdatePropertyCallback callback;

    public UpdateFailureTask(UpdatePropertyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.getDevice(callback.presenter).hideLoading();
        callback.presenter.getDevice(callback.presenter).showToast(SmartHomeDeviceUtil.getStringRes(AppResources.StringRes.hardware_hikistor_all_rename_fail));
    }
}
