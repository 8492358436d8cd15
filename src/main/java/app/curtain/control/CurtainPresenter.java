/*
 * Drives a cloud-controlled curtain for one device. Open, stop, close and position commands are
 * sent as single-parameter uploads, and each successful upload calls poll, which reloads the last
 * day's position history and the cached online state. Once startRefresh runs, polling repeats poll
 * on a 10000 interval. The status codes for open, stop and close default to "0", "2" and "1" and
 * can be replaced from the ControlModel at construction. Online/offline push events for this
 * device update the cached device, the view and the position.
 */
package app.curtain.control;

import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.honyar.curtain.view.HonyarCurtainView;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurtainPresenter extends PollingPresenter {
    private HonyarCurtainView view;
    private TagLogger logger = TagLogger.getLogger(CurtainPresenter.class.getSimpleName());
    private DeviceManagerImpl api;
    /**
     * These defaults stay in use unless loadInitialStatus finds exactly three codes in the control
     * model.
     */
    private String openStatus = "0";
    private String closeStatus = "1";
    private String stopStatus = "2";
    private SmartHomeDevice device;
    private ControlModel controlModel;

    public CurtainPresenter(HonyarCurtainView view, String deviceId, int type, ControlModel controlModel) {
        super();
        this.view = view;
        this.deviceId = deviceId;
        this.api = new DeviceManagerImpl(view);
        // Snapshot from the device cache. It may be null, and only onEvent fetches it again.
        this.device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        this.controlModel = controlModel;
        loadInitialStatus();
    }

    private void loadInitialStatus() {
        if (controlModel != null && controlModel.getCurtainControlParam() != null && controlModel.getCurtainControlParam().getCurtainStatusValue() != null) {
            // Full-width commas are turned into ASCII commas, so either separator works. The order
            // is open, stop, close: "3，5,4" gives open "3", stop "5" and close "4". Any count
            // other than three keeps all the defaults.
            String split = controlModel.getCurtainControlParam().getCurtainStatusValue().trim().replace("，", ",");
            String[] results = split.split(",");
            if (results.length == 3) {
                openStatus = results[0];
                stopStatus = results[1];
                closeStatus = results[2];
            }
        }
    }

    public void openCurtain() {
        sendParam("curtainStatus", openStatus);
    }

    private void sendParam(String key, String value) {
        Param param = new Param(key, value);
        List<Param> controlParams = new ArrayList<>();
        controlParams.add(param);
        // The tag carries the parameter endpoint path for this device.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // The upload runs on the io scheduler and its result is observed on the main thread. On
        // success it polls at once, so the view shows the command's effect without waiting for the
        // next cycle.
        api.uploadDeviceData(deviceId, RetrofitManager.buildParamBody(controlParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String tag) {
                        poll();
                    }
                });
    }

    public void startRefresh() {
        // The interval is set before polling begins.
        setSleepInterval(10000);
        startPolling();
    }

    public void stopRefresh() {
        stopPolling();
    }

    public void closeCurtain() {
        sendParam("curtainStatus", closeStatus);
    }

    public void loadHistoryPosition() {
        // The history window starts 24 hours before now, in epoch milliseconds. The call has no
        // schedulers of its own, so the view update below is posted to the main handler.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        long dateValue = calendar.getTimeInMillis();
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parametersByDate/" + dateValue).build();
        api.getHistoryWithFlag(deviceId, dateValue, false)
                .subscribe(new BaseResultObserver<List<DeviceHistoryInfo>>(tag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String tag) {
                        // Stays "0" when no record holds a position.
                        String TAG_CURTAIN_POSITION = "0";
                        if (deviceHistoryInfos != null) {
                            // Records are scanned in list order and each match overwrites the
                            // previous one, so the last record with curtainPosition wins. For
                            // example, records with 30 then 45 yield "45". Within one record only
                            // the first matching parameter is taken.
                            for (DeviceHistoryInfo deviceHistoryInfo : deviceHistoryInfos) {
                                if (deviceHistoryInfo.getParams().toString().contains("curtainPosition")) {
                                    for (Parameter parameter : deviceHistoryInfo.getParams()) {
                                        if (parameter.getName().equals("curtainPosition")) {
                                            TAG_CURTAIN_POSITION = parameter.getValue();
                                            logger.debug(parameter.toString()+"**************** TAG_CURTAIN_POSITION:" + parameter.getValue());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        try{
                            final String value = TAG_CURTAIN_POSITION;
                            ThreadUtil.postOnMainHandler(new Runnable() {
                                @Override
                                public void run() {
                                    // A value that is not an integer, such as "abc", leaves
                                    // position at 0.
                                    int position = 0;
                                    try {
                                        position = Integer.parseInt(value);
                                    } catch (NumberFormatException e) {
                                        logger.debug("**position***NumberFormatException****" + e.getMessage());
                                    }
                                    view.setCurtainPosition(position);
                                }
                            });
                        }catch (NumberFormatException e) {
                            logger.debug("**position***NumberFormatException****"+e.getMessage());
                            view.setCurtainPosition(0);
                        } catch (Exception e){
                            logger.debug("**position***Exception****"+e.getMessage());
                            view.setCurtainPosition(0);
                        }

                    }
                });
    }

    public void stopCurtain() {
        sendParam("curtainStatus", stopStatus);
    }

    public void setPosition(int progress) {
        // The progress integer is sent as its decimal string, so 60 becomes "60".
        sendParam("curtainPosition", progress + "");
    }

    public void showMessage(String message) {
        view.setTitle(message);
    }

    @Override
    public void poll() {
        // History is requested first. The online state comes from the cached device object rather
        // than a fresh lookup, and it is skipped when the device was never found.
        loadHistoryPosition();
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (device != null) {
                    view.updateOnlineState(device.isConnected());
                }
            }
        });
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // Uses the same cached device as poll, so it reflects whatever connected flag was last
        // stored on it.
        if (device != null) {
            view.updateOnlineState(device.isConnected());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();
        String eventDeviceId = event.getDeviceId();
        // Events for other devices, or with an empty id, are ignored.
        if (!TextUtils.isEmpty(eventDeviceId) && eventDeviceId.equals(deviceId)){
            // Re-reads the cache, so a device that appeared after construction is picked up. The
            // view is updated from the event even when the cache has no entry.
            device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
            if (device != null) {
                device.setConnected(isOnline);
            }
            view.updateOnlineState(isOnline);
            // Position is reloaded on every online or offline change for this device.
            loadHistoryPosition();
        }

    }
}
