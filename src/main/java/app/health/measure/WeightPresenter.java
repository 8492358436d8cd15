/*
 * Weight-scale presenter built on a parameter command. queryParameters waits a second, sends a
 * status query, and builds a WeightRecord from the timestamp, impedance and weight in the reply
 * map. getParameters emits two parameters with fixed names. sendCommand overrides the base default
 * and updates the device time through PacketUtils.
 */
package app.health.measure;

import android.os.SystemClock;

import app.ble.command.ParamCommand;
import c.n.b.s.h.device.PacketUtils;
import ble.device.command.DeviceCommands;
import ble.history.model.TimedRecord;
import ble.history.model.WeightRecord;

import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeightPresenter extends BaseHealthPresenter {
	private ParamCommand weightController;

	public WeightPresenter(BleDevice bleDevice, ControlModel controlModel) {
		super(bleDevice, controlModel);
		// The cast holds because createMeasurer in this class returns a ParamCommand.
		weightController = (ParamCommand) getView();
	}

	@Override
	public DeviceCommands createMeasurer(BleDevice bleDevice) {
		return new ParamCommand(bleDevice);
	}

	@Override
	public List<Parameter> getParameters(TimedRecord record) {
		WeightRecord measurementRecord = (WeightRecord) record;
		List<Parameter> recordParameters = new ArrayList<>();
		// These names are fixed strings rather than keys from the control model, unlike the other
		// health presenters.
		recordParameters.add(new Parameter("weight", "0", String.valueOf(measurementRecord.getWeight()), "", measurementRecord.getTimestamp()));
		recordParameters.add(new Parameter("impedanceOfLLRL", "0", String.valueOf(measurementRecord.getUnit()), "", measurementRecord.getTimestamp()));

		return recordParameters;
	}

	@Override
	public void queryParameters(final ResultListener<TimedRecord> listener) {
		logger.debug("等待1秒后开始同步数据");
		// Blocks the calling thread for one second before the query is sent.
		SystemClock.sleep(1000);
		// Unlike the glucose and blood-pressure presenters, no start timestamp is passed to the
		// device.
		weightController.sendStatusQuery((byte) 1, (byte) 1, new ResultListener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int id, Object object) {
				try{

					if (object == null || !(object instanceof Map)) {
						listener.onFailure(1, null);
						return;
					}
					Map<String, Object> map = (Map<String, Object>)object;
					int size = (Integer) map.get(DeviceCommands.CMD_QUERY_STATE);
					// Zero or less reports failure code 1; a positive size reads one weighing from
					// the map.
					if(size <= 0) {
						listener.onFailure(1, null);
					}
					else {
						long readingTimestamp = (Long) map.get(ParamCommand.TAG_TIMESTAMP);
						// The impedance must be a Float and the weight an Integer. Any other type
						// throws, and the catch prints it and reports failure code 1 with no data.
						float impedance = (Float) map.get(ParamCommand.TAG_IMPEDANCE);
						int weight = (Integer) map.get(ParamCommand.TAG_WEIGHT);

						WeightRecord record = new WeightRecord(readingTimestamp, impedance, weight);

						listener.onSuccess(0, record);
					}
				}catch (Exception e){
					e.printStackTrace();
					listener.onFailure(1, null);
				}


			}

			@Override
			public void onFailure(int id, Object object) {
				// Query failures are passed on as code 1, and status updates are ignored.
				listener.onFailure(1, null);
			}

			@Override
			public void onStatus(int status, Object detail) {

			}
		});
	}

	@Override
	public void sendCommand(ResultListener<Object> listener) {
		// The time-update result goes straight to the caller's listener instead of the immediate
		// success the base class reports.
		PacketUtils.updateDeviceTime(weightController, listener);
	}
}
