package core.app.base.smarthome.control.multipleswitch;

import android.content.Context;

import app.base.PollingPresenter;
import app.event2.BaseResultObserver;
import app.log2.ThreadUtil;
import app.network.observer.ObserverTag;
import app.smarthome.control3.DeviceManagerImpl;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.multipleswitch.MultipleSwitchPresenter;
import com.evrerel.universalapp.smarthome.devices.multipleswitch.MultipleSwitchView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Drives the multi-way switch screen: polls the device's parameters, uploads the commands its
 * switches send, and renames a switch (its "uname" property).
 */
public class MultipleSwitchPresenterImpl extends PollingPresenter implements MultipleSwitchPresenter {
    private final MultipleSwitchView view;
    private final DeviceApi deviceApi;

    public MultipleSwitchPresenterImpl(MultipleSwitchView view, Context context, String deviceId, int deviceTypeId) {
        this.view = view;
        this.context = context;
        this.deviceId = deviceId;
        this.deviceApi = new DeviceManagerImpl(view);
    }

    @Override
    public void poll() {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceApi.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> devices, String message) {
                        if (devices != null && devices.size() > 0) {
                            view.showParameters(devices.get(0).getParameters());
                        }
                    }
                });
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        poll();
    }

    /** Uploads a switch's command (parameters JSON), then reads the device back. */
    @Override
    public void loadData(String deviceId, String command) {
        setBusy(true);
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceApi.uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), command))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity entity, String message) {
                        postBusy(false, getInterval());
                        ThreadUtil.postOnMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                poll();
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        super.onFailed(status, message);
                        postBusy(false, getInterval());
                        poll();
                    }
                });
    }

    /** Gives the switch at index the new name. */
    @Override
    public void controlSwitch(String deviceId, final String name, final String index) {
        view.showLoading();
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/properties").build();
        List<Param> params = new ArrayList<>();
        params.add(new Param("uname", index, name));
        deviceApi.setDeviceParams(deviceId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity entity, String message) {
                        view.hideLoading();
                        view.updateProperty(new Property("uname", name, index));
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        super.onFailed(status, message);
                        view.hideLoading();
                    }
                });
    }

    /** Loads the switches' names (their "uname" properties) and the current parameters. */
    @Override
    public void unsubscribe(String deviceId) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/properties").build();
        deviceApi.getDeviceProperties(deviceId, "uname")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperDevicePropertiesEntity>(true, tag) {
                    @Override
                    public void onSuccess(SmWrapperDevicePropertiesEntity entity, String message) {
                        if (entity != null && entity.getProperties() != null) {
                            view.showProperties(entity.getProperties());
                        }
                    }
                });
        poll();
    }

    @Override
    public void onStart() {
        startPolling();
    }

    @Override
    public void onStop() {
        stopPolling();
    }

    @Override
    public boolean isRunning() {
        return isBusy();
    }
}
