/*
 * Builds and parses medicine-box command frames. An outgoing frame is header 0x07, a length byte
 * that counts the command plus its data, the command byte, the data, and a checksum. An incoming
 * frame takes its command from its first byte and keeps the whole array as payload.
 */
package com.calrovia.android.ble.core.command3;

import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.serializer.frame.Response2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CommandMessage extends Response2<DeviceCommand> {
    
    @Override
    public void acceptPayloadFromDevice(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        //处理当前执行命令
        int command = ByteUtils2.toInt(buffer.get());
        this.setCommand(DeviceCommand.fromCommand(command));

        // The payload keeps the command byte at index 0, which is why the DeviceCommand handlers
        // read their first data byte at index 1.
        this.setPayload(buffer.array());
        Logger2.i("final data package: " + ByteCodec.byte2hex(this.getPayload()));
    }
    
    @Override
    public void wrapBytes(ByteBuffer buffer) {
        if (buffer != null) ((Buffer) buffer).position(0);

        ByteBuffer buffer2 = ByteBuffer.allocate(buffer != null ? 4 + buffer.limit() : 4);
        buffer2.put((byte) 0x07);
        buffer2.put((byte) (buffer == null ? 0x01 : 0x01 + buffer.limit()));
        buffer2.put((byte) this.getCommand().getCommandValue());
        if (buffer != null) {
            buffer2.put(buffer.array());
        }
        ((Buffer) buffer2).position(0);

        int sum = 0;
        while (buffer2.hasRemaining()) {
            sum += ByteUtils2.toInt(buffer2.get());
        }
        ((Buffer) buffer2).position(buffer2.limit() - 1);

        // The checksum makes all bytes sum to 0 mod 256. When the sum is already a multiple of
        // 256, checksum is 0x100 and is written as 0.
        int checksum = ~(sum) & 0xFF;
        // Example: an empty frame 07 01 01 sums to 9, ~9 & 0xFF is 0xF6, and adding one gives
        // 0xF7, so the frame is 07 01 01 F7.
        checksum++;
        buffer2.put((byte) checksum);

        this.setPayload(buffer2.array());
        this.setTotalFrame(1);
    }
}
