package com.calrovia.android.ble.core.command;

import java.nio.ByteBuffer;

/**
 * Packet whose receive and wrap steps do nothing, so its payload and command stay unset.
 */
public class NoopPacket extends DataPacket
{


    /**
     * 从设备接收数据负载
     *
     * @param data 数据
     */
    @Override
    public void acceptPayloadFromDevice(byte[] data)
    {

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
