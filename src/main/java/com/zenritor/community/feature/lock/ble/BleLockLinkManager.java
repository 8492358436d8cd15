package com.zenritor.community.feature.lock.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenritor.community.bluetooth.data.Data;
import com.zenritor.community.feature.lock.ble.data.BleDevice;
import com.zenritor.community.feature.lock.ble.data.BlinKData;
import com.zenritor.community.feature.lock.ble.handler.BleHandler;
import com.zenritor.community.feature.lock.ble.handler.BleHandlerFactory;
import com.zenritor.community.feature.scan.BleLockCallback;

import java.util.UUID;

/**
 * The link to one Bluetooth door lock: connects over GATT, turns on the lock's notifications and
 * then reports the lock ready; turnOn sends the open command in the lock maker's protocol
 * (BleHandlerFactory picks it by device type), asking the lock for its random seed first where
 * the protocol uses one. Every callback arrives on the main thread.
 */
public class BleLockLinkManager {
    private static final String TAG = "BleLockLinkManager";
    /** The client characteristic configuration descriptor, which switches notifications on. */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BleLockCallback callbacks;
    private BleDevice device;
    private BleHandler handler;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /** The phone number of the pending open command, sent once the lock gives its seed. */
    private String pendingId;
    /** Set once the link is being taken down on purpose, so it is neither retried nor reported lost. */
    private volatile boolean stopping;

    public BleLockLinkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setGattCallbacks(BleLockCallback callbacks) {
        this.callbacks = callbacks;
    }

    /** A connection to the lock, set up by the request's options and started by enqueue. */
    public ConnectRequest connect(BleDevice device) {
        return new ConnectRequest(device);
    }

    /** Opens (true) or closes the lock for the given phone number. */
    public void turnOn(boolean on, String id) {
        if (gatt == null || writeCharacteristic == null) {
            return;
        }
        if (!on) {
            write(BlinKData.turnOff(id));
        } else if (device.getDtype() == 3 || device.getSecretKey() == null || device.getSecretKey().isEmpty()) {
            write(BlinKData.turnOn(id, device.getDtype(), null, device.getSecretKey() == null ? "" : device.getSecretKey()));
        } else {
            // The command carries the lock's random seed, so it is asked for first.
            pendingId = id;
            write(BlinKData.randomSeed());
        }
    }

    public void disconnectLink() {
        stopping = true;
        main.removeCallbacksAndMessages(null);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close() {
        main.removeCallbacksAndMessages(null);
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        writeCharacteristic = null;
        pendingId = null;
    }

    private void write(Data data) {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = writeCharacteristic;
        if (g == null || c == null) {
            return;
        }
        c.setValue(data.getValue());
        g.writeCharacteristic(c);
    }

    private void fail(final String message, final int code) {
        final BluetoothDevice target = device.getDevice();
        main.post(() -> {
            if (callbacks != null) {
                callbacks.onError(target, message, code);
            }
        });
    }

    public class ConnectRequest {
        private final BleDevice target;
        private int retries;
        private int retryDelay;
        private boolean autoConnect;
        private long timeout;

        ConnectRequest(BleDevice target) {
            this.target = target;
        }

        public ConnectRequest retry(int count, int delayMillis) {
            this.retries = count;
            this.retryDelay = delayMillis;
            return this;
        }

        public ConnectRequest useAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public ConnectRequest timeout(long millis) {
            this.timeout = millis;
            return this;
        }

        public void enqueue() {
            close();
            stopping = false;
            device = target;
            handler = BleHandlerFactory.INSTANCE.create(target);
            if (timeout > 0) {
                main.postDelayed(() -> {
                    if (writeCharacteristic == null) {
                        disconnectLink();
                        fail("connection timed out", -5);
                    }
                }, timeout);
            }
            attempt(retries);
        }

        private void attempt(final int retriesLeft) {
            gatt = target.getDevice().connectGatt(context, autoConnect, new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        g.discoverServices();
                    } else if (writeCharacteristic == null && retriesLeft > 0 && !stopping) {
                        g.close();
                        main.postDelayed(() -> attempt(retriesLeft - 1), retryDelay);
                    } else {
                        writeCharacteristic = null;
                        if (!stopping) {
                            fail("link lost (status " + status + ")", status);
                        }
                    }
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    BluetoothGattService service = g.getService(handler.getServiceUuid());
                    BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(handler.getNotifyUuid());
                    BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(handler.getWriteUuid());
                    if (status != BluetoothGatt.GATT_SUCCESS || notify == null || write == null) {
                        stopping = true;
                        g.disconnect();
                        fail("the lock's service is missing", -1);
                        return;
                    }
                    g.setCharacteristicNotification(notify, true);
                    BluetoothGattDescriptor descriptor = notify.getDescriptor(CCCD);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        g.writeDescriptor(descriptor);
                    }
                    writeCharacteristic = write;
                    if (descriptor == null) {
                        ready();
                    }
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                    ready();
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                    received(new Data(characteristic.getValue()));
                }
            });
        }

        private void ready() {
            final BluetoothDevice ready = target.getDevice();
            main.post(() -> {
                if (callbacks != null) {
                    callbacks.onDeviceReady(ready);
                }
            });
        }
    }

    private void received(Data data) {
        BleHandler.ResCode code = handler.notify(data);
        Log.d(TAG, "lock says " + code);
        if (code == BleHandler.ResCode.ON) {
            final BluetoothDevice target = device.getDevice();
            main.post(() -> {
                if (callbacks != null) {
                    callbacks.onStateChanged(target, true);
                }
            });
        } else if (code == BleHandler.ResCode.RANDOMSEED && pendingId != null) {
            // The reply is AABB, the four-byte seed, then CCDD.
            String reply = BlinKData.x16BufferToStr(data.getValue());
            String seed = reply.substring(4, reply.length() - 4);
            String id = pendingId;
            pendingId = null;
            write(BlinKData.turnOn(id, device.getDtype(), seed, device.getSecretKey()));
        }
    }
}
