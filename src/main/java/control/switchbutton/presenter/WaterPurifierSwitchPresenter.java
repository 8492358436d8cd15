/*
 * Runs a water purifier's switch panel. It builds the button list from the control model, sends a
 * single key/value parameter when a button is used, and keeps the view's parameter display
 * current. New parameters come in three ways: a background thread started in onStart calls
 * selectDevice every five seconds, poll does the same once, and EventBus delivers history data and
 * online changes. Network results are observed on the Android main thread and handed to the
 * HistoryView, which also learns online state through setRefreshing. onStart and onStop open and
 * close both the polling thread and the EventBus registration.
 */
package control.switchbutton.presenter;

import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import control.switchbutton.model.DefaultSwitchButton;
import control.switchbutton.model.SwitchButton2;
import ui.history.HistoryInfoLoader;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.RetrofitManager;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.control.history.HistoryPresenter;
import com.evrerel.universalapp.smarthome.control.history.HistoryView;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterPurifierSwitchPresenter extends PollingPresenter implements HistoryPresenter {

    /**
     * Receives every result: showParams for device parameters, onSuccess after a write, and
     * setRefreshing for online state.
     */
    private HistoryView callback;
    private EventBus eventBus;
    /**
     * Built with the view and used only for writes. Reads in selectDevice create their own
     * DeviceManagerImpl without a view.
     */
    private DeviceManagerImpl deviceApi;
    private String purifierDeviceId;
    private ControlModel controlModel;

    /**
     * The given deviceId is stored as purifierDeviceId, which every request in this class uses.
     */
    public WaterPurifierSwitchPresenter(HistoryView realTimeHistoryInfoView, String deviceId, ControlModel controlModel) {
        this.deviceApi = new DeviceManagerImpl(realTimeHistoryInfoView);
        this.callback = realTimeHistoryInfoView;
        this.eventBus = EventBus.getDefault();
        this.purifierDeviceId = deviceId;
        this.controlModel = controlModel;
    }

    private Thread refreshThread;

    /**
     * Loop flag for refreshThread. It is set true before the thread starts and cleared by onStop.
     */
    private boolean refreshRunning = false;



    @Override
    public void poll() {
        selectDevice(purifierDeviceId);
    }

    /**
     * 处理在线离线状态 回调
     */
    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        //设备在线状态
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        // A device missing from the cache counts as offline, so the view is told false.
        boolean refresh = device != null && device.isConnected();

        callback.setRefreshing(refresh);
    }

    @Override
    public ArrayList<SwitchButton2> getHistoryList() {

        ArrayList<SwitchButton2> realTimeHistoryInfos = new ArrayList<>();

        // The result of getWaterPurifierControlParam is used without a null check, so controlModel
        // must carry water purifier parameters.
        List<AirConditionerAtomicButton> switchBtns = controlModel.getWaterPurifierControlParam().getSwitchBtns();

        if (switchBtns != null && switchBtns.size() > 0) {
            for (AirConditionerAtomicButton switchBtn : switchBtns) {
                // Every button starts unselected whatever the model says. A null canUseWhenOff or
                // empty type falls back to the defaults in SwitchButton2.
                DefaultSwitchButton button = new DefaultSwitchButton(switchBtn.getIndex(), switchBtn.getLabel(), switchBtn.getRequestKey(), switchBtn.getRequestValue(), switchBtn.getNormalImg(), switchBtn.getSelectedImg(), switchBtn.getDisableImg(), switchBtn.isCanUseWhenOff(), false, switchBtn.getSingleButtonType());
                realTimeHistoryInfos.add(button);
            }
        }

        // Empty when the model lists no buttons.
        return realTimeHistoryInfos;
    }

    @Override
    public void loadHistory(String key, String value, final String successStatus) {
        // The single key/value pair is wrapped in a one-element list for setDeviceParams. The
        // write runs on the IO scheduler, and the view hears back only through onSuccess with the
        // caller's successStatus; errors go to BaseResultObserver's own handling.
        final Param param = new Param(key, value);
        List<Param> params = new ArrayList<>();
        params.add(param);
        final ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + purifierDeviceId + "/parameters")
                .build();

        deviceApi.setDeviceParams(purifierDeviceId, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(1, observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String message) {
                        callback.onSuccess(successStatus);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void selectDevice(String deviceId) {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + purifierDeviceId + "/parameters")
                .build();
        // The deviceId argument picks the device to fetch, while the retry text uses
        // purifierDeviceId. The two match when the call comes from poll or the refresh thread.
        new DeviceManagerImpl().getDevices(deviceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> data, String successStatus) {
                        // 只会获取一个设备
                        if (data == null || data.isEmpty()) {
                            // A null or empty reply leaves the shown parameters unchanged.
                            return;
                        }
                        // Only the first device is read, and its parameters go to the view as they
                        // are.
                        SmartHomeDevice smartHomeDevice = data.get(0);
                        ArrayList<Parameter> parameters = smartHomeDevice.getParameters();
                        callback.showParams(parameters);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryInfoLoader event) {
        // The cast is unchecked, so the event data must be a list of DeviceHistoryInfo. Only a
        // list of exactly one entry updates the view; an empty list or several entries are
        // ignored.
        List<DeviceHistoryInfo> historyInfoList = (List<DeviceHistoryInfo>) event.getData();
        if (historyInfoList != null && historyInfoList.size() == 1) {
            DeviceHistoryInfo historyInfo = historyInfoList.get(0);
            List<Parameter> params = historyInfo.getParams();
            callback.showParams(params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();

        String deviceId = event.getDeviceId();
        // Only an event whose id matches this.deviceId changes the refreshing state.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId))
            callback.setRefreshing(isOnline);

        // Coming online triggers a fresh read of purifierDeviceId even when the event's id did not
        // match above.
        if (isOnline) {
            selectDevice(purifierDeviceId);
        }
    }

    @Override
    public void onStart() {
        // Each onStart starts a new thread and overwrites refreshThread, so calls should alternate
        // with onStop, which stops only the latest thread.
        refreshRunning = true;
        // Each pass only starts an asynchronous request, because selectDevice subscribes on the IO
        // scheduler. The loop spaces request starts five seconds apart and does not wait for
        // replies.
        refreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (refreshRunning) {
                    WaterPurifierSwitchPresenter.this.selectDevice(WaterPurifierSwitchPresenter.this.purifierDeviceId);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });

        refreshThread.start();


        // The isRegistered check stops a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        refreshRunning = false;
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }
        // After this, neither onEvent handler receives further events.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }


}
