/*
 * Configures a goal reminder of one target type with a threshold, sent with PUSH_ENCOURAGE_MULTI
 * as a six-byte payload.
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
 * 目标提醒
 */
public class TargetEncourage extends AbstractConfig {

    private boolean enable;

    private int targetType;

    private int target;

    @Override
    public ByteBuffer createBuffer() {
        // The flag byte, then the target type as one byte, then the target as a big-endian int.
        return ByteBuffer.allocate(6).order(ByteOrder.BIG_ENDIAN).put((byte) getEnableFlag(enable)).put((byte) targetType).putInt(target);
    }

    /**
     * On is 1 and off is 2, matching StepEncourage.
     */
    private int getEnableFlag(boolean enabled) {
        return enabled ? 1 : 2;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Overwrites this instance with on, type 1 and 7000, and returns it as the sole default;
        // it encodes as 01 01 00 00 1B 58.
        this.enable = true;
        this.targetType = 1;
        this.target = 7000;
        return ListUtils.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_ENCOURAGE_MULTI;
    }

    public int getTarget() {
        return target;
    }

    public int getTargetType() {
        return targetType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
}
