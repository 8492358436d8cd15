package app.client.base.smarthome.control.health.ble.measure;

import android.os.SystemClock;

import app.ble.command.DataSyncCommand;
import app.health.measure.BaseHealthPresenter;
import app.smarthome.util.DeviceHistoryHelper;
import ble.device.command.DeviceCommands;
import ble.history.model.MeasurementRecord;
import ble.history.model.TimedRecord;

import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.control.devicehistory.DeviceHistoryPresenterImpl;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Blood-oxygen meter over the data-sync command: a reading carries its time, the oxygen saturation
 * (kept as the record's level) and the pulse rate (kept as its count).
 */
public class BloodOxygenPresenter extends BaseHealthPresenter {
	private DataSyncCommand oxygenController;

	public BloodOxygenPresenter(BleDevice bleDevice, ControlModel controlModel) {
		super(bleDevice, controlModel);
		oxygenController = (DataSyncCommand) getView();
	}

	@Override
	public DeviceCommands createMeasurer(BleDevice bleDevice) {
		return new DataSyncCommand(bleDevice);
	}

	@Override
	public List<Parameter> getParameters(TimedRecord record) {
		MeasurementRecord measurementRecord = (MeasurementRecord) record;
		List<Parameter> recordParameters = new ArrayList<>();
		recordParameters.add(new Parameter(DeviceHistoryHelper.getBloodOxygenKey(controlModel), "0",
				String.valueOf(measurementRecord.getLevel()), "", measurementRecord.getTimestamp()));
		recordParameters.add(new Parameter(DeviceHistoryHelper.getHeartRateKey(controlModel), "0",
				String.valueOf(measurementRecord.getCount()), "", measurementRecord.getTimestamp()));
		return recordParameters;
	}

	@Override
	public void queryParameters(final ResultListener<TimedRecord> listener) {
		// Blocks the calling thread for one second, as the other health presenters do.
		SystemClock.sleep(1000);
		oxygenController.syncData((byte) 1, (byte) 1, DeviceHistoryPresenterImpl.latestTimeStamp, new ResultListener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int id, Object object) {
				if (!(object instanceof Map)) {
					listener.onFailure(1, null);
					return;
				}
				Map<Object, Object> map = (Map<Object, Object>) object;
				Object size = map.get(DeviceCommands.CMD_QUERY_STATE);
				Object time = map.get(DataSyncCommand.TAG_22_COPY);
				Object oxygen = map.get(DataSyncCommand.TAG_50_COPY);
				Object pulse = map.get(DataSyncCommand.TAG_54_COPY);
				if (!(size instanceof Integer) || (Integer) size <= 0
						|| !(time instanceof Long) || !(oxygen instanceof Integer) || !(pulse instanceof Integer)) {
					listener.onFailure(1, null);
					return;
				}
				MeasurementRecord record = new MeasurementRecord((Long) time);
				record.setLevel((Integer) oxygen);
				record.setCount((Integer) pulse);
				listener.onSuccess(0, record);
			}

			@Override
			public void onFailure(int id, Object object) {
				listener.onFailure(1, null);
			}

			@Override
			public void onStatus(int status, Object detail) {
			}
		});
	}
}
