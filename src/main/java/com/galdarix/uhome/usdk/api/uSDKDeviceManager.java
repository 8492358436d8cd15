/*
 * Singleton manager that merges devices found on the local network, pushed by the cloud session
 * and reported by the smart service into one map keyed by device id. It also offers gateway
 * connect and disconnect, bind and unbind, and three network-config flows: no-password, SmartLink
 * and soft AP. Public entry points start a BackgroundTask whose doInBackground2 calls a blocking
 * helper, and the result is reported from onPostExecute. Each helper wraps an asynchronous module
 * call in LinearActuator.runAndAwait with a prefilled default result and a wait in milliseconds.
 * Config flows end by polling the LAN search list until the configured device appears, and bind
 * also succeeds when the cloud listener records a bind event in bindReceivedIds. connectionState,
 * cloudUser and remoteDeviceMap hold the gateway session; the synchronized helpers serialize
 * connect, disconnect and bind on the manager's lock.
 */
package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter;
import com.galdarix.library.common.util.WifiUtils;
import com.galdarix.uhome.base.api.DeviceInfo2;
import com.galdarix.uhome.base.api.DeviceType2;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.ProgressCallback;
import com.galdarix.uhome.base.api.SdkSettings;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.base.util.SecurityTypeResolver;
import com.galdarix.uhome.config.model.ConfigCallback;
import com.galdarix.uhome.config.manager.ConfigManager;
import com.galdarix.uhome.config.model.DeviceConfigInfo;
import com.galdarix.uhome.config.manager.DeviceConfigInfoCallback;
import com.galdarix.uhome.control.base.device.TokenListCallback;
import com.galdarix.uhome.control.base.service.DeviceCloud;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;
import com.galdarix.uhome.control.cloud.device.CloudEventCallback;
import com.galdarix.uhome.control.cloud.device.CloudManager2;
import com.galdarix.uhome.control.cloud.device.CloudState;
import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceInfo;
import com.galdarix.uhome.control.local.device.LocalDeviceManager;
import com.galdarix.uhome.search.manager.DeviceDiscoverListener;
import com.galdarix.uhome.search.manager.ScanListener;
import com.galdarix.uhome.search.manager.SearchManager;
import com.galdarix.uhome.smart.model.SmartDevice;
import com.galdarix.uhome.smart.api.SmartService;
import com.galdarix.uhome.smart.model.listener.SmartListener;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.api.interfaces.DeviceDelListener;
import com.galdarix.uhome.usdk.api.interfaces.IDeviceScanListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKConfigCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;
import com.galdarix.uhome.usdk.api.interfaces.LocalKeeper;
import com.galdarix.uhome.usdk.bind.BindManager;
import com.galdarix.uhome.usdk.config.ResultCallback2;
import com.galdarix.uhome.usdk.config.SdkError;
import com.galdarix.uhome.usdk.diagnose.DnsTrace;
import com.galdarix.uhome.usdk.diagnose.NetworkMonitor;
import com.galdarix.uhome.usdk.diagnose.TraceReporter;
import com.galdarix.uhome.usdk.support.DeadlineTimer;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * u家SDK Device Manager,u家SDK设备管理模块接口
 */
public class uSDKDeviceManager {

    /**
     * Listener handed to the smart service by registerSmartDeviceListener and removed in destroy
     * only when SMS login is set. It maps smart-service device events onto the shared device map
     * with the NET_NOUMENON net type, and reacts to auth-token events by opening or closing the
     * SDK-authorized gateway session.
     */
    public SmartListener smartDeviceListener = new SmartListener() {

        @Override
        public void onDeviceAdd(String deviceId) {

            Logger2.debug("USmartDeviceManager : onDeviceAdd " + deviceId);
            // Added with the id as received; removal looks it up under the same id.
            addSmartDevice(deviceId);
        }

        @Override
        public void onDeviceDel(String deviceId) {
            // The removal key is the id as received, the key the add stored it under. The device
            // stays in the map and only loses its NET_NOUMENON connection.
            uSDKDevice localDevice = deviceMap.get(deviceId);
            if (localDevice == null) {
                Logger2.error("device map have no this device" + deviceId);
                return;
            }
            localDevice.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_NOUMENON);

        }

        // Cloud state from the smart service is ignored; cloud state changes reach callers through
        // the CloudEventCallback registered in registerCloudListener instead.
        @Override
        public void onCloudState(int code) {
        }

