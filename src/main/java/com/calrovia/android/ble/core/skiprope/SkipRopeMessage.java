/*
 * Builds outgoing skip-rope messages behind a checksummed header and reads reassembled incoming
 * ones.
 */
package com.calrovia.android.ble.core.skiprope;

import com.calrovia.android.ble.core.serializer.frame.Response2;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.util.ByteUtils2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SkipRopeMessage extends Response2<SkipRopeCommand> {

    @Override
    public void acceptPayloadFromDevice(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        this.command = SkipRopeCommand.fromCommand(ByteUtils2.toInt(byteBuffer.get()));
        // array() is the wrapped input itself, so the payload shares the caller's array and still
        // begins with the command byte.
        this.payload = byteBuffer.array();
        Logger2.i("final data package: " + ByteCodec.byte2hex(payload));
    }

    @Override
    public void wrapBytes(ByteBuffer payload) {
        int sum = 0;
        ((Buffer) payload).position(0);
        while (payload.hasRemaining()) {
            sum += ByteUtils2.toInt(payload.get());
        }
        // The whole backing array is copied, so it must be exactly limit bytes long. For example,
        // 01 02 becomes fc a0 03 00 01 02.
        this.payload = ByteBuffer.allocate(payload.limit() + 4).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0xfc)
                .put((byte) 0xa0)
                .putShort((short) (sum & 0xffff))
                .put(payload.array()).array();
        // This equals ceil((length - 1) / 19), matching the writer's 20-byte first frame and
        // 19-byte later frames.
        this.totalFrame = (this.payload.length + 17) / 19;
    }

}
