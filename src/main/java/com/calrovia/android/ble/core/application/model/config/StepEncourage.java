/*
 * Configures a step-count reminder with an on/off flag and a step threshold, sent with
 * PUSH_MOMBO_PLUS_ENCOURAGE_INFO.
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
 * 步数提醒
 */
public class StepEncourage extends AbstractConfig {

    private boolean enable;

    private int step;

    @Override
    public ByteBuffer createBuffer() {
        // Five bytes: the flag, then the step count as a big-endian int.
        return ByteBuffer.allocate(5).order(ByteOrder.BIG_ENDIAN).put((byte) getEnableFlag(enable)).putInt(step);
    }

    /**
     * The device flag uses 1 for on and 2 for off, not 0 and 1.
     */
    private int getEnableFlag(boolean enabled) {
        return enabled ? 1 : 2;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Resets this instance to on with 7000 steps, overwriting any values set before, and
        // returns it as the only entry; it encodes as 01 00 00 1B 58.
        this.enable = true;
        this.step = 7000;
        return ListUtils.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_MOMBO_PLUS_ENCOURAGE_INFO;
    }

    public int getStep() {
        return step;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
