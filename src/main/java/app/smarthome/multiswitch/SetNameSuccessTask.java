/*
 * Runs on the main handler after a successful rename. It writes the new "uname" property into the
 * view from the callback's stored value and type, so the view updates without a refetch. It then
 * hides the loading indicator, shows a success toast and calls showEmpty3.
 */
package app.smarthome.multiswitch;

import app.client.core.R;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.smarthome.http.model.base.Property;

public class SetNameSuccessTask implements Runnable {
    public final SetNameCallback callback;

    public SetNameSuccessTask(SetNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MultipleSwitchPresenter.getView(this.callback.presenter).updateProperty(new Property("uname", this.callback.paramValue, this.callback.paramName));
        MultipleSwitchPresenter.getView(this.callback.presenter).hideLoading();
        MultipleSwitchPresenter.getView(this.callback.presenter).showToast(SmartHomeUtil.getStringById(R.string.hardware_set_success));

        MultipleSwitchPresenter.getView(this.callback.presenter).showEmpty3();
    }
}
