/*
 * Drives a gateway's sub-device screen. It reads the gateway and every device whose proxy id
 * equals the gateway id from the SmartHomeDeviceManager cache, using the shared or the own device
 * list according to the shared flag. It then pushes the switch state, the loading state and a list
 * of wrapped rows to the GatewayDeviceListView. refreshState is the only path that re-renders, and
 * EventBus events received between onStart and onStop call it again when the device list, the
 * shared list or the gateway's online state changes. Parameter writes go through
 * DeviceApi.setDeviceParams; countSelectedDevices fans requests out, blocks on a CountDownLatch
 * and tallies successes in an AtomicInteger field.
 */
package app.gateway.setting;

import android.content.Context;
import android.text.TextUtils;

import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.GatewayDeviceListView;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.ZigbeeGatewayView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewaySubDevicePresenter implements ZigbeeGatewayView {

    private Context context;
    private GatewayDeviceListView gatewayView;
    private String gatewayId;
    private DeviceApi httpManager;
    /**
     * Picks which cache list is scanned: getSharedDeviceList when true, getDeviceList otherwise.
     * When true, the trailing switch row is also left out of the sub-device list.
     */
    private boolean shared;
    /**
     * Success tally for countSelectedDevices. It is an AtomicInteger because io-thread callbacks
     * increment it while the calling thread reads it after the latch opens.
     */
    private AtomicInteger successCounter=new AtomicInteger(0); //原子性
    public GatewaySubDevicePresenter(Context context, GatewayDeviceListView gatewayView, String gatewayId, DeviceApi httpManager, boolean shared) {
        this.context = context;
        this.gatewayView = gatewayView;
        this.gatewayId = gatewayId;
        this.httpManager = httpManager;
        this.shared = shared;
    }


    /**
     * Enables the switch only while the gateway is connected. Loading is turned on for device type
     * ids 10074 and 30859 and off for any other id.
     */
    private void applyGatewayState(boolean isConnect, int deviceTypeId) {
        gatewayView.setSwitchEnabled(isConnect);
        switch (deviceTypeId)
        {
            case 10074:
            case 30859:
                gatewayView.setLoading(true);
                break;
            default:
                gatewayView.setLoading(false);
                break;

        }
    }

    /**
     * Builds the rows from scratch on each call: matching sub-devices wrapped with code 42, then,
     * if there is at least one, a code 48 header at index 0 holding the formatted count, then for
     * a non-shared gateway a code 40 row carrying the connect flag. Example: non-shared, online,
     * three matches gives header, three devices and a TRUE row, five items; shared with no matches
     * gives an empty list.
     */
    private void refreshSubDevices(boolean connect) {
        List<DeviceListItemWrapper> deviceListItems = new ArrayList<>();
        if (shared) {
            for (SmartHomeDevice sharedDevice : SmartHomeDeviceManager.getInstance().getSharedDeviceList()) {
                // TextUtils.isEmpty is true for null, so a missing proxy id is skipped before
                // equals is reached.
                if (!TextUtils.isEmpty(sharedDevice.getProxyId()) && sharedDevice.getProxyId().equals(gatewayId)) {
                    deviceListItems.add(new DeviceListItemWrapper(sharedDevice, 42));//所有的子设备
                }
            }
        }
        else
        {
            for (SmartHomeDevice sharedDevice : SmartHomeDeviceManager.getInstance().getDeviceList()) {
                if (!TextUtils.isEmpty(sharedDevice.getProxyId()) && sharedDevice.getProxyId().equals(gatewayId)) {
                    deviceListItems.add(new DeviceListItemWrapper(sharedDevice, 42));//所有的子设备
                }
            }
        }

        // The header is inserted after the scan, so its count excludes itself and it still lands
        // first.
        if (deviceListItems.size() > 0) {
            deviceListItems.add(0, new DeviceListItemWrapper(String.format(context.getString(AppResources.StringRes.hardware_gateway_sub_device_amount), deviceListItems.size()), 48));
        }
        // connect only picks the Boolean carried by the row; shared gateways get no such row in
        // either branch.
        if (connect) {//网关在线
            if (!shared) {
                deviceListItems.add(new DeviceListItemWrapper(Boolean.TRUE, 40));
            }
        } else {
            if (!shared) {
                deviceListItems.add(new DeviceListItemWrapper(Boolean.FALSE, 40));
            }

        }
        gatewayView.setDevices(deviceListItems);
    }

    /**
     * Sends buildProtectionStatusParam(true) to each id and blocks the calling thread until every
     * request has reported back, then returns how many reported success. Example: ids a, b and c
     * with b failing returns 2; a null or empty list returns 0 without any request.
     */
    @Override
    public int countSelectedDevices(List<String> selectedDeviceIds) {
        TagLogger.getLogger("PublicGatewayPresenter").debug("CountDownLatch setProtectAllDevice ------ start");
        // Resets the tally first so successes from an earlier call are not counted again.
        successCounter.lazySet(0);
        if(selectedDeviceIds!=null&&selectedDeviceIds.size()>0) {
            // The latch count equals the number of ids, and each id must count it down through a
            // callback or the no-api branch, or await below never returns.
            final CountDownLatch latch = new CountDownLatch(selectedDeviceIds.size());//在完成一组正在其他线程中执行的操作之前，它允许一个或多个线程一直等待。
            for (final String deviceId : selectedDeviceIds) {
                if (httpManager != null) {
                    ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                    Param params = SmartHomeDeviceUtil.buildProtectionStatusParam(true);
                    // Callbacks are delivered on io rather than the main thread, so they can still
                    // run while await blocks the caller.
                    httpManager.setDeviceParams(deviceId, Collections.singletonList(params)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .subscribe(new BaseResultObserver<SmBaseEntity>(true, observerTag) {
                                @Override
                                public void onSuccess(SmBaseEntity o, String msg) {
                                    TagLogger.getLogger("PublicGatewayPresenter").debug("CountDownLatch onSuccess ------ ");

                                    // Incrementing before countDown guarantees the success is
                                    // visible by the time await returns.
                                    getCounter(GatewaySubDevicePresenter.this).addAndGet(1);//每次加一
                                    latch.countDown();//每完成一个发起的请求，就减1
                                    SmartHomeDevice shDevice=SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
                                    // Resolves the property name. It is null when the device is
                                    // not cached, which makes updateDeviceProperty do nothing.
                                    // Otherwise it is the type's instant-control property name, or
                                    // protectionStatus when that name is empty.
                                    String protectionParamName= shDevice==null?null:TextUtils.isEmpty(SmartHomeDeviceUtil.getInstantControlPropertyName(shDevice.getDeviceTypeId()))?"protectionStatus":SmartHomeDeviceUtil.getInstantControlPropertyName(shDevice.getDeviceTypeId());
                                    updateDeviceProperty(shDevice,protectionParamName,true);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    TagLogger.getLogger("PublicGatewayPresenter").debug("CountDownLatch onError ------ ");

                                    // Errors count down without incrementing, so they lower the
                                    // returned number but do not stall the wait.
                                    latch.countDown();
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMessage) {
                                    super.onFailed(errorCode, errorMessage);
                                    TagLogger.getLogger("PublicGatewayPresenter").debug("CountDownLatch onFailed ------ ");

                                    latch.countDown();
                                }
                            });
                } else {
                    // Without an api no request is sent, but the latch still counts down so await
                    // cannot hang; that id adds nothing to the result.
                    latch.countDown();
                }
            }
            try {
                try {

                    TagLogger.getLogger("PublicGatewayPresenter").debug("before latch-await,waiting------------");
                    // Blocks until the count reaches zero. On interrupt the stack trace is printed
                    // and the current, possibly partial, tally is returned.
                    latch.await();//阻塞方法
                    TagLogger.getLogger("PublicGatewayPresenter").debug("CountDownLatch子线程都执行完毕latch-await over");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } finally {

            }
        }
        return successCounter.get();
    }


    /**
     * Writes the value into the cached device object's parameter named propertyName; a null device
     * or empty name is ignored. countSelectedDevices calls it with true after each success.
     */
    @Override
    public void updateDeviceProperty(SmartHomeDevice shDevice, String propertyName, boolean connect) {
        if (shDevice != null&&!TextUtils.isEmpty(propertyName)) {
            TagLogger.getLogger("PublicGatewayPresenter").debug("UPDATE DEVICE pAREMETER :"+shDevice.getDesc()+",paraName:"+propertyName);
            shDevice.updateParameter(propertyName, connect);
        }
    }

    /**
     * Sends one on/off parameter for the device on io and reports on the main thread. The
     * callbacks only log, so neither the cache nor the view changes here; a null device or null
     * api sends nothing.
     */
    @Override
    public void setDeviceSwitch(final SmartHomeDevice device, final boolean connect) {
        if (device != null) {
            String deviceId = device.getId();
            if (httpManager != null) {
                ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                Param params = SmartHomeDeviceUtil.buildSwitchParam(device.getDeviceTypeId(), connect);
                // Types with no switch parameter fall back to the protection-status parameter with
                // the same flag.
                if (params == null) {
                    params = SmartHomeDeviceUtil.buildProtectionStatusParam(connect);
                }
                httpManager.setDeviceParams(deviceId, Collections.singletonList(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResultObserver<SmBaseEntity>(true, observerTag) {
                            @Override
                            public void onSuccess(SmBaseEntity o, String msg) {
                                TagLogger.getLogger("PublicGatewayPresenter").debug("onSuccess ------ ");

                            }

                            @Override
                            public void onFailed(int errorCode, String errorMessage) {
                                super.onFailed(errorCode, errorMessage);
                                TagLogger.getLogger("PublicGatewayPresenter").debug("onFailed ------ ");
                            }
                        });
            }


        }
    }

    /**
     * Collects ids of this gateway's sub-devices, taken from the shared or own list by the shared
     * flag, whose type has a protection status and which are currently connected.
     */
    @Override
    public List<String> getPropertyNames() {
        List<String> deviceIds=new ArrayList<>();
        List<SmartHomeDevice> deviceList= SmartHomeDeviceManager.getInstance().getDeviceList();
        if (shared) {
            for (SmartHomeDevice sharedDevice : SmartHomeDeviceManager.getInstance().getSharedDeviceList()) {
                if (!TextUtils.isEmpty(sharedDevice.getProxyId()) && sharedDevice.getProxyId().equals(gatewayId)) {
                    if(SmartHomeDeviceUtil.hasProtectionStatus(sharedDevice.getDeviceTypeId())&&sharedDevice.isConnected()) {
                        deviceIds.add(sharedDevice.getId());//所有的安防设备id
                    }
                }
            }
        }
        else
        {
            for (SmartHomeDevice sharedDevice : SmartHomeDeviceManager.getInstance().getDeviceList()) {
                if (!TextUtils.isEmpty(sharedDevice.getProxyId()) && sharedDevice.getProxyId().equals(gatewayId)) {
                    if(SmartHomeDeviceUtil.hasProtectionStatus(sharedDevice.getDeviceTypeId())&&sharedDevice.isConnected()) {
                        deviceIds.add(sharedDevice.getId());//所有的安防设备Id
                    }
                }
            }
        }
        return deviceIds;
    }

    /**
     * Re-renders the whole screen from the cached gateway object; nothing happens while the
     * gateway id is not in the cache.
     */
    public void refreshState() {
        SmartHomeDevice gateway = SmartHomeDeviceManager.getInstance().findDeviceInCache(gatewayId);
        if (gateway == null) {
            return;
        }

        applyGatewayState(gateway.isConnected(), gateway.getDeviceTypeId());
        refreshSubDevices(gateway.isConnected());
    }


    /**
     * Refreshes only for a non-null event with a status whose code matches the literal below and
     * which has no listener; every other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        TagLogger.getLogger("PublicGatewayPresenter").debug("update data-----------> + GetDeviceListEvent");
        if (event != null && event.getStatus() != null) {
            if ("1000000".equals(event.getStatus().getCode())) {
                if (event.isHasListener()) {
                    return;
                }
                refreshState();
            } else {
                return;
            }
        }
    }

    /**
     * Any shared-device event refreshes, with no status check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetShareDeviceEvent event) {
        refreshState();
    }

    /**
     * Pushes for other devices are ignored. For the gateway, the cached object's connected flag is
     * set first so that refreshState reads the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOline = event.isOnline();
        String deviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceId.equals(gatewayId)) {
                SmartHomeDevice gateway = SmartHomeDeviceManager.getInstance().findDeviceInCache(gatewayId);
                if (gateway != null) {
                    gateway.setConnected(isOline);
                    refreshState();
                }
            }
        }
    }

    /**
     * Events are delivered only between onStart and onStop, and EventBus throws if this presenter
     * registers again without unregistering.
     */
    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static accessor to the counter, used by the anonymous observer in countSelectedDevices.
     */
    public static AtomicInteger getCounter(GatewaySubDevicePresenter testCallBack) {
        return testCallBack.successCounter;
    }
}
