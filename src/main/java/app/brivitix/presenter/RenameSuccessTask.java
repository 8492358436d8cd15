/*
 * Runs on the main handler after a successful rename: updates the view's "uname" property from the
 * callback's index and name, then hides progress, shows the success message and ends the refresh.
 */
package app.brivitix.presenter;

import app.smarthome.util.SmartHomeDeviceUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.http.model.base.Property;

public class RenameSuccessTask implements Runnable {

    public final RenameCallback cb;

    public RenameSuccessTask(RenameCallback callback) {
        cb = callback;
    }

    @Override
    public void run() {
        BriviTixPresenter.viewOf(cb.presenter).updateProperty(new Property("uname", cb.value, cb.key));
        BriviTixPresenter.viewOf(cb.presenter).hideProgress();
        BriviTixPresenter.viewOf(cb.presenter).showToast(SmartHomeDeviceUtil.getStringRes(AppResources.StringRes.hardware_tv_guo_set_success));
        BriviTixPresenter.viewOf(cb.presenter).finishRefresh();
    }
}
