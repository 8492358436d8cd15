/*
 * Sends the swimming-pool lane length with PUSH_SWIMMING_INFO as a five-byte payload.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.util.ListUtils;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * 配置泳道信息
 */
public class SwimPool extends AbstractConfig {

    private int channelLength;

    @Override
    public ByteBuffer createBuffer() {
        // Four zero bytes, then the length as one byte, so only its low 8 bits reach the device.
        return ByteBuffer.allocate(5).order(ByteOrder.BIG_ENDIAN).putInt(0).put((byte) channelLength);
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // The default changes this instance to a lane length of 20 and returns it alone, encoding
        // as 00 00 00 00 14.
        this.channelLength = 20;
        return ListUtils.newArrayList(this);
    }

    public int getChannelLength() {
        return channelLength;
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_SWIMMING_INFO;
    }

    public void setChannelLength(int channelLength) {
        this.channelLength = channelLength;
    }
}
