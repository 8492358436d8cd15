/*
 * Blood-pressure presenter. queryParameters waits a second, asks the data sync command for
 * readings from the shared latest timestamp, and turns the returned map into a MeasurementRecord.
 * getParameters then maps that record to three parameters named by the health control keys. The
 * record's general fields carry the readings: count holds the high pressure, level the low
 * pressure, and status the value sent as heart rate.
 */
package app.health.measure;

import android.os.SystemClock;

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

public class BloodPressurePresenter extends BaseHealthPresenter {
	private DataSyncCommand pressureController;

	public BloodPressurePresenter(BleDevice bleDevice, ControlModel controlModel) {
		super(bleDevice, controlModel);
		// The cast holds because createMeasurer in this class returns a DataSyncCommand.
		pressureController = (DataSyncCommand) getView();
	}

	@Override
	public DeviceCommands createMeasurer(BleDevice bleDevice) {
		return new DataSyncCommand(bleDevice);
	}

	@Override
	public List<Parameter> getParameters(TimedRecord record) {
		MeasurementRecord measurementRecord = (MeasurementRecord) record;
		List<Parameter> recordParameters = new ArrayList<>();
		// Every parameter carries the record's timestamp; for example, count 120, level 80 and
		// status 70 produce high "120", low "80" and heart rate "70".
		recordParameters.add(new Parameter(healthParameter.getBloodPressureHigh(), "0",
				String.valueOf(measurementRecord.getCount()),
				"",
				measurementRecord.getTimestamp()));
		recordParameters.add(new Parameter(healthParameter.getBloodPressureLow(), "0",
				String.valueOf(measurementRecord.getLevel()), "",
				measurementRecord.getTimestamp()));
		recordParameters.add(new Parameter(healthParameter.getHeartRate(), "0",
				String.valueOf(measurementRecord.getStatus()), "",
				measurementRecord.getTimestamp()));

		return recordParameters;
	}

	@Override
	public void queryParameters(final ResultListener<TimedRecord> listener) {
		logger.debug("等待1秒后开始同步数据");
		// Blocks the calling thread for one second before the sync request is made.
		SystemClock.sleep(1000);
		pressureController.syncData((byte) 1, (byte) 1, DeviceHistoryPresenterImpl.latestTimeStamp, new ResultListener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int id, Object object) {
				try{
					if (object == null || !(object instanceof Map)) {
						logger.debug("同步数据为空");
						listener.onFailure(1, null);
						return;

					}
					Map<String, Object> map = (Map<String, Object>)object;
					// The size entry decides the outcome: zero or less reports failure code 1, and
					// any positive size reads one reading from the map.
					int size = (Integer) map.get(DeviceCommands.CMD_QUERY_STATE);
					if(size <= 0) {
						logger.debug("同步数据列表size为0");
						listener.onFailure(1, null);
					}
					else {
						logger.debug("开始向平台上传数据  size:"+size);
						// Each value must have exactly this boxed type. Any mismatch or missing
						// key throws, and the catch reports failure code 1 to the listener.
						long readingTimestamp = (Long) map.get(DataSyncCommand.TAG_22_COPY);
						int status = (Integer) map.get(DataSyncCommand.TAG_53_COPY);
						int lowPressure = (Integer) map.get(DataSyncCommand.TAG_41_COPY);
						int highPressure = (Integer) map.get(DataSyncCommand.TAG_48_COPY);

						MeasurementRecord record = new MeasurementRecord(readingTimestamp);
						record.setStatus(status);
						record.setLevel(lowPressure);
						record.setCount(highPressure);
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
