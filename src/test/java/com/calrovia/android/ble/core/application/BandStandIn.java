package com.calrovia.android.ble.core.application;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.calrovia.android.ble.core.connection.GattConnection;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a wristband of the pedometer (A5) protocol (a device, not rebuilt): the GATT server
 * it offers (device information, the A5 service, the ANCS service with its battery reading) and
 * its side of the link on Robolectric's BluetoothGatt. It answers the app's log-in with its device
 * information, a request for today's steps with its steps and one for all its data with its night's
 * sleep, each followed by the end of the data, keeps every
 * other packet the SDK writes (settings) and every ANCS message it is sent, reports its heart
 * rate once the app turns live heart rate on, takes a pushed dial's file on its DFU service (the
 * header, then blocks it acknowledges by their end offset, then the checks), and holds back the
 * answer to the model read, where the maker's activation check runs (modelAsked), for the test.
 * As a scale (A6) it offers its Wi-Fi channel instead: it lists the networks in its reach, joins
 * one of them, forgets it on a reset and tells its state. As a skip rope (A7) it takes the app's
 * time and then reports the sessions it kept while unlinked. Asked by a bind with recovery to check
 * itself, it forgets its bond and drops the link; given a pairing number, it shows it at the log-in
 * and pairs when the app sends the same digits.
 */
final class BandStandIn extends BluetoothGattCallback {
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String BASE = "-0000-1000-8000-00805f9b34fb";
    static final UUID MODEL = UUID.fromString("00002a24" + BASE);
    static final UUID DATA = UUID.fromString("0000a503" + BASE);
    static final UUID LOGIN = UUID.fromString("0000a501" + BASE);
    static final UUID WRITE = UUID.fromString("0000a502" + BASE);
    static final UUID ANCS_WRITE = UUID.fromString("0000fcc6" + BASE);
    static final UUID BATTERY = UUID.fromString("0000fcc8" + BASE);
    static final UUID HEART_RATE = UUID.fromString("00002a37" + BASE);
    static final UUID WIFI_WRITE = UUID.fromString("0000bbb0" + BASE);
    static final UUID WIFI_READ = UUID.fromString("0000bbb1" + BASE);
    static final UUID ROPE_WRITE = UUID.fromString("0000ffd1" + BASE);
    static final UUID DFU_WRITE = UUID.fromString("0000a702" + BASE);
    static final UUID DFU_DATA = UUID.fromString("0000a703" + BASE);

    private final Handler band = new Handler(Looper.getMainLooper());
    /** The data packets the SDK wrote (AA 01 command ...), CRC cut off. */
    final List<byte[]> packets = new CopyOnWriteArrayList<>();
    /** The ANCS messages the SDK wrote. */
    final List<byte[]> ancs = new CopyOnWriteArrayList<>();
    final List<Integer> todaySteps = new CopyOnWriteArrayList<>(Arrays.asList(120, 340));
    final List<Integer> sleepStates = new CopyOnWriteArrayList<>(Arrays.asList(1, 2, 2, 1));
    volatile int voltageMillis = 3900;
    volatile int heartRate = 72;
    volatile boolean modelAsked;
    /** The six digits the band shows when it is bound (null: it binds without). */
    volatile String pairingNumber;
    /** Whether a bind with recovery had it check (forget) its bond. */
    volatile boolean checked;
    /** The 16-bit service it advertises: 0xA500 a band, 0xA602 a scale, 0xFFD0 a skip rope. */
    final int service;
    /** A scale (A6) with Wi-Fi instead of a band: the networks in its reach, the one it joined. */
    final boolean scale;
    /** A skip rope's kept sessions: mode, seconds, jumps, trips. */
    final List<int[]> ropeSessions = new CopyOnWriteArrayList<>(Arrays.asList(new int[][]{{1, 95, 210, 3}}));
    final List<String> networks = new CopyOnWriteArrayList<>(Arrays.asList("home"));
    volatile String joined;
    private volatile boolean loggingIn;
    private volatile GattConnection<?> sdk;
    private BluetoothGatt gatt;
    private final ByteArrayOutputStream partial = new ByteArrayOutputStream();
    private int expected;
    private final ByteArrayOutputStream partialAncs = new ByteArrayOutputStream();
    /** A pushed dial's file: its header, the blocks taken, the block on its way; the dial once complete. */
    private final ByteArrayOutputStream dialHeader = new ByteArrayOutputStream();
    private final ByteArrayOutputStream dialFile = new ByteArrayOutputStream();
    private final ByteArrayOutputStream dialBlock = new ByteArrayOutputStream();
    private int dialHeaderLength;
    volatile byte[] dial;
    private int expectedAncs;

    BandStandIn(int service) {
        this.service = service;
        this.scale = service == 0xA602;
    }

