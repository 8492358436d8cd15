/*
 * Fetches a router's software and firmware versions, renames the device, and answers two bus
 * events: uplink results, and a per-device trigger that sums the real-time traffic rates of cached
 * attached devices. Bus events can reach the view only after bindView, because it registers with
 * the default EventBus; detachView unregisters. Every callback reads getView() and returns early
 * when it is null, so late responses after detach are dropped. The constructor's deviceId filters
 * only the traffic event; the other methods take their own device id.
 */
package app.router.wifi.presenter;

import app.event.DeviceNameChangedEvent;
import app.event.TagHolder;
import app.main.common.feature.gateway.router.manager.RouterManager2;

import ap.device.http.RouterUplinkRequest;
import net.landevex.RequestTag;

import com.evrerel.universalapp.device.router.domain.RouterManager;
import com.evrerel.universalapp.device.router.model.RouterDeviceInfo;
import com.evrerel.universalapp.device.router.presenter.BasePresenter;
import com.evrerel.universalapp.router.view.UplinkView;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the version, name, uplink info and traffic speed of a router.
 */
public class RouterInfoPresenter extends BasePresenter<UplinkView> {
    /**
     * Compared with each TagHolder event's value to decide whether this presenter answers it.
     */
    private String deviceId;

    public RouterInfoPresenter(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void detachView() {
        super.detachView();

        // Unregisters only when registered, so detachView can run twice or without a prior
        // bindView.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void bindView(UplinkView view) {
        super.attachView(view);
        EventBus eventBus = EventBus.getDefault();
        // The guard skips a second register call, which EventBus rejects for a subscriber already
        // registered.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void loadDeviceVersion(final String deviceId) {
        // Without a module instance nothing is requested and the view gets no version update.
        if (SmartHomeModuleInterface.getInstance() != null){
            SmartHomeModuleInterface.getInstance().getDeviceParameters(deviceId, new SmBaseListener<SmartHomeDevice>() {
                // Failures are ignored; the view keeps what it showed before.
                @Override
                public void onFailure(int errorCode, SmartHomeDevice model) {
                }

                @Override
                public void onSuccess(int code, SmartHomeDevice model) {
                    UplinkView view = getView();
                    if (view == null) {
                        return;
                    }
                    if (model != null){
                        ArrayList<Parameter> parameters = model.getParameters();
                        if (parameters != null && parameters.size() > 0){
                            // Both start empty, so a missing parameter is shown as an empty
                            // string, and a repeated name keeps its last value. Example:
                            // softVersion=A and firmware=B give showUplinkPair("A", "B").
                            String softVersion="";
                            String firmware="";
                            for (Parameter parameter:parameters){
                                if ("softVersion".equals(parameter.getName())){
                                    softVersion=parameter.getValue();
                                }else if ("firmware".equals(parameter.getName())){
                                    firmware=parameter.getValue();
                                }
                            }

                            view.showUplinkPair(softVersion,firmware);
                        }
                    }
                }
            });
        }
    }

    public void saveRouterSetting(String routerAccount, String deviceId) {
        RouterManager2.getInstance().queryUplinkStatus(routerAccount, deviceId);
    }

    public void updateDeviceName2(final String deviceId, final String nickName) {
        SmartHomeModuleInterface.getInstance().updateDeviceName(deviceId, nickName, new SmBaseListener<String>() {
            @Override
            public void onFailure(int errorCode, String model) {
                UplinkView view = getView();
                if (view == null) {
                    return;
                }
                // Failure passes null and success passes the new name to showUplinkError, so the
                // view tells the outcomes apart by null.
                view.showUplinkError((String) null);
            }

            @Override
            public void onSuccess(int code, String model) {
                // Posted before the view check, so other subscribers learn of the rename even when
                // this view is detached.
                EventBus.getDefault().post(new DeviceNameChangedEvent(deviceId, nickName));
                UplinkView view = getView();
                if (view == null) {
                    return;
                }
                view.showUplinkError(nickName);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RouterUplinkRequest e) {
        RequestTag requestTag = e.getTag();
        UplinkView view = getView();
        // Events without a request tag are ignored.
        if (requestTag == null || view == null) {
            return;
        }
        view.showUplinkInfo(e.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagHolder event){
        UplinkView view = getView();
        if (view == null){
            return;
        }

        if (!deviceId.equals(event.getValue())){
            return;
        }

        // Receive and transmit rates are parsed in separate try blocks, so one bad value does not
        // drop the other. Example: receive values "1.5" and "x" sum to 1.5, the second parse
        // failing and printing its stack trace.
        List<RouterDeviceInfo> devices = RouterManager.getInstance().getCachedDevices(deviceId);
        double sendSpeed = 0;
        double recviceSpeed = 0;
        if (devices != null && devices.size() > 0){
            for (RouterDeviceInfo device : devices) {
                try {
                    recviceSpeed += Double.parseDouble(device.getRxRateRT());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    sendSpeed += Double.parseDouble(device.getTxRateRT());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Send comes before receive, each as Double.toString text, so no cached devices shows 0.0
        // for both.
        view.showUplinkWarning(Double.toString(sendSpeed), Double.toString(recviceSpeed));
    }
}
