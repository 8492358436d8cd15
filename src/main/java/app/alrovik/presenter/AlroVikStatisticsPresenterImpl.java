/*
 * Drives a socket statistics screen by polling the server for one device and showing its
 * "outletStatus" parameter as both a progress value and a power level. Each poll tick calls
 * refresh. sendCommand uploads a single key/value pair and echoes the value into the view on
 * success. The online state shown on the switch comes from device-list events and online/offline
 * pushes. release shows the "power" parameter with a "w" suffix. The inherited deviceId field and
 * the cached device field are shared by these paths, and start and stop switch polling on and off.
 */
package app.alrovik.presenter;

import android.text.TextUtils;

import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketController;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlroVikStatisticsPresenterImpl extends PollingPresenter implements SocketController {

    /**
     * Receives every display update, including those made from the asynchronous observers through
     * getView.
     */
    private SocketView view;
    /**
     * Built from the same view, which is handed to DeviceManagerImpl in the constructor.
     */
    private DeviceApi httpManager;

    /**
     * Last device looked up in the manager's cache; getDevice and isOnline overwrite it, and
     * release reads it.
     */
    private SmartHomeDevice device;

    public AlroVikStatisticsPresenterImpl(String deviceId, SocketView presenterView) {
        TagLogger.getLogger(AlroVikStatisticsPresenterImpl.class.getSimpleName());
        this.deviceId = deviceId;
        view = presenterView;
        httpManager = new DeviceManagerImpl(presenterView);
    }

    @Override
    public void poll() {
        // Each polling tick simply re-fetches the device, so refresh is the only work done per
        // interval.
        refresh();
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
        SmartHomeDevice device = deviceManager.findDeviceInCache(deviceId);
        boolean isConnected = device != null && device.isConnected();
        view.showSwitchState(isConnected);
    }

    @Override
    public void setPowerState(String deviceId, boolean on) {

    }

    @Override
    public void sendCommand(final String deviceId, final String key, final String value) {
        setBusy(true);
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + this.deviceId + "/parameters")
                .build();
        Param param = new Param(key, value);
        // The request runs on the io scheduler and results are delivered on the Android main
        // thread, so the callbacks may touch the view directly.
        httpManager.uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(1, observerTag) {
            @Override
            public void onSuccess(SmBaseEntity smBaseEntity, String msg) {
                getView(AlroVikStatisticsPresenterImpl.this).showPowerLevel(Integer.parseInt(value));
                getView(AlroVikStatisticsPresenterImpl.this).showProgress7(Integer.parseInt(value));
                postBusy(false, getInterval());
            }

            @Override
            public void onFailed(int res, String errorMsg) {
                // Base failure handling runs first; the busy flag is still released afterwards so
                // the screen does not stay busy.
                super.onFailed(res, errorMsg);
                postBusy(false, getInterval());
            }
        });

    }

    /**
     * Static accessor the anonymous observers use to reach the view of the enclosing presenter.
     */
    public static SocketView getView(AlroVikStatisticsPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        return device;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public boolean isOnline() {
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (device != null) {
            return device.isConnected();
        }
        return false;
    }

    @Override
    public boolean isPolling() {
        return false;
    }

    @Override
    public boolean isSwitchOn() {
        return false;
    }

    @Override
    public void refresh() {
        final ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        httpManager.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDeviceList, String msg) {
                        int percent = 0;
                        if (smartHomeDeviceList.size() > 0) {
                            SmartHomeDevice device = smartHomeDeviceList.get(0);
                            SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
                            // Connection state is taken from the device manager rather than from
                            // the server response.
                            boolean isConnected = deviceManager.isDeviceConnected(device.getId());
                            device.setConnected(isConnected);
                            ArrayList<Parameter> parameters = device.getParameters();
                            if (parameters != null) {
                                for (Parameter parameter : parameters) {
                                    if ("outletStatus".equals(parameter.getName())) {
                                        if (!TextUtils.isEmpty(parameter.getValue())) {
                                            try {
                                                percent = Integer.parseInt(parameter.getValue());
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                }
                            }
                            getView(AlroVikStatisticsPresenterImpl.this).showProgress7(percent);
                            getView(AlroVikStatisticsPresenterImpl.this).showPowerLevel(percent);

                        }
                    }
                });
    }

    @Override
    public boolean isConnected3() {
        return false;
    }

    /**
     * Runs on the main thread; pushes with an empty id or another device's id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();
        String deviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceId.equals(this.deviceId)) {
                view.showSwitchState(isOnline);
            }
        }
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void start() {
        startPolling();
    }

    @Override
    public void stop() {
        stopPolling();
    }

    @Override
    public boolean isTimerActive() {
        return false;
    }

    @Override
    public void release() {
        List<Param> params = new ArrayList<>();

        String unit = "";
        // Falls back to a cache lookup when nothing has been fetched yet; if that also fails, no
        // parameters are read.
        if (device == null) {
            device = getDevice(deviceId);
        }
        List<Parameter> parameters = device != null ? device.getParameters() : null;
        if (parameters != null) {
            for (Parameter parameter : parameters) {
                // The last "power" parameter wins; with none found, unit stays empty and only "w"
                // is shown.
                if ("power".equals(parameter.getName())) {
                    unit = parameter.getValue();
                }
            }
        }
        // For example, a power value of "120" is shown as "120w".
        String units = unit + "w";
        view.showMessage(units);
    }
}
