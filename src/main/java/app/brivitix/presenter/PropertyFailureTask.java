/*
 * Main-thread task for a failed property write: it ends the progress state begun in
 * sendCommandWithValue and shows a failure string resource.
 */
package app.brivitix.presenter;

import app.speaker.AppResources;
import app.smarthome.util.SmartHomeDeviceUtil;

public class PropertyFailureTask implements Runnable {

    public final PropertyUpdateCallback callback;

    public PropertyFailureTask(PropertyUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BriviTixPresenter2.getView(callback.presenter).showProgress4();
        BriviTixPresenter2.getView(callback.presenter).showToast(SmartHomeDeviceUtil.getStringRes(AppResources.StringRes.hardware_hikistor_all_rename_fail));
    }
}
