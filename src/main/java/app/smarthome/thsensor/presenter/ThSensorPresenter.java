/*
 * Shows a temperature and humidity sensor's current reading and connection state. While started, a
 * background thread requests the sensor's parameters every 5 seconds. Replies arrive on the main
 * thread, and their degC and relativeHumidity values go to view.updateReading. It also handles
 * single-record HistoryInfoLoader events and online/offline pushes from the default EventBus,
 * registered in onStart and released in onStop. Requests use sensorId, while the device-list and
 * online checks use the inherited deviceId.
 */
package app.smarthome.thsensor.presenter;

import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;
import ui.history.HistoryInfoLoader;

import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.THSensorDetailPresenter;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.THSensorDetailView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThSensorPresenter extends PollingPresenter implements THSensorDetailPresenter {
    private THSensorDetailView view;
    /**
     * Created anew in each onStart. onStop interrupts it to wake it from its sleep.
     */
    private Thread pollThread;
    private EventBus eventBus;
    /**
     * Loop flag read by the poll thread and written by onStart, onStop and setPolling.
     */
    private boolean polling = false;
    private String sensorId;

    public ThSensorPresenter(THSensorDetailView device, String id) {
        this.view = device;
        this.eventBus = EventBus.getDefault();
        this.sensorId = id;
    }

    @Override
    public void poll() {
        loadSensorData(sensorId);
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // Looks up the inherited deviceId, not sensorId.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);

        boolean online;
        if (device.isConnected()) {
            online = true;
        } else {
            online = false;
        }
        view.setConnectionState(online);
    }

    public void loadSensorData(String id) {

        // The retry path uses sensorId, while the request itself uses the id argument.
        String apiPath = "espapi/cloud/json/devices/" + sensorId + "/parameters";
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText(apiPath)
                .build();

        // A new DeviceManagerImpl is created on each call.
        DeviceApi deviceApi = new DeviceManagerImpl();
        Observable<List<SmartHomeDevice>> observable = deviceApi.getDevices(id);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(true, tag) {

                    @Override
                    public void onSuccess(List<SmartHomeDevice> object, String flag) {
                        // An empty device list leaves the view unchanged.
                        if (object.size() > 0) {

                            // Boxed Floats let a missing value reach the view as null. Only degC
                            // "21.5" gives updateReading(21.5, null).
                            Float humidity = null, temp = null;
                            List<Parameter> parameterList = object.get(0).getParameters();

                            // One unparsable value skips the whole update. The stack trace is
                            // printed and the view keeps its old reading.
                            try {
                                for (Parameter p : parameterList) {

                                    switch (p.getName()) {
                                        case "degC":
                                            temp = Float.parseFloat(p.getValue());
                                            break;

                                        case "relativeHumidity":
                                            humidity = Float.parseFloat(p.getValue());
                                            break;
                                    }
                                }

                                view.updateReading(temp, humidity);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryInfoLoader event) {
        List<DeviceHistoryInfo> infoList = (List<DeviceHistoryInfo>) event.getData();
        // Only a list of exactly one record is shown. Null, empty and multi-record lists are
        // ignored.
        if (infoList == null || (infoList != null && infoList.size() != 1)) {
            return;
        }

        DeviceHistoryInfo info = infoList.get(0);
        List<Parameter> parameterList = info.getParams();

        Float humidity = null, temp = null;

        // There is no try block here, so a parse failure propagates out of the handler, unlike
        // loadSensorData.
        for (Parameter p : parameterList) {

            switch (p.getName()) {
                case "degC":
                    temp = Float.parseFloat(p.getValue());
                    break;

                case "relativeHumidity":
                    humidity = Float.parseFloat(p.getValue());
                    break;
            }

        }

        view.updateReading(temp, humidity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {

        final boolean online = event.isOnline();
        final String eventDeviceId = event.getDeviceId();
        // The connection state changes only for this device's id.
        if (!TextUtils.isEmpty(eventDeviceId) && eventDeviceId.equals(deviceId)) {
            view.setConnectionState(online);
        }
        // This reload runs for any online push, whatever its device id.
        if (online) {
            //重新拉取数据
            loadSensorData(sensorId);
        }
    }

    @Override
    public void onStart() {
        polling = true;
        // The thread only issues requests. RxJava moves each request to the io scheduler and its
        // result to the main thread.
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (polling) {
                    loadSensorData(sensorId);
                    try {
                        // Waits 5000 ms between requests. An interrupt during the sleep breaks out
                        // of the loop.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
        pollThread.start();

        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        // Clearing the flag and interrupting together end the loop, whether it is at the flag
        // check or asleep.
        polling = false;
        if (pollThread != null && pollThread.isAlive()) {
            pollThread.interrupt();
        }

        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public static boolean isPolling(ThSensorPresenter presenter) {
        return presenter.polling;
    }

    /**
     * Returns the value it was given. Passing false ends the loop at its next check.
     */
    public static boolean setPolling(ThSensorPresenter presenter, boolean polling) {
        presenter.polling = polling;
        return polling;
    }

    /**
     * Returns sensorId, not the inherited deviceId.
     */
    public static String getDeviceId(ThSensorPresenter presenter) {
        return presenter.sensorId;
    }

    public static THSensorDetailView getView(ThSensorPresenter presenter) {
        return presenter.view;
    }
}
