/*
 * Starts or stops a workout of a given SportMode through the SPORT_CONTROL command, and has no
 * default value.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

/**
 * 
 * 运动控制
 */
public class SportControl extends AbstractConfig {

    private SportMode sportMode;

    private boolean start;

    @Override
    public ByteBuffer createBuffer() {

        // Writes four zero bytes, then the mode's type as one byte, then 0 to start or 1 to stop,
        // six bytes in all; sportMode must be set first, since a null mode throws here.
        return ByteBuffer.allocate(9).order(ByteOrder.BIG_ENDIAN).putInt(0).put((byte) sportMode.getType()).put((byte) (start ? 0x00 : 0x01));
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Collections.emptyList();
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.SPORT_CONTROL;
    }

    public SportMode getSportMode() {
        return sportMode;
    }

    public boolean isStart() {
        return start;
    }

    public void setSportMode(SportMode sportMode) {
        this.sportMode = sportMode;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
