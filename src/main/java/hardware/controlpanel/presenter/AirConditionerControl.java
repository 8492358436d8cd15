package hardware.controlpanel.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlView;
import com.evrerel.universalapp.smarthome.model.AirConditionerControlParam;
import com.evrerel.universalapp.smarthome.model.ControlModel;

/**
 * The temperature panel of a device that has a control model: the panel's main reading (its key
 * and label) comes from the model's air-conditioner parameters where it gives them.
 */
public class AirConditionerControl extends DeviceControlPresenter {
    private final ControlModel model;

    public AirConditionerControl(TemperatureControlView view, String deviceId, ControlModel model) {
        super(view, deviceId);
        this.model = model;
    }

    @Override
    public ControlModel getControlModel() {
        return model;
    }

    /** The key of the main reading. */
    @Override
    public String getDeviceMac() {
        AirConditionerControlParam param = model.getAirConditionerControlParam();
        return param != null && !TextUtils.isEmpty(param.getMainDataValue()) ? param.getMainDataValue() : super.getDeviceMac();
    }

    /** The label of the main reading. */
    @Override
    public String getAlias() {
        AirConditionerControlParam param = model.getAirConditionerControlParam();
        return param != null && !TextUtils.isEmpty(param.getMainDataDesc()) ? param.getMainDataDesc() : super.getAlias();
    }
}
