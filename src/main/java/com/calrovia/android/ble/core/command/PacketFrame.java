/*
 * Parses one received BLE frame of a command packet. A first byte with its high bit set marks a
 * first frame with a two-byte serial, a total-length byte and a frame index. Any other first byte
 * is the index of a continuation frame. Frame indexes are stored zero-based.
 */
package com.calrovia.android.ble.core.command;

import com.calrovia.android.ble.core.serializer.frame.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PacketFrame extends Command<PacketFrame>
{

    /**
     * Two-byte serial taken only from a first frame, for example 0x80 0x00.
     */
    private byte[] serialNumber;//包序号

    /**
     * get data frame serial number.
     *
     * @return serial number
     */
    @Override
    public byte[] getPacketSerialNumber()
    {
        return serialNumber;
    }

    /**
     * get total data length in bytes
     *
     * @return total length
     */
    @Override
    public int getTotalLength()
    {
        return totalLength;
    }

    /**
     * 接收设备端数据包
     *
     * @param data 数据
     * @param mtu  长度
     */
    @Override
    public PacketFrame fromBytes(byte[] data, int mtu)
    {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        byte frameSerialNumber = buffer.get();
        // The high bit of the first byte separates a first frame (0x80 and up) from a continuation
        // frame.
        if ((ByteUtils2.toInt(frameSerialNumber) >> 7) == 1)
        {
            byte frameSerialNumberActual = buffer.get();
            serialNumber = new byte[]{frameSerialNumber, frameSerialNumberActual};
            // Total length is one unsigned byte, so at most 255.
            this.totalLength = ByteUtils2.toInt(buffer.get());
            this.frameSerialNumber = ByteUtils2.toInt(buffer.get()) - 1;
            byte[] payload = new byte[data.length - 4];
            buffer.get(payload);
            this.payload = payload;
            // With mtu 20 and totalLength 40: ceil((40 - 16) / 19) + 1 = 3 frames, matching the
            // writer's 16-byte then 19-byte split.
            this.totalFrame = (int) Math.ceil((this.totalLength - (mtu - 4)) / (double) (mtu - 1)) + 1;
        } else
        {
            // In a continuation frame the first byte is the one-based index; the rest of the frame
            // is data.
            this.frameSerialNumber = ByteUtils2.toInt(frameSerialNumber) - 1;
            byte[] payload = new byte[data.length - 1];
            buffer.get(payload);
            this.payload = payload;
            this.frameLength = payload.length;
        }
        buffer.clear();
        return this;
    }

    /**
     * 将比特流包装成数据
     *
     * @param buffer 包装数据内容，不包含包长度
     */
    @Override
    public void wrapBytes(ByteBuffer buffer)
    {

    }
}
