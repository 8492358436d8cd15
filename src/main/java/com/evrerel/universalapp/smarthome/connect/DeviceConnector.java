/*
 * Finds a BLE device, opens a command channel to it and logs in with the user's credentials,
 * reporting progress through ConnectCallback. It also binds credentials and uploads parameter
 * history to the cloud. The constructor derives a colon-separated MAC from the device code.
 * connect() runs on a worker thread: it reuses an already connected device with that MAC, or else
 * registers a ScanListener and polls until a device matches. The fields scanDone, iotDevice,
 * bleDevice and listener are shared between that worker, the scanner callbacks and cancel().
 */
package com.evrerel.universalapp.smarthome.connect;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
import android.text.TextUtils;

import app.user.UserInfo2;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import smarthome.ble.command.BleDeviceUtils;
import ble.device.command.DeviceCommands;
import c.n.b.s.h.scan.ByteUtils2;
import app.common.base.smarthome.bluetooth.BleManager;
import app.smarthome.control3.DeviceManagerImpl;
import device.scan.IotDeviceScanner;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.Parameter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceConnector {

    /**
     * Receives onConnecting first. It then gets onConnected, or onError with -1 when the scan
     * finds nothing, -2, -3 or -5 mapped from channel failures, or -4 when login fails.
     */
    public interface ConnectCallback {
        void onConnecting();
        void onError(int error);
        void onConnected(BleDevice bleDevice);
    }

    private static final TagLogger log = TagLogger.getLogger(DeviceConnector.class.getSimpleName());

    /**
     * Stays null unless the code's third part has 12 characters; while null, connect() never takes
     * the already-connected shortcut.
     */
    private String mac;
    /**
     * Set by cancel() and cleared at the start of each connect(); the worker checks it before
     * starting and again after the scan wait.
     */
    private boolean cancelled = false;
    /**
     * Ends the scan wait loop; ScanListener sets it when the scan finishes or matches, and
     * cancel() sets it too.
     */
    private boolean scanDone;

    /**
     * Kept across connect() calls, so once it is set, later calls skip scanning.
     */
    private BleDevice bleDevice;
    private IotDevice iotDevice;
    private DeviceCommands listener;
    private DeviceManagerImpl api;
    /**
     * Scanner request id, used to remove the request when a device matches or on cancel.
     */
    private String scanId;

    /**
     * Splits the code on '-' and uses only the third part; for example 'x-y-A1B2C3D4E5F6' gives
     * mac 'A1:B2:C3:D4:E5:F6'.
     */
    public DeviceConnector(BaseView view, String deviceCode) {
        api = new DeviceManagerImpl(view);
        String[] arr = deviceCode.split("-");
        if (arr.length >= 3) {
            String macCode = arr[2];
            if (macCode.length() >= 4) {
                String ssid = "CMB" + arr[1] + "-" + macCode.substring(macCode.length()- 4);
            }
            // a 12-character code part is the device MAC without separators
            if (macCode.length() == 12) {
                StringBuilder bleMac = new StringBuilder();
                // Takes two characters per pass and adds a colon after each of the first five
                // pairs.
                for (int i=0; i<6; i++) {
                    bleMac.append(macCode.substring(i * 2, i * 2 + 2));
                    if (i != 5) {
                        bleMac.append(":");
                    }
                }
                mac = bleMac.toString();
            }
        }
    }

    private void notifyError(int error, ConnectCallback callback) {
        if(callback != null){
            callback.onError(error);
        }
    }

    private void notifyConnected(ConnectCallback callback) {
        if (callback != null) {
            callback.onConnected(bleDevice);
        }
    }

    /**
     * Its callbacks hand the result to the waiting connect() worker through iotDevice and
     * scanDone.
     */
    public class ScanListener extends IotDeviceScanner.ScanRequest {
        private String macSuffix;
        private String targetName;

        /**
         * suffix is the third part of the connect key, or empty when the key has fewer than three
         * parts.
         */
        public ScanListener(String name, String suffix, int timeout) {
            super(4, timeout, true);
            targetName = name;
            macSuffix = suffix;
        }

        @Override
        public boolean isSpecifiedDevice(String ifttt) {
            return ifttt.equals(targetName);
        }

        @Override
        public boolean v2BleDeviceRule(BleDevice device) {
            // Accepts only devices with register status 2; with a suffix such as 'A1B2C3D4E5F6',
            // 'E5F6' must also equal the advertised MAC's last four characters.
            String mac = BleDeviceUtils.getAdvertisedMac(device);
            int status = BleDeviceUtils.getRegisterStatus(device);
            if (status == 2) {
                if (!TextUtils.isEmpty(macSuffix) && !macSuffix.substring(macSuffix.length() - 4).equals(mac.substring(mac.length() - 4))) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public void onResult(boolean finish, List<IotDevice> iotDevices) {
            // A finished scan with no match only ends the wait; connect() then sees iotDevice null
            // and reports -1.
            if (finish) {
                scanDone = true;
            }
        }

        @Override
        public void onScanning(IotDevice device) {
            // Removing the request stops later matches from replacing the stored device, and
            // scanDone releases the wait loop.
            iotDevice = device;
            IotDeviceScanner.getInstance().removeScanRequest(scanId);
            scanDone = true;
        }
    }

    public void cancel() {
        // Set first so the worker returns after its scan wait; setting scanDone below releases
        // that wait at once.
        cancelled = true;
        if (listener != null) {
            listener.close();
            listener = null;
        }
        if (!TextUtils.isEmpty(scanId)) {
            IotDeviceScanner.getInstance().removeScanRequest(scanId);
            scanDone = true;
        }
    }

    /**
     * Reuses the open channel or opens one on the known device, then sends UserInfo2's avatar
     * value with the ssid; with neither present it fails at once with code 1.
     */
    public void bindDevice(String ssid, ResultListener<Object> callback) {
        if (bleDevice != null || listener != null) {
            if (listener == null) {
                listener = new DeviceCommands(bleDevice);
            }
            listener.updateCredentials(UserInfo2.getInstance().getAvatar(), ssid, callback);
        } else {
            callback.onFailure(1, null);
        }
    }

    /**
     * onConnecting runs on the caller's thread; later callbacks come from the ThreadUtil worker or
     * from DeviceCommands listeners.
     */
    public void connect(final String key, final String name, final int timeout, final ConnectCallback callback) {
        if (callback != null) {
            callback.onConnecting();
        }
        // Clears an earlier cancel so the connector can be used again.
        cancelled = false;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                // Pauses two seconds for each connected device whose address equals mac, before
                // the next pass wraps it.
                for (BluetoothDevice device : BleManager.getInstance().getConnectedDevices()) {
                    if (!TextUtils.isEmpty(mac) && mac.equals(device.getAddress())) {
                        log.debug("mBleDeviceMac===============" + mac);
                        SystemClock.sleep(2000);
                    }
                }
                for (BluetoothDevice device : BleManager.getInstance().getConnectedDevices()) {
                    if (!TextUtils.isEmpty(mac) && mac.equals(device.getAddress())) {
                        log.debug("设备处于连接状态，直接连接 " + mac);
                        bleDevice = new BleDevice(device);
                    }
                }
                if (bleDevice == null) {
                    log.debug("开始搜索设备");
                    iotDevice = null;
                    String[] arr = key.split("-");
                    scanDone = false;
                    // A key with fewer than three parts gives an empty suffix, so any device with
                    // register status 2 passes the rule.
                    scanId = IotDeviceScanner.getInstance().addScanRequest(new ScanListener(name, arr.length >= 3 ? arr[2] : "", timeout));
                    // wait until the scan finds the device, ends or is cancelled
                    while (iotDevice == null && !scanDone) {
                        SystemClock.sleep(100);
                    }
                    // cancel() also sets scanDone, so this check tells a cancel apart from a scan
                    // that found nothing.
                    if (cancelled) {
                        log.debug("=============== 退出连接流程");
                        return;
                    }
                    if (iotDevice == null) {
                        log.debug("没有找到设备");
                        notifyError(-1, callback);
                        return;
                    }
                    // The scan result's IoT object is cast to the Bluetooth kind to reach its
                    // BleDevice.
                    bleDevice = ((IotDevice.BluetoothDevice) iotDevice.getIotObject()).getBleDevice();
                }
                listener = new DeviceCommands(bleDevice);
                listener.subscribe(new LoggingListener<Object>() {
                    @Override
                    public void onFailure(int i, Object object) {
                        int code;
                        // Only these three channel codes reach the callback, remapped; for example
                        // -7 arrives as -3, and any other code is ignored.
                        switch (i) {
                            case -8:
                                log.debug("设备连接断开");
                                code = -5;
                                break;
                            case -7:
                                log.debug("启动监听失败");
                                code = -3;
                                break;
                            case -1:
                                log.debug("连接设备失败");
                                code = -2;
                                break;
                            default:
                                return;
                        }
                        notifyError(code, callback);
                    }
                    @Override
                    public void onSuccess(int i, Object object) {
                        // Only success code 8 starts the login; the null check skips it when
                        // cancel() has already cleared the channel.
                        if (i == 8 && listener != null) {
                            // Login sends the full connect key, not an ssid.
                            listener.setCredentials(UserInfo2.getInstance().getAvatar(), key, new LoggingListener<Object>() {
                                @Override
                                public void onFailure(int i, Object object) {
                                    log.debug("登录失败");
                                    notifyError(-4, callback);
                                }
                                @Override
                                public void onSuccess(int i, Object object) {
                                    log.debug("登录成功");
                                    notifyConnected(callback);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs String status payloads and leaves success and failure handling to subclasses.
     */
    public abstract class LoggingListener<T> implements ResultListener<T> {
        /**
         * The private constructor limits subclasses to those declared inside DeviceConnector.
         */
        private LoggingListener() {}

        @Override
        public void onStatus(int what, T obj) {
            if (obj instanceof String) {
                log.debug((String)obj);
            }
        }
    }

    /**
     * resultListener hears about both success and failure.
     */
    public void uploadHistoryData(String deviceId, List<Parameter> params, int methodType, final ResultListener<Object> resultListener){
        log.debug("开始上传设备历史数据");
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parametersUpload")
                .build();
        Observable observable = api.sendCommandWithParams(deviceId, methodType, params);
        // The request and its callbacks both run on IO threads, so resultListener is not called on
        // the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new BaseResultObserver<SmBaseEntity>(1, tag) {
            @Override
            public void onSuccess(SmBaseEntity smBaseEntity, String exception) {
                log.debug("上传设备历史数据成功");
                if(resultListener != null) {
                    // Success always reports code 0 with no payload; the response entity is not
                    // passed on.
                    resultListener.onSuccess(0, null);
                }
            }

            @Override
            public void onFailed(int status, String msg) {
                // Base handling runs before the listener receives the status and message.
                super.onFailed(status, msg);
                log.debug("上传设备历史数据失败");
                if (resultListener != null) {
                    resultListener.onFailure(status, msg);
                }
            }
        });
    }

    public void uploadHistory(String deviceId, List<Parameter> params, ResultListener<Object> listener) {
        // Uploads with method type 0.
        uploadHistoryData(deviceId, params, 0, listener);
    }

    /**
     * Unlike cancel(), leaves the listener field set, so bindDevice still takes the channel path.
     */
    public void disconnect() {
        if (listener != null) {
            listener.disconnect();
        }
    }

    /**
     * True when ByteUtils2 recognises the parsed mac or the current bleDevice; both can be null
     * before connect().
     */
    public boolean isConnectable() {
        return ByteUtils2.isKnownAddress(mac) || ByteUtils2.isKnownDevice(bleDevice);
    }
}
