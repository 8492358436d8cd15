/*
 * Drives the socket screen for one device: it reads the device's outlet status from the cloud into
 * the SocketView and uploads new values the view asks for. Polling from the PollingPresenter base
 * calls poll, which runs refresh. sendCommand shows the new value at once, marks the presenter
 * busy and hands off to controlDevice for the upload. The outletState field is shared by both
 * paths, so the screen keeps the last parsed status when a later read lacks one. Connection state
 * reaches the view from the device cache in handleDeviceList and from online/offline push events
 * in onEvent.
 */
package app.alrovik.presenter;

import android.text.TextUtils;

import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketController;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 插座控制器
 */
public class Honyar10AUsbSocketPresenter extends PollingPresenter implements SocketController {
    private SocketView view;
    private final DeviceManagerImpl deviceApi;
    /**
     * Last outlet status parsed from a sent command or from the server; it starts at 0 and is kept
     * when a later value does not parse.
     */
    private int outletState;

    public Honyar10AUsbSocketPresenter(String deviceId, SocketView view) {
        TagLogger.getLogger(Honyar10AUsbSocketPresenter.class.getSimpleName());
        this.deviceId = deviceId;
        this.view = view;
        deviceApi = new DeviceManagerImpl(view);
    }

    /**
     * 远程向设备下发数据
     *
     * @param devicesId 设备id
     * @param paramName 参数
     * @param value     值
     */
    private void controlDevice(final String devicesId, String paramName, final String value) {

        // Builds {"parameters":{"param":[...]}} with two entries that differ only in index, so the
        // same value goes to index 1 and index 2; for paramName "outletStatus" and value "1", both
        // entries carry name outletStatus and content "1".
        JSONObject jo = new JSONObject();
        JSONObject sub = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject firstParam = new JSONObject();
        firstParam.put("name", paramName);
        firstParam.put("index", "1");
        firstParam.put("content", value);
        array.add(firstParam);

        JSONObject secondParam = new JSONObject();
        secondParam.put("name", paramName);
        secondParam.put("index", "2");
        secondParam.put("content", value);
        array.add(secondParam);

        sub.put("param", array);
        jo.put("parameters", sub);

        String bodyString = jo.toJSONString();
        TagLogger logger = TagLogger.getLogger("Honyar10AUsbSocket");
        logger.debug("Honyar10AUsbSocketPresenter.class).controlDevice bodyString:" + bodyString);

        // The tag carries the device's parameters path as retry text for the result observer.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + devicesId + "/parameters").build();
        deviceApi.uploadDeviceData(devicesId, RequestBody.create(MediaType.parse("application/json"), bodyString))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(1, tag) {
                    @Override
                    public void onSuccess(SmBaseEntity responseEntity, String rid) {
                        // Shows the sent value again once the server accepts it. A non-numeric
                        // value is only logged.
                        try {
                            view.showPowerLevel(Integer.parseInt(value));
                            view.showProgress7(Integer.parseInt(value));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure the base observer handles the error first, then false is posted
                    // to the busy state together with the polling interval.
                    @Override
                    public void onFailed(int error, String note) {
                        super.onFailed(error, note);
                        //状态请求退出保护期
                        postBusy(false, getInterval());
                    }
                });

    }

    @Override
    public void poll() {
        TagLogger.getLogger("socket").debug("收到推送");
        // Each polling tick reads the device again from the server rather than reusing cached
        // data.
        refresh();
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // The event's contents are not read; the switch shows true only for a cached device that
        // reports connected, and false when the device is missing from the cache.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        boolean isConnect = device != null && device.isConnected();
        if(isConnect){
            view.showSwitchState(true);
        }else{
            view.showSwitchState(false);
        }
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isConnected3() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isSwitchOn() {
        return false;
    }

    @Override
    public void setPowerState(String deviceId, boolean state) {
        //暂时没有每一位用于操作

    }

    @Override
    public void sendCommand(String deviceId, String diff, String cmd) {
        // Busy is set before the upload; the failure handler in controlDevice is where it is
        // posted back to false.
        setBusy(true);
        try {
            // The view is updated from cmd before the server answers, so cmd "1" shows 1 right
            // away; a non-numeric cmd leaves outletState and the view unchanged but is still
            // uploaded.
            outletState = Integer.parseInt(cmd);
            view.showProgress7(outletState);
            view.showPowerLevel(outletState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // diff is used as the parameter name, so both indexes receive cmd.
        controlDevice(deviceId, diff, cmd);
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {

        return SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
    }

    @Override
    public boolean isOnline() {
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        // A device missing from the cache counts as offline.
        if (device != null) return device.isConnected();
        return false;
    }

    @Override
    public boolean isPolling() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void refresh() {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        TagLogger.getLogger("socket").debug("数据改变或者初始化");
        deviceApi.getDevices(deviceId)//设备状态更新
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(1, tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String rid) {
                        // An empty list leaves the view untouched; when there are several devices
                        // only the first is used.
                        if (smartHomeDevices.size() > 0) {
                            SmartHomeDevice smartHomeDevice = smartHomeDevices.get(0);
                            //设置连接状态
                            smartHomeDevice.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(smartHomeDevice.getId()));
                            ArrayList<Parameter> parameters = smartHomeDevice.getParameters();
                            if(parameters!= null){
                                for (Parameter parameter : parameters) {
                                    // Only the outletStatus entry with index "1" is read, matching
                                    // the first of the two entries controlDevice sends; a null or
                                    // unparseable value keeps the previous outletState.
                                    if ("outletStatus".equals(parameter.getName()) && "1".equals(parameter.getIndex())) {
                                        if (parameter.getValue() != null) {
                                            try {
                                                outletState = Integer.parseInt(parameter.getValue());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            // outletState is shown even when no matching parameter was found, so
                            // the view repeats the last known status, which is 0 before any value
                            // arrives.
                            view.showProgress7(outletState);
                            view.showPowerLevel(outletState);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean online = event.isOnline();
        String deviceId = event.getDeviceId();
        // The local deviceId shadows the field; events with an empty id or for another device are
        // ignored.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            view.showSwitchState(online);
        }
    }
    @Override
    public void start() {
        EventBus.getDefault();
        // Refreshing runs only through the base class's polling, which stop halts.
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

    }
}