        // Token events drive the SDK-authorized session according to connectionState. With no
        // session, a nonzero code connects with the new token. A user session (STATE_USER) ignores
        // every event, so an app-supplied token is not replaced. With an SDK session, code 1 with
        // a changed token reconnects (disconnect, then connect) and code 0 disconnects. Example:
        // state STATE_SDK, code 1, a token equal ignoring case to the stored one returns at once
        // and leaves the session untouched.
        @Override
        public void onAuthToken(final int code, final String token) {
            Logger2.debug("onAuthToken connectToGateway");

            if (connectionState == ConnectionState2.STATE_NO) {
                if (code == 0) {
                    Logger2.warn("invoke direct auth before authed");
                } else {
                    // connectGatewayAsync reads gatewayDomain and gatewayPort, so
                    // initUserGateWayDomain has to run first; otherwise connectGatewayNoDevices
                    // rejects the empty domain or a port below 1 with ERR_USDK_INVALID_PARAM.
                    connectGatewayAsync(token, new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst errorCode) {
                            Logger2.debug("onAuthToken connectToGateway result <%s>", errorCode.getValue());
                        }
                    });
                }
            } else if (connectionState == ConnectionState2.STATE_USER) {
                // do nothing if user auth
            } else if (connectionState == ConnectionState2.STATE_SDK) {
                if (code == 1) {
                    // new token revoke
                    if (token != null && token.equalsIgnoreCase(SdkConfig.getInstance().getToken())) {
                        Logger2.debug("onAuthToken REVOKE_AUTH_LOGOUT_LOGIN but token unchanged so return direct");
                        return;
                    }

                    // The reconnect is chained: the new connect starts from the disconnect's
                    // callback and only when it returned RET_USDK_OK. A failed disconnect
                    // therefore leaves the old session in place and no connect is attempted.
                    disconnectToGateway(new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst errorCode) {
                            if (uSDKErrorConst.RET_USDK_OK == errorCode) {
                                connectGatewayAsync(token, new IuSDKCallback() {
                                    @Override
                                    public void onCallback(uSDKErrorConst errorCode) {
                                        Logger2.debug("onAuthToken connectToGateway result <%s>", errorCode.getValue());
                                    }
                                });
                            }
                        }
                    });
                } else if (code == 0) {
                    // With a null callback disconnectToGateway only logs that the result has
                    // nowhere to go; connectionState still drops to STATE_NO on success.
                    disconnectToGateway(null);
                }
            }
        }
    };
    /**
     * Created in the constructor through initLinkHelper; setKeepLocalOnline forwards the
     * keep-online flag to it, and getLocalKeeper exposes it.
     */
    private LocalKeeper localKeeper;
    //设备管理回调接口对象
    private IuSDKDeviceManagerListener managerListener;
    //远程设备HashMap对象
    private ConcurrentHashMap<String, uSDKDeviceInfo> remoteDeviceMap;
    //用户处理
    private CloudManager2 cloudUser;
    //目前已发现的设备集合
    private ConcurrentHashMap<String, uSDKDevice> deviceMap = new ConcurrentHashMap<String, uSDKDevice>();
    //取消配置信号量
    private AtomicBoolean configCanceled = new AtomicBoolean(false);

    //可感兴趣的设备类型
    private ArrayList<uSDKDeviceTypeConst> interestedDeviceTypes = new ArrayList<uSDKDeviceTypeConst>();
    //mBindReceivedIds设备列表
    private List<String> bindReceivedIds = Collections.synchronizedList(new LinkedList<String>());
    //mUnbindReceivedIds设备列表
    private List<String> unbindReceivedIds = Collections.synchronizedList(new LinkedList<String>());
    /**
     * Mirror of the value last passed to setKeepLocalOnline, read back by isKeepLocalOnline; the
     * keeper itself does the work.
     */
    private AtomicBoolean keepLocalOnline = new AtomicBoolean(false);
    private int bindRetryCount = 0;
    //连接状态
    private ConnectionState2 connectionState = ConnectionState2.STATE_NO;
    //网关的域名和端口
    private String gatewayDomain;
    /**
     * gatewayDomain and gatewayPort are set only by initUserGateWayDomain and read only by
     * connectGatewayAsync for the SDK-authorized connection; the user path through
     * connectToGateway brings its own domain and port.
     */
    private int gatewayPort;
    /**
     * Wall-clock milliseconds stamped at the start of each smartLinkConfigSync, before any checks;
     * other classes read it through getLastConfigTime.
     */
    private long lastConfigTime;
    /**
     * Actuator of the latest soft AP config, replaced by configDeviceBySoftAp. A config counts as
     * running while this actuator still holds a callback. The initial one has no callback and no
     * info, so it runs no timer and ignores added devices.
     */
    private SoftApCallbackActuator softApActuator;

    /**
     * Private: the one instance is built eagerly by SingletonHolder. The LAN search listener is
     * registered here, so search events update deviceMap before any gateway session exists.
     */
    private uSDKDeviceManager() {
        initLinkHelper();
        registerSearchListener();
        softApActuator = new SoftApCallbackActuator(null, null, null);

    }

    public static uSDKDeviceManager getSingleInstance() {
        return SingletonHolder.getInstance();
    }

    private void initLinkHelper() {
        if (SdkSettings.getInstance().isSmsLogin()) {
            localKeeper = new DefaultLocalKeeper();
        } else {
            localKeeper = new DefaultLocalKeeper();
        }
    }

    /**
     * 此接口用于清空deviceMap
     */
    public void clearDeviceMap() {
        // The list is taken before clearing and holds every device in the map. Each is
        // disconnected, then destroyed whatever the disconnect returns.
        ArrayList<uSDKDevice> deviceList = new ArrayList<uSDKDevice>(deviceMap.values());
        // Clearing before the disconnects makes lookups and device lists stop returning these
        // devices at once, even though their disconnects finish later.
        deviceMap.clear();
        for (final uSDKDevice device : deviceList) {
            device.disconnect(new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst err) {
                    if (err != uSDKErrorConst.RET_USDK_OK) {
                        Logger2.error("clearDeviceMap: disconnect device id=%s fail err=%d", device.getDeviceId(), err.getErrorId());
                    }
                    device.destroy();
                }
            });
        }

    }

    /**
     * 清空设备，停止局域网服务和网关连接
     */
    public void destroy() {
        // 步骤一：清空设备
        clearDeviceMap();

        // Stops the LAN control service; the result is only logged, and the gateway disconnect
        // below does not wait for it.
        LocalDeviceManager.getInstance().destroy(new OperationCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (errorConst != ErrorConst.RET_USDK_OK) {
                    Logger2.error("destroy: LocalDeviceManager stopService fail err-%d", errorConst.getErrorId());
                }
            }
        });

        // The gateway disconnect runs as a background task, and connectionState returns to
        // STATE_NO only if it succeeds.
        disconnectToGateway(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst err) {
                if (err != uSDKErrorConst.RET_USDK_OK) {
                    Logger2.error("destroy: disconnectToGateway fail err-%d", err.getErrorId());
                }
            }
        });

        // 智能联动的设备监听
        if (SdkSettings.getInstance().isSmsLogin()) {
            // Removal depends on SMS login, while registerSmartDeviceListener adds the listener
            // without that check.
            SmartService.getInstance().removeEventListener(smartDeviceListener);
        }
    }

    //通过SSID是否符合规则来判断是否是设备热点
    private boolean isSsidIot() {

        String ssid = WifiUtils.getCurrentSsid(SdkConfig.getInstance().getContext());
        if (ssid == null) {
            return false;
        } else {
            // The SSID is read from the Wi-Fi the phone is on now. It may come back wrapped in
            // double quotes, so both the bare and the quoted prefix count. A null SSID, as with no
            // Wi-Fi, counts as not being on a device hotspot.
            return ssid.startsWith("U-") || ssid.startsWith("\"U-");
        }

    }

    /**
     * One blocking attempt to read config info from the device hotspot, waiting at most 5000 ms.
     * The result starts as ERR_USDK_TIMEOUT with no configInfo and is returned that way if no
     * callback comes. configInfo is filled only for RET_USDK_OK with non-null info. Unlike
     * getSoftApDeviceConfigInfoSync, it passes no trace node and does not check that the SDK is
     * started; retryFetchSoftApConfigInfo calls it once per round.
     */
    private ConfigInfoResult fetchSoftApConfigInfo() {

        final ConfigInfoResult configResult = new ConfigInfoResult();
        configResult.errorCode = uSDKErrorConst.ERR_USDK_TIMEOUT;
        final LinearActuator<ConfigInfoResult> actuator = new LinearActuator<>();
        return actuator.runAndAwait(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().getSoftApDeviceConfigInfo(new DeviceConfigInfoCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst, DeviceConfigInfo info) {
                        configResult.errorCode = uSDKErrorConst.getErrorConst(errorConst);
                        if (errorConst == ErrorConst.RET_USDK_OK && info != null) {
                            configResult.configInfo = new uSDKDeviceConfigInfo(info);
                        }
                        actuator.postResult(configResult);
                    }
                }, null);
            }
        }, configResult, 5000);
    }

    private boolean isSoftApConfigInProgress() {
        // The field is read once into a local, so a concurrent replacement cannot change it
        // between the null check and the call. onSoftApConfigCallback clears the callback after
        // the first result, and that ends the busy state.
        SoftApCallbackActuator actuator = this.softApActuator;
        return actuator != null && actuator.hasCallback();
    }

    //开启局域网监听
    private void registerSearchListener() {
        // Search events carry the device's own id and reach deviceMap as NET_LOCAL base info built
        // by toDeviceBaseInfo.
        SearchManager.getInstance().registerListener(new DeviceDiscoverListener() {
            @Override
            public void onDeviceAdd(DeviceInfo2 deviceInfo) {
                // For a non-empty id, enhanceDevice returns the existing device or a newly
                // registered one. The soft AP actuator is then offered it, so a running soft AP
                // config can finish as soon as its device appears on the LAN.
                uSDKDevice device = enhanceDevice(deviceInfo.getDevId(), deviceInfo.getUplusId(), toDeviceBaseInfo(deviceInfo), uSDKDeviceNetTypeConst.NET_LOCAL);
                notifySoftApDeviceAdded(device);
                device.setProtocolType(deviceInfo.getDevProtocolType());
            }

            @Override
            public void onDeviceUpdate(DeviceInfo2 deviceInfo) {
                // Updates and deletions look up the map directly by the raw id, without
                // getDevice's upper-casing and suffix matching, so they only reach devices stored
                // under exactly that id.
                uSDKDevice old = deviceMap.get(deviceInfo.getDevId());
                if (null == old) {
                    Logger2.error("onDeviceUpdate device map have no this device" + deviceInfo.toString());
                    return;
                }
                old.updateControlDevice(toDeviceBaseInfo(deviceInfo), uSDKDeviceNetTypeConst.NET_LOCAL);
                old.setProtocolType(deviceInfo.getDevProtocolType());
            }

            @Override
            public void onDeviceDel(DeviceInfo2 deviceInfo, int reason) {
                uSDKDevice old = deviceMap.get(deviceInfo.getDevId());
                if (null == old) {
                    Logger2.error("onDeviceDel device map have no this device" + deviceInfo.toString());
                    return;
                }
                old.setOffLineReason(reason);
                old.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_LOCAL);
                Logger2.debug("deviceId:%s offLine reason:%d", old.getDeviceId(), reason);
            }

        });

    }

    //开启云端设备监听
    private void registerCloudListener() {
        // Called only from initCloudUser, right after a new CloudManager2 is created, so each
        // cloud session gets one callback. Its events keep remoteDeviceMap, deviceMap,
        // bindReceivedIds and unbindReceivedIds in step with the cloud, then forward them through
        // CloudEventDispatcher.
        if (cloudUser == null) {
            return;
        }

        cloudUser.registerCallback(new CloudEventCallback() {
            @Override
            public void onDeviceBind(String token, String deviceId, String uplusId) {
                // A bind event adds the device to remoteDeviceMap (a no-op while that map is null)
                // and creates or updates it as a remote device carrying the event's token. Its id
                // then goes into bindReceivedIds, so a waiting retryBindDevice loop can end with
                // success.
                addRemoteDevices(Arrays.asList(new uSDKDeviceInfo(deviceId, uplusId, true)));
                uSDKDevice device = enhanceDevice(deviceId, uplusId, createDeviceInfo(uplusId), uSDKDeviceNetTypeConst.NET_REMOTE);
                device.setToken(token);
                if (bindReceivedIds == null) {
                    bindReceivedIds = Collections.synchronizedList(new LinkedList<String>());
                }
                // bindDeviceSync removes this id before it starts, so only a bind event that
                // arrives during that bind counts toward it.
                bindReceivedIds.add(device.getDeviceId());

                CloudEventDispatcher.getInstance().notifyDeviceBind(token, deviceId);
            }

            @Override
            public void onCloudMessage(String message) {
                CloudEventDispatcher.getInstance().notifyCloudMessage(message);
            }

            @Override
            public void onDeviceUnbind(String token, String deviceId) {
                // Unbind first removes the device from remoteDeviceMap, then detaches its remote
                // connection and drops its user. The id goes into unbindReceivedIds, so a pending
                // unbindDeviceSync reports RET_USDK_OK whatever its own callback's code.
                removeRemoteDevices(Arrays.asList(deviceId));
                uSDKDevice device = getDevice(deviceId);
                if (device == null) {
                    Logger2.error("unbind can not find device<%s>", deviceId);
                    return;
                } else if (unbindReceivedIds == null) {
                    unbindReceivedIds = Collections.synchronizedList(new LinkedList<String>());
                }

                unbindReceivedIds.add(device.getDeviceId());
                device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                device.lostUser();
                CloudEventDispatcher.getInstance().notifyDeviceUnbind(token, deviceId);
            }

            @Override
            public void onInvalidToken(String token) {
                // An invalid token strips the remote connection and user from the devices found in
                // deviceMap, local ones included, before the dispatcher is told.
                for (String deviceId : deviceMap.keySet()) {
                    uSDKDevice device = getDevice(deviceId);

                    if (device == null) {
                        Logger2.error("onInvalidToken can not find device<%s>", deviceId);
                        return;
                    }

                    device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                    device.lostUser();
                }

                CloudEventDispatcher.getInstance().notifyInvalidToken(token);
            }

            @Override
            public void onCloudStateChange(CloudState state) {
                // Nothing happens to devices while remoteDeviceMap is null. Otherwise known remote
                // devices are told to re-evaluate, and any listed device missing from deviceMap is
                // recreated as remote with the current token. The values are copied first, so the
                // loop works on a fixed snapshot.
                if (remoteDeviceMap != null) {
                    ArrayList<uSDKDeviceInfo> remoteDevices = new ArrayList<uSDKDeviceInfo>(remoteDeviceMap.values());
                    for (uSDKDeviceInfo one : remoteDevices) {
                        uSDKDevice device = getDevice(one.getDeviceId());
                        if (device != null) {
                            device.onCloudStateChange();
                        } else {
                            enhanceDevice(one.getDeviceId(), one.getUplusId(), createDeviceInfo(one.getUplusId()), uSDKDeviceNetTypeConst.NET_REMOTE)
                                    .setToken(SdkConfig.getInstance().getToken());
                        }
                    }

                }

                // The cloud state is mapped by its enum name, the same way getCloudConnectionState
                // does it.
                CloudEventDispatcher.getInstance().notifyCloudConnectionStateChange(uSDKCloudConnectionState.getInstance(state.name()));
            }

            @Override
            public void onDeviceListSync(List<CloudDeviceInfo> list) {
                syncCloudDevices(list);
            }
        });
    }

    private void syncCloudDevices(List<CloudDeviceInfo> list) {
        // Replaces the remote device set with a full list from the cloud. An empty or null list
        // changes nothing. A list with any repeated id is dropped whole: no device is created and
        // the old map is kept. Example: ids [A, B, A] give 2 keys against 3 entries, so the method
        // returns. Otherwise each device is enhanced as remote with the current token, and then
        // remoteDeviceMap is swapped.
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        List<uSDKDeviceInfo> remoteDevices = new ArrayList<uSDKDeviceInfo>();
        for (CloudDeviceInfo info : list) {
            // A device is online only when getOl() equals the exact string "1"; any other value
            // counts as offline.
            remoteDevices.add(new uSDKDeviceInfo(info.getId(), info.getUpid(), info.getOl().equals("1")));
        }
        Map<String, uSDKDeviceInfo> uniqueDevices = new HashMap<String, uSDKDeviceInfo>();
        for (uSDKDeviceInfo info : remoteDevices) {
            if (info == null) {
                continue;
            }
            uniqueDevices.put(info.getDeviceId(), info);
        }
        if (uniqueDevices.size() != remoteDevices.size()) {
            return;
        }
        for (uSDKDeviceInfo info : remoteDevices) {
            enhanceDevice(info.getDeviceId(), info.getUplusId(), createDeviceInfo(info.getUplusId()), uSDKDeviceNetTypeConst.NET_REMOTE)
                    .setToken(SdkConfig.getInstance().getToken());
        }
        replaceRemoteDeviceMap(remoteDevices);
    }

    /**
     * 发送新设备通知消息
     *
     * @param device
     */
    private boolean notifyDeviceAdded(uSDKDevice device) {
        // Wraps one device in a one-element list and passes an empty type array to the dispatcher;
        // returns false only for null. enhanceDevice calls it right after creating a device.
        if (device == null) {
            return false;
        }
        ArrayList<uSDKDevice> devices = new ArrayList<uSDKDevice>(1);
        devices.add(device);
        CloudEventDispatcher.getInstance().notifyDevicesAdded(devices, new uSDKDeviceTypeConst[0]);
        return true;
    }

    /**
     * 在主线程发送结果通知
     *
     * @param callback
     * @param errorConst
     */
    private void notifyResult(final IuSDKCallback callback, final uSDKErrorConst errorConst) {
        // Every notifyResult overload posts to the main thread instead of calling back on the
        // caller's thread. A null callback, or a null value where it is checked, drops the
        // notification without logging.
        if ((callback == null) || (errorConst == null)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                callback.onCallback(errorConst);
            }
        };
        MainThreadExecutor.drain().enqueue(r);
    }

    /**
     * Failure twin of the generic overload below: it reports errorConst through onFail, while that
     * one reports a value through onSuccess.
     */
    private void notifyResult(final IuSDKResultCallback callback, final uSDKErrorConst errorConst) {
        if ((callback == null) || (errorConst == null)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                callback.onFail(errorConst);
            }
        };
        MainThreadExecutor.drain().enqueue(r);
    }

    /**
     * onSuccess runs only for a non-null value, so a null result is never delivered to the caller.
     */
    private <T> void notifyResult(final IuSDKResultCallback<T> callback, final T t) {
        if ((callback == null) || (t == null)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
            }
        };
        MainThreadExecutor.drain().enqueue(r);
    }

    /**
     * 发送失败通知消息
     *
     * @param callback
     * @param initState 错误码
     */
    private void notifyResult(final IuSDKSoftApCallback callback, final uSDKErrorConst initState) {
        // Used by configDeviceBySoftAp when a soft AP config is already running. Unlike the other
        // overloads it posts even a null error code, always with a null device.
        if (callback == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Logger2.info("CFG&BD", "SFAP", "in config progress so return from configDeviceBySoftAp");
                callback.onSoftApConfigCallback(null, initState);
            }
        };
        MainThreadExecutor.drain().enqueue(r);
    }

    // 这些错误码下绑定需要重试
    private boolean isExcludedType(String result) {
        // Exact, case-sensitive match against a fixed list of eight result strings; the split
        // pattern escapes the bar because split takes a regular expression. A null result matches
        // nothing and returns false, which ends retryBindDevice's loop.
        String[] excluded = "A00001|A00002|A00003|A00004|A00005|-10000|G20908|G20910".split("\\|");
        for (String one : Arrays.asList(excluded)) {
            if (one.equals(result)) {
                return true;
            }
        }
        return false;
    }

    //连接网关并传递远程设备
    private synchronized uSDKErrorConst connectGatewayWithDevices(String token, String domain, int port, List<uSDKDeviceInfo> remoteDevices) {
        // Runs the user-token connect under the manager's lock, in this order: parameters,
        // device-info format, SDK started, not on the main thread, stop any SDK session, start
        // network monitoring, reject duplicate ids, reject a different token while a user session
        // is up. Only then is the cloud session created and the devices registered. An empty
        // remoteDevices list passes every check and clears nothing but the remote device set.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(token) || remoteDevices == null || port < 1) {
            Logger2.error("token, domain, port or remoteDevices is null or empty");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }

        Logger2.debug("device is %d:<%s>", remoteDevices.size(), remoteDevices);

        //检查设备信息格式是否正确
        uSDKErrorConst ret = validateDeviceInfos(remoteDevices);
        if (uSDKErrorConst.RET_USDK_OK != ret) {
            return ret;
        }

        //检查连接网关的条件
        if (!uSDKManager.getSingleInstance().isStarted()) {
            Logger2.error("sdk is not start,please start first!");
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }

        // Comparing the main looper with this thread's looper detects the UI thread; a background
        // thread without a looper gets null and passes.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.error("checkConditions error, this thread is UI Thread!");
            return uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        // SDK自身的授权连接需先断开
        if (connectionState == ConnectionState2.STATE_SDK) {

            Logger2.info("user token cover the auth token");

            // Stopped here on this thread, which holds the manager's lock that stopUserSession takes
            // (a disconnect task would wait for it until this connect gave up). If the SDK session
            // does not stop cleanly, the user connect fails with ERR_INTERNAL.
            uSDKErrorConst logoutResult = stopUserSession();
            if (uSDKErrorConst.RET_USDK_OK != logoutResult) {
                Logger2.error("user token cover the auth token fail!! error code : " + logoutResult);

                return uSDKErrorConst.ERR_INTERNAL;
            }
        }

        NetworkMonitor.getInstance().login(domain, token);

        //检查设备信息是否重复
        Map<String, uSDKDeviceInfo> uniqueDevices = new HashMap<String, uSDKDeviceInfo>();
        for (uSDKDeviceInfo remoteDeviceInfo : remoteDevices) {
            if (remoteDeviceInfo == null) {
                continue;
            }
            uniqueDevices.put(remoteDeviceInfo.getDeviceId(), remoteDeviceInfo);
        }

        // Duplicates show up as keys collapsing: entries with the same device id become one key.
        // Example: three entries with two distinct ids give 2 against 3, and the call fails with
        // ERR_USDK_REMOTE_DEVICE_DUPLICATE.
        if (uniqueDevices.size() != remoteDevices.size()) {
            return uSDKErrorConst.ERR_USDK_REMOTE_DEVICE_DUPLICATE;
        }

        String currentToken = SdkConfig.getInstance().getToken();
        // While a user session is up, a different token is refused. The same token goes on to the
        // steps below, where initCloudUser keeps the existing session.
        if (connectionState == ConnectionState2.STATE_USER && currentToken != null && !currentToken.equals(token)) {
            Logger2.error("tryConnectToGateway error,last mToken differs from token");
            return uSDKErrorConst.ERR_USDK_GATEWAY_IS_CONNECTED;
        }

        try {
            //连接到网关
            initCloudUser(token, domain, port);

            // Each listed device is created or updated as remote with the caller's token, and only
            // then is remoteDeviceMap replaced by exactly this list.
            for (uSDKDeviceInfo remoteDeviceInfo : remoteDevices) {
                enhanceDevice(remoteDeviceInfo.getDeviceId(), remoteDeviceInfo.getUplusId(), createDeviceInfo(remoteDeviceInfo.getUplusId()), uSDKDeviceNetTypeConst.NET_REMOTE)
                        .setToken(token);
            }
            DnsTrace.getInstance().traceDns();
            replaceRemoteDeviceMap(remoteDevices);
            return uSDKErrorConst.RET_USDK_OK;
        } catch (Exception ex) {
            Logger2.error("tryConnectGateway exception <%s>", ex.toString());
            replaceRemoteDeviceMap(null);
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }

    }

    //只连接网关层
    private synchronized uSDKErrorConst connectGatewayNoDevices(String token, String domain, int port) {
        // Connect for the SDK-authorized session. It has the same parameter, start and thread
        // checks as the user path, but no device list, no device-info validation and no
        // token-mismatch check, and it leaves remoteDeviceMap as it was. Called only from
        // connectGatewayAsync.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(token) || port < 1) {
            Logger2.error("token, domain, port or remoteDevices is null or empty");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }

        //检查连接网关的条件
        if (!uSDKManager.getSingleInstance().isStarted()) {
            Logger2.error("sdk is not start,please start first!");
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.error("checkConditions error, this thread is UI Thread!");
            return uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }


        //连接到网关
        try {
            initCloudUser(token, domain, port);
        } catch (Exception ex) {
            Logger2.error("tryConnectGateway exception <%s>", ex.toString());
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }

        DnsTrace.getInstance().traceDns();

        return uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * Blocking token-list query that waits at most 5200 ms. On success each entry becomes a device
     * info with a null uplusId, marked online. If no callback comes, the error stays
     * ERR_USDK_DEVICE_NOT_FOUND with no result.
     */
    private SyncResult<List<uSDKDeviceInfo>> fetchRemoteDevices(final String token) {

        final SyncResult<List<uSDKDeviceInfo>> deviceList = new SyncResult<>();
        deviceList.setErrorCode(uSDKErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
        final LinearActuator<SyncResult<List<uSDKDeviceInfo>>> actuator = new LinearActuator<>();
        actuator.runAndAwait(new Runnable() {
            @Override
            public void run() {
                DeviceCloud.getInstance().listTokens(SdkConfig.getInstance().getContext(), token, new TokenListCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst, DeviceTokenInfo[] deviceTokenInfos) {
                        deviceList.setErrorCode(uSDKErrorConst.getErrorConst(errorConst));
                        if (errorConst == ErrorConst.RET_USDK_OK && deviceTokenInfos != null) {
                            List<uSDKDeviceInfo> devices = new ArrayList<uSDKDeviceInfo>();
                            for (DeviceTokenInfo tokenInfo : deviceTokenInfos) {
                                devices.add(new uSDKDeviceInfo(tokenInfo.getDeviceId(), null, true));
                            }
                            deviceList.setResult(devices);
                        }
                        actuator.postResult(deviceList);
                    }
                });
            }
        }, deviceList, 5200);
        return deviceList;
    }

    /**
     * Collects every problem into one log line and fails with ERR_USDK_INVALID_PARAM if any was
     * found; a null entry stops the scan. A device id must be 1 to 32 characters. String.matches
     * tests the whole uplusId, so it must be 32 non-space characters starting with 0, or 64
     * starting with 1 or 2. Example: "0" plus 31 letters passes, 33 characters fail.
     */
    private uSDKErrorConst validateDeviceInfos(List<uSDKDeviceInfo> remoteDevices){
        StringBuilder errorBuilder = new StringBuilder();
        for (uSDKDeviceInfo device : remoteDevices) {
            if (device == null) {
                errorBuilder.append(" uSDKDeviceInfo is null");
                break;
            }

            if (TextUtils.isEmpty(device.getDeviceId()) || device.getDeviceId().length() > 32) {
                errorBuilder.append(" deviceId error:").append(device.getDeviceId());
            }
            if (TextUtils.isEmpty(device.getUplusId()) || !device.getUplusId().matches("^([0]\\S{31})|([1-2]\\S{63})$")) {
                errorBuilder.append(" uplusId error:")
                        .append(" deviceId =").append(device.getDeviceId())
                        .append("; uplusId =").append(device.getUplusId());
            }
        }
        if(TextUtils.isEmpty(errorBuilder.toString())){
            return uSDKErrorConst.RET_USDK_OK;
        }else {
            Logger2.error("ConnectGateway error:<%s>", errorBuilder.toString());
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
    }

    /**
     * Get-or-create for deviceMap. The unlocked lookup serves the common case; creation checks
     * again under the map's monitor, so two threads adding one id make one device, and
     * registerDeviceListener publishes it inside that block. Because getDevice also matches by
     * suffix, an id that ends an existing key reuses that device. Base info is applied only when
     * both it and netType are non-null. The added notification fires after the update and outside
     * the lock, once per created device. An empty id returns null.
     */
    public uSDKDevice enhanceDevice(@NonNull String deviceId, String uplusId, uSDKDevice.DeviceBaseInfo deviceInfo, uSDKDeviceNetTypeConst netType) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger2.warn("enhanceDevice fail deviceId = %s, uplusId = %s", deviceId, uplusId);
            return null;
        }
        uSDKDevice device = getDevice(deviceId);
        boolean isNewCreated = false;

        // create new device
        if (device == null) {
            synchronized (deviceMap) {
                device = getDevice(deviceId);
                if (device == null) {
                    device = new uSDKDevice(deviceId, uplusId, false);
                    registerDeviceListener(device);
                    isNewCreated = true;
                }
            }
        }

        if (deviceInfo != null && netType != null) {
            device.updateControlDevice(deviceInfo, netType);
        } else {
            Logger2.info("try enhanceDevice<%s> but no update", deviceId);
        }

        if (isNewCreated) {
            Logger2.debug("create new device<%s>", deviceId);
            notifyDeviceAdded(device);
        }

        return device;
    }

    /**
     * 以SDK授权方式连接网关
     *
     * @param token
     * @param callback
     */
    private void connectGatewayAsync(final String token, final IuSDKCallback callback) {
        // Opens the SDK-authorized session in the background with the stored gateway domain and
        // port. connectionState becomes STATE_SDK only on success, set in onPostExecute. Only the
        // smart listener's token events call this.
        BackgroundTask<Void, Void, uSDKErrorConst> task = new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... params) {

                return connectGatewayNoDevices(token, gatewayDomain, gatewayPort);
            }

            @Override
            public void onPostExecute(uSDKErrorConst errorCode) {
                Logger2.debug("connectToGateway result<%s>", errorCode);
                if (errorCode == uSDKErrorConst.RET_USDK_OK) {
                    connectionState = ConnectionState2.STATE_SDK;
                }

                if (callback != null) {
                    callback.onCallback(errorCode);
                }

            }
        };

        task.execute();
    }

    @com.galdarix.uhome.base.annotation.SdkApi
    public void bindDevice(uSDKDevice device, String jsonData, int timeout, IuSDKCallback callback) {
        bindDevice(device, jsonData, timeout, null, callback);
    }

    public void configDeviceByNoPassword(String deviceId, int timeout, IuSDKConfigCallback callback) {
        configDeviceByNoPassword(deviceId, null, timeout, callback);
    }

    @com.galdarix.uhome.base.annotation.LegacyApi
    public void configDeviceBySmartLink(String ssid, String password, IuSDKSmartLinkCallback callback) {
        // Legacy default: 60 second timeout and no device id.
        configDeviceBySmartLink(ssid, password, 60, callback);
    }

    @com.galdarix.uhome.base.annotation.SdkApi
    public void configDeviceBySoftAp(uSDKSoftApConfigInfo configInfo, IuSDKSoftApCallback callback) {
        configDeviceBySoftAp(configInfo, null, callback);
    }


    /**
     * Public user-token connect. The work runs in connectGatewayWithDevices on a background
     * thread, and connectionState becomes STATE_USER only on RET_USDK_OK. From then on onAuthToken
     * ignores token events, so an SDK session cannot replace this one.
     */
    public void connectToGateway(final String token, final String domain, final int port, final List<uSDKDeviceInfo> remoteDevices, final IuSDKCallback callback) {

        Logger2.debug("start connectToGateway. domain is " + domain +
                ",  port is " + port);

        new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... params) {

                return connectGatewayWithDevices(token, domain, port, remoteDevices);
            }

            @Override
            public void onPostExecute(uSDKErrorConst errorCode) {
                if (uSDKErrorConst.RET_USDK_OK == errorCode) {
                    connectionState = ConnectionState2.STATE_USER;
                }
                if (callback != null) {
                    callback.onCallback(errorCode);
                } else {
                    Logger2.warn("connectToGateway callback is null,so give up this callback.");
                }

            }
        }.execute();
    }

    /**
     * Closes whichever session is up, user or SDK. Once the SDK is started and this runs off the
     * main thread, stopUserSession returns RET_USDK_OK when no session exists, so a repeated
     * disconnect succeeds and again sets STATE_NO.
     */
    public void disconnectToGateway(final IuSDKCallback callback) {
        Logger2.debug("start disconnectToGateway.");
        BackgroundTask<Void, Void, uSDKErrorConst> task = new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... params) {

                return stopUserSession();
            }

            @Override
            public void onPostExecute(uSDKErrorConst errorCode) {
                if (uSDKErrorConst.RET_USDK_OK == errorCode) {
                    connectionState = ConnectionState2.STATE_NO;
                }

                if (callback != null) {
                    callback.onCallback(errorCode);
                } else {
                    Logger2.warn("disconnectToGateway is null,so give up this callback.");
                }

            }
        };

        task.execute();
    }

    /**
     * Lists the devices bound to the stored token. The not-started and main-thread errors are
     * posted to the main thread, but the list outcome is delivered straight from the DeviceCloud
     * callback. With no token, it fails with ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST.
     */
    public void getAuthDeviceList(final IuSDKResultCallback<ArrayList<uSDKDevice>> callback) {


        //检查连接网关的条件
        if (!uSDKManager.getSingleInstance().isStarted()) {
            Logger2.error("sdk is not start,please start first!");
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail(uSDKErrorConst.ERR_MODULE_UNSTARTED);
                    }
                }
            };
            MainThreadExecutor.drain().enqueue(r);

            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.error("tryDisconnectToGateway error, this thread is UI Thread!");
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail(uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD);
                    }
                }
            };
            MainThreadExecutor.drain().enqueue(r);

            return;
        }

        //获取token，查询Token列表
        final String token = SdkConfig.getInstance().getToken();
        final Context context = SdkConfig.getInstance().getContext();

        if (TextUtils.isEmpty(token)) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail(uSDKErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST);
                    }
                }
            };
            MainThreadExecutor.drain().enqueue(r);
            return;
        }

        DeviceCloud.getInstance().listTokens(context, token, new TokenListCallback() {
            @Override
            public void onResult(ErrorConst errorConst, DeviceTokenInfo[] deviceTokenInfos) {
                if (errorConst.equals(ErrorConst.RET_USDK_OK)) {
                    ArrayList<uSDKDevice> list = new ArrayList<uSDKDevice>();
                    for (DeviceTokenInfo tokenInfo : deviceTokenInfos) {
                        String deviceId = tokenInfo.getDeviceId();
                        // getDevice's upper-casing and suffix match apply here; an id with no
                        // known device becomes a new uSDKDevice that is not put into deviceMap.
                        uSDKDevice usdkDevice = getDevice(deviceId);
                        if (usdkDevice != null) {
                            list.add(usdkDevice);
                        } else {
                            Logger2.info("new uSDKDevice()");
                            list.add(new uSDKDevice(deviceId));
                        }
                    }
                    callback.onSuccess(list);
                } else {
                    callback.onFail(uSDKErrorConst.getErrorConst(errorConst));
                }

            }
        });
    }

    /**
     * 获取SDK与云端连接状态，未连接网关时返回连接失败
     *
     * @return
     */
    public uSDKCloudConnectionState getCloudConnectionState() {
        // The field is read once, so a concurrent stopUserSession clearing it cannot slip in
        // between check and use. With no session the state is CONNECT_FAILED.
        CloudManager2 user = cloudUser;
        if (user == null) {
            return uSDKCloudConnectionState.getInstance(uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECT_FAILED.name());
        }
        return uSDKCloudConnectionState.getInstance(user.getCurrentSession().name());
    }

    @com.galdarix.uhome.base.annotation.SdkApi
    public ArrayList<ConfigurableDevice> getConfigurableDeviceList() {
        // Each configurable device from the search module is wrapped in this package's
        // ConfigurableDevice through toConfigurableDevice.
        return CollectionUtil.convert(SearchManager.getInstance().getConfigurableDevices(), new Converter<com.galdarix.uhome.search.device.ConfigurableDevice, ConfigurableDevice>() {
            @Override
            public ConfigurableDevice convert(com.galdarix.uhome.search.device.ConfigurableDevice from) {
                return toConfigurableDevice(from);
            }
        });
    }


    /**
     * 根据设备ID获取设备对象
     *
     * @param deviceId 设备ID
     * @return 设备对象
     */
    public uSDKDevice getDevice(String deviceId) {
        // The lookup upper-cases the id, tries it as an exact key, then falls back to the first
        // key that ends with it; ConcurrentHashMap's iteration order decides which wins when
        // several keys share that suffix. Example: key "AB12CD34" and query "cd34" → "CD34" is no
        // key, but the suffix match returns that device.
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }

        deviceId = deviceId.toUpperCase();
        if (deviceMap.get(deviceId) != null) {
            return deviceMap.get(deviceId);
        }

        // match by id suffix
        Set<String> all = deviceMap.keySet();
        for (String one : all) {
            if (one.endsWith(deviceId)) {
                return deviceMap.get(one);
            }
        }

        return null;
    }

    /**
     * 获取设备列表，按感兴趣的设备类型过滤
     *
     * @return
     */
    public ArrayList<uSDKDevice> getDeviceList() {
        // Returns a snapshot copy, so later map changes do not touch the returned list, filtered
        // by interestedDeviceTypes.
        ArrayList<uSDKDevice> allDevices = new ArrayList<uSDKDevice>(deviceMap.values());
        return CryptoUtils.filterDevicesByType(allDevices, interestedDeviceTypes);
    }

    public ArrayList<uSDKDevice> getDeviceList(uSDKDeviceTypeConst deviceType) {
        // Filters twice: first by interestedDeviceTypes inside getDeviceList, then by the one
        // requested type.
        ArrayList<uSDKDeviceTypeConst> types = new ArrayList<uSDKDeviceTypeConst>(1);
        types.add(deviceType);
        return CryptoUtils.filterDevicesByType(getDeviceList(), types);
    }

    public IuSDKDeviceManagerListener getDeviceManagerListener() {
        return managerListener;
    }

    /**
     * Returns the live list, not a copy; a caller that changes it changes the filter used by
     * getDeviceList.
     */
    public ArrayList<uSDKDeviceTypeConst> getInterestedDeviceTypes() {
        return interestedDeviceTypes;
    }

    @com.galdarix.uhome.base.annotation.LegacyApi
    public void getSmartLinkConfigErrorInfo(final String typeId, final IuSDKCallback callback) {
        // Background wrapper for checkSsidMatch; the callback gets its result from onPostExecute,
        // and a null callback only logs.
        BackgroundTask<Void, Void, uSDKErrorConst> task = new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... voids) {
                return checkSsidMatch(typeId);
            }

            @Override
            public void onPostExecute(uSDKErrorConst errorCode) {
                if (callback == null) {
                    Logger2.info("getSmartLinkConfigErrorInfo callback is null,so give up this callback.");
                } else {
                    callback.onCallback(errorCode);
                }

            }
        };
        task.execute();
    }

    public void getSoftApDeviceConfigInfo(IuSDKSoftApDeviceConfigInfoCallback caller) {
        getSoftApDeviceConfigInfo(null, caller);
    }

    @com.galdarix.uhome.base.annotation.SdkApi
    public void initUserGateWayDomain(String domain, int port) {
        // Only stores the values; they take effect on the next connectGatewayAsync.
        gatewayDomain = domain;
        gatewayPort = port;
    }

    public void setDeviceManagerListener(IuSDKDeviceManagerListener deviceManagerListener) {
        Logger2.debug("setDeviceManagerListener <%s>", deviceManagerListener);
        managerListener = deviceManagerListener;
    }

    public void setDeviceScanListener(final IDeviceScanListener listener) {
        Logger2.debug("setDeviceScanListener <%s>", listener);
        // Each call replaces the search module's scan listener with a new adapter; a null listener
        // still installs an adapter that only logs.
        SearchManager.getInstance().setScanListener(new ScanListener() {
            @Override
            public void onDeviceScanned(com.galdarix.uhome.search.device.ConfigurableDevice scanned) {
                Logger2.debug("SearchManager onDeviceScanned:" + scanned.getName());
                if (null != listener) {
                    listener.onDeviceScanned(toConfigurableDevice(scanned));
                }
            }

            @Override
            public void onDeviceRemoved(com.galdarix.uhome.search.device.ConfigurableDevice scanned) {
                Logger2.debug("SearchManager onDeviceRemoved:" + scanned.getName());
                if (null != listener) {
                    listener.onDeviceRemoved(toConfigurableDevice(scanned));
                }
            }
        });
    }

    public void setInterestedDeviceTypes(ArrayList<uSDKDeviceTypeConst> interestedDevicesType) {
        // Stores the caller's list itself, so later changes to that list change getDeviceList
        // results; null is stored as given.
        interestedDeviceTypes = interestedDevicesType;
    }

    /**
     * 设置是否保持局域网设备在线
     *
     * @param on
     */
    @com.galdarix.uhome.base.annotation.SdkApi
    public void setKeepLocalOnline(boolean on) {
        Logger2.debug("setKeepLocalOnline %s", on);
        // The flag is kept here for isKeepLocalOnline and also passed on to localKeeper.
        keepLocalOnline.set(on);
        localKeeper.setKeepOnline(on);
    }

    public boolean isKeepLocalOnline() {
        return keepLocalOnline.get();
    }

    @com.galdarix.uhome.base.annotation.LegacyApi
    public void startScanConfigurableDevice(final Context context, final IuSDKCallback callback) {
        // Not-started is posted to the main thread; otherwise the search module's callback reports
        // the scan result directly.
        if (!uSDKManager.getSingleInstance().isStarted()) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_UNSTARTED));
                    }
                }
            };
            MainThreadExecutor.drain().enqueue(r);
            return;
        }

        SearchManager.getInstance().startScan(new OperationCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                } else {
                    Logger2.warn("startScanConfigurableDevice callback is null,ret %s", errorConst);
                }
            }
        });
    }

    @com.galdarix.uhome.base.annotation.SdkApi
    public void stopBindDevice(final uSDKDevice device, final IuSDKCallback callback) {
        // Sets the cancel flag that bindDeviceSync put in BindManager's binding map for this
        // device. retryBindDevice checks BindManager.isCanceled between attempts.
        BackgroundTask<Void, Void, uSDKErrorConst> task = new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... voids) {
                return checkDeviceBinding(device);
            }

            @Override
            public void onPostExecute(uSDKErrorConst errorCode) {
                if (callback != null) {
                    callback.onCallback(errorCode);
                }
            }
        };
        task.execute();
    }

    public void stopNoPasswordConfig(final IuSDKCallback callback) {
        // Background wrapper for getDeviceConfig, which marks the config canceled before asking
        // the config module to stop.
        BackgroundTask<Void, Void, uSDKErrorConst> task = new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... params) {
                return getDeviceConfig();
            }

            @Override
            public void onPostExecute(uSDKErrorConst errorCode) {
                if (callback == null) {
                    Logger2.info("CFG&BD", "NOPWD", "stopNoPasswordConfig callback is null,so give up this callback.");
                } else {
                    callback.onCallback(errorCode);
                }
            }
        };

        task.execute();
    }

    //停止扫描能配置的设备
    @com.galdarix.uhome.base.annotation.LegacyApi
    public void stopScanConfigurableDevice(final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_UNSTARTED));
                    }
                }
            };
            MainThreadExecutor.drain().enqueue(r);
            return;
        }

        // Same reporting as the start call: the search module's callback answers directly, and
        // not-started is posted to the main thread.
        SearchManager.getInstance().stopScan(new OperationCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                } else {
                    Logger2.warn("stopScanConfigurableDevice callback is null,ret %s", errorConst);
                }
            }
        });
    }

    @com.galdarix.uhome.base.annotation.LegacyApi
    public void stopSmartLinkConfig(final IuSDKCallback callback) {
        // Background wrapper for getNetConfig.
        BackgroundTask<Void, Void, uSDKErrorConst> task = new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... params) {
                return getNetConfig();
            }

            @Override
            public void onPostExecute(uSDKErrorConst errorCode) {
                if (callback == null) {
                    Logger2.info("CFG&BD", "SMLK", "stopSmartLinkConfig callback is null,so give up this callback.");
                } else {
                    callback.onCallback(errorCode);
                }
            }
        };
        task.execute();
    }

    @com.galdarix.uhome.base.annotation.SdkApi
    public void unbindDevice(final uSDKDevice device, final int timeout, final IuSDKCallback callback) {

        // Passes unbindDeviceSync's result to the callback; a timeout outside 20 to 120 seconds
        // gives ERR_USDK_INVALID_PARAM.
        BackgroundTask<Void, Void, uSDKErrorConst> task = new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... params) {
                return unbindDeviceSync(device, timeout);
            }

            @Override
            public void onPostExecute(uSDKErrorConst errorCode) {
                if (callback != null) {
                    callback.onCallback(errorCode);
                }
            }
        };
        task.execute();
    }

    // 停止SmartLink配置
    private uSDKErrorConst getNetConfig() {
        // Setting configCanceled makes a running waitConfigDevice loop end with
        // ERR_USDK_CONFIG_BE_CANCELED at its next check. The stop request then waits up to 5200 ms
        // and returns ERR_USDK_TIMEOUT if the module never answers.
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        setConfigCanceled(true);
        final LinearActuator<uSDKErrorConst> actuator = new LinearActuator<>();
        return actuator.runAndAwait(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().stopSmartLinkConfig(new OperationCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst) {
                        actuator.postResult(uSDKErrorConst.getErrorConst(errorConst));
                    }
                }, null);
            }
        }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
    }

    // 停止免密配置
    private uSDKErrorConst getDeviceConfig() {
        // Same as getNetConfig for the no-password flow, except that the cancel flag is set even
        // when the SDK is not started.
        setConfigCanceled(true);
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        final LinearActuator<uSDKErrorConst> actuator = new LinearActuator<>();
        return actuator.runAndAwait(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().stopNoPasswordConfig(new OperationCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst) {
                        actuator.postResult(uSDKErrorConst.getErrorConst(errorConst));
                    }
                }, null);
            }
        }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
    }

    /**
     * Blocking teardown of the cloud session under the manager's lock; with no session it reports
     * RET_USDK_OK. Otherwise it logs out the monitor, unsubscribes devices, stops the session (up
     * to 5200 ms) and deletes the user (up to another 5200 ms). The delete callback clears
     * cloudUser, the token and remoteDeviceMap. If the delete never answers, ERR_USDK_TIMEOUT is
     * returned and those fields stay set.
     */
    private synchronized uSDKErrorConst stopUserSession() {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            Logger2.error("sdk is not start,please start first!");
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.error("tryDisconnectToGateway error, this thread is UI Thread!");
            return uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }
        if (cloudUser == null) {
            Logger2.info("try stop user but CloudUser is null so return");
            return uSDKErrorConst.RET_USDK_OK;
        }
        NetworkMonitor.getInstance().logout();
        // getDeviceList applies the interested-type filter, so only devices that pass it are
        // unsubscribed here.
        for (uSDKDevice device : getDeviceList()) {
            device.unsubscribeAllResource(null);
        }
        final LinearActuator<uSDKErrorConst> actuator = new LinearActuator<>();
        Runnable stopTask = new Runnable() {
            @Override
            public void run() {
                cloudUser.stop(new OperationCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst) {
                        if (errorConst != ErrorConst.RET_USDK_OK || cloudUser == null) {
                            Logger2.error("cloudUser stop fail!! error = " + errorConst);
                        }
                        actuator.postResult(uSDKErrorConst.getErrorConst(errorConst));
                    }
                });
            }
        };
        uSDKErrorConst timeoutError = uSDKErrorConst.ERR_USDK_TIMEOUT;
        // The stop result is not checked: whatever it returns, the flow goes on to delete the
        // user.
        actuator.runAndAwait(stopTask, timeoutError, 5200);
        // Covers cloudUser having been cleared while the stop was awaited: the devices and token
        // are reset here and success is returned without a delete.
        if (cloudUser == null) {
            Logger2.info("try delete user but CloudUser is null so return");
            for (uSDKDevice device : getDeviceList()) {
                device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                device.lostUser();
            }
            SdkConfig.getInstance().setToken(null);
            replaceRemoteDeviceMap(null);
            return uSDKErrorConst.RET_USDK_OK;
        }
        return actuator.runAndAwait(new Runnable() {
            @Override
            public void run() {
                cloudUser.deleteUser(new OperationCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst) {
                        // The cleanup runs whatever the delete result is, so the SDK is left
                        // without a session even when a failure code is returned.
                        for (uSDKDevice device : getDeviceList()) {
                            device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                            device.lostUser();
                        }
                        SdkConfig.getInstance().setToken(null);
                        cloudUser = null;
                        replaceRemoteDeviceMap(null);
                        actuator.postResult(uSDKErrorConst.getErrorConst(errorConst));
                    }
                });
            }
        }, timeoutError, 5200);
    }

    //获取设备连接状态
    public enum ConnectionState2 {
        /**
         * No gateway session.
         */
        STATE_NO,
        /**
         * Connected with an app token through connectToGateway.
         */
        STATE_USER,
        /**
         * Connected with a token from the smart service's auth events through connectGatewayAsync.
         */
        STATE_SDK
    }

    public static class SingletonHolder {
        /**
         * The instance is built when the holder class is initialized, which the JVM does once and
         * thread-safely.
         */
        private static uSDKDeviceManager instance = new uSDKDeviceManager();

        private SingletonHolder() {
        }

        public static uSDKDeviceManager getInstance() {
            return SingletonHolder.instance;
        }
    }

    private uSDKDevice.DeviceBaseInfo createDeviceInfo(String uplusId) {
        // Base info for remote devices carries only the uplusId; the other fields stay at their
        // defaults.
        uSDKDevice.DeviceBaseInfo deviceInfo = new uSDKDevice.DeviceBaseInfo();
        deviceInfo.uplusId = uplusId;
        return deviceInfo;
    }

    private uSDKErrorConst checkSsidMatch(String typeId) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }

        //检查Ssid是否与typeId匹配
        SecurityTypeResolver.TypeInfo reType = SecurityTypeResolver.resolve(typeId);
        // The phone must be on a device hotspot whose SSID starts with one of three fixed prefixes
        // and ends with four upper-case letters or digits. For a known type the middle must be
        // that type's code; otherwise it is any run of at least one upper-case letter or digit.
        // Example: unknown type and SSID "U-AB1234" → prefix "U-", middle "AB", tail "1234", so it
        // matches.
        String pattern = DeviceType2.UNKNOWN == reType.type
                ? "^(((U|GE)-)|(Haier-u))([0-9A-Z]{1,})([0-9A-Z]{4})$"
                : "^(((U|GE)-)|(Haier-u))" + reType.type.getTypeCode() + "([0-9A-Z]{4})$";
        String currentSsid = WifiUtils.getCurrentSsid(SdkConfig.getInstance().getContext());

        if (!currentSsid.matches(pattern)) {
            Logger2.error("tryGetSmartLinkConfigErrorInfo error,type is %s,but ssid is %s", reType.type, currentSsid);
            return uSDKErrorConst.ERR_USDK_SSID_NOT_MATCHING;
        }

        // After the SSID check, it asks the config module for the SmartLink error info and waits
        // up to 5200 ms, defaulting to ERR_USDK_TIMEOUT.
        final LinearActuator<uSDKErrorConst> actuator = new LinearActuator<>();
        return actuator.runAndAwait(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().getSmartLinkConfigErrorInfo(new OperationCallback() {
                    @Override
                    public void onResult(ErrorConst ret) {
                        actuator.postResult(uSDKErrorConst.getErrorConst(ret));
                    }
                }, null);
            }
        }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
    }

    private APSmartConfigResult noPasswordConfigSync(final String deviceId, final String configParam, final int timeout) {
        // Two phases share one time budget: the config request waits up to timeout*1000+200 ms,
        // then the remaining whole seconds are spent polling for the device, and waitConfigDevice
        // sets the final code. Example: timeout 60 and a callback after 12.4 s → 12 s counted, 48
        // s left to poll.
        final APSmartConfigResult result = new APSmartConfigResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.setResultError(uSDKErrorConst.ERR_USDK_UNSTARTED);
            return result;
        }
        long startTime = System.currentTimeMillis();
        final LinearActuator<Boolean> actuator = new LinearActuator<>();
        actuator.runAndAwait(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().configDeviceByNoPassword(deviceId, configParam, timeout, new ConfigCallback() {
                    @Override
                    public void onResult(String id, ErrorConst errorConst) {
                        // A result other than "config in progress" clears configCanceled, so a
                        // cancel flag left from an earlier stop does not cancel this run's device
                        // wait; an in-progress answer leaves the flag alone.
                        if (errorConst != ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS) {
                            setConfigCanceled(false);
                        }
                        result.setResultError(uSDKErrorConst.getErrorConst(errorConst));
                        actuator.postResult(Boolean.TRUE);
                    }
                }, new ProgressCallback() {
                    @Override
                    public void onProgress(int code, Object data) {
                        // Progress data is kept as text in scm, and each report overwrites the one
                        // before.
                        if (data != null) {
                            result.setScm(data.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }, Boolean.FALSE, timeout * 1000 + 200);
        // Integer division drops the fraction, so 59.9 s elapsed of 60 counts as 59 and leaves 1
        // second to poll.
        int remainSeconds = timeout - (int) ((System.currentTimeMillis() - startTime) / 1000L);
        if (remainSeconds <= 0) {
            result.setResultError(uSDKErrorConst.ERR_USDK_TIMEOUT);
            return result;
        }
        waitConfigDevice("NOPWD", remainSeconds, deviceId, result);
        return result;
    }

    public void configDeviceByNoPassword(String deviceId, String configParam, int timeout, IuSDKConfigCallback callback) {
        configDeviceByNoPassword(deviceId, configParam, timeout, null, callback);
    }

    public void configDeviceByNoPassword(String deviceId, final String configParam, final int timeout, TraceNode traceNode, final IuSDKConfigCallback callback) {
        final TraceNode node = TraceReporter.getInstance().traceNoPasswordConfig(deviceId, configParam, timeout, traceNode);
        // The id is upper-cased for the config work, with null or empty passed through unchanged;
        // the trace gets the id as given.
        final String upperDeviceId = !TextUtils.isEmpty(deviceId) ? deviceId.toUpperCase() : deviceId;
        new BackgroundTask<Void, Void, APSmartConfigResult>() {
            @Override
            public APSmartConfigResult doInBackground2(Void... params) {
                return noPasswordConfigSync(upperDeviceId, configParam, timeout);
            }

            @Override
            public void onPostExecute(APSmartConfigResult result) {
                TraceReporter.getInstance().traceNoPasswordConfigResult(result, node);
                if (callback == null) {
                    Logger2.info("CFG&BD", "NOPWD", "configDeviceByNoPassword callback is null,so give up this callback.");
                } else {
                    Logger2.info("CFG&BD", "NOPWD", "configDeviceByNoPassword return<%s>,device is <%s>",
                            result.getResultError(), result.getDevice());
                    callback.onConfigCallback(result.getDevice(), result.getResultError());
                }
            }
        }.execute();
    }

    @com.galdarix.uhome.base.annotation.LegacyApi
    public void configDeviceBySmartLink(String ssid, String password, int timeout, IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, null, timeout, callback);
    }

    @com.galdarix.uhome.base.annotation.LegacyApi
    public void configDeviceBySmartLink(String ssid, String password, String deviceId, IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, deviceId, 60, callback);
    }

    @com.galdarix.uhome.base.annotation.LegacyApi
    public void configDeviceBySmartLink(String ssid, String password, String deviceId, int timeout, IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, deviceId, timeout, false, callback);
    }

    @com.galdarix.uhome.base.annotation.LegacyApi
    public void configDeviceBySmartLink(String ssid, String password, String deviceId, int timeout, boolean security,
            IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, deviceId, null, security, timeout, callback);
    }

    @com.galdarix.uhome.base.annotation.SdkApi
    public void configDeviceBySmartLink(String ssid, String password, String deviceId, String uplusId, boolean security, int timeout,
            IuSDKSmartLinkCallback callback) {
        // A single uplusId becomes a one-element list; null or empty gives an empty list.
        ArrayList<String> uplusIdList = new ArrayList<String>();
        if (!TextUtils.isEmpty(uplusId)) {
            uplusIdList.add(uplusId);
        }
        configDeviceBySmartLink(ssid, password, deviceId, security, uplusIdList, timeout, callback);
    }

    @com.galdarix.uhome.base.annotation.SdkApi
    public void configDeviceBySmartLink(String ssid, String password, String deviceId, boolean security, ArrayList<String> uplusIdList, int timeout,
            IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, deviceId, security, uplusIdList, timeout, null, callback);
    }

    @com.galdarix.uhome.base.annotation.SdkApi
    public void configDeviceBySmartLink(final String ssid, final String password, final String deviceId, final boolean security,
            final ArrayList<String> uplusIdList, final int timeout, TraceNode traceNode, final IuSDKSmartLinkCallback callback) {
        // The config work uses the upper-cased id, but the trace and the result report use the id
        // as given.
        String upperDeviceId = deviceId == null ? null : deviceId.toUpperCase();
        final TraceNode node = TraceReporter.getInstance().traceSmartLinkConfig(ssid, deviceId, security, uplusIdList, timeout, traceNode);
        final String configDeviceId = upperDeviceId;
        new BackgroundTask<Void, Void, APSmartConfigResult>() {
            @Override
            public APSmartConfigResult doInBackground2(Void... params) {
                return smartLinkConfigSync(ssid, password, configDeviceId, uplusIdList, security, timeout, node);
            }

            @Override
            public void onPostExecute(APSmartConfigResult result) {
                uSDKDevice device;
                int securityVersion;
                // When no device came back, the trace gets -1 as the security version.
                if (result != null && (device = result.getDevice()) != null) {
                    securityVersion = device.getSecurityVersion();
                } else {
                    securityVersion = -1;
                }
                TraceReporter.getInstance().traceSmartLinkConfigResult(result, deviceId, securityVersion, node);
                if (callback == null) {
                    // Quiet mode suppresses only logging; the callback still runs.
                    if (!SdkSettings.getInstance().isQuietMode()) {
                        Logger2.info("CFG&BD", "SMLK", "configDeviceBySmartLink callback is null,so give up this callback.");
                    }
                } else {
                    if (!SdkSettings.getInstance().isQuietMode()) {
                        Logger2.info("CFG&BD", "SMLK", "configDeviceBySmartLink return<%s>,device is <%s> scm is <%s>",
                                result.getResultError(), result.getDevice(), result.getScm());
                    }
                    callback.onSmartLinkCallback(result.getDevice(), result.getResultError());
                }
            }
        }.execute();
    }

    @com.galdarix.uhome.base.annotation.SdkApi
    public void configDeviceBySoftAp(final uSDKSoftApConfigInfo configInfo, TraceNode traceNode, IuSDKSoftApCallback callback) {
        TraceNode node = TraceReporter.getInstance().traceSoftApConfig(configInfo, traceNode);
        if (isSoftApConfigInProgress()) {
            uSDKErrorConst error = uSDKErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS;
            TraceReporter.getInstance().traceSoftApConfigResult(error, (uSDKDevice) null, node);
            notifyResult(callback, error);
            return;
        }
        // The task uses this final local, so its results go to this run's actuator even if the
        // field is later replaced.
        final SoftApCallbackActuator actuator = softApActuator = new SoftApCallbackActuator(callback, configInfo, node);
        new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... params) {
                return configDeviceBySoftApSync(configInfo, actuator);
            }

            @Override
            public void onPostExecute(uSDKErrorConst errorCode) {
                if (errorCode != uSDKErrorConst.RET_USDK_OK) {
                    actuator.notifyResult(errorCode, null);
                    Logger2.info("CFG&BD", "SFAP", "soft ap config worked by callback! error = " + errorCode);
                } else {
                    actuator.sendConfigInfoSuccess();
                }
            }
        }.execute();
    }

    public void configDeviceBySoftAp(uSDKDeviceConfigInfo configInfo, boolean security, int timeout, IuSDKSoftApCallback callback) {
        configDeviceBySoftAp(configInfo, security, timeout, null, callback);
    }

    public void configDeviceBySoftAp(uSDKDeviceConfigInfo configInfo, boolean security, int timeout, TraceNode traceNode,
            IuSDKSoftApCallback callback) {
        configDeviceBySoftAp(configInfo, security, true, timeout, traceNode, callback);
    }

    private void configDeviceBySoftAp(uSDKDeviceConfigInfo configInfo, boolean security, boolean waitDevice, int timeout, TraceNode traceNode,
            IuSDKSoftApCallback callback) {
        configDeviceBySoftAp(configInfo, security, waitDevice, false, timeout, traceNode, callback);
    }

    private void configDeviceBySoftAp(final uSDKDeviceConfigInfo configInfo, final boolean security, final boolean waitDevice,
            final boolean allowShortTimeout, final int timeout, TraceNode traceNode, final IuSDKSoftApCallback callback) {
        // Separate soft AP flow driven by an already filled uSDKDeviceConfigInfo: one send, with
        // no retries and no SSID checks, then an optional poll for the device. The result goes to
        // the callback once, from onPostExecute. The public overloads pass waitDevice true and
        // allowShortTimeout false.
        final TraceNode node = TraceReporter.getInstance().traceSoftApDeviceConfig(configInfo, security, waitDevice || allowShortTimeout, timeout, traceNode);
        new BackgroundTask<Void, Void, APSmartConfigResult>() {
            @Override
            public APSmartConfigResult doInBackground2(Void... params) {
                return configDeviceBySoftApInfoSync(configInfo, security, waitDevice, allowShortTimeout, timeout, node, callback);
            }

            @Override
            public void onPostExecute(APSmartConfigResult result) {
                TraceReporter.getInstance().traceSoftApDeviceConfigResult(result, configInfo.getMac(), node);
                if (callback == null) {
                    Logger2.info("CFG&BD", "SFAP", "configDeviceBySoftap callback is null,so give up this callback.");
                } else {
                    Logger2.info("CFG&BD", "SFAP", "configDeviceBySoftap return<%s>,device is <%s>",
                            result.getResultError(), result.getDevice());
                    callback.onSoftApConfigCallback(result.getDevice(), result.getResultError());
                }
            }
        }.execute();
    }

    public void getSoftApDeviceConfigInfo(TraceNode traceNode, final IuSDKSoftApDeviceConfigInfoCallback callback) {
        // Reads the hotspot device's config info once (up to 5200 ms) and hands error and info to
        // the callback; info is null unless the result is RET_USDK_OK.
        final TraceNode node = TraceReporter.getInstance().traceGetSoftApConfigInfo(traceNode);
        new BackgroundTask<Void, Void, ConfigInfoResult>() {
            @Override
            public ConfigInfoResult doInBackground2(Void... params) {
                return getSoftApDeviceConfigInfoSync(node);
            }

            @Override
            public void onPostExecute(ConfigInfoResult result) {
                TraceReporter.getInstance().traceGetSoftApConfigInfoResult(result, node);
                if (callback == null) {
                    Logger2.info("CFG&BD", "BD-INF", "getSoftApDeviceConfigInfo callback is null,so give up this callback.");
                } else {
                    callback.onSoftApDeviceConfigInfoCallback(result.errorCode, result.configInfo);
                }
            }
        }.execute();
    }

    private void removeRemoteDevices(List<String> deviceIds) {
        // Does nothing while remoteDeviceMap is null; the removed value, or null if the id was
        // absent, is logged.
        if (deviceIds != null && remoteDeviceMap != null) {
            for (String deviceId : deviceIds) {
                Logger2.debug("remove <%s> form RemoteDeviceMap with %s", remoteDeviceMap.remove(deviceId), deviceId);
            }
        }
    }

    private void addRemoteDevices(List<uSDKDeviceInfo> devices) {
        // Only adds to an existing map, so a bind event that arrives with no session device list
        // is not recorded here, though the device itself is still created.
        if (devices != null && remoteDeviceMap != null) {
            for (uSDKDeviceInfo info : devices) {
                remoteDeviceMap.put(info.getDeviceId(), info);
                Logger2.debug("add <%s> to RemoteDeviceMap with %s", info, info.getDeviceId());
            }
        }
    }

    private void replaceRemoteDeviceMap(List<uSDKDeviceInfo> devices) {
        // Swaps in a new map instead of clearing the old one, so a loop over the old map's values
        // keeps its view. Null drops the session device list, which also turns add and remove into
        // no-ops and stops toDeviceBaseInfo from attaching the token.
        if (devices == null) {
            remoteDeviceMap = null;
            return;
        }
        remoteDeviceMap = new ConcurrentHashMap<String, uSDKDeviceInfo>();
        for (uSDKDeviceInfo info : devices) {
            remoteDeviceMap.put(info.getDeviceId(), info);
            Logger2.debug("add <%s> to RemoteDeviceMap", info);
        }
    }

    private void initCloudUser(String token, String domain, int port) {
        // Creates the cloud session once; while one exists, later calls change nothing, including
        // the token in SdkConfig. The token is stored before creation and the listener is
        // registered right after, so each session created here has its callback before this
        // returns.
        if (cloudUser == null) {
            SdkConfig.getInstance().setToken(token);
            cloudUser = CloudManager2.create(SdkConfig.getInstance().getContext(), token, domain, port);
            registerCloudListener();
        }
    }

    private void addSmartDevice(String deviceId) {
        // Looks the device up in the smart service and adds or updates it as NET_NOUMENON with its
        // uplusId; an id the service does not know is only logged.
        SmartDevice smartDevice = SmartService.getInstance().getDevice(deviceId);
        if (smartDevice == null) {
            Logger2.error("get smart device<%s> from SmartDeviceManager fail!!", deviceId);
            return;
        }
        uSDKDevice.DeviceBaseInfo deviceInfo = new uSDKDevice.DeviceBaseInfo();
        deviceInfo.uplusId = smartDevice.getUplusId();
        enhanceDevice(deviceId, smartDevice.getUplusId(), deviceInfo, uSDKDeviceNetTypeConst.NET_NOUMENON);
    }

    private void setConfigCanceled(boolean canceled) {
        configCanceled.set(canceled);
    }

    /**
     * For SmartLinkConfigResultCallback: when the running config began, and the flag its
     * result clears.
     */
    static long getLastConfigTime(uSDKDeviceManager manager) {
        return manager.lastConfigTime;
    }

    static void setSdkBusy(uSDKDeviceManager manager, boolean busy) {
        // Passes the flag straight to configCanceled, so busy true makes a running
        // waitConfigDevice end as canceled at its next check.
        manager.setConfigCanceled(busy);
    }

    public void registerSmartDeviceListener() {
        // Not called from the constructor, so smart-service events reach deviceMap only after the
        // owner calls this.
        SmartService.getInstance().addEventListener(smartDeviceListener);
    }

    /**
     * 局域网设备信息转换为设备基本信息
     */
    private uSDKDevice.DeviceBaseInfo toDeviceBaseInfo(DeviceInfo2 deviceInfo) {

        // Copies the LAN fields into base info. The token is attached only when the id is in
        // remoteDeviceMap, the current session's device list, so a device seen only on the LAN
        // carries no token.
        if (deviceInfo == null) {
            Logger2.error("parse a NULL DeviceInfo 2 uSDKDeviceBaseInfo!!");
            return null;
        }

        uSDKDevice.DeviceBaseInfo deviceBaseInfo = new uSDKDevice.DeviceBaseInfo();
        deviceBaseInfo.uplusId = deviceInfo.getUplusId();
        deviceBaseInfo.ip = deviceInfo.getIp();
        deviceBaseInfo.port = deviceInfo.getPort();
        deviceBaseInfo.softwareVersion = deviceInfo.getSoftwareVersion();
        if (remoteDeviceMap != null) {
            uSDKDeviceInfo oldInfo = remoteDeviceMap.get(deviceInfo.getDevId());
            if (oldInfo != null) {
                deviceBaseInfo.token = SdkConfig.getInstance().getToken();
            }
        }
        deviceBaseInfo.protocolType = deviceInfo.getDevProtocolType();
        deviceBaseInfo.securityVersion = deviceInfo.getSecurityVer();
        deviceBaseInfo.hardwareVersion = deviceInfo.getHardwareVersion();
        return deviceBaseInfo;
    }

    public CloudManager2 getCloudUser() {
        return cloudUser;
    }

    private void registerDeviceListener(uSDKDevice device) {
        // Called only from enhanceDevice inside its lock. The delete hook is set before the device
        // is put in deviceMap, so every stored device can remove itself by the id it reports.
        if (device == null) {
            return;
        }

        device.setDeviceDelListener(new DeviceDelListener() {
            @Override
            public void onDeviceDeleted(String deviceId) {
                if (deviceId == null) {
                    return;
                }
                deviceMap.remove(deviceId);
            }
        });

        deviceMap.put(device.getDeviceId(), device);
    }

    private uSDKErrorConst checkDeviceBinding(uSDKDevice device) {
        // A device counts as binding while bindDeviceSync's entry for its id is in BindManager's
        // map. That entry is removed when the bind returns, so a stop after that gets
        // ERR_USDK_DEVICE_IS_NOT_IN_BINDING.
        if (device == null) {
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        } else {
            AtomicBoolean binding = BindManager.getInstance().getBindingMap().get(device.getDeviceId());
            if (binding != null) {
                binding.set(true);
                return uSDKErrorConst.RET_USDK_OK;
            } else {
                return uSDKErrorConst.ERR_USDK_DEVICE_IS_NOT_IN_BINDING;
            }
        }
    }

    public LocalKeeper getLocalKeeper() {
        return localKeeper;
    }

    private ErrorConst sendSoftApConfigInfo(final uSDKDeviceConfigInfo configInfo, final uSDKSoftApConfigInfo softApInfo, SoftApCallbackActuator actuator) {
        // Resends the config every second until the device accepts it, the actuator's timer
        // cancels the run, or the phone leaves the device hotspot. Each send waits up to 15000 ms,
        // and each failure is stored as the actuator's last error for the timeout report. After
        // cancellation ERR_USDK_TIMEOUT is returned.
        ErrorConst ec = ErrorConst.ERR_USDK_TIMEOUT;
        while (!actuator.isCancelled()) {
            // The check comes before each send, so ec is still ERR_USDK_TIMEOUT on the first pass:
            // leaving the hotspot before any send ends with ERR_USDK_SSID_NOT_MATCHING, and the
            // ack flag is set only after a send failed with one of the two codes.
            if (!isSsidIot()) {
                // 已离开设备热点，这两种错误时视为设备已收到配置信息
                if (ec.getErrorId() != -21017 && ec.getErrorId() != -21954) {
                    ec = ErrorConst.ERR_USDK_SSID_NOT_MATCHING;
                } else {
                    actuator.markAckReceived();
                    ec = ErrorConst.RET_USDK_OK;
                }
                return ec;
            }
            final LinearActuator<ErrorConst> sendActuator = new LinearActuator<>();
            ec = sendActuator.runAndAwait(new Runnable() {
                @Override
                public void run() {
                    ConfigManager.getInstance().configDeviceBySoftAp(configInfo.getDeviceConfigInfo(), softApInfo.isSecurity(), new OperationCallback() {
                        @Override
                        public void onResult(ErrorConst result) {
                            sendActuator.postResult(result);
                        }
                    }, null);
                }
            }, ErrorConst.ERR_USDK_TIMEOUT, 15000);
            Logger2.debug("CFG&BD", "SFAP", "sync configDeviceBySoftAp result=" + ec);
            if (ec == ErrorConst.RET_USDK_OK) {
                return ec;
            }
            actuator.setLastError(uSDKErrorConst.getErrorConst(ec));
            try {
                // The sleep keeps failed sends about one second apart, on top of each send's own
                // wait; an interrupt is only printed and the loop goes on.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ec = ErrorConst.ERR_USDK_TIMEOUT;
        return ec;
    }

    private uSDKErrorConst configDeviceBySoftApSync(uSDKSoftApConfigInfo softApInfo, SoftApCallbackActuator actuator) {
        // Each step can end the flow with its own code: SDK started, phone on a device hotspot,
        // config checks, fetching the device's config info with retries, an optional uplusId match
        // against the device's type identifier, then sending. The actuator's last error moves
        // forward at each stage (no config-info ack, then no soft AP ack), so a timeout reports
        // how far the flow got.
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        if (!isSsidIot()) {
            return uSDKErrorConst.ERR_USDK_CURRENT_SSID_IS_NOT_IOT;
        }
        Logger2.debug("tryConfigDeviceBySoftAp param " + softApInfo);
        uSDKErrorConst checkResult = validateSoftApConfigInfo(softApInfo);
        uSDKErrorConst okResult = uSDKErrorConst.RET_USDK_OK;
        if (checkResult != okResult) {
            return checkResult;
        }
        actuator.setLastError(uSDKErrorConst.ERR_USDK_TIMEOUT_WITHOUT_GETCONFIGINFO_ACK);
        TraceNode node = TraceReporter.getInstance().traceRetryGetConfigInfo(actuator.traceNode);
        ConfigInfoResult infoResult = retryFetchSoftApConfigInfo(actuator);
        TraceReporter.getInstance().traceRetryGetConfigInfoResult(infoResult.errorCode, infoResult.configInfo, node);
        uSDKErrorConst infoError = infoResult.errorCode;
        if (infoError != okResult) {
            return infoError;
        }
        if (!CollectionUtil.isEmpty(softApInfo.getUplusIDList())
                && !isUplusIdListMatched(new ArrayList<String>(softApInfo.getUplusIDList()), infoResult.configInfo.getTypeIdentifier())) {
            return uSDKErrorConst.ERR_USDK_DEVICE_UPLUSID_NOT_MATCH;
        }
        // The device's own info is the base; only network credentials, gateway address and country
        // come from the app's request.
        infoResult.configInfo.setApSid(softApInfo.getSsid());
        infoResult.configInfo.setApPassword(softApInfo.getPassword());
        infoResult.configInfo.setMainGatewayDomain(softApInfo.getMainGatewayDomain());
        infoResult.configInfo.setMainGatewayPort(softApInfo.getMainGatewayPort());
        infoResult.configInfo.setCountry(softApInfo.getCountry());
        // The MAC becomes the id that onDeviceAdded matches by suffix, so from here on a LAN add
        // of that device can finish the config.
        actuator.setDeviceId(infoResult.configInfo.getMac());
        actuator.setLastError(uSDKErrorConst.ERR_USDK_TIMEOUT_WITHOUT_SOFTAPCONFIG_ACK);
        TraceNode sendNode = TraceReporter.getInstance().traceSendConfigInfo(infoResult.configInfo, softApInfo.isSecurity(), node);
        ErrorConst ec = sendSoftApConfigInfo(infoResult.configInfo, softApInfo, actuator);
        TraceReporter.getInstance().traceSendConfigInfoResult(ec.getErrorId(), infoResult.configInfo.getMac(), sendNode);
        return uSDKErrorConst.getErrorConst(ec);
    }

    private ConfigInfoResult retryFetchSoftApConfigInfo(SoftApCallbackActuator actuator) {
        // Fetches config info once per second until it succeeds, the actuator's timer cancels the
        // run, or the phone leaves the hotspot, which gives ERR_USDK_CURRENT_SSID_IS_NOT_IOT. A
        // success that lands after the timer fired is turned into ERR_USDK_TIMEOUT, so a late
        // answer does not carry a finished flow on.
        ConfigInfoResult configResult = new ConfigInfoResult();
        configResult.errorCode = uSDKErrorConst.ERR_USDK_TIMEOUT;
        while (true) {
            if (!isSsidIot()) {
                configResult.errorCode = uSDKErrorConst.ERR_USDK_CURRENT_SSID_IS_NOT_IOT;
                break;
            }
            if (actuator.isCancelled()) {
                break;
            }
            configResult = fetchSoftApConfigInfo();
            uSDKErrorConst error = configResult.errorCode;
            if (error == uSDKErrorConst.RET_USDK_OK) {
                break;
            }
            actuator.setLastError(error);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (configResult.errorCode == uSDKErrorConst.RET_USDK_OK && actuator.isCancelled()) {
            configResult.errorCode = uSDKErrorConst.ERR_USDK_TIMEOUT;
        }
        Logger2.debug("CFG&BD", "BD-INF", "retry get config info end result=" + configResult.errorCode);
        return configResult;
    }

    private uSDKErrorConst validateSoftApConfigInfo(uSDKSoftApConfigInfo info) {
        // Checks in this order: object present, port not negative, SSID 1 to 32 characters,
        // password null or empty or 8 to 64 characters, timeout 30 to 120 seconds. Example: SSID
        // "home" with password "abc" → ERR_USDK_PASSWORD_LENGTH_INVALID; the same with password ""
        // and timeout 20 → ERR_USDK_INVALID_PARAM.
        if (info == null) {
            Logger2.error("CFG&BD", "BD-INF", "illegal parameter uSDKSoftApConfigInfo is null");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (info.getMainGatewayPort() < 0) {
            Logger2.error("CFG&BD", "BD-INF", "illegal parameter port : " + info.getMainGatewayPort());
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        String ssid = info.getSsid();
        if (!TextUtils.isEmpty(ssid) && ssid.length() != 0 && ssid.length() <= 32) {
            String password = info.getPassword();
            if (password != null && password.length() != 0 && (password.length() > 64 || password.length() < 8)) {
                Logger2.error("CFG&BD", "BD-INF", "illegal parameter key length : " + password.length());
                return uSDKErrorConst.ERR_USDK_PASSWORD_LENGTH_INVALID;
            }
            if (info.getTimeout() >= 30 && info.getTimeout() <= 120) {
                return uSDKErrorConst.RET_USDK_OK;
            }
            Logger2.error("CFG&BD", "BD-INF", "illegal parameter timeout :" + info.getTimeout());
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        Logger2.error("CFG&BD", "BD-INF", "illegal parameter ssid : " + ssid);
        return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
    }

    private void notifySoftApDeviceAdded(uSDKDevice device) {
        // Each LAN device add reaches the current actuator, which ignores it unless a config is
        // running and the id ends with the MAC set in configDeviceBySoftApSync.
        softApActuator.onDeviceAdded(device);
    }

    private APSmartConfigResult configDeviceBySoftApInfoSync(uSDKDeviceConfigInfo configInfo, final boolean security, boolean waitDevice,
            boolean allowShortTimeout, int timeout, final TraceNode traceNode, final IuSDKSoftApCallback callback) {
        final APSmartConfigResult result = new APSmartConfigResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.setResultError(uSDKErrorConst.ERR_USDK_UNSTARTED);
            return result;
        }
        // The timeout must be 30 to 120 seconds, or 5 to 120 when allowShortTimeout is set. The
        // send waits up to timeout*1000+200 ms; on RET_USDK_OK with waitDevice, the leftover whole
        // seconds go to parseSoftApConfigResult. Example: timeout 60 and a send done after 8.7 s →
        // 52 seconds of polling.
        if (timeout >= (allowShortTimeout ? 5 : 30) && timeout <= 120) {
            // Prefilled so that a send that never answers reports ERR_USDK_TIMEOUT.
            result.setResultError(uSDKErrorConst.ERR_USDK_TIMEOUT);
            final DeviceConfigInfo deviceConfigInfo = configInfo.getDeviceConfigInfo();
            long startTime = System.currentTimeMillis();
            final LinearActuator<APSmartConfigResult> actuator = new LinearActuator<>();
            actuator.runAndAwait(new Runnable() {
                @Override
                public void run() {
                    ConfigManager.getInstance().configDeviceBySoftAp(deviceConfigInfo, security, new OperationCallback() {
                        @Override
                        public void onResult(ErrorConst errorConst) {
                            result.setResultError(uSDKErrorConst.getErrorConst(errorConst));
                            actuator.postResult(result);
                        }
                    }, traceNode);
                }
            }, result, timeout * 1000 + 200);
            if (result.getResultError() == uSDKErrorConst.RET_USDK_OK && waitDevice) {
                int elapsedSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000L);
                parseSoftApConfigResult(deviceConfigInfo.getWifiSsid(), deviceConfigInfo.getMac(), timeout - elapsedSeconds, result);
            }
            return result;
        }
        Logger2.error("CFG&BD", "SFAP", "illegal parameter timeout :" + timeout);
        result.setResultError(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
        return result;
    }

    private void parseSoftApConfigResult(String ssid, String deviceId, int timeout, APSmartConfigResult result) {
        // Polls every 500 ms for the device in the search list, matching by id suffix against the
        // MAC. At the deadline the current SSID decides: not on the target network gives
        // ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID, on it gives
        // ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE. The lookup comes before the deadline test, so a
        // timeout of zero or less still checks once.
        Logger2.info("CFG&BD", "SFAP", "parseSoftApConfigResult deviceId<%s> ", deviceId);
        // timeout*1000 is computed as an int before it is added to the long time; it fits for the
        // 120 second maximum.
        long deadline = System.currentTimeMillis() + timeout * 1000;
        while (true) {
            uSDKDevice device = findMatchDeviceByDevId("SFAP", deviceId);
            if (device != null) {
                result.setResultError(uSDKErrorConst.RET_USDK_OK);
                result.setDevice(device);
                Logger2.info("CFG&BD", "SFAP", "parseSoftApConfigResult RET_USDK_OK");
                return;
            }
            if (deadline - System.currentTimeMillis() < 0L) {
                if (!ssid.contentEquals(WifiUtils.getCurrentSsid(SdkConfig.getInstance().getContext()))) {
                    result.setDevice(null);
                    result.setResultError(uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID);
                    Logger2.info("CFG&BD", "SFAP",
                            "parseSoftApConfigResult ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID");
                    return;
                }
                result.setDevice(null);
                result.setResultError(uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE);
                Logger2.info("CFG&BD", "SFAP", "parseSoftApConfigResult ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE");
                return;
            }
            SystemClock.sleep(500L);
        }
    }

    private APSmartConfigResult smartLinkConfigSync(final String ssid, final String password, final String deviceId,
            final ArrayList<String> uplusIdList, final boolean security, final int timeout, final TraceNode traceNode) {
        // Stamped before the start check, so even a call rejected as not started updates
        // lastConfigTime.
        lastConfigTime = System.currentTimeMillis();
        final APSmartConfigResult result = new APSmartConfigResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.setResultError(uSDKErrorConst.ERR_USDK_UNSTARTED);
            return result;
        }
        if (timeout < 0) {
            Logger2.error("CFG&BD", "SMLK", "illegal parameter timeout :" + timeout);
            result.setResultError(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return result;
        }
        // Same two-phase shape as noPasswordConfigSync, but it accepts any timeout of 0 or more.
        // On success the poll uses the id the callback reported. On two specific error codes, when
        // the caller gave a device id, the poll runs with that id and reports success if the
        // device appears. Other errors return at once.
        uSDKErrorConst timeoutError = uSDKErrorConst.ERR_USDK_TIMEOUT;
        result.setResultError(timeoutError);
        // 配置成功后设备上报的设备ID
        final String[] configDeviceId = {""};
        long startTime = System.currentTimeMillis();
        final LinearActuator<APSmartConfigResult> actuator = new LinearActuator<>();
        actuator.runAndAwait(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().configDeviceBySmartLink(ssid, password, deviceId, uplusIdList, timeout, security, new ConfigCallback() {
                    @Override
                    public void onResult(String id, ErrorConst errorConst) {
                        if (errorConst != ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS) {
                            setConfigCanceled(false);
                        }
                        configDeviceId[0] = id;
                        result.setResultError(uSDKErrorConst.getErrorConst(errorConst));
                        actuator.postResult(result);
                    }
                }, new ProgressCallback() {
                    @Override
                    public void onProgress(int code, Object data) {
                        if (data != null) {
                            result.setScm(data.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }, result, timeout * 1000 + 200);
        // With timeout 0 the remainder is at most 0, so the flow always ends here with
        // ERR_USDK_TIMEOUT, even after a successful callback.
        int remainSeconds = timeout - (int) ((System.currentTimeMillis() - startTime) / 1000L);
        if (remainSeconds <= 0) {
            result.setResultError(timeoutError);
            return result;
        }
        if (uSDKErrorConst.RET_USDK_OK == result.getResultError()) {
            waitConfigDevice("SMLK", remainSeconds, configDeviceId[0], result);
        } else if (!TextUtils.isEmpty(deviceId)
                && (result.getResultError().getErrorId() == -21103 || result.getResultError().getErrorId() == -21011)) {
            waitConfigDevice("SMLK", remainSeconds, deviceId, result);
        }
        return result;
    }

    // 在剩余时间内轮询等待配置的设备出现
    private void waitConfigDevice(String tag, int timeout, String deviceId, APSmartConfigResult result) {
        // Polls every 500 ms until the device shows up, the config is canceled, or the deadline
        // passes. The cancel check comes after each lookup, so it wins even over a device found in
        // the same pass. An empty deviceId never matches, so the poll runs to the deadline.
        // Example: timeout 48 gives about 96 rounds.
        long deadline = System.currentTimeMillis() + timeout * 1000;
        uSDKDevice device;
        while (true) {
            device = findMatchDeviceByDevId(tag, deviceId);
            if (configCanceled.get()) {
                result.setResultError(uSDKErrorConst.ERR_USDK_CONFIG_BE_CANCELED);
                return;
            }
            if (device != null) {
                break;
            }
            if (deadline - System.currentTimeMillis() < 0L) {
                if (!SdkSettings.getInstance().isQuietMode()) {
                    Logger2.info("CFG&BD", tag, "config not find dev " + deviceId);
                }
                result.setResultError(uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE);
                return;
            }
            SystemClock.sleep(500L);
        }
        if (!SdkSettings.getInstance().isQuietMode()) {
            Logger2.info("CFG&BD", tag, "find config device :" + device);
        }
        result.setDevice(device);
        result.setResultError(uSDKErrorConst.RET_USDK_OK);
    }

    private uSDKDevice findMatchDeviceByDevId(String tag, String deviceId) {
        Logger2.debug("CFG&BD", tag, "findMatchDeviceByDevId %s", deviceId);
        // Searches the LAN search list, not deviceMap, for the first id that ends with deviceId,
        // ignoring case, then returns the manager's device for that full id. A device known only
        // from the cloud therefore never matches; it has to be seen on the LAN.
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        Iterator<DeviceInfo2> iterator = SearchManager.getInstance().getDeviceList().iterator();
        String matchedId;
        while (true) {
            if (!iterator.hasNext()) {
                matchedId = null;
                break;
            }
            DeviceInfo2 deviceInfo = iterator.next();
            if (deviceInfo.getDevId() != null && deviceInfo.getDevId().toUpperCase().endsWith(deviceId.toUpperCase())) {
                matchedId = deviceInfo.getDevId();
                break;
            }
        }
        if (matchedId == null) {
            Logger2.debug("CFG&BD", tag, "findMatchDeviceByDevId %s, not found in search list", deviceId);
            return null;
        }
        return getSingleInstance().getDevice(matchedId);
    }

    private ConfigInfoResult getSoftApDeviceConfigInfoSync(final TraceNode traceNode) {
        // Like fetchSoftApConfigInfo, but it checks that the SDK is started, passes the trace node
        // through and waits up to 5200 ms.
        final ConfigInfoResult configResult = new ConfigInfoResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            configResult.errorCode = uSDKErrorConst.ERR_USDK_UNSTARTED;
            return configResult;
        }
        configResult.errorCode = uSDKErrorConst.ERR_USDK_TIMEOUT;
        final LinearActuator<ConfigInfoResult> actuator = new LinearActuator<>();
        return actuator.runAndAwait(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().getSoftApDeviceConfigInfo(new DeviceConfigInfoCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst, DeviceConfigInfo info) {
                        configResult.errorCode = uSDKErrorConst.getErrorConst(errorConst);
                        if (errorConst == ErrorConst.RET_USDK_OK && info != null) {
                            configResult.configInfo = new uSDKDeviceConfigInfo(info);
                        }
                        actuator.postResult(configResult);
                    }
                }, traceNode);
            }
        }, configResult, 5200);
    }

    private ConfigurableDevice toConfigurableDevice(com.galdarix.uhome.search.device.ConfigurableDevice scanned) {
        return new ConfigurableDevice(scanned);
    }

    public uSDKErrorConst unbindDeviceSync_placeholder_unused() {
        return null;
    }

    private uSDKErrorConst unbindDeviceSync(final uSDKDevice device, final int timeout) {
        if (null == device) {
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        // The timeout must be 20 to 120 seconds; otherwise the call falls through to
        // ERR_USDK_INVALID_PARAM. The id is removed from unbindReceivedIds first, so only an
        // unbind event that arrives during this call is counted.
        if (timeout >= 20 && timeout <= 120) {
            uSDKErrorConst defaultResult = uSDKErrorConst.ERR_USDK_TIMEOUT;

            unbindReceivedIds.remove(device.getDeviceId());
            final LinearActuator<uSDKErrorConst> actuator = new LinearActuator<>();
            // If no callback arrives within timeout*1000+200 ms, the prefilled ERR_USDK_TIMEOUT is
            // returned. With timeout 30 that wait is 30200 ms.
            return actuator.runAndAwait(new Runnable() {
                @Override
                public void run() {
                    BindManager.getInstance().unbindDevice(device.getDeviceId(), timeout, new ResultCallback2<String, SdkError>() {
                        @Override
                        public void onResult(uSDKErrorConst errorCode, String s) {
                            Logger2.debug("CFG&BD", "BD2CLD", "tryUnbindDevice onBindCallback %d,%s", errorCode.getErrorId(), s);

                            // An unbind event recorded for the id before the callback makes the
                            // result RET_USDK_OK, whatever code the callback carries; the remove
                            // also uses up that event.
                            if (unbindReceivedIds.remove(device.getDeviceId())) {
                                actuator.postResult(uSDKErrorConst.RET_USDK_OK);
                                Logger2.debug("CFG&BD", "BD2CLD", "unbindDevice receiveUnbind msg");
                            } else {
                                actuator.postResult(errorCode);
                                Logger2.debug("CFG&BD", "BD2CLD", "unbindDevice result <%s>", errorCode);
                            }
                        }

                        @Override
                        public void onError(SdkError sdkError) {
                        }
                    });
                }
            }, defaultResult, timeout * 1000 + 200);
        }
        return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
    }

    @com.galdarix.uhome.base.annotation.SdkApi
    public void bindDevice(final uSDKDevice device, final String jsonData, final int timeout, final TraceNode traceNode, final IuSDKCallback callback) {
        // A null device gives an empty id for the trace; bindDeviceSync then rejects it with
        // ERR_USDK_INVALID_PARAM.
        final TraceNode node = TraceReporter.getInstance()
                .traceBindDevice((null == device) ? "" : device.getDeviceId(), jsonData, (long) timeout, traceNode);

        BackgroundTask<Void, Void, uSDKErrorConst> task = new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... params) {

                return bindDeviceSync(device, jsonData, timeout, node);
            }

            @Override
            public void onPostExecute(uSDKErrorConst errorCode) {
                TraceReporter.getInstance().traceBindDeviceResult((null == device ? "" : device.getDeviceId()), errorCode.getErrorId(), node);
                Logger2.debug("CFG&BD", "BD2CLD", "bindDevice result<%s>", errorCode);
                if (callback != null) {
                    callback.onCallback(errorCode);
                }
            }
        };

        task.execute();
    }

    /**
     * Synchronized on the manager, together with the gateway connect and disconnect
     * paths. A bind that runs up to its timeout keeps those calls waiting. The timeout is in
     * seconds and must be 20 to 120.
     */
    private synchronized uSDKErrorConst bindDeviceSync(uSDKDevice device, String jsonData, int timeout, TraceNode traceNode) {
        if (null == device) {
            Logger2.error("CFG&BD", "BD2CLD", "device is null");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (timeout < 20 || timeout > 120) {
            Logger2.error("CFG&BD", "BD2CLD", "timeout is invalid");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        // An entry in BindManager's binding map means a bind for this id is already running, so a
        // second one is refused. The entry is added below and removed before this method returns.
        if (BindManager.getInstance().getBindingMap().get(device.getDeviceId()) != null) {
            Logger2.error("CFG&BD", "BD2CLD", "bind device cancelled");
            return uSDKErrorConst.ERR_USDK_DEVICE_IS_IN_BINDING;
        }

        // 检查SDK是否已经登录得以获得token
        if (TextUtils.isEmpty(SdkConfig.getInstance().getToken())) {
            Logger2.error("CFG&BD", "BD2CLD", "bind token is null");
            return uSDKErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST;
        }

        // Clears any bind event left from before, so only one that arrives during this bind counts
        // as success.
        bindReceivedIds.remove(device.getDeviceId());
        // The false flag is the cancel flag that stopBindDevice sets to true.
        BindManager.getInstance().getBindingMap().put(device.getDeviceId(), new AtomicBoolean(false));

        // One wall-clock deadline covers both fetching the bind info and the retries. Example:
        // timeout 60 started at time t → deadline t+60000; if the bind info takes 10 s, the
        // retries get about 50 s.
        long deadline = timeout * 1000 + System.currentTimeMillis();
        // nodes[0] passes the caller's trace node in, and tryGetBindInfo writes the node for the
        // retry phase into nodes[1].
        TraceNode[] nodes = new TraceNode[2];
        nodes[0] = traceNode;
        nodes[1] = null;

        SyncResult<String> getBindInfoRet = tryGetBindInfo(device, timeout, nodes);
        SyncResult<String> extraRet;
        // Retries run only when the bind info came back; otherwise the bind-info error is the
        // result.
        if (getBindInfoRet.getErrorCode() == uSDKErrorConst.RET_USDK_OK) {
            extraRet = retryBindDevice(device, jsonData, getBindInfoRet.getResult(), deadline, nodes[1]);
        } else {
            extraRet = getBindInfoRet;
        }
        BindManager.getInstance().getBindingMap().remove(device.getDeviceId());
        return extraRet.getErrorCode();

    }

    private SyncResult<String> tryGetBindInfo(uSDKDevice device, int timeout, TraceNode[] nodes) {
        // Asks the device for its bind info with the current token and the full timeout; the
        // info's error code and string become the result. A null or wrong-length nodes array is
        // replaced, and then the caller's array receives no retry node.
        SyncResult<String> result = new SyncResult<>();
        result.setErrorCode(uSDKErrorConst.ERR_USDK_TIMEOUT);

        if (nodes == null || nodes.length != 2) {
            nodes = new TraceNode[2];
        }

        uSDKDevice.BindInfo info = device.tryGetDeviceBindInfo(SdkConfig.getInstance().getToken(), timeout, nodes[0]);
        result.setErrorCode(info.errorCode);
        result.setResult(info.bindInfo);
        nodes[1] = info.traceNode;
        return result;
    }

    //绑定重试逻辑
    private SyncResult<String> retryBindDevice(uSDKDevice device, String jsonData, String bindInfo, long deadline, TraceNode traceNode) {

        // Each pass of the loop: past the deadline, a pending timeout becomes
        // ERR_USDK_BIND_DEVICE_TIMEOUT, while any other last error is kept. A recorded bind event
        // ends with success. Otherwise one attempt is made, and success or a result outside the
        // retry list ends the loop. A canceled bind ends with ERR_USDK_BIND_DEVICE_IS_CANCELED.
        // There is no pause between attempts beyond each attempt's own wait.
        SyncResult<String> result = new SyncResult<>();
        result.setErrorCode(uSDKErrorConst.ERR_USDK_TIMEOUT);

        bindRetryCount = 0;

        String deviceId;
        // The upper-cased id is used for both the bind request and the bind-event check; an empty
        // id becomes "".
        if (TextUtils.isEmpty(device.getDeviceId())) {
            deviceId = "";
        } else {
            deviceId = device.getDeviceId().toUpperCase();
        }
        TraceNode node = TraceReporter.getInstance().traceBindRetry(deviceId, -1L, traceNode);

        while (true) {
            Logger2.debug("retryBindDevice start");
            if (deadline - System.currentTimeMillis() < 0L) {
                if (result.getErrorCode() == uSDKErrorConst.ERR_USDK_TIMEOUT) {
                    uSDKErrorConst error = uSDKErrorConst.ERR_USDK_BIND_DEVICE_TIMEOUT;
                    result.setErrorCode(error);
                    result.setResult(error.getValue());
                }
                break;
            }

            // Checked before each attempt, so a bind event that arrived during the previous
            // attempt wins over that attempt's error.
            if (bindReceivedIds.remove(deviceId)) {
                Logger2.debug("CFG&BD", "BD2CLD", "bindDevice receive bind msg");
                uSDKErrorConst ok = uSDKErrorConst.RET_USDK_OK;
                result.setErrorCode(ok);
                result.setResult(String.valueOf(ok.getValue()));
                break;
            }

            result = bindDeviceOnce(deviceId, jsonData, bindInfo, deadline, node);
            if (result.getErrorCode() == uSDKErrorConst.RET_USDK_OK || !isExcludedType(result.getResult())) {
                break;
            }

            if (BindManager.getInstance().isCanceled(deviceId)) {
                uSDKErrorConst error = uSDKErrorConst.ERR_USDK_BIND_DEVICE_IS_CANCELED;
                result.setErrorCode(error);
                result.setResult(error.getValue());
                break;
            }
        }
        TraceReporter.getInstance().traceBindRetryResult(deviceId, result.getErrorCode().getErrorId(), node);
        return result;
    }

    private SyncResult<String> bindDeviceOnce(final String deviceId, final String jsonData, final String bindInfo, long deadline, final TraceNode traceNode) {

        // One bind request, waiting 5200 ms when at least 5000 ms are left and otherwise exactly
        // the time left. Example: 3000 ms left → a 3000 ms wait; 20000 ms left → a 5200 ms wait.
        // The callback fills in the same result object that runAndAwait is given as its default.
        final SyncResult<String> result = new SyncResult<>();
        result.setErrorCode(uSDKErrorConst.ERR_USDK_TIMEOUT);

        long bindRemainTime = deadline - System.currentTimeMillis();

        Logger2.debug("bindDevice remainTime<%d>", bindRemainTime);
        // With no time left, the result is set to ERR_USDK_BIND_DEVICE_TIMEOUT before the request
        // is made.
        if (bindRemainTime <= 0L) {
            uSDKErrorConst error = uSDKErrorConst.ERR_USDK_BIND_DEVICE_TIMEOUT;
            result.setErrorCode(error);
            result.setResult(error.getValue());
        }

        final ResultCallback2<Object, SdkError> onBindCallback = new ResultCallback2<Object, SdkError>() {
            @Override
            public void onResult(uSDKErrorConst errorCode, Object param) {
                Logger2.debug("CFG&BD", "BD2CLD", "bindDevice onBindCallback %d,%s", errorCode.getErrorId(), param);
                result.setResult(param == null ? null : param.toString());
                result.setErrorCode(errorCode);
            }

            @Override
            public void onError(SdkError error) {

            }
        };

        return new LinearActuator<SyncResult<String>>().runAndAwait(new Runnable() {
            @Override
            public void run() {
                // The trace node's trace and span ids are sent with the request, so traceNode has
                // to be non-null here.
                BindManager.getInstance().bindDevice(deviceId, jsonData, bindInfo, traceNode.getTraceId(), traceNode.getSpanId(), onBindCallback);
            }
        }, result, bindRemainTime >= 5000L ? 5200L : bindRemainTime);
    }

    private boolean isUplusIdListMatched(List<String> uplusIdList, String discoverId) {
        // Case-insensitive check that discoverId is in the list. A null or empty list matches
        // anything, so leaving uplusIds unset turns the check off.
        boolean isEmpty = CollectionUtil.isEmpty(uplusIdList);
        boolean isMatch = false;
        if (!isEmpty) {
            for (String singleId : uplusIdList) {
                if (singleId != null && singleId.equalsIgnoreCase(discoverId)) {
                    isMatch = true;
                    break;
                }
            }
            return isMatch;
        }
        Logger2.debug("CFG&BD", "SFAP", "uplusID not set to config");
        return true;

    }


    //软AP配置的结果回调与超时处理
    public class SoftApCallbackActuator implements IuSDKSoftApCallback {
        /**
         * Per-run state for one soft AP config: the app callback, the deadline timer, flags for
         * cancelled, config sent and ack received, the MAC to match, and the last error seen. The
         * callback is cleared after the first result, so only one result is delivered. When the
         * timer expires it reports a timeout adjusted by those flags and sets cancelled, which
         * stops the send and fetch loops.
         */
        private uSDKSoftApConfigInfo softApConfig;
        private AtomicLong deadline;
        private DeadlineTimer timer;
        private IuSDKSoftApCallback callback;
        private AtomicBoolean configDone;
        private AtomicBoolean cancelled;
        private AtomicBoolean ackReceived;
        private String deviceId;
        private uSDKErrorConst lastError;
        private TraceNode traceNode;

        /**
         * A null info leaves softApConfig null and starts no timer; adjustErrorAndNotify and
         * onDeviceAdded then do nothing.
         */
        public SoftApCallbackActuator(IuSDKSoftApCallback callback, uSDKSoftApConfigInfo info, TraceNode node) {
            this.callback = callback;
            this.configDone = new AtomicBoolean(false);
            this.cancelled = new AtomicBoolean(false);
            this.ackReceived = new AtomicBoolean(false);
            this.deviceId = "";
            this.lastError = uSDKErrorConst.ERR_USDK_TIMEOUT;

            // setSoftApConfig starts the timer, so it runs after the callback and flags its expiry
            // handler reads are already set.
            setSoftApConfig(info);
            this.traceNode = node;
        }

        @Override
        public void onSoftApConfigCallback(final uSDKDevice device, final uSDKErrorConst errorCode) {
            // Runs on the main thread, where the callback is read and cleared: the first result
            // posted wins, and later ones find the callback null and are dropped. The timer is
            // stopped at the same moment.
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }

                    DeadlineTimer timerHelper = timer;
                    if (timerHelper != null) {
                        timerHelper.stop();
                    }

                    TraceReporter.getInstance().traceSoftApConfigResult(errorCode, device, traceNode);
                    callback.onSoftApConfigCallback(device, errorCode);
                    callback = null;
                }
            });
        }

        @Override
        public void sendConfigInfoSuccess() {
            // configDone is set only while the app callback is still there; it switches
            // adjustErrorAndNotify from reporting the last error to the SSID-based outcomes.
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        Logger2.debug("CFG&BD", "SFAP", "send sendConfigInfoSuccess to app with null callback");
                        return;
                    }
                    configDone.set(true);
                    callback.sendConfigInfoSuccess();
                    Logger2.debug("CFG&BD", "SFAP", "send sendConfigInfoSuccess to app");
                }
            });
        }

        public boolean isCancelled() {
            return this.cancelled.get();
        }

        public boolean hasCallback() {
            if (this.callback != null) {
                return true;
            }
            return false;
        }

        private void startTimer(int timeSec, boolean inBackground) {
            // The deadline is timeSec seconds from now in wall-clock milliseconds. Example:
            // timeout 60 → now+60000. On expiry the adjusted timeout is reported first and
            // cancelled is set after it.
            this.deadline = new AtomicLong(timeSec * 1000 + System.currentTimeMillis());
            this.cancelled.set(false);
            DeadlineTimer timerHelper = new DeadlineTimer(deadline, inBackground) {
                @Override
                public void onDeadlineReached() {
                    adjustErrorAndNotify(uSDKErrorConst.ERR_USDK_TIMEOUT);
                    cancelled.set(true);
                }
            };
            timerHelper.start();
            this.timer = timerHelper;
        }

        public void adjustErrorAndNotify(uSDKErrorConst potentialError) {

            // Turns a raw error into the one reported, and reports nothing without config info or
            // an SSID. A timeout before configDone reports the last recorded error; after
            // configDone, the current SSID and ackReceived pick one of four codes. A cancel after
            // configDone becomes one of two SSID-based codes, and other errors pass through.
            // Example: configDone set, phone on the target SSID, no ack →
            // ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE.
            if (this.softApConfig == null || this.softApConfig.getSsid() == null) {
                return;
            }

            uSDKErrorConst adjustedError;
            if (potentialError == uSDKErrorConst.ERR_USDK_TIMEOUT) {

                if (configDone.get() != true) {
                    adjustedError = this.lastError;
                } else {
                    // it means wifi config ok
                    String currentSsid = WifiUtils.getCurrentSsid(SdkConfig.getInstance().getContext());
                    if (this.softApConfig.getSsid().equals(currentSsid)) {
                        // current is config ssid so do not find device
                        if (this.ackReceived.get()) {
                            adjustedError = uSDKErrorConst.ERR_USDK_NOT_RECV_SOFTAP_ACK_AND_NOT_FIND_DEVICE;
                        } else {
                            adjustedError = uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE;
                        }

                    } else {
                        // current is not config ssid
                        if (this.ackReceived.get()) {
                            adjustedError = uSDKErrorConst.ERR_USDK_NOT_RECV_SOFTAP_ACK_AND_NOT_SWITCH_TO_CONFIGED_SSID;
                        } else {
                            adjustedError = uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID;
                        }
                    }
                }

            } else if (potentialError == uSDKErrorConst.ERR_USDK_CONFIG_BE_CANCELED) {

                adjustedError = uSDKErrorConst.ERR_USDK_CONFIG_BE_CANCELED;
                if (configDone.get() == true) {
                    String currentSsid = WifiUtils.getCurrentSsid(SdkConfig.getInstance().getContext());
                    // if not has config ssid
                    if (!this.softApConfig.getSsid().contentEquals(currentSsid)) {
                        adjustedError = uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID;
                    } else {
                        // cancelled but has switched to config
                        adjustedError = uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE;
                    }
                }

            } else {
                adjustedError = potentialError;
            }

            Logger2.debug("CFG&BD", "SFAP", "adjusted error from %s to %s", potentialError.toString(), adjustedError.toString());
            onSoftApConfigCallback(null, adjustedError);

        }


        public void setLastError(uSDKErrorConst error) {
            // Each stage records here the failure that a later timeout should report.
            this.lastError = error;
        }

        public void markAckReceived() {
            // Set by sendSoftApConfigInfo when the phone has left the hotspot after a send failed
            // with one of its two accepted codes.
            this.ackReceived.set(true);
        }

        private void setSoftApConfig(uSDKSoftApConfigInfo info) {
            if (info == null) {
                Logger2.warn("CFG&BD", "SFAP", "setDeviceConfigInfo with null");
                return;
            }

            this.softApConfig = info;
            startTimer(info.getTimeout(), info.isTimerValidInBackground());
        }

        public void notifyResult(uSDKErrorConst errorConst, uSDKDevice device) {
            onSoftApConfigCallback(device, errorConst);
        }

        public void onDeviceAdded(uSDKDevice device) {
            // Ignored until a run with config info and a callback has a MAC set. Then any added
            // device whose id ends with that MAC, ignoring case, finishes the run with
            // RET_USDK_OK. Example: MAC "a1b2c3d4e5f6" and device id "0000A1B2C3D4E5F6" match.
            if (device == null || this.softApConfig == null || this.callback == null) {
                return;
            }

            if (TextUtils.isEmpty(this.deviceId)) {
                Logger2.debug("CFG&BD", "SFAP", "device add to SoftApCallbackActuator but it with a null device id");
                return;
            }

            if (device.getDeviceId().toUpperCase().endsWith(this.deviceId.toUpperCase())) {
                notifyResult(uSDKErrorConst.RET_USDK_OK, device);
                Logger2.debug("CFG&BD", "SFAP", "soft ap config worked by device add deviceId=" + device.getDeviceId());
            }
        }

        public void setDeviceId(String deviceId) {
            // A null id keeps the previous id, which starts out empty.
            if (deviceId == null) {
                Logger2.warn("CFG&BD", "SFAP", "setDeviceId to SoftApCallbackActuator with null");
                return;
            }

            Logger2.debug("CFG&BD", "SFAP", "set device id<%s> to SoftApCallbackActuator", deviceId);
            this.deviceId = deviceId;
        }
    }

    public class ConfigInfoResult {
        /**
         * Holder filled by a callback and read by the waiting thread; configInfo stays null unless
         * the result is RET_USDK_OK with info.
         */
        public uSDKErrorConst errorCode;
        public uSDKDeviceConfigInfo configInfo;
    }
}
