/*
 * Chooses the presenter for a device screen from the model alone. A non-null model gives
 * AirConditionerControl with that model; null gives DeviceControlPresenter. The type argument
 * plays no part in the choice.
 */
package hardware.controlpanel.presenter;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlPresenter;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlView;
import com.evrerel.universalapp.smarthome.model.ControlModel;

public class DevicePresenterFactory {
    public static TemperatureControlPresenter create(TemperatureControlView view, int type, String id, ControlModel model) {
        TemperatureControlPresenter presenter = null;

        if (null != model) {
            presenter = new AirConditionerControl(view, id, model);
        } else {
            presenter = new DeviceControlPresenter(view, id);
        }
        return presenter;
    }
}
