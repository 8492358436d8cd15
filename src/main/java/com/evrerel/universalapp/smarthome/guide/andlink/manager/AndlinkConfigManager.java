/*
 * Runs the provisioning steps that put a smart-home device onto the network, using a CoAP gateway
 * client, switches of the phone's Wi-Fi, and Bluetooth senders. The shared NetInfo holds the
 * target SSID, password and encryption, plus the cloud gateway addresses and API key that
 * fetchGatewayInfo fills in; deviceType picks which device results are accepted.
 * checkGatewayAvailability goes from local gateway search to registration, then a gateway id
 * match, then a cloud reachability check. prepareDevice and listenDeviceSearch watch for the
 * device registering, while a countdown thread bounds the wait. startLocalConfig,
 * requestLocalWlantest and the two BLE entry points each fetch gateway info first and then deliver
 * it to the device. Callers must set the device type and, for the AP path, the Wi-Fi credentials
 * before starting, and any blocking path must run off the main thread.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.network.observer.ObserverTag;
import app.host.AppHost;
import app.event2.BaseResultObserver;
import andlink.gateway.DeviceParser;
import andlink.gateway.GatewayAddressFetcher;
import app.device.session.RequestParams;
import smarthome.devicetype.data.DeviceProperty;
import smarthome.devicetype.data.SmartHomeDeviceTypeData;
import andlink.gateway.coap.CoapGatewayClient;
import smarthome.ble.command.DeviceWifiConfigurer;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.ConfigUtils;
import app.smarthome.util.SharedPrefsCache;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.sdk.GatewayModuleInterface;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.http.api.GatewayApi;
import com.evrerel.universalapp.smarthome.http.model.SmCheckGatewayAvailabilityEntity;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.CGW;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmGeneralListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.util.WifiAutoConnectManager;
import com.evrerel.universalapp.smarthome.util.WifiUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备配网
 */
public class AndlinkConfigManager {
    /**
     * Several methods sleep on the calling thread for many seconds while switching Wi-Fi, polling
     * or retrying, so they must not run on the main thread. The countdown flags are volatile; the
     * wlantest flag is a plain field that background threads read and write.
     */
    private static final TagLogger LOG = TagLogger.getLogger(AndlinkConfigManager.class.getSimpleName());

    /**
     * 配网设备类型
     */
    private int deviceType = -1;
    /**
     * 是否是二级模式配网
     */
    private boolean isSecondaryMode;

    /**
     * Set by setIotDevice. switchToDeviceAp reads the device hotspot SSID from it through
     * DeviceParser. requestLocalWlantest expects its IoT object to be a CableDevice carrying the
     * device's source address.
     */
    private IotDevice iotDevice;

    /**
     * Both helpers start as null and are created on first use by getWifiUtil and
     * getAutoConnectManager.
     */
    private WifiUtil wifiUtil;
    private WifiAutoConnectManager autoConnectManager;

    /**
     * coap client
     */
    private CoapGatewayClient gatewayClient;

    /**
     * 倒计时剩余秒数
     */
    private int countdownSeconds;

    /**
     * 倒计时已结束
     */
    private volatile boolean countdownFinished;
    /**
     * 倒计时已取消
     */
    private volatile boolean countdownCancelled;

    /**
     * 网络配置信息
     */

    private NetInfo netInfo;
    /**
     * Preferences file "andlink.config". fetchGatewayAddress reads the cached remote gateway
     * addresses from it, and uses them only when both are non-empty.
     */
    private SharedPrefsCache.Prefs appConfig;
    /**
     * Consulted only in dispatchFailure. When it returns true for an action, that failure is
     * dropped and countdownFinished is left as it was.
     */
    private StepInterceptor interceptor;
    /**
     * Set to true only when gateway registration fails or returns no gateway id. An id mismatch or
     * a failed cloud check leaves it unchanged.
     */
    private boolean gatewayCheckFailed = false;

    /**
     * True means no wlantest loop is waiting for a reply. sendWlantest clears it, and a testWlan
     * success sets it again, which ends the retry loop before its next attempt.
     */
    private boolean wlantestDone = true;

    /**
     * Puts an empty CGW inside netInfo so later netInfo.getCgw() calls can set fields without null
     * checks. countdownFinished starts as true, so cancelCountdown before any countdown logs
     * nothing.
     */
    public AndlinkConfigManager() {
        gatewayClient = new CoapGatewayClient();
        netInfo = new NetInfo();
        netInfo.setCgw(new CGW());
        appConfig = SharedPrefsCache.getPrefs(getContext(), "andlink.config");
        countdownFinished = true;
        countdownCancelled = false;
    }

    /**
     * Receives the action name of each failure that is about to be dispatched. Returning true
     * suppresses that failure.
     */
    public interface StepInterceptor {
        boolean shouldIntercept(String stepName);
    }

    /**
     * 网关检查是否失败
     */
    public boolean isGatewayCheckFailed() {
        return gatewayCheckFailed;
    }

