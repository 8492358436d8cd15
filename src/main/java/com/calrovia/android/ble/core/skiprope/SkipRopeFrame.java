/*
 * Parses one received chunk of a multi-frame skip-rope message into its serial number and payload
 * bytes.
 */
package com.calrovia.android.ble.core.skiprope;

import com.calrovia.android.ble.core.serializer.frame.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SkipRopeFrame extends Command<SkipRopeFrame> {

    @Override
    public int getTotalLength() {
        return super.getTotalLength();
    }

    @Override
    public void wrapBytes(ByteBuffer payload) {

    }

    @Override
    public SkipRopeFrame fromBytes(byte[] data, int mtu) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        byte head = byteBuffer.get();
        // a leading 0xfc marks the first frame of a message, which carries the total length;
        // any other frame starts with its serial number
        if (ByteUtils2.toInt(head) == 252) {
            ((Buffer) byteBuffer).position(5);
            this.totalLength = byteBuffer.getShort();
            this.frameSerialNumber = 0;
            // The count assumes the first chunk carries mtu - 7 message bytes and each later chunk
            // mtu - 1. With mtu 20 and length 30 it is ceil(17 / 19.0) + 1 = 2; with length 10,
            // the negative ratio rounds up to 0, giving 1.
            this.totalFrame = (int) Math.ceil((this.totalLength - (mtu - 7)) / ((mtu - 1) * 1.0)) + 1;
            ((Buffer) byteBuffer).position(4);
            this.payload = new byte[data.length - 4];
            byteBuffer.get(this.payload);
        } else {
            this.frameSerialNumber = head;
            this.payload = new byte[data.length - 1];
            byteBuffer.get(this.payload);
            this.frameLength = this.payload.length;
        }
        return this;
    }
}
