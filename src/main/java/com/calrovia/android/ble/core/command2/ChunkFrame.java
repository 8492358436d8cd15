/*
 * Parses one received chunk into this frame's length, frame count, serial number and payload. A
 * chunk is a head byte, then a length byte, then that many payload bytes.
 */
package com.calrovia.android.ble.core.command2;

import com.calrovia.android.ble.core.serializer.frame.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkFrame extends Command<ChunkFrame> {
    /**
     * Adds nothing to the buffer; outgoing chunk bytes are built by FrameChannel and set through
     * setPayload.
     */
    @Override
    public void wrapBytes(ByteBuffer buffer) {
    }

    @Override
    public ChunkFrame fromBytes(byte[] payload, final int start) {
        if (payload.length <= 2) {
            Logger2.w("无法解析的包");
            return this;
        }
        ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.BIG_ENDIAN);
        // high nibble: total frame count, low nibble: frame serial number
        byte headChunk = buffer.get();
        int lengthField = ByteUtils2.toInt(buffer.get());
        // The declared length plus the two header bytes must fit, so a 5-byte payload accepts
        // length 3 but not 4. Rejected input leaves all fields unchanged.
        if (lengthField + 2 > payload.length) {
            Logger2.w("无法解析的包");
            return this;
        }
        this.frameLength = lengthField;
        // Head byte 0x31 gives 3 frames in all and serial number 1.
        this.totalFrame = (headChunk >> 4) & 0xf;
        this.frameSerialNumber = headChunk & 0xf;
        this.payload = new byte[lengthField];
        if (lengthField + 2 <= payload.length) {
            buffer.get(this.payload, 0, this.payload.length);
        }
        return this;
    }
}
