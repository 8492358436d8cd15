/*
 * Loads a temperature and humidity sensor's 24-hour and 30-day history for the charts. Load
 * requests go through a HistoryPresenter built on the same view. Results return as
 * HistoryInfoLoader events on the default EventBus and are received on the main thread. Each
 * event's records are split into temperature and humidity series, and the interval in the event
 * tag picks which pair of chart methods gets them. Registration is guarded, so both the load
 * methods and onStart may register without error.
 */
package app.smarthome.thsensor.presenter;

import sample.HumidityEntry;
import sample.TemperatureEntry;
import history.HistoryPresenter;
import ui.history.HistoryInfoLoader;

import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.THSensorHistoryPresenter;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.THSensorHistoryView;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.callback.SensorCallback;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThSensorHistoryPresenter implements THSensorHistoryPresenter {
    private THSensorHistoryView view;
    private EventBus eventBus;
    /**
     * Sends the history requests. Its replies reach this class only as EventBus events.
     */
    private SensorCallback sensorPresenter;

    public ThSensorHistoryPresenter(THSensorHistoryView history) {
        this.view = history;
        this.eventBus = EventBus.getDefault();
        this.sensorPresenter = new HistoryPresenter(history);
    }

    @Override
    public void loadHistory24h(String id) {
        // Listens before asking (the page asks in onCreate): a reply posted before the page's
        // onStart registered this found no subscriber and was lost.
        onStart();
        sensorPresenter.loadDayHistory(id);
    }

    @Override
    public void loadHistory30d(String id) {
        // Registers before requesting, for the same reason as loadHistory24h.
        onStart();
        sensorPresenter.loadMonthHistory(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryInfoLoader event) {
        // The event data must be a list of DeviceHistoryInfo records.
        List<DeviceHistoryInfo> infoList = (List<DeviceHistoryInfo>) event.getData();

        List<TemperatureEntry> temperatureList = new ArrayList<>();
        List<HumidityEntry> humidityList = new ArrayList<>();

        for (DeviceHistoryInfo info : infoList) {

            List<Parameter> parameterList = info.getParams();

            // Every parameter takes its record's timestamp, so temperature and humidity from one
            // record share a time. Names other than degC and relativeHumidity are skipped.
            for (Parameter p : parameterList) {
                // A fresh Calendar per parameter, so no two entries share one instance.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(info.getTimeStampMs());

                // parse values
                switch (p.getName()) {
                    case "degC":
                        // A non-numeric value throws NumberFormatException out of the handler, and
                        // nothing is shown for that event.
                        float t = Float.parseFloat(p.getValue());
                        TemperatureEntry tempEntry = new TemperatureEntry(calendar, t);
                        temperatureList.add(tempEntry);
                        break;

                    case "relativeHumidity":
                        float h = Float.parseFloat(p.getValue());
                        HumidityEntry humEntry = new HumidityEntry(calendar, h);
                        humidityList.add(humEntry);
                        break;
                }
            }
        }

        // The tag's extra must be a HashMap. Its "interval" must be an Integer: 15
        // selects the 24h charts and 1440 the 30d charts. Any other value, or a missing key,
        // discards the parsed lists.
        Map map = (HashMap) event.getTag().getExtra();
        if (map.containsKey("interval")) {
            // Unboxes the Integer stored under "interval".
            int interval = (int) map.get("interval");
            switch (interval) {
                case 15:
                    view.showTemperature24h(temperatureList);
                    view.showHumidity24h(humidityList);
                    break;

                case 1440:
                    view.showTemperature30d(temperatureList);
                    view.showHumidity30d(humidityList);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        // The isRegistered guard lets the load methods and onStart both call this.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        // Once unregistered, replies that arrive later are not delivered here.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
