/*
 * Carries pace and distance for the PUSH_SPORTS_INFO command and packs them into a fixed ten-byte
 * big-endian payload; it has no default to push.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

/**
 * 配置运动
 */
public class SportConfig extends AbstractConfig {

    private short pace;

    private int distance;

    @Override
    public ByteBuffer createBuffer() {
        // The layout is four zero bytes, then the pace as a short, then the distance as an int,
        // filling all ten bytes; pace 330 and distance 5000 give 00 00 00 00 01 4A 00 00 13 88.
        return ByteBuffer.allocate(10).order(ByteOrder.BIG_ENDIAN).putInt(0).putShort(pace).putInt(this.distance);

    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Collections.emptyList();
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_SPORTS_INFO;
    }

    public int getDistance() {
        return distance;
    }

    public short getPace() {
        return pace;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPace(short pace) {
        this.pace = pace;
    }
}
