/*
 * Sends skip-rope messages by cutting each payload into numbered frames of at most 20 bytes,
 * queued as one write request. It answers each fully received message with an acknowledgement.
 */
package com.calrovia.android.ble.core.skiprope;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.serializer.frame.Command;
import com.calrovia.android.ble.core.serializer.frame.Frame;
import com.calrovia.android.ble.core.serializer.frame.PacketTransceiver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class SkipRopeWriter extends PacketTransceiver<SkipRopeFrame, SkipRopeMessage, SkipRopeDevice> {

    public SkipRopeWriter(SkipRopeDevice connection) {
        super(connection);
    }

    @Override
    public int getTotalLength(int mtu, Command command) {
        return command.getTotalLength() + 3;
    }

    @Override
    public void onReceiveFullPackage(SkipRopeMessage data, UUID serviceID) {
        SkipRopeMessage message = new SkipRopeMessage();
        message.setCommand((SkipRopeCommand) data.getBasicCommand());
        // The ack body is the command byte, a short 1, and a zero. The short after fc a0 is their
        // byte sum, so for command 0x10 the body 10 01 00 00 gets checksum 0x11.
        ByteBuffer ack = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0xfc)
                .put((byte) 0xa0)
                .putShort((short) (data.getBasicCommand().getCommandValue() + 1))
                .put((byte) data.getBasicCommand().getCommandValue())
                .putShort((short) 1)
                .put((byte) 0);

        message.setPayload(ack.array());
        message.setTotalFrame(1);
        writeValue(message, null);
    }

    @Override
    public void writeValue(SkipRopeMessage packet, CountDownLatch countDownLatch) {
        ByteBuffer buffer = ByteBuffer.wrap(packet.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
        BluetoothGattCharacteristic characteristic = DeviceType.SKIP_ROPE.getWriteCharacteristicUuid(connection);
        List<Frame> frames = new ArrayList<>();
        // The loop count comes from getTotalFrame, which must fit the payload size. For example,
        // 40 bytes over three frames sends bytes 0–19, then serial 1 with bytes 20–38, then serial
        // 2 with byte 39.
        for (int i = 0; i < packet.getTotalFrame(); i++) {
            int length = buffer.limit() - buffer.position();
            // Every frame after the first reserves its first byte for the frame index, leaving
            // room for at most 19 payload bytes.
            if (i != 0) {
                length++;
            }
            length = Math.min(20, length);
            byte[] data = new byte[length];
            if (i != 0) {
                data[0] = (byte) i;
            }
            int offset = 1;
            if (i == 0) {
                offset = 0;
            }
            buffer.get(data, offset, length - offset);
            SkipRopeFrame frame = new SkipRopeFrame();
            frame.setPayload(data);
            frames.add(frame);
        }
        super.enqueueWrite(new WriteRequest(characteristic, frames, packet.getBasicCommand(), countDownLatch));
    }
}