    /** A new link from the SDK: the band offers its services and accepts the connection. */
    void connectTo(BluetoothGatt gatt) {
        this.gatt = gatt;
        sdk = (GattConnection<?>) shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(this);
        shadowOf(gatt).addDiscoverableService(service("0000180a", readable("00002a29", "maker"),
                readable("00002a24", "B1"), readable("00002a26", "V1.2"), readable("00002a23", "C80F10A50001")));
        if (scale) {
            shadowOf(gatt).addDiscoverableService(service("0000a602", notifying("0000bbb1"), writable("0000bbb0"), writable("0000a624")));
        } else if (service == 0xFFD0) {
            shadowOf(gatt).addDiscoverableService(service("0000ffd0", notifying("0000ffd2"), writable("0000ffd1")));
        } else {
            shadowOf(gatt).addDiscoverableService(service("0000a500", notifying("0000a503"), notifying("0000a501"), writable("0000a502")));
            shadowOf(gatt).addDiscoverableService(service("0000180d", notifying("00002a37")));
            shadowOf(gatt).addDiscoverableService(service("0000a700", notifying("0000a701"), writable("0000a702"), writable("0000a703")));
        }
        BluetoothGattCharacteristic battery = readable("0000fcc8", "");
        battery.setValue(batteryValue());
        shadowOf(gatt).addDiscoverableService(service("0000fcc0", battery, writable("0000fcc6")));
        band.post(() -> sdk.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private static BluetoothGattService service(String id, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(id + BASE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : characteristics) {
            service.addCharacteristic(c);
        }
        return service;
    }

    private static BluetoothGattCharacteristic readable(String id, String value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(id + BASE),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value.getBytes());
        return c;
    }

    private static BluetoothGattCharacteristic writable(String id) {
        return new BluetoothGattCharacteristic(UUID.fromString(id + BASE), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
    }

    private static BluetoothGattCharacteristic notifying(String id) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(id + BASE),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** Battery state 1, then the voltage in mV (bytes 7-8). */
    private byte[] batteryValue() {
        return ByteBuffer.allocate(9).put(6, (byte) 1).putShort(7, (short) voltageMillis).array();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        sdk.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        sdk.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value, int status) {
        if (MODEL.equals(c.getUuid())) {
            modelAsked = true;
            return;
        }
        if (BATTERY.equals(c.getUuid())) {
            c.setValue(batteryValue());
        }
        sdk.onCharacteristicRead(gatt, c, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        sdk.onDescriptorWrite(gatt, descriptor, status);
        if (HEART_RATE.equals(descriptor.getCharacteristic().getUuid()) && descriptor.getValue()[0] != 0) {
            // live heart rate on: the band reports its reading (flags 0, then the rate)
            band.post(() -> {
                BluetoothGattCharacteristic c = descriptor.getCharacteristic();
                c.setValue(new byte[]{0, (byte) heartRate});
                sdk.onCharacteristicChanged(gatt, c);
            });
        }
        if (LOGIN.equals(descriptor.getCharacteristic().getUuid())) {
            // the band asks the app to log in once its log-in channel is on
            loggingIn = true;
            band.post(() -> send(LOGIN, new byte[]{(byte) 0xAA, 1, 0x62}));
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
        byte[] frame = c.getValue().clone();
        if (WRITE.equals(c.getUuid())) {
            boolean first = (frame[0] & 0x80) != 0;
            if (first) {
                partial.reset();
                expected = frame[2] & 0xFF;
            }
            partial.write(frame, first ? 4 : 1, frame.length - (first ? 4 : 1));
            if (partial.size() >= expected) {
                byte[] packet = Arrays.copyOf(partial.toByteArray(), expected - 4);
                packets.add(packet);
                band.post(() -> answer(packet));
            }
        } else if (ROPE_WRITE.equals(c.getUuid()) && (frame[4] & 0xFF) == 0x80) {
            // the app's time (fc a0, sum, 80 05, seconds): the rope reports its kept sessions
            int now = ByteBuffer.wrap(frame, 6, 4).getInt();
            band.post(() -> ropeSessions.forEach(session -> ropeResult(now, session)));
        } else if (DFU_DATA.equals(c.getUuid())) {
            dialBlock.write(frame, 0, frame.length);
        } else if (DFU_WRITE.equals(c.getUuid())) {
            band.post(() -> dialFile(frame));
        } else if (WIFI_WRITE.equals(c.getUuid())) {
            band.post(() -> wifi(frame));
        } else if (ANCS_WRITE.equals(c.getUuid())) {
            boolean first = frame[0] == 1;
            if (first) {
                partialAncs.reset();
                expectedAncs = frame[1] & 0xFF;
            }
            partialAncs.write(frame, first ? 2 : 1, frame.length - (first ? 2 : 1));
            if (partialAncs.size() >= expectedAncs) {
                ancs.add(partialAncs.toByteArray());
            }
        }
        // the SDK writes its next frame from here, so the band takes this one first
        sdk.onCharacteristicWrite(gatt, c, status);
    }

    private void answer(byte[] packet) {
        int command = packet[2] & 0xFF;
        if (loggingIn && new String(packet).contains("check mode")) {
            // a bind with recovery checks the band first: it forgets its bond and drops the link
            loggingIn = false;
            checked = true;
            sdk.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        } else if (loggingIn) {
            // the app's log-in answer (AA 01, then its bind code or time): the band tells what it
            // is, or first shows its pairing number (0x7B) where it has one
            loggingIn = false;
            send(DATA, pairingNumber == null ? new byte[]{(byte) 0xAA, 1, 0x50, 0}
                    : ByteBuffer.allocate(9).put((byte) 0xAA).put((byte) 1).put((byte) 0x7B).put(pairingNumber.getBytes()).array());
        } else if (command == 0x7B) {
            // the number the user typed (AA 01 7B 00, the digits): paired (state 0) if it is the one shown
            send(DATA, new byte[]{(byte) 0xAA, 1, (byte) 0xE3, (byte) (new String(packet, 4, 6).equals(pairingNumber) ? 0 : 1)});
        } else if (command == 0xE3) {
            // the app confirms the pairing: the band tells what it is
            send(DATA, new byte[]{(byte) 0xAA, 1, 0x50, 0});
        } else if (command == 0xF0 && packet[3] == 8) {
            ByteBuffer steps = ByteBuffer.allocate(14 + 4 * todaySteps.size()).put((byte) 0xAA).put((byte) 1).put((byte) 0x88)
                    .putInt((int) (System.currentTimeMillis() / 1000)).put((byte) 60).putShort((short) 0).putShort((short) 0)
                    .putShort((short) todaySteps.size());
            for (int step : todaySteps) {
                steps.putInt(step);
            }
            send(DATA, steps.array());
            send(DATA, new byte[]{(byte) 0xAA, 1, (byte) 0x8B, 8});
        } else if (command == 0xF0 && (packet[3] & 0xFF) == 254) {
            // all its data: the night's sleep, a state every 10 minutes
            ByteBuffer sleep = ByteBuffer.allocate(10 + sleepStates.size()).put((byte) 0xAA).put((byte) 1).put((byte) 0x52)
                    .putInt((int) (System.currentTimeMillis() / 1000)).put((byte) 10).putShort((short) sleepStates.size());
            for (int state : sleepStates) {
                sleep.put((byte) state);
            }
            send(DATA, sleep.array());
            send(DATA, new byte[]{(byte) 0xAA, 1, (byte) 0x8B, (byte) 254});
        } else if (command == 0xF9) {
            // a dial is pushed: the band is ready for its file
            dialHeader.reset();
            dialFile.reset();
            dialBlock.reset();
            dial = null;
            send(DATA, new byte[]{(byte) 0xAA, 1, (byte) 0xF9, 0});
        }
    }

    /**
     * A dial file request on the DFU service: header frames (02, index, on the first the header's
     * length), a block's summary (03 01 0C, length, CRC, end offset) after its data, then the file
     * check (04), completion (05) and status (06). A dial file's header starts with the file's length
     * (little endian). Answers are 10 01 00, the request type, a status byte (0 good), its fields.
     */
    private void dialFile(byte[] request) {
        ByteBuffer in = ByteBuffer.wrap(request);
        int type = request[0];
        if (type == 2) {
            if (request[1] == 1) {
                dialHeaderLength = request[2] & 0xFF;
            }
            int from = request[1] == 1 ? 3 : 2;
            dialHeader.write(request, from, request.length - from);
            if (dialHeader.size() == dialHeaderLength) {
                int fileLength = ByteBuffer.wrap(dialHeader.toByteArray()).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
                notifyDfu(ByteBuffer.allocate(16).put((byte) 2).put((byte) 0).put((byte) 20).put((byte) 10)
                        .putInt(0).putInt(0).putInt(fileLength).array());
            }
        } else if (type == 3) {
            int length = in.getInt(3);
            int end = in.getInt(11);
            boolean whole = dialBlock.size() == length && dialFile.size() + length == end;
            if (whole) {
                dialFile.write(dialBlock.toByteArray(), 0, length);
            }
            dialBlock.reset();
            notifyDfu(ByteBuffer.allocate(6).put((byte) 3).put((byte) (whole ? 0 : 1)).putInt(dialFile.size()).array());
        } else if (type == 4 || type == 5 || type == 6) {
            int fileLength = ByteBuffer.wrap(dialHeader.toByteArray()).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
            boolean complete = dialFile.size() == fileLength;
            if (type == 6 && complete) {
                dial = dialFile.toByteArray();
            }
            notifyDfu(new byte[]{(byte) type, (byte) (complete ? 0 : 1)});
        }
    }

    private void notifyDfu(byte[] answer) {
        BluetoothGattCharacteristic c = gatt.getService(UUID.fromString("0000a700" + BASE)).getCharacteristic(UUID.fromString("0000a701" + BASE));
        c.setValue(ByteBuffer.allocate(3 + answer.length).put((byte) 0x10).put((byte) 1).put((byte) 0).put(answer).array());
        sdk.onCharacteristicChanged(gatt, c);
    }

    /** A Wi-Fi request (type, length, body; little endian): scan, join (bssid, type, SSID), reset, status. */
    private void wifi(byte[] request) {
        ByteBuffer in = ByteBuffer.wrap(request).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int type = in.getShort(0);
        if (type == 1) {
            String ssid = new String(request, 12, request[11]);
            joined = networks.contains(ssid) ? ssid : null;
            notifyWifi(0x1002, new byte[]{(byte) (joined == null ? 1 : 0)});
        } else if (type == 7) {
            joined = null;
            notifyWifi(0x1008, new byte[0]);
        } else if (type == 0) {
            for (String network : networks) {
                byte[] ssid = network.getBytes();
                notifyWifi(0x1000, ByteBuffer.allocate(10 + ssid.length).put((byte) ssid.length).put(ssid)
                        .put(new byte[]{0x10, 0x20, 0x30, 0x40, 0x50, 0x60}).put((byte) 3).put((byte) -60).put((byte) 0).array());
            }
            notifyWifi(0x1001, new byte[0]);
        } else if (type == 6) {
            byte[] ssid = joined == null ? new byte[0] : joined.getBytes();
            ByteBuffer body = ByteBuffer.allocate(2 + ssid.length).put((byte) (joined == null ? 1 : 0)).put((byte) ssid.length).put(ssid);
            notifyWifi(0x1007, body.array());
        }
    }

    /** A kept session (history result 0x85, little endian) that ended a minute before the time given. */
    private void ropeResult(int now, int[] session) {
        ByteBuffer body = ByteBuffer.allocate(14).order(java.nio.ByteOrder.LITTLE_ENDIAN).put((byte) 0x85).putShort((short) 11)
                .put((byte) session[0]).putInt(now - 60 - session[1]).putShort((short) session[1]).putShort((short) session[2])
                .putShort((short) session[3]);
        int sum = 0;
        for (byte b : body.array()) {
            sum += b & 0xFF;
        }
        BluetoothGattCharacteristic c = gatt.getService(UUID.fromString("0000ffd0" + BASE)).getCharacteristic(UUID.fromString("0000ffd2" + BASE));
        c.setValue(ByteBuffer.allocate(18).order(java.nio.ByteOrder.LITTLE_ENDIAN).put((byte) 0xFC).put((byte) 0xA0)
                .putShort((short) sum).put(body.array()).array());
        sdk.onCharacteristicChanged(gatt, c);
    }

    private void notifyWifi(int type, byte[] body) {
        BluetoothGattCharacteristic c = gatt.getService(UUID.fromString("0000a602" + BASE)).getCharacteristic(WIFI_READ);
        c.setValue(ByteBuffer.allocate(4 + body.length).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .putShort((short) type).putShort((short) body.length).put(body).array());
        sdk.onCharacteristicChanged(gatt, c);
    }

    /** Notifies a packet in frames of 20 bytes: the first with serial, length and index, a CRC after a packet of several. */
    private void send(UUID characteristic, byte[] packet) {
        byte[] data = packet.length <= 16 ? packet : Arrays.copyOf(packet, packet.length + 4);
        BluetoothGattCharacteristic c = gatt.getService(UUID.fromString(
                (LOGIN.equals(characteristic) || DATA.equals(characteristic) ? "0000a500" : "0000fcc0") + BASE))
                .getCharacteristic(characteristic);
        int sent = 0;
        for (int index = 1; sent < data.length; index++) {
            int size = Math.min(data.length - sent, index == 1 ? 16 : 19);
            ByteBuffer frame = index == 1
                    ? ByteBuffer.allocate(size + 4).put((byte) 0x80).put((byte) 0).put((byte) data.length).put((byte) index)
                    : ByteBuffer.allocate(size + 1).put((byte) index);
            frame.put(data, sent, size);
            sent += size;
            c.setValue(frame.array());
            sdk.onCharacteristicChanged(gatt, c);
        }
    }
}
