package ble.device.command;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a health meter (a blood-pressure monitor) of the BLE command protocol that
 * DeviceCommands / BleCommandTransfer speak, on Robolectric's BluetoothGatt: service d459, the app
 * writes 20-byte frames to 0013 (first frame: 0, frame count, command, key, flag, time in seconds,
 * data; later frames: index, data) and hears the meter's answers, framed the same way, on the 0015
 * indications. It answers from its own state: the log-in (AA 02: it keeps the name and code), its
 * clock (C1 02 sets it), its info (AC 01: battery, name, version) and the data sync (C3 01: how many
 * readings it holds after the time asked, and the latest of them: time, pulse, low and high pressure).
 */
public final class MeterStandIn extends BluetoothGattCallback {
    private static final String BASE = "-0000-1000-8000-00805f9b34fb";
    private static final UUID SERVICE = UUID.fromString("0000d459" + BASE);
    private static final UUID WRITE = UUID.fromString("00000013" + BASE);
    private static final UUID NOTIFY = UUID.fromString("00000014" + BASE);
    private static final UUID INDICATE = UUID.fromString("00000015" + BASE);
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler meter = new Handler(Looper.getMainLooper());
    /** The readings taken: time (ms), high, low, pulse. */
    private final List<long[]> readings = new CopyOnWriteArrayList<>();
    /** The name and code the app logged in with (AA 02), null before. */
    public volatile List<String> credentials;
    /** The meter's clock as the app last set it (C1 02), in seconds; 0 before. */
    public volatile long clockSeconds;
    public volatile int battery = 87;
    /** Whether the app has opened a GATT link to it. */
    public volatile boolean linked;
    private final ByteArrayOutputStream message = new ByteArrayOutputStream();
    private int framesLeft;
    private byte command;
    private byte key;
    private volatile BluetoothGattCallback app;
    private BluetoothGatt gatt;

    /** Someone measures on the meter: it keeps the reading until the app syncs it. */
    public void measure(int high, int low, int pulse) {
        readings.add(new long[]{System.currentTimeMillis() / 1000 * 1000, high, low, pulse});
    }

    /** A new link from the app: the meter offers its service and accepts the connection. */
    public void connectTo(BluetoothGatt gatt) {
        this.gatt = gatt;
        linked = true;
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(this);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        for (UUID id : new UUID[] {NOTIFY, INDICATE}) {
            BluetoothGattCharacteristic c = subscribable(id, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE);
            service.addCharacteristic(c);
            shadowOf(gatt).allowCharacteristicNotification(c);
        }
        shadowOf(gatt).addDiscoverableService(service);
        meter.post(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private static BluetoothGattCharacteristic subscribable(UUID id, int property) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(id, property, 0);
        c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        app.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        app.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        app.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
        byte[] frame = c.getValue().clone();
        if (WRITE.equals(c.getUuid())) {
            if (frame[0] == 0) {
                message.reset();
                framesLeft = frame[1];
                command = frame[2];
                key = frame[3];
                message.write(frame, 9, frame.length - 9);
            } else {
                message.write(frame, 1, frame.length - 1);
            }
            if (--framesLeft == 0) {
                byte cmd = command;
                byte k = key;
                byte[] data = message.toByteArray();
                meter.post(() -> answer(cmd, k, data));
            }
        }
        // the app writes its next chunk from here, so the meter takes this one first
        app.onCharacteristicWrite(gatt, c, status);
    }

    private void answer(byte cmd, byte k, byte[] data) {
        if (cmd == (byte) 0xAA && (k == 2 || k == 4)) {
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < data.length && data[i] > 0; i += 1 + data[i]) {
                strings.add(new String(data, i + 1, data[i]));
            }
            credentials = strings;
            send(cmd, k, new byte[]{1});
        } else if (cmd == (byte) 0xC1 && k == 2) {
            // TLV items of two-byte keys: 00 12 start time, 00 15 mode, 00 16 end time
            for (int i = 0; i + 3 <= data.length; i += 3 + data[i + 2]) {
                if (data[i] == 0 && data[i + 1] == 0x12) {
                    clockSeconds = ByteBuffer.wrap(data, i + 3, 4).getInt() & 0xFFFFFFFFL;
                }
            }
            send(cmd, k, new byte[]{1});
        } else if (cmd == (byte) 0xAC && k == 1) {
            ByteArrayOutputStream info = new ByteArrayOutputStream();
            info.write(1);
            info.write(1);
            info.write(battery);
            item(info, new byte[]{2}, "BP-1".getBytes());
            item(info, new byte[]{4}, "V1.0".getBytes());
            send(cmd, k, info.toByteArray());
        } else if (cmd == (byte) 0xC3 && k == 1) {
            long after = data.length >= 6 ? (ByteBuffer.wrap(data, 2, 4).getInt() & 0xFFFFFFFFL) * 1000 : -1;
            List<long[]> newer = new ArrayList<>();
            for (long[] reading : readings) {
                if (reading[0] > after) {
                    newer.add(reading);
                }
            }
            ByteArrayOutputStream sync = new ByteArrayOutputStream();
            sync.write(0);
            sync.write(newer.size());
            if (!newer.isEmpty()) {
                long[] latest = newer.get(newer.size() - 1);
                item(sync, new byte[]{0, 0x16}, ByteBuffer.allocate(4).putInt((int) (latest[0] / 1000)).array());
                item(sync, new byte[]{0, 0x35}, new byte[]{(byte) latest[3]});
                item(sync, new byte[]{0, 0x29}, new byte[]{(byte) latest[2]});
                item(sync, new byte[]{0, 0x30}, new byte[]{(byte) latest[1]});
            }
            send(cmd, k, sync.toByteArray());
        }
    }

    private static void item(ByteArrayOutputStream out, byte[] itemKey, byte[] value) {
        out.write(itemKey, 0, itemKey.length);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    /** Indicates an answer in frames: the first holds 11 data bytes, each later one 19. */
    private void send(byte cmd, byte k, byte[] data) {
        int count = data.length <= 11 ? 1 : 1 + (data.length - 11 + 18) / 19;
        BluetoothGattCharacteristic c = gatt.getService(SERVICE).getCharacteristic(INDICATE);
        int sent = 0;
        for (int index = 0; index < count; index++) {
            int size = Math.min(data.length - sent, index == 0 ? 11 : 19);
            ByteBuffer frame = index == 0
                    ? ByteBuffer.allocate(9 + size).put((byte) 0).put((byte) count).put(cmd).put(k).put((byte) 0)
                            .putInt((int) (System.currentTimeMillis() / 1000))
                    : ByteBuffer.allocate(1 + size).put((byte) index);
            frame.put(data, sent, size);
            sent += size;
            c.setValue(frame.array());
            app.onCharacteristicChanged(gatt, c);
        }
    }
}
