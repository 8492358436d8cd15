/*
 * Moves configuration and Wi-Fi packets between a WifiDevice and its GATT characteristics.
 * writeValue cuts outgoing CommandFrames into ChunkFrames of at most mtu bytes, each with a
 * two-byte head, and queues them through enqueueWrite. Ack frames and
 * writeValueForWifiCharacteristics send their payload as one chunk without that head.
 * interceptorAccept routes incoming data by characteristic UUID: RX bytes are gathered as hex text
 * across calls in hexBuffer and expectedLength, and each complete frame goes to WifiCommand by its
 * command code. Every full package the base class reports is answered with an ack.
 */
package com.calrovia.android.ble.core.command2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.serializer.BleUuids;
import com.calrovia.android.ble.core.serializer.frame.Frame;
import com.calrovia.android.ble.core.serializer.frame.PacketTransceiver;
import com.calrovia.android.ble.core.util.ByteArrays;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.util.ListUtils;
import com.calrovia.android.ble.core.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FrameChannel extends PacketTransceiver<ChunkFrame, CommandFrame, WifiDevice> {

    /**
     * Holds the subscription of the latest delayed re-delivery timer; a newer timer replaces it.
     */
    private Disposable pendingSubscription;

    /**
     * Received bytes not yet dispatched, kept as hex text with two characters per byte.
     */
    private String hexBuffer = "";
    /**
     * Byte length of the frame at the head of hexBuffer, header included; 0 means not yet known.
     */
    private int expectedLength = 0;


    public FrameChannel(WifiDevice connection) {
        super(connection);
    }

    public void writeValueForWifiCharacteristics(final CommandFrame commandFrame) {
        // Unlike writeValue, this neither splits the payload nor adds a head or CRC, and it passes
        // no latch.
        BluetoothGattCharacteristic characteristic = connection.getDeviceInfo().getDeviceType().getOtherWriteCharacteristic(connection);
        ChunkFrame chunk = new ChunkFrame();
        chunk.setPayload(commandFrame.getPayload());
        super.enqueueWrite(new WriteRequest(characteristic, ListUtils.newArrayList(new Frame[]{chunk}), commandFrame.getBasicCommand(), null));

    }

    private void acceptDelayed(WifiDevice connection, byte[] data, UUID serviceUUID, Long tick) throws Exception {
        this.acceptData(connection, data, serviceUUID);
    }


    // Collects the received bytes as hex text and dispatches every complete frame
    private void parseHexStream(byte[] data) {
        String hex = ByteCodec.byte2hexString(data);
        Logger2.i("source:" + hex);
        hexBuffer += hex;
        // Four header bytes, eight hex characters, are needed before the length can be read. The
        // head frame's length is read again on each call, which gives the same value while that
        // frame is incomplete.
        if (hexBuffer.length() >= 8) {
            computeExpectedLength();
        }
        // Dispatches frames while a whole one is buffered and keeps any remainder for the next
        // call. E.g. header 01 00 03 00 gives a 3-byte body, so 7 bytes (14 hex characters) are
        // cut.
        while (expectedLength != 0 && hexBuffer.length() >= expectedLength * 2) {
            String resultData = hexBuffer.substring(0, expectedLength * 2);
            Logger2.i("resultData:" + resultData);
            dispatchHexFrame(resultData);
            hexBuffer = hexBuffer.substring(expectedLength * 2);
            expectedLength = 0;
            if (hexBuffer.length() < 8) {
                break;
            }
            computeExpectedLength();
        }
    }


    @Override
    @SuppressLint("CheckResult")
    public boolean interceptorAccept(WifiDevice connection, byte[] data, UUID serviceUUID) {
        // Each branch that returns true keeps the data from super.interceptorAccept. Ack
        // notifications are dropped, and RX data go to the hex reassembly.
        if (serviceUUID.equals(BleUuids.DEVICE_A6_REPLY_ACK_UUID.getUuid())) {
            return true;
        }
        if (serviceUUID.equals(BleUuids.CHARACTERISTIC_RX_UUID.getUuid())) {
            parseHexStream(data);
            return true;
        }
        List<BluetoothGattCharacteristic> bluetoothGattAttributes = connection.getBluetoothGattAttributes().getWaitForEnables();
        // Data arriving before service discovery are dropped.
        if (!connection.isServiceDiscovered()) {
            Logger2.i("还未发现服务就收到登录包");
            return true;
        }
        // While characteristics still wait for notifications to be enabled, data in the
        // CONNECT_GATT or CONNECTED state are fed again to acceptData after 150 ms. In any other
        // state they are dropped.
        if (bluetoothGattAttributes != null && !bluetoothGattAttributes.isEmpty()) {
            if (connection.getConnectionState() == ConnectionState.CONNECT_GATT || connection.getConnectionState() == ConnectionState.CONNECTED) {
                Logger2.i("通道未完成, 延迟接收包， 重新发送");
                pendingSubscription = Observable.timer(150, TimeUnit.MILLISECONDS).subscribe(tick -> acceptDelayed(connection, data, serviceUUID, tick));
                return true;
            }
            return true;
        }
        return super.interceptorAccept(connection, data, serviceUUID);
    }

    @Override
    public void afterAccept(WifiDevice connection, CommandFrame commandFrame) {
    }

    @Override
    public void onReceiveFullPackage(CommandFrame fullPackage, UUID uuid) {
        // Each full package is answered with createAck, which writeValue routes to the ack
        // characteristic.
        writeValue(CommandFrame.createAck(), null);
    }

    @Override
    public int getTotalLength(int currentLength, com.calrovia.android.ble.core.serializer.frame.Command response) {
        // The total length is taken as the length received so far; nothing extra is read from the
        // response.
        return currentLength;
    }

    @Override
    public void writeValue(CommandFrame commandFrame, CountDownLatch latch) {
        final BluetoothGattCharacteristic characteristic;
        // Ack frames go to the ack characteristic, and all others go to the write characteristic.
        if (commandFrame.isAckFrame()) {
            characteristic = connection.getDeviceInfo().getDeviceType().getAckUuid(connection);
        } else {
            characteristic = connection.getDeviceInfo().getDeviceType().getWriteCharacteristicUuid(connection);
        }
        if (commandFrame.isAckFrame()) {
            ChunkFrame chunk = new ChunkFrame();
            chunk.setPayload(commandFrame.getPayload());
            super.enqueueWrite(new WriteRequest(characteristic, ListUtils.newArrayList(new Frame[]{chunk}), commandFrame.getBasicCommand(), latch));
            return;
        }
        final byte[] payload = commandFrame.getPayload();
        byte[] crc32Bytes = ByteCodec.get_crc32_string(payload);
        byte[] wait4SendBytes = payload;
        // the CRC is only appended when the payload needs more than one frame
        if (payload.length > mtu - 2) {
            wait4SendBytes = ByteArrays.concat(payload, crc32Bytes);
        }
        // Ceiling division: 40 bytes at 18 per frame give 3 frames of 18, 18 and 4 bytes.
        int totalFrameCount = wait4SendBytes.length / (mtu - 2) + (wait4SendBytes.length % (mtu - 2) > 0 ? 1 : 0);
        List<Frame> commands = new ArrayList<>();
        for (int frameSerialNumber = 0; frameSerialNumber < totalFrameCount; frameSerialNumber++) {
            ChunkFrame frame = new ChunkFrame();
            int dataLength = Math.min(wait4SendBytes.length - (mtu - 2) * frameSerialNumber, mtu - 2);
            byte[] data = new byte[dataLength + 2];
            // The serial number goes in the low nibble and the frame count in the high nibble, as
            // ChunkFrame reads them. The frames of a 3-frame packet get heads 0x30, 0x31 and 0x32.
            byte headChunk = (byte) (frameSerialNumber & 0xff | (totalFrameCount << 4) & 0xff);
            data[0] = headChunk;
            data[1] = (byte) dataLength;
            System.arraycopy(wait4SendBytes, (mtu - 2) * frameSerialNumber, data, 2, dataLength);
            frame.setPayload(data);
            commands.add(frame);
        }
        super.enqueueWrite(new WriteRequest(characteristic, commands, commandFrame.getBasicCommand(), latch));
    }


    // Bytes 2-3 of a frame hold its body length (little endian), the 4 header bytes come on top
    private void computeExpectedLength() {
        byte[] byteValue = ByteCodec.hexStringToBytes(hexBuffer.substring(0, 8));
        // Only the four header bytes are used. getShort(2) reads bytes 2 and 3 at an absolute
        // index, and the mask keeps the value unsigned, so 0xFFFF gives 65535 plus 4.
        ByteBuffer byteBuffer = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(byteValue);
        expectedLength = (byteBuffer.getShort(2) & 0xffff) + 4;
        ((Buffer) byteBuffer).clear();
    }

    private void dispatchHexFrame(String text) {
        Logger2.i(text);
        byte[] responseData = ByteCodec.hexStringToBytes(text);
        ByteBuffer buffer = ByteBuffer.wrap(responseData).order(ByteOrder.LITTLE_ENDIAN);
        // The command code is the first two bytes, little-endian, so 05 10 gives 0x1005. The full
        // frame, header included, goes to the handler.
        int cmd = buffer.getShort() & 65535;
        WifiCommand.fromCmd(cmd).process(connection, responseData);
    }
}