    public void setInterceptor(StepInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * The device type id is parsed with Integer.parseInt. A non-numeric id throws
     * NumberFormatException after iotDevice has already been stored, so deviceType keeps its old
     * value.
     */
    public void setIotDevice(final IotDevice iotDevice) {
        this.iotDevice = iotDevice;
        setDeviceType(Integer.parseInt(iotDevice.getDeviceTypeId()));
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setSecondaryMode(boolean secondaryMode) {
        isSecondaryMode = secondaryMode;
    }

    /**
     * 检查网关是否可用，不校验网关id
     */
    public void checkAnyGatewayAvailability(@NonNull final AndlinkCallback callback) {
        // A null id list turns off the gateway id match, so any registered gateway that passes the
        // cloud check counts as available.
        checkGatewayAvailability(null, callback);
    }

    /**
     * 检查网关是否可用
     *
     * @param gatewayIds
     * @param callback
     */
    public void checkGatewayAvailability(final List<String> gatewayIds, @NonNull final AndlinkCallback callback) {
        // The whole chain runs inside a task handed to ThreadUtil: searchGateway, then
        // registGateway on success, then the id match, then checkGatewayReachable. Each failed
        // step reports through callback.onFailed with that step's action and data. Progress events
        // from both CoAP steps are passed on unchanged.
        ThreadUtil.executeWrapped(new Runnable() {
            @Override
            public void run() {
                LOG.debug("开始检查网关是否可用");
                gatewayClient.searchGateway(new AndlinkCallback() {
                    @Override
                    public void onSuccess(String action, Map<String, String> data) {
                        // Registers with the current user's avatar value. getLocalGatewayIds uses
                        // the same value to match gateways to the user.
                        gatewayClient.registGateway(UserInfo2.getInstance().getAvatar(), "123456", new AndlinkCallback() {
                            @Override
                            public void onSuccess(String action, Map<String, String> data) {
                                LOG.debug(action + "成功，data：" + data);
                                // The gateway id comes from the "gateway.id" entry of the
                                // registration reply. If data is null or that entry is empty, the
                                // check fails with the registration's own action and data.
                                String gatewayId = null;
                                if (data != null) {
                                    gatewayId = data.get("gateway.id");
                                }
                                if (TextUtils.isEmpty(gatewayId)) {
                                    gatewayCheckFailed = true;
                                    LOG.debug("没有获取到网关id");
                                    callback.onFailed(action, data);
                                    return;
                                }
                                // The match runs only for a non-empty list. For example, with ids
                                // ["A","B"] a gateway id "B" passes, while "C" fails with the
                                // registration action; gatewayCheckFailed stays false in that
                                // case.
                                if (gatewayIds != null && gatewayIds.size() > 0) {
                                    LOG.debug("开始网关id是否相符，目标网关id：" + String.valueOf(gatewayIds));
                                    boolean contains = false;
                                    for (String id : gatewayIds) {
                                        if (gatewayId.equals(id)) {
                                            LOG.debug("网关id相符");
                                            contains = true;
                                            break;
                                        }
                                    }
                                    if (!contains) {
                                        LOG.debug("网关id不符");
                                        callback.onFailed(action, data);
                                        return;
                                    }
                                }
                                LOG.debug("检查appcore和andlink是否可用");
                                // Success is reported as "is.gateway.available" with the
                                // registration data only when the cloud says available is true. An
                                // unavailable result or a listener failure reports the same action
                                // with null data.
                                checkGatewayReachable(gatewayId, new SmBaseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(int resultCode, Boolean available) {
                                        LOG.debug("网关可用");
                                        if (available) {
                                            callback.onSuccess("is.gateway.available", data);
                                        } else {
                                            callback.onFailed("is.gateway.available", null);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int resultCode, Boolean errorData) {
                                        LOG.debug("网关不可用");
                                        callback.onFailed("is.gateway.available", null);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String action, Map<String, String> data) {
                                gatewayCheckFailed = true;
                                LOG.debug(action + "失败");
                                callback.onFailed(action, data);
                            }

                            @Override
                            public void onProgress(String action, Map<String, String> data) {
                                callback.onProgress(action, data);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String action, Map<String, String> data) {
                        LOG.debug("搜索本地网关失败");
                        callback.onFailed(action, data);
                    }

                    @Override
                    public void onProgress(String action, Map<String, String> data) {
                        callback.onProgress(action, data);
                    }
                });
            }
        });
    }

    /**
     * 检查设备网关是否可连接
     */
    private void checkGatewayReachable(@NonNull String newGatewayId, @NonNull final SmBaseListener<Boolean> callback) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("integration/app/gatewayChoose").build();
        // Reports false only when the server returns resultCode 0 together with a non-null
        // isAvailable of false. A missing result code, any other code, a missing flag, or an
        // onFailed call all report true. The callback is notified only from onSuccess and
        // onFailed; onError only delegates to the base observer.
        RetrofitManager.getInstance()
                .createBackupService(GatewayApi.class)
                .checkGatewayAvailability(newGatewayId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<SmCheckGatewayAvailabilityEntity>(tag) {
                    @Override
                    public void onSuccess(SmCheckGatewayAvailabilityEntity o, String description) {
                        // Example: resultCode 0 with isAvailable false gives onSuccess(0, false).
                        // resultCode 1 with isAvailable false gives onSuccess(0, true).
                        Integer resultCode = o.getResultCode();
                        Boolean isAvailable = o.isAvailable();
                        if (resultCode != null && resultCode == 0 && isAvailable != null) {
                            callback.onSuccess(0, isAvailable);
                        } else {
                            callback.onSuccess(0, true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onFailed(int errorCode, String reason) {
                        callback.onSuccess(0, true);
                    }
                });
    }

    /**
     * 向网关发送设备信息
     */
    public void checkRegisteredGateway(final AndlinkCallback callback) {
        // Sends the same device info as registerGateway, but from the calling thread and without
        // adding a "failed.type" entry. A failure marks any running countdown as finished before
        // it is forwarded.
        gatewayClient.sendDeviceInfo("XXXXXX", "QLINK", new AndlinkCallback() {
            @Override
            public void onSuccess(String action, Map<String, String> data) {
                callback.onSuccess(action, data);
            }

            @Override
            public void onFailed(String action, Map<String, String> data) {
                countdownFinished = true;
                callback.onFailed(action, data);
            }

            @Override
            public void onProgress(String action, Map<String, String> data) {
                callback.onProgress(action, data);
            }
        });
    }

    /**
     * 取消倒计时
     */
    public void cancelCountdown() {
        // The log line appears only while a countdown is running. The cancel flag is set in every
        // case, and the next startCountdown clears it again.
        if (countdownFinished == false) {
            log("取消倒计时");
        }
        countdownCancelled = true;
    }

    /**
     * 更新倒计时时间
     *
     * @param newSeconds
     */
    public void updateCountdown(int newSeconds) {
        // Has effect only while countdownSeconds is non-zero. Once a countdown reaches 0, or
        // before any countdown has started (the field defaults to 0), the call is ignored. For
        // example, with 20 seconds left, updateCountdown(90) makes the loop go on from 90.
        if (countdownSeconds != 0) {
            countdownSeconds = newSeconds;
        }
    }

    /**
     * 开始倒计时：默认 60s
     */
    public void startDefaultCountdown(@NonNull final AndlinkCallback callback) {
        startCountdown(60, callback);
    }

    /**
     * 开启倒计时
     *
     * @param seconds
     */
    public void startCountdown(final int seconds, @NonNull final AndlinkCallback callback) {
        // Both flags are reset before the thread starts, so a cancel or finish from an earlier
        // countdown does not stop this one.
        log("开始倒计时");
        countdownSeconds = seconds;
        countdownFinished = false;
        countdownCancelled = false;

        // Trace for seconds = 2: it reports 2, sleeps, and counts down to 1; then reports 1,
        // sleeps, and counts down to 0; then reports 0 and leaves the loop. Because it is not
        // cancelled and the count is 0, it then dispatches "timeout" with "failed.type" "5".
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                while (!countdownCancelled) {
                    log("倒计时剩余：" + countdownSeconds);
                    dispatchProgress(callback, "time.left.update", new RequestParams("time.left", String.valueOf(countdownSeconds))
                            .getParams());
                    // The check comes after the progress report, so listeners always receive a
                    // final "time.left" of 0 before the timeout.
                    if (countdownSeconds <= 0) {
                        break;
                    }
                    SystemClock.sleep(1000);
                    // Checked after each one-second sleep, so a success, registration or failure
                    // elsewhere stops the loop within about a second. The count is then non-zero,
                    // so no timeout is reported.
                    if (countdownFinished) {
                        break;
                    }
                    countdownSeconds--;
                }
                // Runs on every loop exit, whether by cancel, finish or timeout. This stops the
                // gateway listening service with the countdown's callback.
                stopListening(callback);
                if (countdownCancelled) {
                    log("倒计时已取消");
                } else {
                    // The timeout goes through dispatchFailure, so an interceptor that claims
                    // "timeout" suppresses it.
                    if (countdownSeconds == 0) {
                        Map<String, String> map = new HashMap<>();
                        map.put("failed.type", "5");
                        dispatchFailure(callback, "timeout", map);
                    }
                }
            }
        });
    }

    /**
     * 搜索网关后开始监听设备并注册
     */
    public void prepareDevice(final int devType, final AndlinkCallback callback, final AndlinkCallback retry) {
        // The result of the gateway search is ignored. Success and failure both go on to
        // forwardRetry with the same arguments, and search progress is discarded.
        deviceType = devType;
        gatewayClient.searchGateway(new AndlinkCallback() {
            @Override
            public void onSuccess(String action, Map<String, String> data) {
                forwardRetry(devType, callback, retry);
            }

            @Override
            public void onFailed(String action, Map<String, String> data) {
                forwardRetry(devType, callback, retry);
            }

            @Override
            public void onProgress(String action, Map<String, String> data) {
            }
        });

    }

    /**
     * Runs on whatever thread delivers the search result and blocks it for one second. For device
     * type 10074 the wlantest retry loop starts first. Listening for device results begins before
     * registerGateway sends the device info.
     */
    private void forwardRetry(int devType, AndlinkCallback callback, AndlinkCallback retry) {
        if (devType == 10074) {
            sendWlantest();
        }

        SystemClock.sleep(1000);
        listenDeviceSearch(callback);
        registerGateway(retry);
    }

    /**
     * Does nothing when callback is null, so progress can be sent to an optional listener.
     */
    private void dispatchProgress(AndlinkCallback callback, String action, Map<String, String> data) {
        if (callback != null) {
            callback.onProgress(action, data);
        }
    }

    /**
     * Unlike checkRegisteredGateway, this runs on a ThreadUtil task and calls callback.onFailed
     * directly rather than through dispatchFailure, so the interceptor is not consulted for this
     * failure.
     */
    private void registerGateway(@NonNull final AndlinkCallback callback) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                gatewayClient.sendDeviceInfo("XXXXXX", "QLINK", new AndlinkCallback() {
                    @Override
                    public void onSuccess(String action, Map<String, String> data) {
                        callback.onSuccess(action, data);
                    }

                    @Override
                    public void onFailed(String action, Map<String, String> data) {
                        // A null failure map is replaced so that "failed.type" "4" can always be
                        // added. countdownFinished is set so that a running countdown ends without
                        // reporting its own timeout.
                        if (data == null) {
                            data = new HashMap<>();
                        }
                        countdownFinished = true;
                        data.put("failed.type", "4");
                        callback.onFailed(action, data);
                    }

                    @Override
                    public void onProgress(String action, Map<String, String> data) {
                        callback.onProgress(action, data);
                    }
                });
            }
        });
    }

    /**
     * 监听设备发现和注册结果
     */
    public void listenDeviceSearch(final AndlinkCallback callback) {
        // Every success is dropped while deviceType is -1, so setDeviceType, setIotDevice or
        // prepareDevice must run first.
        gatewayClient.startService(new AndlinkCallback() {
            @Override
            public void onSuccess(String action, Map<String, String> data) {
                if (deviceType != -1) {
                    switch (action) {
                        // A reply with "is.old.device" equal to "1" ends the countdown, is
                        // dispatched, and binds the device right away, whatever its device type.
                        // The id gets the "CMCC" prefix only if it lacks one, so "ABC" becomes
                        // "CMCCABC" and "CMCCABC" stays as it is. For device type 20601 the user's
                        // phone is attached as a property. The return keeps the success from being
                        // dispatched a second time.
                        case "qlink/success": {
                            if ("1".equals(data.get("is.old.device"))) {
                                countdownFinished = true;
                                dispatchSuccess(callback, action, data);
                                String deviceId = data.get("device.id");
                                List<DeviceProperty> properties = new ArrayList<>();
                                if (!deviceId.startsWith("CMCC")) {
                                    deviceId = "CMCC" + deviceId;
                                }
                                if (20601 == deviceType) {
                                    properties.add(new DeviceProperty("phone", UserInfo2.getInstance().getPhone()));
                                }
                                SmartHomeDeviceTypeData.getInstance().bindDevice(deviceId, String.valueOf(deviceType), properties);
                                return;
                            }
                            // For new devices the success is forwarded only when "device.type"
                            // equals deviceType as a decimal string, for example "10074" for
                            // 10074. The countdown is not ended here.
                            String type = data.get("device.type");
                            if (TextUtils.isEmpty(type) || !String.valueOf(deviceType).equals(type)) {
                                return;
                            }
                            break;
                        }
                        // A registration reply for the expected device type ends the countdown and
                        // is then dispatched below. Replies for other types are ignored.
                        case "qlink/regist":
                            if (!String.valueOf(deviceType).equals(data.get("device.type"))) {
                                return;
                            }
                            countdownFinished = true;
                            break;
                        // Any other action is dropped.
                        default:
                            return;
                    }
                    dispatchSuccess(callback, action, data);
                }
            }

            @Override
            public void onFailed(String action, Map<String, String> data) {
                // Service failures go through dispatchFailure, which ends any running countdown
                // unless the interceptor claims the action.
                dispatchFailure(callback, action, data);
            }

            @Override
            public void onProgress(String action, Map<String, String> data) {
                // Only "qlink/searchgw" events are forwarded, and only when the search key is
                // "ANDLINK-DEVICE" and both the device type and the source address are present.
                // All other progress is dropped.
                if ("qlink/searchgw".equals(action)) {
                    String searchKey = data.get("search.key");
                    String version = data.get("andlink.version");
                    String type = data.get("device.type");
                    String sourceAddress = data.get("source.address");
                    if ("ANDLINK-DEVICE".equals(searchKey) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(sourceAddress)) {
                        dispatchProgress(callback, action, data);
                    }
                }
            }
        });
    }

    public void stopListening(AndlinkCallback callback) {
        gatewayClient.stopService(callback);
    }

    /**
     * 获取云网关地址和apikey
     */
    public void fetchGatewayInfo(final SmBaseListener<Object> listener) {
        // On success the listener receives this manager's own netInfo, not a copy. A missing local
        // API key fails with "failed.type" "9", and an address lookup failure fails with "3"; both
        // use code 1 and a HashMap as the error data.
        fetchGatewayAddress(deviceType, new SmGeneralListener() {
            @Override
            public void onSuccess(int code, String data) {
                String apiKey = SmartHomeModuleInterface.getInstance().getLocalApiKey();
                if (TextUtils.isEmpty(apiKey)) {
                    log("apikey为空");
                    if (listener != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("failed.type", "9");
                        listener.onFailure(1, map);
                    }
                    return;
                }
                // Needs at least one comma in data. The first two parts become the two gateway
                // addresses and any further parts are ignored; for example "A,B" sets gwAddress to
                // A and gwAddress2 to B.
                String[] split = data.split(",");
                String gwAddress = split[0];
                String gwAddress2 = split[1];
                netInfo.getCgw().setGwAddress(gwAddress);
                netInfo.getCgw().setGwAddress2(gwAddress2);
                netInfo.getCgw().setUserKey(apiKey);
                if (listener != null) {
                    listener.onSuccess(0, netInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                log("获取云网关地址失败");
                if (listener != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("failed.type", "3");
                    listener.onFailure(1, map);
                }
            }
        });
    }

    /**
     * 通过有线设备地址发送入网配置
     *
     * @param callback
     */
    public void requestLocalWlantest(final AndlinkCallback callback) {
        // Every precondition failure is reported as "qlink/wlantest?1" with "failed.type" "9".
        // That covers a null device, an IoT object that is not a CableDevice (the cast exception
        // is caught and leaves the address empty), an empty source address, an unset device type,
        // and an empty local API key.
        if (iotDevice == null) {
            Map<String, String> map = new HashMap<>();
            map.put("failed.type", "9");
            dispatchFailure(callback, "qlink/wlantest?1", map);
            return;
        }
        String address = "";
        try {
            IotDevice.CableDevice cableDevice = (IotDevice.CableDevice) iotDevice.getIotObject();
            address = cableDevice.getDeviceSourceAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String localApiKey = SmartHomeModuleInterface.getInstance().getLocalApiKey();
        if (TextUtils.isEmpty(address) || deviceType == -1 || TextUtils.isEmpty(localApiKey)) {
            if (TextUtils.isEmpty(address)) {
            } else if (deviceType == -1) {
            } else if (TextUtils.isEmpty(localApiKey)) {
            }
            Map<String, String> map = new HashMap<>();
            map.put("failed.type", "9");
            dispatchFailure(callback, "qlink/wlantest?1", map);
            return;
        }

        // After the gateway info is fetched, NetInfoListener sends it directly to the wired
        // device's address.
        fetchGatewayInfo(new NetInfoListener(this, address, callback));
    }

    /**
     * Carries the device address and the caller's callback from requestLocalWlantest into the
     * fetchGatewayInfo result. It then chains NetInfoConfigCallback, which reports back through
     * the manager's dispatch helpers.
     */
    public static class NetInfoListener implements SmBaseListener<Object> {

        private final AndlinkConfigManager manager;
        private final String deviceSourceAddress;
        private final AndlinkCallback callback;

        public NetInfoListener(AndlinkConfigManager manager, String deviceSourceAddress, AndlinkCallback callback) {
            this.manager = manager;
            this.deviceSourceAddress = deviceSourceAddress;
            this.callback = callback;
        }

        @Override
        public void onSuccess(int code, Object data) {
            NetInfo netInfo = (NetInfo) data;
            CGW cgw = netInfo.getCgw();
            // Port 5683 is CoAP's standard port. It is added to the bare device address here,
            // while onApConnected passes the gateway IP without a port.
            manager.gatewayClient.setDefaultAddress(deviceSourceAddress + ":5683");
            // The wired path sends no SSID, password or encryption, a channel of 0, and false in
            // place of secondary mode. Only the API key, the two gateway addresses and the extra
            // map carry data.
            manager.gatewayClient.sendNetInfo(manager.deviceType,
                    false, null, null, null, 0, cgw.getUserKey(), cgw.getGwAddress(),
                    cgw.getGwAddress2(), netInfo.getExtra(), new NetInfoConfigCallback(this));
        }

        @Override
        public void onFailure(int errorCode, Object errorData) {
            // The cast holds for the failures fetchGatewayInfo produces, because both of its
            // failure branches pass a HashMap.
            manager.dispatchFailure(callback, "qlink/wlantest?1", (Map<String, String>) errorData);
        }
    }

    /**
     * 开始配网
     *
     * @param callback 回调函数
     */
    public void startLocalConfig(final AndlinkCallback callback) {
        // Needs a device and a non-empty SSID from setWifiCredentials. In secondary mode the
        // gateway fetch is skipped, so the CGW fields keep whatever an earlier fetch stored.
        // Otherwise switchToDeviceAp runs on the thread that delivers the fetch result. Either way
        // it blocks for many seconds.
        if (netInfo != null && iotDevice != null && !TextUtils.isEmpty(netInfo.getSsid())) {
            if (isSecondaryMode) {
                switchToDeviceAp(callback);
            } else {
                fetchGatewayInfo(new SmBaseListener<Object>() {
                    @Override
                    public void onSuccess(int resultCode, Object resultData) {
                        switchToDeviceAp(callback);
                    }

                    @Override
                    public void onFailure(int resultCode, Object errorData) {
                        dispatchFailure(callback, "qlink/wlantest?1", (Map<String, String>) errorData);
                    }
                });
            }
        } else {
            log("获取网关当前热点配网信息失败");
            Map<String, String> map = new HashMap<>();
            map.put("failed.type", "4");
            dispatchFailure(callback, "qlink/wlantest?1", map);
        }
    }

    /**
     * 切换到设备热点
     *
     * @param callback
     */
    public void switchToDeviceAp(AndlinkCallback callback) {
        // The password and API key are masked in the log. The other fields are logged as they are.
        String msg = "获取网关当前热点配网信息：" +
                "[ssid]" + netInfo.getSsid() +
                " [password]" + "******" +
                " [encrypt]" + netInfo.getEncrypt() +
                " [gwAddress]" + netInfo.getCgw().getGwAddress() +
                " [gwAddress2]" + netInfo.getCgw().getGwAddress2() +
                " [apikey]" + "******" +
                " [extra]" + netInfo.getExtra().toString();
        log(msg);
        String ssid = "";
        try {
            // If reading the device hotspot SSID throws, the attempt fails as "qlink/netinfo" with
            // "get.device.ssid.failed" and "failed.type" "9", and the Wi-Fi is not touched.
            ssid = DeviceParser.getSsid2(iotDevice);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            map.put("send.netinfo.result", "get.device.ssid.failed");
            map.put("failed.type", "9");
            dispatchFailure(callback, "qlink/netinfo", map);
            return;
        }

        // Short-circuits when the phone is already on the device AP. Otherwise it makes up to 3
        // connection attempts with an empty password, each followed by a 5-second wait, so about
        // 15 seconds at most.
        if (isCurrentSsid(ssid) || waitForSsid(ssid, "", 3, 5000)) {
            onApConnected(ssid, callback);
        } else {
            onSwitchApFailed(callback);
        }
    }

    private boolean isCurrentSsid(String targetSsid) {
        return targetSsid.equals(WifiUtil.getInstance().getCurrentSsid());
    }

    /**
     * 连接指定wifi
     *
     * @param ssid
     * @param password
     * @param retryCount
     * @param delayMillis
     * @return 是否连接成功
     */
    private boolean waitForSsid(String ssid, String password, int retryCount, int delayMillis) {
        // A do-while, so there is always at least one attempt even when retryCount is 0. The SSID
        // is checked only after each sleep: with 3 tries of 5000 ms, success on the first try
        // returns after about 5 seconds, and total failure after about 15.
        int count = 0;
        boolean connected = false;
        do {
            connectWifi(ssid, password);
            SystemClock.sleep(delayMillis);
            count++;
            connected = ssid.equals(getWifiUtil().getCurrentSsid());
        } while (connected == false && count < retryCount);
        return connected;
    }

    private void connectWifi(String ssid, String password) {
        // The cipher type is looked up from the SSID alone, so the password argument does not
        // affect which cipher is used.
        WifiAutoConnectManager.WifiCipherType cipherType = WifiAutoConnectManager.getCipherType(ssid);
        WifiAutoConnectManager autoConnectManager = getAutoConnectManager();
        autoConnectManager.connect(ssid, password, cipherType);
    }

    /**
     * The failure is dispatched first, so the caller hears it before the blocking attempt to
     * rejoin the configured Wi-Fi, which can take up to about 15 seconds.
     */
    private void onSwitchApFailed(AndlinkCallback callback) {
        log("切换到设备ap失败");
        Map<String, String> map = new HashMap<>();
        map.put("switch.wifi.result", "switch.to.device.ap.failed");
        map.put("failed.type", "4");
        dispatchFailure(callback, "action.key.switch.wifi", map);
        checkConfiguredSsid();
    }

    /**
     * 切换到设备热点后执行
     *
     * @param callback
     */
    private void onApConnected(final String wifiName, final AndlinkCallback callback) {
        //获取当前网关地址
        String gatewayIp = getWifiUtil().getGatewayIp();
        log("已连接设备ap，获取当前设备地址：" + gatewayIp);
        int times = 30;
        while ("0.0.0.0".equals(gatewayIp) && times > 0) {
            SystemClock.sleep(500);
            gatewayIp = getWifiUtil().getGatewayIp();
            times--;
            log("重新获取设备地址：" + gatewayIp);
        }

        if ("0.0.0.0".equals(gatewayIp)) {
            log("获取设备地址失败");
            onSwitchApFailed(callback);
            return;
        }

        // After a one-second pause the SSID is checked again. If the phone has left the device AP
        // by then, the step is treated as a failed switch.
        log("等待1秒检查网络");
        SystemClock.sleep(1000);
        if (!isCurrentSsid(wifiName)) {
            onSwitchApFailed(callback);
            return;
        }

        // Success of the switch is reported as progress, before and separate from the outcome of
        // sending the network info.
        Map<String, String> map = new HashMap<>();
        map.put("switch.wifi.result", "switch.to.device.ap.success");
        dispatchProgress(callback, "action.key.switch.wifi", map);

        // The gateway IP of the device AP becomes the CoAP target, since the phone reaches the
        // device as its Wi-Fi gateway.
        gatewayClient.setDefaultAddress(gatewayIp);
        log("切换到设备ap成功，开始发送入网配置");
        // Unlike the wired path, this sends the full Wi-Fi credentials and channel along with the
        // cloud gateway fields and the secondary-mode flag.
        gatewayClient.sendNetInfo(deviceType, isSecondaryMode, netInfo.getSsid(), netInfo.getPassword(), netInfo.getEncrypt(),
                netInfo.getChannel(), netInfo.getCgw().getUserKey(), netInfo.getCgw().getGwAddress(), netInfo.getCgw().getGwAddress2(), netInfo.getExtra(),
                new AndlinkCallback() {
                    @Override
                    public void onSuccess(String action, Map<String, String> data) {
                        log("发送入网配置成功");
                        // A null reply map is replaced so that the success marker can always be
                        // added. After dispatching, it blocks while rejoining the configured
                        // Wi-Fi.
                        if (data == null) {
                            data = new HashMap<>();
                        }
                        data.put("send.netinfo.result", "send.netinfo.success");
                        dispatchSuccess(callback, action, data);
                        checkConfiguredSsid();
                    }

                    @Override
                    public void onFailed(String action, Map<String, String> data) {
                        // Waits 10 seconds before judging the failure. If the phone is still on
                        // the device AP, it reports a definite failure with "failed.type" "4". If
                        // the phone has left, the device may have applied the settings, so it
                        // reports success with "send.netinfo.unknown" and lets the caller decide.
                        SystemClock.sleep(10000);
                        log("等待10秒检查网络");
                        if (wifiName.equals(getWifiUtil().getCurrentSsid())) {
                            log("发送入网配置失败");
                            Map<String, String> map = new HashMap<>();
                            if (data != null) {
                                map.putAll(data);
                            }
                            map.put("send.netinfo.result", "send.netinfo.failed");
                            map.put("failed.type", "4");
                            dispatchFailure(callback, action, map);
                        } else {
                            log("发送入网配置状态不明");
                            Map<String, String> map = new HashMap<>();
                            if (data != null) {
                                map.putAll(data);
                            }
                            map.put("send.netinfo.result", "send.netinfo.unknown");
                            dispatchSuccess(callback, action, map);
                        }
                        checkConfiguredSsid();
                    }

                    @Override
                    public void onProgress(String action, Map<String, String> data) {
                        // logMap calls containsKey on data, so progress from sendNetInfo must
                        // carry a non-null map.
                        logMap(data);
                        dispatchProgress(callback, action, data);
                    }
                });
    }

    /**
     * 切换回配置的wifi
     */
    private boolean checkConfiguredSsid() {
        // Returns false without any attempt when no SSID is set. Otherwise it makes up to 3
        // attempts of 5 seconds each with the stored password.
        if (netInfo == null || TextUtils.isEmpty(netInfo.getSsid())) {
            return false;
        }
        return waitForSsid(netInfo.getSsid(), netInfo.getPassword(), 3, 5000);
    }

    /**
     * These credentials are the ones sent to the device and the ones used to rejoin Wi-Fi
     * afterwards. startLocalConfig refuses to run while the SSID is empty.
     */
    public void setWifiCredentials(String wifiName, String password, String encrypt) {
        netInfo.setSsid(wifiName);
        netInfo.setPassword(password);
        netInfo.setEncrypt(encrypt);
    }

    public void setWifiPassword(String password) {
        netInfo.setPassword(password);
    }

    /**
     * All Android services in this class are reached through the AppHost context.
     */
    private Context getContext() {
        return AppHost.getInstance().getContext();
    }

    /**
     * Fetches the gateway info first. BleNetInfoListener then sends it over Bluetooth and listens
     * for the device's status.
     */
    public void configureBleDevice(BleDevice bleDevice, int linkType, int lifetime, AndlinkCallback callback) {
        fetchGatewayInfo(new BleNetInfoListener(this, bleDevice, linkType, lifetime, callback));
    }


    /**
     * On success it builds the net-info string with buildNetinfo(false, ...), sends it along with
     * the extra map, the link type and the lifetime, and then starts listening on the same device.
     * The send and status callbacks both refer back to this listener to reach the caller's
     * callback and the manager.
     */
    public static class BleNetInfoListener implements SmBaseListener<Object> {

        private final BleDevice bleDevice;
        private final int linkType;
        private final int lifetime;
        private final AndlinkConfigManager manager;
        private final AndlinkCallback callback;

        public BleNetInfoListener(AndlinkConfigManager manager, BleDevice bleDevice,
                                  int linkType, int lifetime, AndlinkCallback callback) {
            this.manager = manager;
            this.bleDevice = bleDevice;
            this.linkType = linkType;
            this.lifetime = lifetime;
            this.callback = callback;
        }

        @Override
        public void onFailure(int resultCode, Object resultData) {
            manager.dispatchFailure(callback, "qlink/wlantest?1", (Map<String, String>) resultData);
        }

        @Override
        public void onSuccess(int resultCode, Object resultData) {
            CoapGatewayClient client = manager.gatewayClient;
            NetInfo netInfo = (NetInfo) resultData;
            String netinfo = client.buildNetinfo(false, netInfo);
            DeviceWifiConfigurer configurer = new DeviceWifiConfigurer(bleDevice);
            configurer.sendWifiConfig(netinfo, netInfo.getExtra(), linkType, lifetime, new BleSendCallback(this));
            configurer.startListening(bleDevice, new BleStatusCallback(this));
        }

    }

    /**
     * Turns Bluetooth status into the same action names the CoAP path uses. Link type 6 from
     * onStatus becomes "qlink/success" and result code 7 from onSuccess becomes "qlink/regist",
     * both with null data. All other values and every failure are ignored.
     */
    public static class BleStatusCallback implements ResultListener<Object> {

        private final BleNetInfoListener netInfoListener;

        public BleStatusCallback(BleNetInfoListener netInfoListener) {
            this.netInfoListener = netInfoListener;
        }

        @Override
        public void onStatus(int linkType, Object stateData) {
            if (linkType == 6) {
                netInfoListener.callback.onSuccess("qlink/success", null);
            }
        }

        @Override
        public void onFailure(int errorCode, Object errorData) {
        }

        @Override
        public void onSuccess(int resultCode, Object resultData) {
            if (resultCode == 7) {
                netInfoListener.callback.onSuccess("qlink/regist", null);
            }
        }
    }

    /**
     * A send failure goes through dispatchFailure with null data, which ends any running countdown
     * unless intercepted. A send success is reported as "qlink/netinfo" with null data. Status
     * events are ignored.
     */
    public static class BleSendCallback implements ResultListener<Object> {

        private final BleNetInfoListener netInfoListener;

        public BleSendCallback(BleNetInfoListener netInfoListener) {
            this.netInfoListener = netInfoListener;
        }

        @Override
        public void onStatus(int linkType, Object stateData) {
        }

        @Override
        public void onFailure(int errorCode, Object errorData) {
            netInfoListener.manager.dispatchFailure(netInfoListener.callback, "qlink/wlantest?1", null);
        }

        @Override
        public void onSuccess(int resultCode, Object resultData) {
            LOG.debug("发送配网信息成功");
            netInfoListener.callback.onSuccess("qlink/netinfo", null);
        }
    }

    /**
     * The name and password are passed to the Bluetooth connect calls for both the header stage
     * and the data stage.
     */
    public void configureBleWithKey(BleDevice bleDevice, String name, String password, AndlinkCallback callback) {
        fetchGatewayInfo(new BleHuaweiSendListener(this, bleDevice, name, password, callback));
    }

    /**
     * Sends in two stages: first a header made from the net-info string's size description, then
     * the net-info string itself from the header callback. The Bluetooth utility is chosen by the
     * factory that SmartHomeDeviceUtil reports for the manager's deviceType.
     */
    public static class BleHuaweiSendListener implements SmBaseListener<Object> {

        private final BleDevice bleDevice;
        private final String name;
        private final String password;
        private final AndlinkCallback callback;
        private final AndlinkConfigManager manager;

        public BleHuaweiSendListener(AndlinkConfigManager manager, BleDevice bleDevice,
                                     String name, String password, AndlinkCallback callback) {
            this.manager = manager;
            this.bleDevice = bleDevice;
            this.name = name;
            this.password = password;
            this.callback = callback;
        }

        @Override
        public void onSuccess(int resultCode, Object resultData) {
            CoapGatewayClient client = manager.gatewayClient;
            NetInfo netInfo = (NetInfo) resultData;
            String netinfo = client.buildNetinfo(false, netInfo);
            String deviceFactory = SmartHomeDeviceUtil.getDeviceFactory(manager.deviceType);
            // The factory-specific utility gets its own header and data callbacks. Every other
            // factory uses BluetoothUtil with GeneralHeaderCallback.
            if ("FACTORY_HUAWEI".equals(deviceFactory)) {
                BluetoothHuaWeiUtil bluetoothHuaWeiUtil = BluetoothHuaWeiUtil.getInstance();
                String headerInfo = bluetoothHuaWeiUtil.describeSize(netinfo);
                bluetoothHuaWeiUtil.connectAndSendMessage(bleDevice, name, password, headerInfo, new HuaweiHeaderCallback(this, netinfo));
            } else {
                BluetoothUtil bluetoothUtil = BluetoothUtil.getInstance();
                String fetchHeaderInfo = bluetoothUtil.getSizeDescription(netinfo);
                bluetoothUtil.connectAndSend(bleDevice, name, password, fetchHeaderInfo, new GeneralHeaderCallback(this, netinfo));
            }
        }

        @Override
        public void onFailure(int errorCode, Object errorData) {
            manager.dispatchFailure(callback, "qlink/wlantest?1", (Map<String, String>) errorData);
        }

    }

    /**
     * Only after the header is sent does it start the second stage, passing the same device, name
     * and password together with the net-info string. A header failure is dispatched with the
     * action and data it arrived with.
     */
    public static class HuaweiHeaderCallback implements AndlinkCallback {
        private final BleHuaweiSendListener sendListener;
        private final String netinfo;

        public HuaweiHeaderCallback(BleHuaweiSendListener sendListener, String netinfo) {
            this.sendListener = sendListener;
            this.netinfo = netinfo;
        }

        @Override
        public void onSuccess(String action, Map<String, String> data) {
            LOG.debug("发送header成功");
            BluetoothHuaWeiUtil bluetoothHuaWeiUtil = BluetoothHuaWeiUtil.getInstance();
            bluetoothHuaWeiUtil.connectAndSendData(sendListener.bleDevice, sendListener.name, sendListener.password, netinfo, new HuaweiNetInfoCallback(this));
        }

        @Override
        public void onFailed(String action, Map<String, String> data) {
            sendListener.manager.dispatchFailure(sendListener.callback, action, data);
        }

        @Override
        public void onProgress(String action, Map<String, String> data) {

        }
    }

    /**
     * "qlink/regist" is passed through unchanged. Any other success action is reported as
     * "qlink/netinfo", so the caller sees the same action names as on the other paths.
     */
    public static class HuaweiNetInfoCallback implements AndlinkCallback {

        private final HuaweiHeaderCallback headerCallback;

        public HuaweiNetInfoCallback(HuaweiHeaderCallback headerCallback) {
            this.headerCallback = headerCallback;
        }

        @Override
        public void onSuccess(String action, Map<String, String> data) {
            if ("qlink/regist".equals(action)) {
                headerCallback.sendListener.callback.onSuccess(action, data);
            } else {
                LOG.debug("发送配网信息成功");
                headerCallback.sendListener.callback.onSuccess("qlink/netinfo", data);
            }
        }

        @Override
        public void onFailed(String action, Map<String, String> data) {
            headerCallback.sendListener.manager.dispatchFailure(headerCallback.sendListener.callback, action, data);
        }

        @Override
        public void onProgress(String action, Map<String, String> data) {

        }
    }

    /**
     * The second stage calls connectAndSend again with the net-info string in place of the header
     * text.
     */
    public static class GeneralHeaderCallback implements AndlinkCallback {
        private final BleHuaweiSendListener sendListener;
        private final String netinfo;

        public GeneralHeaderCallback(BleHuaweiSendListener sendListener, String netinfo) {
            this.sendListener = sendListener;
            this.netinfo = netinfo;
        }

        @Override
        public void onSuccess(String action, Map<String, String> data) {
            LOG.debug("发送header成功");
            BluetoothUtil bluetoothUtil = BluetoothUtil.getInstance();
            bluetoothUtil.connectAndSend(sendListener.bleDevice, sendListener.name, sendListener.password, netinfo, new GeneralNetInfoCallback(this));
        }

        @Override
        public void onFailed(String action, Map<String, String> data) {
            sendListener.manager.dispatchFailure(sendListener.callback, action, data);
        }

        @Override
        public void onProgress(String action, Map<String, String> data) {

        }
    }

    /**
     * Unlike the factory-specific branch, every success here is reported as "qlink/netinfo", with
     * no separate "qlink/regist" case.
     */
    public static class GeneralNetInfoCallback implements AndlinkCallback {

        private final GeneralHeaderCallback headerCallback;

        public GeneralNetInfoCallback(GeneralHeaderCallback headerCallback) {
            this.headerCallback = headerCallback;
        }

        @Override
        public void onSuccess(String action, Map<String, String> data) {
            LOG.debug("发送配网信息成功");
            headerCallback.sendListener.callback.onSuccess("qlink/netinfo", data);
        }

        @Override
        public void onFailed(String action, Map<String, String> data) {
            headerCallback.sendListener.manager.dispatchFailure(headerCallback.sendListener.callback, action, data);
        }

        @Override
        public void onProgress(String action, Map<String, String> data) {

        }
    }

    /**
     * 发送网络配置信息
     */
    public static class NetInfoConfigCallback implements AndlinkCallback {
        private final NetInfoListener netInfoListener;

        public NetInfoConfigCallback(NetInfoListener netInfoListener) {
            this.netInfoListener = netInfoListener;
        }

        /**
         * Null maps are replaced so that the result markers can always be added. Success, failure
         * (which also gets "failed.type" "4") and progress all go through the manager's dispatch
         * helpers, so the interceptor and the countdown flag apply to them.
         */
        @Override
        public void onSuccess(String action, Map<String, String> data) {
            if (data == null) {
                data = new HashMap<>();
            }
            data.put("send.netinfo.result", "send.netinfo.success");
            netInfoListener.manager.dispatchSuccess(netInfoListener.callback, action, data);
        }

        @Override
        public void onFailed(String action, Map<String, String> data) {
            if (data == null) {
                data = new HashMap<>();
            }
            data.put("send.netinfo.result", "send.netinfo.failed");
            data.put("failed.type", "4");
            netInfoListener.manager.dispatchFailure(netInfoListener.callback, action, data);
        }

        @Override
        public void onProgress(String action, Map<String, String> data) {
            netInfoListener.manager.dispatchProgress(netInfoListener.callback, action, data);
        }
    }

    /**
     * Returns the device ids of the local gateways whose user id equals the current user's avatar
     * value, which is the same value checkGatewayAvailability registers with. The result is an
     * empty list, never null, when there are no gateways or no matches.
     */
    public List<String> getLocalGatewayIds() {
        List<String> result = new ArrayList<>();
        List<GateWayModel> localGatewayList = GatewayModuleInterface.getInstance().getLocalGatewayList();
        if (localGatewayList != null && localGatewayList.size() > 0) {
            String phone = UserInfo2.getInstance().getAvatar();
            for (GateWayModel gateWayModel : localGatewayList) {
                String userId = gateWayModel.getUserId();
                if (phone.equals(userId)) {
                    result.add(gateWayModel.getDid());
                }
            }
        }
        return result;
    }

    /**
     * Stored on the shared netInfo. Every later send path passes this map along with the gateway
     * info.
     */
    public void setExtra(Map<String, Object> extra) {
        netInfo.setExtra(extra);
    }

    /**
     * 最多发送3次wlantest指令，收到成功回调后停止
     */
    private void sendWlantest() {
        // Blocks only the background task, not the caller. Each attempt runs testWlan on a new
        // thread and allows it 4 seconds, so the loop runs for at most about 12 seconds.
        log("发送wlantest指令");
        wlantestDone = false;
        ThreadUtil.execute((new Runnable() {
            @Override
            public void run() {
                int leftTimes = 3;
                // The post-decrement runs before the flag check, so the logged counts are 2, 1 and
                // 0. A success that sets wlantestDone during a 4-second wait ends the loop at the
                // next check.
                while (leftTimes-- > 0 && !wlantestDone) {
                    log("mSendWlantestLeftTimes: " + leftTimes);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            gatewayClient.testWlan(new AndlinkCallback() {
                                @Override
                                public void onSuccess(String action, Map<String, String> data) {
                                    wlantestDone = true;
                                }

                                @Override
                                public void onFailed(String action, Map<String, String> data) {
                                }

                                @Override
                                public void onProgress(String action, Map<String, String> data) {

                                }
                            });
                        }
                    });
                    thread.start();
                    SystemClock.sleep(4000);
                    // interrupt only marks the attempt's thread as interrupted. The loop moves on
                    // to the next attempt regardless.
                    if (thread.isAlive() && !thread.isInterrupted()) {
                        thread.interrupt();
                    }
                }
            }
        }));
    }

    /**
     * Only successes are forwarded, so on timeout or failure the caller receives nothing and must
     * rely on its own timer, such as the countdown.
     */
    public void waitForDeviceResponse(long timeoutMs, final AndlinkCallback callback) {
        gatewayClient.searchDevice(timeoutMs, new AndlinkCallback() {
            @Override
            public void onSuccess(String action, Map<String, String> data) {
                dispatchSuccess(callback, action, data);
            }

            @Override
            public void onFailed(String action, Map<String, String> data) {
            }

            @Override
            public void onProgress(String action, Map<String, String> data) {

            }
        });
    }

    private WifiUtil getWifiUtil() {
        if (wifiUtil == null) {
            wifiUtil = WifiUtil.getInstance();
        }
        return wifiUtil;
    }

    private WifiAutoConnectManager getAutoConnectManager() {
        if (autoConnectManager == null) {
            // The WifiManager comes from the application context rather than any Activity context.
            autoConnectManager = new WifiAutoConnectManager((WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        }
        return autoConnectManager;
    }

    private void log(String msg) {
        LOG.debug(msg);
    }

    private void logMap(Map<String, String> data) {
        if (data.containsKey("log")) {
            log(data.get("log"));
        }
    }

    /**
     * When the interceptor claims the action, neither the countdown flag nor the callback is
     * touched. Otherwise countdownFinished is set first, so a running countdown stops within about
     * a second without reporting a timeout of its own.
     */
    private void dispatchFailure(AndlinkCallback callback, String action, Map<String, String> data) {
        if (interceptor != null) {
            if (interceptor.shouldIntercept(action)) {
                return;
            }
        }
        countdownFinished = true;
        if (callback != null) {
            callback.onFailed(action, data);
        }
    }

    /**
     * Unlike dispatchFailure, this leaves the countdown running. Callers set countdownFinished
     * themselves when a success should end the wait.
     */
    private void dispatchSuccess(AndlinkCallback callback, String action, Map<String, String> data) {
        if (callback != null) {
            callback.onSuccess(action, data);
        }
    }

    /**
     * The cached addresses are used only when both are non-empty. Otherwise GatewayAddressFetcher
     * supplies the result. For device type 10074 in the cached branch, the first address is
     * replaced by a hardware config value. The listener receives "A,B", with the first address, a
     * comma, and then the second address.
     */
    private void fetchGatewayAddress(int deviceType, final SmGeneralListener smGeneralListener) {
        String gatewayAddress = appConfig.getString("remote.gateway.address", "");
        String gatewayAddress2 = appConfig.getString("remote.gateway.address.2", "");
        if (TextUtils.isEmpty(gatewayAddress) || TextUtils.isEmpty(gatewayAddress2)) {
            GatewayAddressFetcher gatewayAddressFetcher = new GatewayAddressFetcher();
            gatewayAddressFetcher.fetchGatewayAddress(smGeneralListener);
        } else {
            if (deviceType == 10074) {
                gatewayAddress = ConfigUtils.getConfigValue(AppConfigManager.Module.HARDWARE, SmartHomeConstant.SM_KEY_NJWL_MINI_GATEWAY_ROMOTE_CLOUD_ADDRESS);
            }
            smGeneralListener.onSuccess(0, gatewayAddress + "," + gatewayAddress2);
        }
    }
}
