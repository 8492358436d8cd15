/*
 * Runs on the main handler after a failed rename, hiding the loading indicator that controlDevice
 * showed and showing the rename-failure toast on the presenter's view.
 */
package app.smarthome.multiswitch;

import app.client.core.R;
import app.smarthome.util.SmartHomeUtil;

public class SetNameFailTask implements Runnable {
    public final SetNameCallback callback;

    public SetNameFailTask(SetNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MultipleSwitchPresenter.getView(this.callback.presenter).hideLoading();
        MultipleSwitchPresenter.getView(this.callback.presenter).showToast(SmartHomeUtil.getStringById(R.string.hardware_hikistor_all_rename_fail));
    }
}
