/*
 * Shared base for the Bluetooth health-device presenters. The constructor copies the model's type
 * id onto the device and then asks the subclass for its command object through createMeasurer,
 * which getView returns. Subclasses cast that result to their own command type and implement
 * record querying and conversion to parameters. sendCommand defaults to reporting success with
 * code 0 at once, without contacting the device.
 */
package app.health.measure;

import android.text.TextUtils;

import ble.control.device.BleDeviceController;
import ble.device.command.DeviceCommands;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.control.devicehistory.mvp.controller.ParameterController;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.HealthDeviceControlParameter;

public abstract class BaseHealthPresenter implements ParameterController {
	public ControlModel controlModel;
	public DeviceCommands measurer;
	public HealthDeviceControlParameter healthParameter;
	public static final TagLogger logger = TagLogger.getLogger(BleDeviceController.class.getSimpleName());

	public BaseHealthPresenter(BleDevice bleDevice, ControlModel controlModel) {
		// parseInt throws if the model's type id is not numeric. The id is set before
		// createMeasurer runs.
		if (bleDevice != null && controlModel != null && !TextUtils.isEmpty(controlModel.getDeviceTypeId())) {
			bleDevice.setDeviceTypeId(Integer.parseInt(controlModel.getDeviceTypeId()));
		}

		// This runs inside the base constructor, before subclass field initializers, so
		// implementations cannot rely on their own fields yet.
		measurer = createMeasurer(bleDevice);
		this.controlModel = controlModel;
		this.healthParameter = controlModel.getHealthDeviceControlParameter();
	}

	@Override
	public DeviceCommands getView() {
		return measurer;
	}

	public abstract DeviceCommands createMeasurer(BleDevice bleDevice);

	@Override
	public void sendCommand(ResultListener<Object> listener) {
		listener.onSuccess(0, "");
	}
}
