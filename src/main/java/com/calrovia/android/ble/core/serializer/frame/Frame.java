/*
 * Holds the shared state of one BLE frame within a larger logical packet: the packet serial
 * number, the index of the frame, the frame count, the payload bytes and two lengths. The fields
 * are public and also have getters and setters, so either may be used. The transceiver reads these
 * values to put split packets back together, and subclasses write them through `wrapBytes`.
 */
package com.calrovia.android.ble.core.serializer.frame;

import java.nio.ByteBuffer;

public abstract class Frame {
    /**
     * 当前数据包的序号
     */
    public byte[] packetSerialNumber;
    /**
     * 这个数据包拆分成多个蓝牙数据包的序号
     */
    public int frameSerialNumber;
    /**
     * 这个数据包拆分成的蓝牙数据包个数
     */
    public int totalFrame = 0;

    /**
     * During reassembly, the payloads of frames 0 through n-1 are joined in index order.
     */
    public byte[] payload;

    public int frameLength;

    /**
     * A subclass's `getTotalLength` decides how the real packet length is derived; the base class
     * never sets this field.
     */
    public int totalLength;

    /**
     * Subclasses put this frame's bytes into the given buffer.
     */
    public abstract void wrapBytes(ByteBuffer buffer);

    public int getFrameLength() {
        return frameLength;
    }

    public int getFrameSerialNumber() {
        return frameSerialNumber;
    }

    public byte[] getPacketSerialNumber() {
        return packetSerialNumber;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setFrameSerialNumber(int frameSerialNumber) {
        this.frameSerialNumber = frameSerialNumber;
    }

    public void setPacketSerialNumber(byte[] packetSerialNumber) {
        this.packetSerialNumber = packetSerialNumber;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setFrameLength(int frameLength) {
        this.frameLength = frameLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setTotalFrame(int totalFrame) {
        this.totalFrame = totalFrame;
    }
}
