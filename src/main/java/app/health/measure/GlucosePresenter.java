/*
 * Blood-glucose presenter, built like the blood-pressure one but yielding a single parameter.
 * queryParameters waits a second, syncs from a start timestamp chosen by device type, and stores
 * the map's value and flag in a MeasurementRecord. getParameters divides the stored value by ten
 * and names the parameter after the model's glucose key.
 */
package app.health.measure;

import android.os.SystemClock;
import android.text.TextUtils;

import app.ble.command.DataSyncCommand;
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

public class GlucosePresenter extends BaseHealthPresenter {
	private DataSyncCommand glucoseController;

	public GlucosePresenter(BleDevice bleDevice, ControlModel controlModel) {
		super(bleDevice, controlModel);
		glucoseController = (DataSyncCommand) getView();
	}

	@Override
	public DeviceCommands createMeasurer(BleDevice bleDevice) {
		return new DataSyncCommand(bleDevice);
	}

	@Override
	public List<Parameter> getParameters(TimedRecord record) {
		MeasurementRecord measurementRecord = (MeasurementRecord) record;
		String glucoseValue = "GlucoseValue";
		// Falls back to the name "GlucoseValue" when the model, its health parameter or its
		// glucose key is missing or empty.
		if(controlModel != null  && controlModel.getHealthDeviceControlParameter() != null
				&& !TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getBloodGlucose())) {
			glucoseValue = controlModel.getHealthDeviceControlParameter().getBloodGlucose();
		}
		List<Parameter> recordParameters = new ArrayList<>();
		// Divided by ten as a float, so a stored 56 is sent as "5.6".
		recordParameters.add(new Parameter(glucoseValue, "0",
				String.valueOf(measurementRecord.getMonthValue() / 10.0f),
				"",
				measurementRecord.getTimestamp()));
		return recordParameters;
	}

	@Override
	public void queryParameters(final ResultListener<TimedRecord> listener) {
		logger.debug("等待1秒后开始同步数据");
		SystemClock.sleep(1000);
		// Devices of type id 501957 sync from timestamp 0; every other type syncs from the shared
		// latest timestamp.
		long latestTimestamp = String.valueOf(501957).equals(controlModel.getDeviceTypeId()) ? 0 : DeviceHistoryPresenterImpl.latestTimeStamp;
		glucoseController.syncData((byte) 1, (byte) 1, latestTimestamp, new ResultListener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int id, Object object) {
				try{
					if (object == null || !(object instanceof Map)) {
						listener.onFailure(1, null);
						return;
					}
					Map<String, Object> map = (Map<String, Object>)object;
					// A missing key or a value of another boxed type throws here. The catch prints
					// it and reports failure code 1 with no data.
					int size = (Integer) map.get(DeviceCommands.CMD_QUERY_STATE);
					// Zero or less reports failure code 1; a positive size reads the timestamp,
					// the value and the flag for one record.
					if(size <= 0) {
						listener.onFailure(1, null);
					}
					else {
						long readingTimestamp = (Long) map.get(DataSyncCommand.TAG_22_COPY);
						int monthValue = (Integer) map.get(DataSyncCommand.TAG_49_COPY);
						int isMonth = (Integer) map.get(DataSyncCommand.TAG_ENERGY);
						MeasurementRecord record = new MeasurementRecord(readingTimestamp);
						record.setMonthValue(monthValue);
						record.onCountChanged(isMonth);
						listener.onSuccess(0, record);
					}
				}catch (Exception e){
					e.printStackTrace();
					listener.onFailure(1, null);
				}

			}

			@Override
			public void onFailure(int id, Object object) {
				// Sync failures are passed on as code 1 whatever id the command gave, and status
				// updates are ignored.
				listener.onFailure(1, null);
			}

			@Override
			public void onStatus(int status, Object detail) {

			}
		});
	}
}
