/*
 * Runs Bluetooth-assisted network configuration of a device and passes the bind outcome back to
 * the Bluetooth layer. configDevice checks the argument type and validates Wi-Fi credentials,
 * timeout, token and adapter state. It then hands the work to BleConfigManager with a listener
 * that reports a trace and forwards the result. onBindResult passes the bind outcome for the same
 * device and, on success, schedules a MAC update notification. Both paths derive the device
 * identifier the same way: the MAC when set, otherwise the searched device's name.
 */
package com.galdarix.uhome.usdk.config;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.usdk.api.callback.MainThreadExecutor;
import com.galdarix.uhome.base.api.ConfigListener;
import com.galdarix.uhome.base.api.DeviceResult;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ServiceError;
import com.galdarix.uhome.ble.hal.state.BluetoothState;
import com.galdarix.uhome.ble.user.api.BleConfigManager;
import com.galdarix.uhome.ble.user.handler.DeviceUpdateDispatcher;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.diagnose.TraceReporter;

import java.util.Timer;
import java.util.TimerTask;

public class BleConfigurator extends BaseConfigurator {

    private BleConfigManager bleConfigManager;

    public static BleConfigurator getInstance() {
        return Holder.getInstance();
    }

    private BleConfigurator() {
        bleConfigManager = BleConfigManager.getInstance();
    }

    @Override
    public void configDevice(final ConfigInfo info, final TraceNode[] nodes, final ResultCallback2<ConfigResult2, SdkError> callback) {
        // Rejections are posted to the main thread, so the callback does not fire inside this
        // call; callback must be non-null, since it is invoked without a check.
        if (info == null || !(info instanceof BleConfigInfo)) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(uSDKErrorConst.ERR_USDK_INVALID_PARAM, null);
                }
            });
            Logger2.warn("configDevice with null BLEConfigInfo or not BLEConfigInfo");
            return;
        }


        BleConfigInfo bleConfigInfo = (BleConfigInfo)info;

        // Validation failures are translated from the base ErrorConst into the uSDKErrorConst that
        // the callback expects.
        final ErrorConst errorConst = validateConfig(bleConfigInfo);
        if (errorConst != ErrorConst.RET_USDK_OK) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(uSDKErrorConst.getErrorConst(errorConst), null);
                }
            });
            Logger2.warn("configDevice with null BLEConfigInfo or not BLEConfigInfo");
            return;
        }

        final String deviceMac = bleConfigInfo.getDeviceMac();
        String deviceId;
        // Falls back to the searched device's name only when no MAC was given; if both are
        // missing, deviceId stays null or empty.
        if (TextUtils.isEmpty(deviceMac) && bleConfigInfo.getDevice() != null) {
            deviceId = bleConfigInfo.getDevice().getName();
        } else {
            deviceId = deviceMac;
        }


        // nodes needs at least two slots: slot 0 is the parent trace node, and slot 1 receives the
        // child node that the listener later reports against.
        nodes[1] = TraceReporter.getInstance().createNode(bleConfigInfo, nodes[0]);
        // The trace id comes from the info's own trace node, which must be set, not from the nodes
        // array.
        bleConfigManager.startConfig(deviceId, bleConfigInfo.getSsid(), bleConfigInfo.getBssid(), bleConfigInfo.getPassword(), bleConfigInfo.getToken(),
            bleConfigInfo.getTraceNode().getTraceId(), bleConfigInfo.getTimeout(), new ConfigListener<ServiceError, DeviceResult>() {
                @Override
                public void onResult(ErrorConst ec, DeviceResult result) {
                    // Every result, successful or not, is reported to the trace before the
                    // callback sees it, and is wrapped in ConfigResult2 even when result is null.
                    TraceReporter.getInstance().report(ec.getErrorId(), result, nodes[1]);
                    callback.onResult(uSDKErrorConst.getErrorConst(ec), new ConfigResult2(result));
                }

                @Override
                public void onError(ServiceError error) {
                    // Service-level errors skip tracing and go to the callback's separate onError
                    // path.
                    callback.onError(new SdkError(error));
                }
            });
    }

    /**
     * Checks run in a fixed order and the first failure decides the code. Examples: a 33-character
     * SSID fails first; a 5-character password gives the password-length code; a null or empty
     * password passes, because only lengths 1 to 7 or above 64 are rejected; a timeout passes only
     * within 30 to 120 inclusive, so an unset timeout of 0 fails.
     */
    private ErrorConst validateConfig(BleConfigInfo config) {

        if (config == null) {
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }


        String ssid = config.getSsid();

        if (TextUtils.isEmpty(ssid) || ssid.length() > 32) {
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        String password = config.getPassword();
        if (password == null) {
            password = "";
        }
        if (password.length() > 64 || (password.length() < 8 && password.length() != 0)) {
            return ErrorConst.ERR_USDK_PASSWORD_LENGTH_INVALID;
        }

        int timeout = config.getTimeout();
        if (timeout > 120 || timeout < 30) {
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        String token = config.getToken();

        if (TextUtils.isEmpty(token)) {
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // Bluetooth has to be available and switched on
        if (!BluetoothState.isSupported() || !BluetoothState.isEnabled()) {
            return ErrorConst.ERR_USDK_BLE_NOT_OPEN;
        }

        return ErrorConst.RET_USDK_OK;
    }

    @Override
    public void onBindResult(ConfigInfo configInfo, boolean bindResult) {

        // Unlike configDevice, a wrong argument here is only logged, because there is no callback
        // to notify.
        if (configInfo == null || !(configInfo instanceof BleConfigInfo)) {
            Logger2.warn("bindResult with null BLEConfigInfo or not BLEConfigInfo");
            return;
        }

        final BleConfigInfo bleConfigInfo = (BleConfigInfo)configInfo;
        String deviceMac = bleConfigInfo.getDeviceMac();
        final String deviceId;
        if (TextUtils.isEmpty(deviceMac) && bleConfigInfo.getDevice() != null) {
            deviceId = bleConfigInfo.getDevice().getName();
        } else {
            deviceId = deviceMac;
        }

        // The bind outcome is encoded as 1 for success and -1 for failure.
        bleConfigManager.setBindResult(deviceId, bindResult ? 1 : -1);

        if (bindResult) {
            // notify the device update a short while after a successful bind
            final Timer timer = new Timer();
            // A new Timer thread per successful bind fires once after 2000 ms and cancels itself
            // from inside its task, so the thread ends.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (bleConfigInfo != null) {
                        DeviceUpdateDispatcher.getInstance().dispatchMacUpdate(deviceId);
                    }
                    timer.cancel();
                }
            }, 2000);
        }
    }

    /**
     * The instance is created when Holder is first loaded, which the first getInstance call
     * triggers.
     */
    public static class Holder {
        private static BleConfigurator INSTANCE = new BleConfigurator();

        private Holder() {
        }

        public static BleConfigurator getInstance() {
            return INSTANCE;
        }
    }
}
