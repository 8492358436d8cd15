/*
 * Connects to a BLE device through the shared BleManager, writes a string message to a given
 * service and characteristic, and reports the outcome through an AndlinkCallback. There are two
 * paths. connectAndSendData writes right after connecting, in 20-byte pieces.
 * connectAndSendMessage first asks for a larger MTU and writes in pieces sized from the granted
 * MTU. It then enables notifications on a fixed characteristic and turns a JSON reply into a
 * registration result. Each call builds its own chain of nested callbacks that carry the request
 * data forward, so connect, MTU change, write and notify happen strictly in that order.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.common.base.event2.config.ble.BleConfig;
import app.common.base.event2.manager.BleManager;
import app.common.base.event2.manager.callback.BleGattCallback;
import app.common.base.event2.manager.callback.BleMtuCallback;
import app.common.base.event2.manager.callback.NotifyCallback;
import app.common.base.event2.manager.callback.WriteCallback;
import app.host.AppHost;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothHuaWeiUtil {
    private static BluetoothHuaWeiUtil instance;

    private static final TagLogger logger = TagLogger.getLogger(BluetoothHuaWeiUtil.class.getSimpleName());


    /**
     * Registers, once per instance, a receiver on the application context that only logs adapter
     * state transitions and changes no state.
     */
    private BluetoothHuaWeiUtil() {
        // 监听蓝牙打开，关闭
        BroadcastReceiver bluetoothStateBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logger.debug("onReceive---------");
                if (intent.getAction() != null) {
                    switch (intent.getAction()) {
                        case BluetoothAdapter.ACTION_STATE_CHANGED:
                            // A missing extra defaults to 0, which matches none of the adapter
                            // state cases and falls through to default.
                            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                            switch (blueState) {
                                case BluetoothAdapter.STATE_TURNING_ON:
                                    logger.debug("onReceive---------STATE_TURNING_ON");
                                    break;
                                case BluetoothAdapter.STATE_ON:
                                    //蓝牙已开
                                    logger.debug("onReceive---------STATE_ON");
                                    break;
                                case BluetoothAdapter.STATE_TURNING_OFF:
                                    logger.debug("onReceive---------STATE_TURNING_OFF");
                                    break;
                                case BluetoothAdapter.STATE_OFF:
                                    logger.debug("onReceive---------STATE_OFF");
                                    break;
                                default:
                                    break;
                            }
                            break;

                        default:
                            break;
                    }
                } else {
                    logger.debug("receive null intent");
                }
            }
        };
        AppHost.getInstance().getContext().registerReceiver(bluetoothStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Exposes the shared logger so callers can log under this class's tag.
     */
    public static TagLogger getLogger() {
        return logger;
    }

    /**
     * Creates the instance on first use; the second null check inside the lock keeps two racing
     * threads from both building an instance and registering the receiver twice.
     */
    public static BluetoothHuaWeiUtil getInstance() {
        if (instance == null) {
            synchronized (BluetoothHuaWeiUtil.class) {
                if (instance == null) {
                    instance = new BluetoothHuaWeiUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Counts how many 160-byte pieces the string's bytes fill, rounding up. 321 bytes gives
     * 321/160 = 2, plus 1 for the remainder, so "size:3"; exactly 320 gives "size:2" and an empty
     * string "size:0". The bytes come from the platform default charset.
     */
    public String describeSize(String string) {
        int length = string.getBytes().length;
        return "size:" + (length / 160 + (length % 160 == 0 ? 0 : 1));
    }

    /**
     * Starts the MTU path. ConnectMtuCallback holds the message and UUIDs until the connection,
     * MTU change and write have finished. The caller may get a send success and later a separate
     * qlink/regist success.
     */
    public void connectAndSendMessage(BleDevice bleDevice, final String serviceUuid, final String characteristicUuid, final String message, @NonNull final AndlinkCallback callback) {
        logger.debug("开始连接蓝牙设备");
        final ConnectMtuCallback connectMtuCallback = new ConnectMtuCallback(callback, message, serviceUuid, characteristicUuid);
        BleManager.getInstance().connect(bleDevice, connectMtuCallback);
    }


    /**
     * Starts the plain path with no MTU request; ConnectSendCallback carries the request data to
     * the write once connected.
     */
    public void connectAndSendData(final BleDevice bleDevice, final String serviceUuid, final String characteristicUuid, final String message, @NonNull final AndlinkCallback callback) {
        logger.debug("开始连接蓝牙设备");
        BleManager.getInstance().connect(bleDevice, new ConnectSendCallback(callback, serviceUuid, characteristicUuid, message));
    }

    /**
     * Callback for the plain path. It keeps the request fields so onConnected can write at once;
     * disconnection is not passed on to the caller.
     */
    private class ConnectSendCallback extends BleGattCallback {
        private final AndlinkCallback callback;
        private final String serviceUuid;
        private final String characteristicUuid;
        private final String message;


        public ConnectSendCallback(AndlinkCallback callback, String serviceUuid, String characteristicUuid, String message) {
            this.callback = callback;
            this.serviceUuid = serviceUuid;
            this.characteristicUuid = characteristicUuid;
            this.message = message;
        }

        @Override
        public void onStart() {


        }

        @Override
        public void onConnected(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            logger.debug("连接蓝牙设备成功");
            // Sets the split size to 20 bytes, the payload that fits the default 23-byte MTU,
            // before writing the message's default-charset bytes.
            BleManager.getInstance().setSplitWriteNum(20).writeData(bleDevice, serviceUuid, characteristicUuid, message.getBytes(), new SendDataCallback());
        }

        @Override
        public void onConnectFailed(BleDevice bleDevice, BleException exception) {
            logger.debug("连接蓝牙设备失败");
            // Only a fixed failure key is reported; the exception itself is not forwarded to the
            // caller.
            callback.onFailed("connect.ble.device.failed", null);
        }

        @Override
        public void onDisconnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

        }

        public class SendDataCallback extends WriteCallback {
            @Override
            public void onWriteProgress(int current, int total, byte[] justWrite) {
                logger.debug("已发送数据 "+ current+ "/" + total + " :" + new String(justWrite));
                // Success is reported only on the progress call for the last piece, where current
                // equals total; earlier calls only log.
                if (current == total) {
                    logger.debug("发送数据成功");
                    callback.onSuccess("send.message.to.ble.device.success", null);
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                logger.debug("发送数据失败 " + exception.toString());
                callback.onFailed("send.message.to.ble.device.failed", null);
            }
        }
    }


    /**
     * Callback for the MTU path. onConnected requests the MTU, and the nested MtuChangeCallback
     * and WriteDataCallback use this object's request fields in the later steps.
     */
    private class ConnectMtuCallback extends BleGattCallback {
        private final AndlinkCallback callback;
        private final String message;
        private final String serviceUuid;
        private final String characteristicUuid;

        public ConnectMtuCallback(AndlinkCallback callback, String message, String serviceUuid, String characteristicUuid) {
            this.callback = callback;
            this.message = message;
            this.serviceUuid = serviceUuid;
            this.characteristicUuid = characteristicUuid;
        }

        @Override
        public void onStart() {


        }

        @Override
        public void onConnected(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            logger.debug("连接蓝牙设备成功" + message);
            // Asks for an MTU of 200 before any write. The write waits for onMtuChanged, and a
            // refusal ends in onMtuFailure with a send failure.
            BleManager.getInstance().changeMtu(bleDevice, 200, new MtuChangeCallback(bleDevice, gatt));
        }

        @Override
        public void onConnectFailed(BleDevice bleDevice, BleException exception) {
            logger.debug("连接蓝牙设备失败" + exception.toString());
            callback.onFailed("connect.ble.device.failed", null);
        }

        @Override
        public void onDisconnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

        }

        /**
         * Keeps the connected device and gatt so the write, the service search and the notify
         * setup all use the same connection.
         */
        public class MtuChangeCallback extends BleMtuCallback {

            private final BleDevice device;
            private final BluetoothGatt gatt;

            public MtuChangeCallback(BleDevice device, BluetoothGatt gatt) {
                this.device = device;
                this.gatt = gatt;
            }


            public class WriteDataCallback extends WriteCallback {
                @Override
                public void onWriteProgress(int current, int total, byte[] justWrite) {
                    logger.debug("已发送数据 "+ current + "/" + total + " :" + new String(justWrite));
                    // Only the final progress call, where current equals total, goes on to the
                    // notify setup and the success report.
                    if (current == total) {
                        logger.debug("发送数据成功");
                        UUID notifyUuid = null;

                        // Find the service that holds the notify characteristic
                        for (BluetoothGattService service : gatt.getServices()) {
                            // Characteristics are read only on JELLY_BEAN_MR2 or later. On older
                            // versions the list stays null, no service matches and notifications
                            // are not enabled.
                            List<BluetoothGattCharacteristic> characteristics = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                characteristics = service.getCharacteristics();
                            }
                            if (characteristics != null) {
                                for (BluetoothGattCharacteristic characteristic : characteristics) {
                                    String uuid = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                        uuid = characteristic.getUuid().toString();
                                    }
                                    // The break ends only the inner loop, so the search goes on
                                    // through later services, and the last service holding this
                                    // characteristic sets notifyUuid.
                                    if ("00008e32-0000-1000-8000-00805f9b34fb".equals(uuid)) {
                                        notifyUuid = service.getUuid();
                                        break;
                                    }
                                }
                            }
                        }
                        if (notifyUuid != null) {
                            // Stores the characteristic UUID in the static BleConfig.notifyUuid
                            // field, which is shared state outside this class, before enabling
                            // notifications.
                            BleConfig.notifyUuid = "00008e32-0000-1000-8000-00805f9b34fb";
                            // Enables notifications on the service found above; each reply is
                            // handled in onNotifyData.
                            BleManager.getInstance().enableNotify(device, notifyUuid.toString(), "00008e32-0000-1000-8000-00805f9b34fb", new NotifyCallback() {
                                @Override
                                public void onNotifySuccess() {
                                    logger.debug("notify onNotifySuccess");
                                }

                                @Override
                                public void onNotifyFailure(BleException exception) {
                                    logger.debug("notify exception" + exception.toString());
                                }

                                @Override
                                public void onNotifyData(byte[] data) {
                                    Map<String, String> extra = new HashMap<>();
                                    try {
                                        String notifyBytes = new String(data, "UTF-8");
                                        logger.debug("notify data" + data + " --- " + notifyBytes);
                                        // Each notification is decoded as UTF-8 and parsed as one
                                        // JSON object. A payload that is not valid JSON only
                                        // prints a stack trace, and the callback is not called.
                                        JSONObject jsonObject = new JSONObject(notifyBytes);

                                        if (jsonObject.has("respCode")) {
                                            String respCode = jsonObject.getString("respCode");
                                            // Only a respCode of the string "1" leads to a result;
                                            // any other code, or a missing respCode, is silently
                                            // ignored.
                                            if ("1".equals(respCode)) {
                                                if (jsonObject.has("deviceType")) {
                                                    extra.put("device.type", jsonObject.getString("deviceType"));
                                                }
                                                if (jsonObject.has("deviceId")) {
                                                    extra.put("device.id", jsonObject.getString("deviceId"));
                                                }

                                                // extra can hold at most two keys, so a size above 1
                                                // means both deviceType and deviceId were present. A
                                                // reply with respCode "1" but only one of them
                                                // reports nothing.
                                                if (extra.size() > 1){
                                                    callback.onSuccess("qlink/regist", extra);
                                                }
                                            }
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // Send success is reported whether or not the notify characteristic was
                        // found, and before any notification reply can arrive.
                        callback.onSuccess("send.message.to.ble.device.success", null);
                    }
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    logger.debug("发送数据失败 " + exception.toString());
                    callback.onFailed("send.message.to.ble.device.failed", null);
                }
            }

            /**
             * If the requested 200 is granted, 200 - 3 = 197 is capped to 160. A device that
             * grants only 23 gives 20-byte pieces.
             */
            @Override
            public void onMtuChanged(int mtu) {
                logger.debug(mtu + "mtu");
                // Up to 160-byte chunks, capped by the granted MTU minus the 3-byte ATT header.
                BleManager.getInstance().setSplitWriteNum(Math.min(160, mtu - 3)).writeData(device, serviceUuid, characteristicUuid, message.getBytes(), new WriteDataCallback());
            }

            @Override
            public void onMtuFailure(BleException exception) {
                logger.debug(exception.toString() + "exception");
                // An MTU failure is reported as a send failure, and no write is attempted.
                callback.onFailed("send.message.to.ble.device.failed", null);
            }
        }
    }
}
