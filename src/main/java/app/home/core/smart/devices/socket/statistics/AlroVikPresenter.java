/*
 * Presenter for a socket statistics screen, working through the SocketController interface with a
 * SocketView. start and stop drive PollingPresenter's polling, and each poll calls refresh.
 * refresh fetches the device through DeviceManagerImpl on an io thread and shows its outletStatus
 * value on the main thread. sendCommand uploads a JSON command and clears the busy state on
 * success or failure. Online state is read from SmartHomeDeviceManager's cache and also arrives
 * through device-list events and EventBus push events. release shows the cached device's power
 * parameter with a "w" suffix.
 */
package app.home.core.smart.devices.socket.statistics;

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
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlroVikPresenter extends PollingPresenter implements SocketController {
    /**
     * Last result of getDevice, which may be null; release reuses it when it is set.
     */
    private SmartHomeDevice device;
    /**
     * Built from the view in the constructor and used both for fetching and for uploading.
     */
    private DeviceApi repository;
    private SocketView view;

    public AlroVikPresenter(String deviceId, SocketView view2) {
        TagLogger.getLogger(AlroVikPresenter.class.getSimpleName());
        // deviceId is inherited rather than declared here, and every request and cache lookup uses
        // it.
        this.deviceId = deviceId;
        this.view = view2;
        this.repository = new DeviceManagerImpl(view2);
    }

    @Override
    public void poll() {
        refresh();
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // A device that is not in the cache is shown as switched off, as in isOnline.
        if (isOnline()) {
            this.view.showSwitchState(true);
        } else {
            this.view.showSwitchState(false);
        }
    }

    @Override
    public void release() {
        new ArrayList();
        // Falls back to a cache lookup, which also stores the result in device; if the device is
        // not cached, nothing is shown.
        SmartHomeDevice current = this.device == null ? getDevice(this.deviceId) : this.device;
        if (current == null) {
            return;
        }
        Iterator it = current.getParameters().iterator();
        String powerLevel = "";
        // If several power parameters exist, the last one wins; with none, only the unit suffix is
        // shown.
        while (it.hasNext()) {
            Parameter filter = (Parameter) it.next();
            if ("power".equals(filter.getName())) {
                powerLevel = filter.getValue();
            }
        }
        this.view.showMessage(powerLevel + "w");
    }

    @Override
    public boolean isConnected3() {
        return false;
    }

    @Override
    public boolean isSwitchOn() {
        return true;
    }

    @Override
    public void setPowerState(String sn, boolean powerState) {
    }

    @Override
    public void sendCommand(String sn, String command, String level) {
        // Busy is set before the request, and both callbacks release it through postBusy with the
        // polling interval.
        setBusy(true);
        final ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();
        // The command is sent as Param(command, level).toCommandString() with an application/json
        // body; the upload runs on an io thread and the callbacks run on the main thread.
        this.repository.uploadDeviceData(sn, RequestBody.create(MediaType.parse("application/json"), new Param(command, level).toCommandString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(tag) {

            @Override // app.event2.BaseResultObserver
            public void onSuccess(SmBaseEntity bean, String msg) {
                // level must parse as an int; e.g. "40" shows 40 as both the power level and the
                // progress.
                AlroVikPresenter.this.view.showPowerLevel(Integer.parseInt(level));
                AlroVikPresenter.this.view.showProgress7(Integer.parseInt(level));
                AlroVikPresenter.this.postBusy(false, AlroVikPresenter.this.getInterval());
            }

            @Override // app.event2.BaseResultObserver
            public void onFailed(int status, String msg) {
                // The base observer's failure handling runs first, then busy is cleared just as on
                // success.
                super.onFailed(status, msg);
                AlroVikPresenter.this.postBusy(false, AlroVikPresenter.this.getInterval());
            }
        });
    }

    @Override
    public boolean isOnline() {
        // A device that is not in the cache counts as offline.
        SmartHomeDevice cachedDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
        if (cachedDevice != null) {
            return cachedDevice.isConnected();
        }
        return false;
    }

    @Override
    public void refresh() {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();
        this.repository.getDevices(this.deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<List<SmartHomeDevice>>(tag) {

            @Override // app.event2.BaseResultObserver
            public void onSuccess(List<SmartHomeDevice> devices, String msg) {
                // An empty list leaves the view unchanged, and only the first device is used.
                if (devices.size() > 0) {
                    int progress7 = 0;
                    SmartHomeDevice device = devices.get(0);
                    // The connected flag comes from the device manager rather than from the
                    // response.
                    device.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(device.getId()));
                    ArrayList<Parameter> parameters = device.getParameters();
                    if (parameters != null) {
                        for (Parameter parameter : parameters) {
                            // The last non-empty outletStatus that parses wins; a value that fails
                            // to parse is ignored and the earlier number is kept, and with no such
                            // value 0 is shown.
                            if ("outletStatus".equals(parameter.getName()) && !TextUtils.isEmpty(parameter.getValue())) {
                                try {
                                    progress7 = Integer.parseInt(parameter.getValue());
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // The same number drives both the progress and the power level display.
                    AlroVikPresenter.this.view.showProgress7(progress7);
                    AlroVikPresenter.this.view.showPowerLevel(progress7);
                }
            }
        });
    }

    @Override
    public boolean isPolling() {
        return true;
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isTimerActive() {
        return false;
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        // Overwrites device on every call, setting it to null when the device is not cached.
        this.device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        return this.device;
    }

    @Override // app.base.PollingPresenter
    public void start() {
        startPolling();
    }

    @Override // app.base.PollingPresenter
    public void stop() {
        stopPolling();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean powerState = event.isOnline();
        String deviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            this.view.showSwitchState(powerState);
        }
    }

    /**
     * Static accessor for the presenter's view.
     */
    public static SocketView getView(AlroVikPresenter socketPresenter) {
        return socketPresenter.view;
    }
}
