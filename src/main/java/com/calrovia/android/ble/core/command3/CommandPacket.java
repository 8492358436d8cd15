package com.calrovia.android.ble.core.command3;

import com.calrovia.android.ble.core.serializer.frame.Command;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CommandPacket extends Command<CommandPacket> {

    @Override
    public int getTotalLength() {
        return super.getTotalLength();
    }

    @Override
    public void wrapBytes(ByteBuffer buffer) {

    }

    /**
     * Frame layout: byte 0 is the header and is skipped, byte 1 is the length n, then n payload
     * bytes. It is always treated as a single frame, whatever totalFrame is.
     */
    @Override
    public CommandPacket fromBytes(byte[] data, int totalFrame) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        //默认读取包头
        ((Buffer) buffer).position(1);

        //获取包长度
        byte length = buffer.get();

        this.setFrameLength(length);
        this.setTotalFrame(1);
        this.setTotalLength(length);

        // length is a signed byte, so a length above 127 is negative and the allocation throws.
        // Fewer than length remaining bytes throws BufferUnderflowException.
        byte[] payload = new byte[length];
        buffer.get(payload);

        this.setPayload(payload);

        return this;
    }
}
