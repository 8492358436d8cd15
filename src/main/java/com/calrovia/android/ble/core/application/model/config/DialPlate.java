/*
 * Selects which of six watch face styles the device shows and sends that choice with
 * PUSH_CLOCK_DIA_STYLE.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ListUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * <p>
 * 同步表盘
 * </p>
 */

public class DialPlate extends AbstractConfig {
    private DialPlateType type;

    @Override
    public ByteBuffer createBuffer() {
        // One byte holding the ordinal, from FIRST as 0 through SIXTH as 5; type must be set
        // first, or ordinal() throws NullPointerException.
        return ByteBuffer.allocate(1).order(ByteOrder.BIG_ENDIAN).put((byte) this.type.ordinal());
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Sets this instance to FIRST and returns it as the only default.
        setType(DialPlateType.FIRST);
        return ListUtils.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_CLOCK_DIA_STYLE;
    }

    public DialPlateType getType() {
        return type;
    }

    public void setType(DialPlateType type) {
        this.type = type;
    }

    public enum DialPlateType {
        FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH
    }
}
