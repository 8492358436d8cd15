/*
 * Builds the lamp presenter for a device: it always returns a new LampPresenterImpl wired to the
 * given activity, view, device id and control model.
 */
package app.smarthome.lamp.control;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.devices.lamp.LampPresenter;
import com.evrerel.universalapp.smarthome.devices.lamp.LampView;
import com.evrerel.universalapp.smarthome.model.ControlModel;

public class LampPresenterFactory {
    public static LampPresenter create(Activity activity, LampView view, int curPageType, String deviceId,
                                       ControlModel controlModel) {
        LampPresenter presenter = null;

        presenter = new LampPresenterImpl(activity, view, deviceId, controlModel);

        return presenter;
    }
}
