/*
 * Manages BLE GATT connections per device address. Connect, disconnect, MTU and service discovery
 * run as messages on a private handler thread, while reads, writes and notification enables go
 * through a RequestQueue one at a time. A connect calls connectGatt and stores a GattConnection in
 * gatts; the connected callback then requests an MTU (API 21+) or goes straight to discovery, and
 * a successful discovery reports a JSON service description. Completion callbacks for read, write
 * and descriptor write advance the queue. Results and errors go to BleHalManager, and setup
 * failures are reported through onServicesDiscovered with a device-not-found code.
 */
package com.galdarix.uhome.ble.hal.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.ble.BleConstants;
import com.galdarix.uhome.ble.hal.util.BluetoothHelper;
import com.galdarix.uhome.ble.hal.jni.BleHalManager;
import com.galdarix.uhome.base.service.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import static com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_BLE_CHARACTERISTICS_NOT_FOUND;
import static com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_BLE_OPERATION_NOT_SUPPORT;
import static com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
import static com.galdarix.uhome.base.api.ErrorConst.RET_USDK_OK;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattManager implements Handler.Callback {

    /**
     * Message codes for handleMessage; each message carries a MacMessage with the device address
     * in msg.obj.
     */
    private static final int MSG_CONNECT = 1;
    private static final int MSG_DISCONNECT = 2;
    private static final int MSG_DISCOVER = 3;
    private static final int MSG_REQUEST_MTU = 4;

    /**
     * Bound to the looper of the connectThread started in the constructor, so connect, disconnect,
     * MTU and discovery steps run one after another on that thread.
     */
    private Handler handler;


    /**
     * Keeps one GATT operation outstanding at a time; the head stays queued until a completion
     * callback calls completeCurrent.
     */
    private RequestQueue requestQueue = new RequestQueue();
    /**
     * One GattConnection per device address, added when connectGatt returns a handle and removed
     * after a requested disconnect completes.
     */
    private HashMap<String, GattConnection> gatts = new HashMap<>();

    /**
     * Addresses whose connection changes are forwarded to BleHalManager.onConnectionChanged;
     * filled by addConnectedAddress.
     */
    private ArrayList<String> connectedAddresses = new ArrayList<>();

    public GattManager() {
        // The thread is started before its looper is read, because getLooper returns null for a
        // thread that has not been started.
        HandlerThread handlerThread = new HandlerThread("connectThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        // Sends the queue head to the matching process method; it is invoked from enqueue when the
        // queue was empty and from completeCurrent, so it runs on whichever thread made that call.
        requestQueue.setListener(new RequestListener2() {
            @Override
            public void onRequest(GattRequest request) {
                // A null head is ignored.
                if (request == null) {
                    return;
                }
                switch (request.getType()) {
                    case READ:
                        processRead(
                                request.getMac(),
                                request.getServiceUuid(),
                                request.getCharacteristicUuid()
                        );
                        break;
                    case WRITE:
                        processWrite(
                                request.getMac(),
                                request.getServiceUuid(),
                                request.getCharacteristicUuid(),
                                request.getValue()
                        );
                        break;
                    case ENABLE_NOTIFICATION:
                        processNotification(
                                request.getMac(),
                                request.getServiceUuid(),
                                request.getCharacteristicUuid()
                        );
                        break;
                }
            }
        });
    }

    /**
     * Posts a discovery step for the address to the handler thread; used after the MTU exchange,
     * or directly on older platforms.
     */
    private void sendDiscover(String macStr) {
        Message msg = handler.obtainMessage(GattManager.MSG_DISCOVER);
        MacMessage macMessage = new MacMessage();
        macMessage.setMac(macStr);
        msg.obj = macMessage;
        msg.sendToTarget();
    }

    /**
     * Posts an MTU request to the handler thread; called when a fresh connection reaches
     * STATE_CONNECTED on API 21 or later.
     */
    private void sendRequestMtu(String macStr) {
        Message msg = handler.obtainMessage(GattManager.MSG_REQUEST_MTU);
        MacMessage macMessage = new MacMessage();
        macMessage.setMac(macStr);
        msg.obj = macMessage;
        msg.sendToTarget();
    }

    /**
     * Runs on the handler thread. Any failure before a GattConnection is stored is reported as a
     * failed service discovery with ERR_USDK_DEVICE_NOT_FOUND, the same callback a successful
     * connect finally ends in.
     */
    private void connectDevice(String macStr) {
        Context context = SdkConfig.getInstance().getContext();
        if (null == context) {
            Logger2.error("BLE", "HAL", "context is null.");
            BleHalManager.getInstance().onServicesDiscovered(
                    ERR_USDK_DEVICE_NOT_FOUND.getErrorId(), macStr,
                    null);
            return;
        }

        BluetoothAdapter bleAdapter = BluetoothHelper.getAdapter();
        if (null == bleAdapter) {
            Logger2.error("BLE", "HAL", "adapter is null.");
            BleHalManager.getInstance().onServicesDiscovered(
                    ERR_USDK_DEVICE_NOT_FOUND.getErrorId(), macStr,
                    null);
            return;
        }

        // For a well-formed address this gives a device object even when the device is out of
        // range; whether the link comes up is reported later in onConnectionStateChange.
        BluetoothDevice device = bleAdapter.getRemoteDevice(macStr);
        if (null == device) {
            Logger2.error("BLE", "HAL", "device is null.");
            //没有连接上设备
            BleHalManager.getInstance().onServicesDiscovered(
                    ERR_USDK_DEVICE_NOT_FOUND.getErrorId(), macStr,
                    null);
            return;
        }
        //建立连接
        BluetoothGatt gatt;
        // On API 23+ the LE transport is requested explicitly; autoConnect is false in both
        // branches, so a single direct connection attempt is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(context, false, gattCallback,
                    BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, gattCallback);
        }

        if (gatt != null) {
            // The new entry starts in CONNECT state, which makes the STATE_CONNECTED callback
            // continue with MTU or discovery; an earlier entry for the same address is replaced.
            gatts.put(macStr, new GattConnection(gatt));
        } else {
            //没有连接上设备
            BleHalManager.getInstance().onServicesDiscovered(
                    ERR_USDK_DEVICE_NOT_FOUND.getErrorId(), macStr,
                    null);
        }
    }

    /**
     * Without an entry the caller is told at once; otherwise the outcome arrives through
     * onConnectionStateChange when the link drops.
     */
    private void disconnectDevice(String macStr) {

        GattConnection haierBlueGatt = gatts.get(macStr);
        if (null == haierBlueGatt) {
            Logger2.info("BLE", "HAL", "gatt is null.");
            BleHalManager.getInstance().onDisconnected(
                    ERR_USDK_DEVICE_NOT_FOUND.getErrorId(), macStr);
            return;
        }

        // Marks the entry DISCONNECT before asking the stack to disconnect, so the later
        // disconnected callback reports the disconnect and removes the entry.
        haierBlueGatt.disconnect();

    }

    /**
     * The discovery result arrives in onServicesDiscovered; a false return here, including one
     * caused by a null handle, is reported as a device-not-found discovery failure.
     */
    private void discoverServices(String macStr) {
        GattConnection haierBlueGatt = gatts.get(macStr);
        if (null == haierBlueGatt) {
            Logger2.error("BLE", "HAL", "gatt is null.");
            BleHalManager.getInstance().onServicesDiscovered(
                    ERR_USDK_DEVICE_NOT_FOUND.getErrorId(), macStr,
                    null);
            return;
        }

        boolean ret = haierBlueGatt.discoverServices();
        Logger2.debug("BLE", "HAL", "ret = %s", ret);
        if (!ret) {
            BleHalManager.getInstance().onServicesDiscovered(
                    ERR_USDK_DEVICE_NOT_FOUND.getErrorId(), macStr,
                    null);
        }
    }

    /**
     * Asks for a 512-byte MTU. onMtuChanged then starts discovery whatever status it receives,
     * while an immediate refusal ends setup as a discovery failure.
     */
    private void requestMtu(String macStr) {
        GattConnection haierBlueGatt = gatts.get(macStr);
        if (null == haierBlueGatt) {
            Logger2.error("BLE", "HAL", "gatt is null.");
            BleHalManager.getInstance().onServicesDiscovered(
                    ERR_USDK_DEVICE_NOT_FOUND.getErrorId(), macStr,
                    null);
            return;
        }

        boolean ret = haierBlueGatt.requestMtu(512);
        Logger2.debug("BLE", "HAL", "ret = %s", ret);
        if (!ret) {
            BleHalManager.getInstance().onServicesDiscovered(
                    ERR_USDK_DEVICE_NOT_FOUND.getErrorId(), macStr,
                    null);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Every message posted by this class carries a MacMessage, so the cast holds for them.
        MacMessage macMessage = (MacMessage) msg.obj;
        Logger2.info("BLE", "HAL", "msg what = %d,mac= %s", msg.what, macMessage.getMac());
        switch (msg.what) {
            // The literal cases 1 to 3 equal MSG_CONNECT, MSG_DISCONNECT and MSG_DISCOVER.
            case 1:
                connectDevice(macMessage.getMac());
                break;
            case 2:
                disconnectDevice(macMessage.getMac());
                break;
            case 3:
                discoverServices(macMessage.getMac());
                break;
            case MSG_REQUEST_MTU:
                requestMtu(macMessage.getMac());
                break;
        }
        // Returning true marks the message as handled.
        return true;
    }

    /**
     * Returns the not-found code unless a GattConnection exists for the address; ArrayList lets
     * the same address be added more than once.
     */
    public int addConnectedAddress(String macStr) {
        GattConnection haierBlueGatt = gatts.get(macStr);
        if (null == haierBlueGatt) {
            return ERR_USDK_DEVICE_NOT_FOUND.getErrorId();
        } else {
            connectedAddresses.add(macStr);
            return RET_USDK_OK.getErrorId();
        }
    }

    /**
     * Posted to the same handler as connect, MTU and discover messages, so it runs after any of
     * them already pending.
     */
    public void requestDisconnect(String macStr) {
        Message msg = handler.obtainMessage(GattManager.MSG_DISCONNECT);
        MacMessage macMessage = new MacMessage();
        macMessage.setMac(macStr);
        msg.obj = macMessage;
        msg.sendToTarget();

    }

    /**
     * Runs as a queue request. An error found here is reported at once with an empty byte array; a
     * read that starts completes in onCharacteristicRead.
     */
    private void processRead(String mac, String serviceUuid, String characterUuid) {
        Logger2.debug("BLE", "HAL", "processGattRead %s %s %s", mac, serviceUuid, characterUuid);
        //查找connect
        GattConnection haierBlueGatt = gatts.get(mac);

        //查找特征
        BluetoothGattCharacteristic gattCharacteristic = findCharacteristic(haierBlueGatt, serviceUuid, characterUuid);
        if (null == gattCharacteristic) {
            Logger2.error("BLE", "HAL", "gattCharacteristic is null.");
            //没有找到指定特征
            BleHalManager.getInstance().onCharacteristicRead(ERR_USDK_BLE_CHARACTERISTICS_NOT_FOUND.getErrorId(), mac,
                    serviceUuid, characterUuid, new byte[0]);
            return;
        }

        int properties = gattCharacteristic.getProperties();
        // PROPERTY_READ is bit 0x02: a characteristic with properties 0x10 (notify only) gives
        // 0x10 & 0x02 = 0 and is rejected as not supported.
        if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            //指定特征不可读
            Logger2.error("BLE", "HAL", "Characteristic is not readable.");
            BleHalManager.getInstance().onCharacteristicRead(ERR_USDK_BLE_OPERATION_NOT_SUPPORT.getErrorId(), mac,
                    serviceUuid, characterUuid, new byte[0]);
            return;
        }

        // A false return means the stack did not start the read, and it is reported with the
        // device-not-found code.
        boolean readRet = haierBlueGatt.readCharacteristic(gattCharacteristic);
        Logger2.debug("BLE", "HAL", "ret = %s", readRet);
        if (!readRet) {
            BleHalManager.getInstance().onCharacteristicRead(ERR_USDK_DEVICE_NOT_FOUND.getErrorId(), mac,
                    serviceUuid, characterUuid, new byte[0]);
        }

    }

    /**
     * Enabling takes two steps: setNotification turns on local delivery, then
     * ENABLE_NOTIFICATION_VALUE is written to the descriptor at
     * BleConstants.NOTIFY_DESCRIPTOR_UUID, and that write completes in onDescriptorWrite. Failures
     * in this method are only logged, with no callback to BleHalManager.
     */
    private void processNotification(String mac, String serviceUuid, String characterUuid) {
        Logger2.debug("BLE", "HAL",
                "processSetCharacteristicNotification %s %s %s", mac, serviceUuid,
                characterUuid);
        GattConnection haierBlueGatt = gatts.get(mac);
        BluetoothGattCharacteristic gattCharacteristic = findCharacteristic(haierBlueGatt, serviceUuid, characterUuid);
        if (gattCharacteristic == null) {
            Logger2.error("BLE", "HAL", "gattCharacteristic is null.");
            return;
        }

        int properties = gattCharacteristic.getProperties();
        // Only PROPERTY_NOTIFY (0x10) is accepted; a characteristic that offers only indication
        // (0x20) gives 0x20 & 0x10 = 0 and stops here.
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            Logger2.error("BLE", "HAL", "Characteristic not supports notification");
            return;
        }

        boolean enable = haierBlueGatt.setNotification(gattCharacteristic, true);
        if (!enable) {
            Logger2.error("BLE", "HAL", "enableNotification failed");
            return;
        }

        BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(BleConstants.NOTIFY_DESCRIPTOR_UUID);
        if (null == descriptor) {
            Logger2.error("BLE", "HAL", "descriptor for notify is null!");
            return;
        }

        // The value is set on the descriptor first because writeDescriptor sends the descriptor's
        // current value.
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        boolean wrRet = haierBlueGatt.writeDescriptor(descriptor);
        if (!wrRet) {
            Logger2.error("BLE", "HAL", "writeDescriptor for notify failed");
        }
    }

    /**
     * data must not be null, since its length is logged before any check.
     */
    private void processWrite(String mac, String serviceUuid, String characterUuid, byte[] data) {
        Logger2.debug("BLE", "HAL",
                "processGattWrite %s %s %s-%d", mac, serviceUuid, characterUuid,
                data.length);

        //查找connect
        GattConnection haierBlueGatt = gatts.get(mac);
        BluetoothGattCharacteristic gattCharacteristic = findCharacteristic(haierBlueGatt, serviceUuid, characterUuid);
        if (gattCharacteristic == null) {
            Logger2.error("BLE", "HAL", "gattCharacteristic is null.");
            BleHalManager.getInstance().onCharacteristicWrite(ERR_USDK_BLE_CHARACTERISTICS_NOT_FOUND.getErrorId(), mac,
                    serviceUuid, characterUuid);
            return;
        }
        int properties = gattCharacteristic.getProperties();
        // Only PROPERTY_WRITE (0x08) is checked: a characteristic with properties 0x04 (write
        // without response) gives 0x04 & 0x08 = 0 and is rejected.
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0) {
            Logger2.error("BLE", "HAL", "Characteristic can not written.");
            BleHalManager.getInstance().onCharacteristicWrite(ERR_USDK_BLE_OPERATION_NOT_SUPPORT.getErrorId(), mac,
                    serviceUuid, characterUuid);
            return;
        }

        // The bytes are stored on the characteristic object and sent by writeCharacteristic; the
        // result arrives in onCharacteristicWrite.
        gattCharacteristic.setValue(data);
        boolean writeRet = haierBlueGatt.writeCharacteristic(gattCharacteristic);
        Logger2.debug("BLE", "HAL", "ret = %s", writeRet);
        if (!writeRet) {
            BleHalManager.getInstance().onCharacteristicWrite(ERR_USDK_DEVICE_NOT_FOUND.getErrorId(), mac,
                    serviceUuid, characterUuid);
        }
    }

    /**
     * Public entry for connecting; the work runs later on the handler thread, and the outcome is
     * reported through BleHalManager.onServicesDiscovered.
     */
    public void requestConnect(String macStr) {

        Message msg = handler.obtainMessage(GattManager.MSG_CONNECT);
        MacMessage macMessage = new MacMessage();
        macMessage.setMac(macStr);
        msg.obj = macMessage;
        msg.sendToTarget();

    }

    /**
     * Runs at once if the queue is empty, otherwise after the current request completes.
     */
    public void requestRead(String mac, String serviceUuid, String characterUuid) {
        requestQueue.enqueue(GattRequest.createRead(mac, serviceUuid, characterUuid));
    }

    public void requestWrite(String mac, String serviceUuid, String characterUuid, byte[] data) {
        requestQueue.enqueue(GattRequest.createWrite(mac, serviceUuid, characterUuid, data));
    }

    /**
     * Resolves the connection, then its handle, then the service, then the characteristic, and
     * returns null at the first missing step; services appear on the handle only after a finished
     * discovery.
     */
    private BluetoothGattCharacteristic findCharacteristic(GattConnection haierBlueGatt, String serviceUuid, String characterUuid) {
        if (haierBlueGatt == null) {
            Logger2.error("BLE", "HAL", "haierBlueGatt is null.");
            return null;
        }

        BluetoothGatt gatt = haierBlueGatt.getGatt();
        if (null == gatt) {
            Logger2.error("BLE", "HAL", "gatt is null.");
            return null;
        }

        BluetoothGattService gattService = gatt.getService(UUID.fromString(serviceUuid));
        if (null == gattService) {
            Logger2.error("BLE", "HAL", "gattService is null.");
            return null;
        }

        UUID characterUuidObj;
        // A malformed characteristic UUID string gives a null result instead of an exception.
        try {
            characterUuidObj = UUID.fromString(characterUuid);
        } catch (IllegalArgumentException e) {
            //指定特征不存在
            Logger2.error("BLE", "HAL", "character is null or wrong format.");
            return null;
        }

        BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(characterUuidObj);
        if (null == gattCharacteristic) {
            Logger2.error("BLE", "HAL", "gattCharacteristic is null.");
            return null;
        }
        return gattCharacteristic;
    }

    /**
     * Builds a JSON array of services. Each service has a uuid and a characters array; each
     * characteristic has a uuid and a descriptors array of uuid, value and value_len. For example,
     * one service with one characteristic and no descriptors gives one service object whose
     * characters array holds one object with an empty descriptors array.
     */
    private String describeServices(BluetoothGatt gatt) {
        JSONArray services = new JSONArray();
        List<BluetoothGattService> serviceList = gatt.getServices();
        for (BluetoothGattService service : serviceList) {
            JSONObject serviceObj = new JSONObject();
            serviceObj.put("uuid", service.getUuid());

            JSONArray characters = new JSONArray();
            List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristicList) {
                JSONObject characterObj = new JSONObject();
                characterObj.put("uuid", characteristic.getUuid());

                JSONArray descriptors = new JSONArray();
                List<BluetoothGattDescriptor> gattDescriptors = characteristic.getDescriptors();
                for (BluetoothGattDescriptor descriptor : gattDescriptors) {
                    JSONObject desObj = new JSONObject();
                    desObj.put("uuid", descriptor.getUuid());
                    // A descriptor with no cached value gets an empty array so that both the
                    // decode and the length work.
                    byte[] valueBytes = descriptor.getValue();
                    if (null == valueBytes) {
                        valueBytes = new byte[0];
                    }
                    // The cached bytes are decoded as Base64 into value, while value_len is the
                    // length of the bytes before decoding.
                    String value = new String(Base64.decode(valueBytes, Base64.NO_WRAP));
                    desObj.put("value", value);
                    desObj.put("value_len", valueBytes.length);
                    descriptors.add(desObj);
                }

                characterObj.put("descriptors", descriptors);
                characters.add(characterObj);
            }
            serviceObj.put("characters", characters);
            services.add(serviceObj);
        }
        return services.toString();
    }

    /**
     * Stack callbacks for every connection opened by connectDevice; each takes the address from
     * the gatt's device and forwards results to BleHalManager.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            String mac = gatt.getDevice().getAddress();
            Logger2.info("BLE", "HAL", "mac = %s", mac);
            String serviceUuid = characteristic.getService().getUuid()
                    .toString();
            String characterUuid = characteristic.getUuid().toString();
            // A null cached value is reported as an empty array, so the consumer never gets null.
            byte[] data = characteristic.getValue();
            if (null == data) {
                data = new byte[0];
            }
            BleHalManager.getInstance().onCharacteristicChanged(mac, serviceUuid,
                    characterUuid, data);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            String mac = gatt.getDevice().getAddress();
            Logger2.info("BLE", "HAL", "mac = %s,status = %d", mac, status);
            String serviceUuid = characteristic.getService().getUuid()
                    .toString();
            String characterUuid = characteristic.getUuid().toString();
            byte[] data = characteristic.getValue();
            if (null == data) {
                data = new byte[0];
            }
            // The stack's status is passed through unchanged, then the queue moves to the next
            // request.
            BleHalManager.getInstance().onCharacteristicRead(status, mac, serviceUuid,
                    characterUuid, data);

            requestQueue.completeCurrent();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            String mac = gatt.getDevice().getAddress();
            Logger2.info("BLE", "HAL", "mac = %s,status = %d", mac, status);
            String serviceUuid = characteristic.getService().getUuid()
                    .toString();
            String characterUuid = characteristic.getUuid().toString();

            // Only status and UUIDs are reported, not the written bytes, and the queue then
            // advances.
            BleHalManager.getInstance().onCharacteristicWrite(status, mac, serviceUuid,
                    characterUuid);

            requestQueue.completeCurrent();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            String mac = gatt.getDevice().getAddress();
            Logger2.info("BLE", "HAL", "mac = %s,newState = %d", mac, newState);

            // Forwarded only for addresses registered through addConnectedAddress, and independent
            // of the state handling below.
            if (connectedAddresses.contains(mac)) {
                BleHalManager.getInstance().onConnectionChanged(status, mac);
            }

            GattConnection haierBlueGatt = gatts.get(mac);

            if (haierBlueGatt != null) {

                ConnectState connectState = haierBlueGatt.getState();
                // An entry in CONNECT state goes on to MTU negotiation on API 21+, which then
                // triggers discovery, or to discovery directly on older versions; an entry already
                // marked DISCONNECT is only logged.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    //处理BtGatt
                    switch (connectState) {
                        case CONNECT:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                sendRequestMtu(mac);
                            } else {
                                sendDiscover(mac);
                            }
                            break;
                        case DISCONNECT:
                            Logger2.warn("BLE", "HAL", "mac = %s,newState = %d, connectState = %s ", mac,
                                    newState, connectState);
                            break;
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // The handle of a known entry is closed on every disconnect. Only a requested
                    // disconnect (DISCONNECT state) is reported and removes the map entry; a drop
                    // while in CONNECT state is logged and the closed entry stays in gatts.
                    gatt.close();
                    //清除connect
                    //处理上报
                    switch (connectState) {
                        case CONNECT:
                            Logger2.warn("BLE", "HAL", "mac = %s,newState = %d, connectState = %s ", mac,
                                    newState, connectState);
                            break;
                        case DISCONNECT:
                            BleHalManager.getInstance().onDisconnected(status, mac);
                            gatts.remove(mac);
                            break;
                    }
                }
            } else {
                Logger2.warn("BLE", "HAL", "mac = %s,newState = %d", mac, newState);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            Logger2.info("BLE", "HAL", "mac = %s,status = %d", gatt.getDevice()
                    .getAddress(), status);
            // Advances the queue after the notification descriptor write whatever the status,
            // which is only logged.
            requestQueue.completeCurrent();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            String mac = gatt.getDevice().getAddress();
            Logger2.info("BLE", "HAL", "mac = %s,mtu = %d,status = %d", mac, mtu, status);
            // Discovery follows whatever MTU status is received.
            sendDiscover(mac);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            String mac = gatt.getDevice().getAddress();
            Logger2.info("BLE", "HAL", "mac = %s,status = %d", mac, status);

            // On success the service tree is serialised to JSON for BleHalManager; otherwise the
            // stack's status is passed on with a null profile.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                //上传serviceProfile
                String eService = describeServices(gatt);
                Logger2.debug("BLE", "HAL", "mac = %s,serviceProfile = %s", mac, eService);
                BleHalManager.getInstance().onServicesDiscovered(status, mac, eService);
            } else {
                BleHalManager.getInstance().onServicesDiscovered(status, mac, null);
            }
        }

    };


    /**
     * Queued behind any request in progress, like the other queue requests.
     */
    public void requestIndication(String mac, String serviceUuidStr, String characterUuid) {
        requestQueue.enqueue(GattRequest.createEnableIndication(mac, serviceUuidStr, characterUuid));
    }

    /**
     * Held in the queue until earlier reads, writes or enables have completed.
     */
    public void requestNotification(String mac, String serviceUuidStr, String characterUuid) {
        requestQueue.enqueue(GattRequest.createEnableNotification(mac, serviceUuidStr, characterUuid));
    }


}
