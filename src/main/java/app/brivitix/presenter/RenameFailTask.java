/*
 * Runs on the main handler after a failed rename: hides the progress indicator and shows the
 * rename-failed message on the presenter's view.
 */
package app.brivitix.presenter;

import app.smarthome.util.SmartHomeDeviceUtil;
import app.speaker.AppResources;

public class RenameFailTask implements Runnable {

    public final RenameCallback cb;

    public RenameFailTask(RenameCallback callback) {
        cb = callback;
    }

    @Override
    public void run() {
        BriviTixPresenter.viewOf(cb.presenter).hideProgress();
        BriviTixPresenter.viewOf(cb.presenter).showToast(SmartHomeDeviceUtil.getStringRes(AppResources.StringRes.hardware_hikistor_all_rename_fail));
    }
}
