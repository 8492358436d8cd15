/*
 * Device packet whose payload begins with AA 01 and the command byte. wrapBytes builds that layout
 * for sending. acceptPayloadFromDevice reads the command back from received data. The file and
 * ANCS flags let PacketWriter choose how to frame the packet.
 */
package com.calrovia.android.ble.core.command;

import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.serializer.frame.Response2;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 设备数据包，负载以 0xAA 0x01 和指令值开头
 */
public class DataPacket extends Response2<DeviceCommand>
{

    private boolean file;//是否是文件指令
    private boolean ancsMessage;//是否是ancs指令

    @Override
    public void acceptPayloadFromDevice(byte[] payload)
    {
        ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.BIG_ENDIAN);
        // Skips the AA 01 header so that the byte read next, at index 2, is the command.
        buffer.position(2);
        byte cmd = buffer.get();
        this.command = DeviceCommand.fromCommand(ByteUtils2.toInt(cmd));
        // The stored payload is the whole received array, header included.
        this.payload = buffer.array();
        Logger2.info("final data package: " + ByteCodec.byte2hex(this.payload));
    }

    public boolean isANCSMessage()
    {
        return ancsMessage;
    }

    public boolean isFile()
    {
        return file;
    }

    @Override
    public void process(GattConnection connection)
    {
        super.process(connection);
    }

    public void setANCSMessage(boolean ancsMessage)
    {
        this.ancsMessage = ancsMessage;
    }

    public void setFile(boolean file)
    {
        this.file = file;
    }

    @Override
    public void wrapBytes(ByteBuffer buffer)
    {
        // The command must be set first because its value is written here; a 5-byte buffer gives
        // an 8-byte payload, AA 01 cmd followed by the data.
        this.payload = ByteBuffer.allocate(3 + buffer.limit())
                .put((byte) 0xAA)
                .put((byte) 1)
                .put((byte) this.command.getCommandValue())
                .put(buffer.array())
                .array();
        // totalLength is the payload length before PacketWriter appends the CRC.
        this.totalLength = this.payload.length;
        this.ackFrame = false;
    }
}
